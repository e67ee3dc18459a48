/*
 * Moves the float window horizontally on each animation frame by passing the animated value as x
 * to FloatWindow.updateLayout.
 */
package com.quavafen.charge.module.networkDataUsage.floatwindow

import android.os.Build
import unnamed.IntCallback

internal class ShowAnimSetup3AnimatorUpdate (
        private val windowInfo: FloatWindow.FloatWindowHandle?
) : IntCallback<Any, Unit> {

    override fun invoke(value: Any) {
        // Only x is named, so the other parameters of updateLayout take their declared defaults.
        FloatWindow.updateLayout(windowInfo, x = value as Int)
        if (67108864 > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }
}
