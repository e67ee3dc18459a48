/*
 * Adapts a SignActivity to the UnitCallback interface: each invoke() calls the activity's
 * handleSignCallback and returns null.
 */
package com.quavafen.stepaward.module.sign;

import unnamed.UnitCallback;

/**
 * 签到页面回调
 */
public final class SignActivityCallback implements UnitCallback {

    private final SignActivity activity;

    public SignActivityCallback(SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.handleSignCallback();
        return null;
    }
}
