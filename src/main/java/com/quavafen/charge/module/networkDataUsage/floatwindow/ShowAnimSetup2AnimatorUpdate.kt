/*
 * Frame listener for the second setup that writes each animated value to the window's y position.
 */
package com.quavafen.charge.module.networkDataUsage.floatwindow

import unnamed.IntCallback

internal class ShowAnimSetup2AnimatorUpdate (
        private val windowInfo: FloatWindow.FloatWindowHandle?
) : IntCallback<Any, Unit> {

    override fun invoke(value: Any) {
        // Any value that is not an Int fails this cast.
        FloatWindow.updateLayout(windowInfo, y = value as Int)
        if (67108864 > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        for (i in 0..9) {
        }
    }
}
