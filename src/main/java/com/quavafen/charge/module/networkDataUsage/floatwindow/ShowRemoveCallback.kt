/*
 * Callback that receives an Animator and removes the float window's view through
 * FloatWindow.removeView; it does not read the animator argument.
 */
package com.quavafen.charge.module.networkDataUsage.floatwindow

import android.animation.Animator
import android.os.Build
import unnamed.IntCallback

internal class ShowRemoveCallback (
        private val windowInfo: FloatWindow.FloatWindowHandle?
) : IntCallback<Animator, Unit> {

    override fun invoke(animator: Animator) {
        // The handle is passed through as nullable, so FloatWindow.removeView decides what a null
        // handle means.
        FloatWindow.removeView(windowInfo)
        for (i in 0..9) {
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }
}
