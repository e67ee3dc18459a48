/*
 * Adapts IntCallback to LaunchAdActivity: invoke casts its argument to Boolean, passes it to
 * onResult and returns null, and any non-Boolean argument throws ClassCastException.
 */
package com.quavafen.stepaward.module.lauch;

import unnamed.IntCallback;

public final class LaunchAdCallback implements IntCallback {
    public final LaunchAdActivity activity;

    public LaunchAdCallback(LaunchAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object result) {
        this.activity.onResult((Boolean) result);
        return null;
    }
}
