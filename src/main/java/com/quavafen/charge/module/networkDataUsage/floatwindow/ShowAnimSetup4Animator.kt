/*
 * Configures the horizontal animation whose end value comes from coordinate readings and the
 * offset, mirroring ShowAnimSetup2Animator but installing a frame callback that updates x instead
 * of y.
 */
package com.quavafen.charge.module.networkDataUsage.floatwindow

import android.os.Build
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import unnamed.IntCallback

internal class ShowAnimSetup4Animator (
        private val windowInfo: FloatWindow.FloatWindowHandle?,
        private val positionOffset: Int,
        private val duration: Long
) : IntCallback<ValueAnimatorWrapper, Unit> {

    override fun invoke(animator: ValueAnimatorWrapper) {
        val start = FloatWindow.coordinateOf(windowInfo)
        val current = FloatWindow.coordinateOf(windowInfo)
        // The values come from three separate coordinateOf reads; if each returns 80 and
        // positionOffset is 30, the animator runs from 80 to 80 - 80 - 30 = -30.
        animator.values = intArrayOf(start, current - FloatWindow.coordinateOf(windowInfo) - positionOffset)
        animator.duration = duration
        animator.interpolator = LinearOutSlowInInterpolator()
        animator.updateCallback = ShowAnimSetup4AnimatorUpdate(windowInfo)
        if (67108864 > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }
}
