// Stand-in for the Kuaishou ad SDK, which no registry serves: only the members this app calls; no ad network behind it.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {

    private static SdkConfig config;

    public static boolean init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        return sdkConfig != null && sdkConfig.appId != null && !sdkConfig.appId.isEmpty();
    }

    public static void setPersonalRecommend(boolean enable) {
    }
}
