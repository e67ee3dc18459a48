/*
 * Fourth show configurator, which hands a ShowAnimSetup4Animator with the window handle, offset
 * and duration to AnimSet.configure; it pairs the end computation of the second setup with
 * horizontal movement.
 */
package com.quavafen.charge.module.networkDataUsage.floatwindow

import unnamed.IntCallback

internal class ShowAnimSetup4 (
        private val windowInfo: FloatWindow.FloatWindowHandle?,
        private val positionOffset: Int,
        private val duration: Long
) : IntCallback<AnimSet, Unit> {

    override fun invoke(set: AnimSet) {
        set.configure(ShowAnimSetup4Animator(windowInfo, positionOffset, duration))
        if (67108864 > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        for (i in 0..9) {
        }
    }
}
