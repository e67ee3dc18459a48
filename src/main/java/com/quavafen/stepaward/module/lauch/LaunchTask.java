/*
 * A stateless shared UnitCallback whose invoke calls LaunchActivity's static access$5200 and
 * returns null, with INSTANCE as its only instance.
 */
package com.quavafen.stepaward.module.lauch;

import unnamed.UnitCallback;

public final class LaunchTask implements UnitCallback {
    public static final LaunchTask INSTANCE = new LaunchTask();

    private LaunchTask() {}

    @Override
    public final Object invoke() {
        LaunchActivity.access$5200();
        return null;
    }
}
