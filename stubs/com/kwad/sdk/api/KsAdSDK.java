// Stand-in for the Kuaishou ad SDK, which no registry serves: only the members this app calls; no ad network behind it.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {

    private static SdkConfig config;
    private static final KsLoadManager loadManager = new KsLoadManager();

    /** Set by a test: loads then answer with no fill instead of a placeholder ad. */
    public static volatile boolean noFill;

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }

    public static boolean init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        return sdkConfig != null && sdkConfig.appId != null && !sdkConfig.appId.isEmpty();
    }

    public static void setPersonalRecommend(boolean enable) {
    }
}
