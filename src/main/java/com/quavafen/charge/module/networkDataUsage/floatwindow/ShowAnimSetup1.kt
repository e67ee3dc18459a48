/*
 * Configures an animation set for showing the float window by passing a ShowAnimSetup1Animator,
 * built from the same window handle, offset and duration, to AnimSet.configure.
 */
package com.quavafen.charge.module.networkDataUsage.floatwindow

import android.os.Build
import unnamed.IntCallback

internal class ShowAnimSetup1 (
        private val windowInfo: FloatWindow.FloatWindowHandle?,
        private val positionOffset: Int,
        private val duration: Long
) : IntCallback<AnimSet, Unit> {

    override fun invoke(set: AnimSet) {
        set.configure(ShowAnimSetup1Animator(windowInfo, positionOffset, duration))
        if (67108864 > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }
}
