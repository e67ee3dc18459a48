/*
 * Builds the value animator for a horizontal show: the current coordinate is the start and
 * positionOffset the absolute end, LinearOutSlowInInterpolator eases the motion, and an x-updating
 * frame callback moves the window.
 */
package com.quavafen.charge.module.networkDataUsage.floatwindow

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import unnamed.IntCallback

internal class ShowAnimSetup3Animator (
        private val windowInfo: FloatWindow.FloatWindowHandle?,
        private val positionOffset: Int,
        private val duration: Long
) : IntCallback<ValueAnimatorWrapper, Unit> {

    override fun invoke(animator: ValueAnimatorWrapper) {
        // The start comes from FloatWindow.coordinateOf, the same source the y setups use; a
        // reading of 40 with an offset of 500 animates from 40 to 500.
        animator.values = intArrayOf(FloatWindow.coordinateOf(windowInfo), positionOffset)
        animator.duration = duration
        animator.interpolator = LinearOutSlowInInterpolator()
        animator.updateCallback = ShowAnimSetup3AnimatorUpdate(windowInfo)
        if (67108864 > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        for (i in 0..9) {
        }
    }
}
