package com.sdk.engine;

/**
 * Stand-in for the risk-control SDK's anonymous-id callback.
 */
public interface AIDCallBack {

    void onFinish(String aid, int resultCode);
}
