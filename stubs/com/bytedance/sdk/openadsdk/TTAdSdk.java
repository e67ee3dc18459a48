// Stand-in for the Pangle (ByteDance) ad SDK, which no registry serves: only the members this app calls; no ad network behind it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    private static TTAdConfig config;
    private static final TTAdManager adManager = new TTAdManager();

    /** Set by a test: loads then answer with no fill instead of a placeholder ad. */
    public static volatile boolean noFill;

    public static TTAdManager getAdManager() {
        return adManager;
    }

    /**
     * 初始化：有appId即成功
     */
    public static void init(Context context, TTAdConfig adConfig, InitCallback callback) {
        config = adConfig;
        if (callback == null) {
            return;
        }
        if (adConfig != null && adConfig.getAppId() != null && !adConfig.getAppId().isEmpty()) {
            callback.success();
        } else {
            callback.fail(4000, "appId is empty");
        }
    }

    public static void updateAdConfig(TTAdConfig adConfig) {
    }

    public static boolean isInitSuccess() {
        return config != null;
    }
}
