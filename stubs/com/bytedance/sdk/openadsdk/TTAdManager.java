// Stand-in for the Pangle (ByteDance) ad SDK, which no registry serves: only the members this app calls; no ad network behind it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** Without an ad network there is no bidding token. */
    public String getBiddingToken(AdSlot adSlot, boolean express, int adType) {
        return null;
    }
}
