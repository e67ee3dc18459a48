/*
 * Hands AnimSet a ShowAnimSetup3Animator, the horizontal counterpart of the first setup, so the
 * window slides along x from its current coordinate to positionOffset over the given duration.
 */
package com.quavafen.charge.module.networkDataUsage.floatwindow

import android.os.Build
import unnamed.IntCallback

internal class ShowAnimSetup3 (
        private val windowInfo: FloatWindow.FloatWindowHandle?,
        private val positionOffset: Int,
        private val duration: Long
) : IntCallback<AnimSet, Unit> {

    override fun invoke(set: AnimSet) {
        set.configure(ShowAnimSetup3Animator(windowInfo, positionOffset, duration))
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
        }
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
        }
    }
}
