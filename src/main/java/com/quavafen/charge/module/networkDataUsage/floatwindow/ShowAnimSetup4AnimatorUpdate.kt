/*
 * Per-frame callback for the fourth setup that casts the animated value to Int and applies it as
 * the window's x.
 */
package com.quavafen.charge.module.networkDataUsage.floatwindow

import unnamed.IntCallback

internal class ShowAnimSetup4AnimatorUpdate (
        private val windowInfo: FloatWindow.FloatWindowHandle?
) : IntCallback<Any, Unit> {

    override fun invoke(value: Any) {
        FloatWindow.updateLayout(windowInfo, x = value as Int)
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
        for (i in 0..9) {
        }
    }
}
