package com.sdk.engine;

import android.content.Context;

/**
 * Stand-in for the risk-control SDK (an anonymous-id service, not rebuilt): it accepts its parameters
 * and answers an id request with -1 (not available), without a callback.
 */
public class RiskControlEngine {

    private static AIDParams params;

    public static synchronized int init(Context context, AIDParams aidParams) {
        params = aidParams;
        return 0;
    }

    public static int getUUID(AIDCallBack callBack) {
        return -1;
    }
}
