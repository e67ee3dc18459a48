/*
 * A stateless shared UnitCallback whose invoke calls LaunchAdActivity's static access$5000 and
 * returns null; the private constructor keeps INSTANCE as the only instance.
 */
package com.quavafen.stepaward.module.lauch;

import unnamed.UnitCallback;

public final class LaunchAdTask implements UnitCallback {
    public static final LaunchAdTask INSTANCE = new LaunchAdTask();

    private LaunchAdTask() {}

    @Override
    public final Object invoke() {
        LaunchAdActivity.access$5000();
        return null;
    }
}
