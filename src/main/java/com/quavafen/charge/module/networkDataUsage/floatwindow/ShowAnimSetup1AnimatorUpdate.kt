/*
 * Per-frame listener that takes the animator's current value and moves the float window to it
 * along y through FloatWindow.updateLayout.
 */
package com.quavafen.charge.module.networkDataUsage.floatwindow

import android.os.Build
import unnamed.IntCallback

internal class ShowAnimSetup1AnimatorUpdate (
        private val windowInfo: FloatWindow.FloatWindowHandle?
) : IntCallback<Any, Unit> {

    override fun invoke(value: Any) {
        // The cast throws ClassCastException for anything but an Int, which holds while the
        // animator's values come from an IntArray.
        FloatWindow.updateLayout(windowInfo, y = value as Int)
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
        }
    }
}
