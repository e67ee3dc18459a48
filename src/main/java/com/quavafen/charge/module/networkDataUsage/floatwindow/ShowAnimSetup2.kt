/*
 * Second show configurator: it passes a ShowAnimSetup2Animator carrying the window handle, offset
 * and duration to AnimSet.configure, and keeps no state beyond those three values.
 */
package com.quavafen.charge.module.networkDataUsage.floatwindow

import unnamed.IntCallback

internal class ShowAnimSetup2 (
        private val windowInfo: FloatWindow.FloatWindowHandle?,
        private val positionOffset: Int,
        private val duration: Long
) : IntCallback<AnimSet, Unit> {

    override fun invoke(set: AnimSet) {
        set.configure(ShowAnimSetup2Animator(windowInfo, positionOffset, duration))
        if (67108864 > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }
}
