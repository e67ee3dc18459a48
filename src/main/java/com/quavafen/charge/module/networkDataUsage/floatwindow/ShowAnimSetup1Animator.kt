/*
 * Sets up a value animator that moves the float window vertically from the coordinate it reports
 * now to a fixed target, easing out, and feeds each frame back into the layout through
 * ShowAnimSetup1AnimatorUpdate.
 */
package com.quavafen.charge.module.networkDataUsage.floatwindow

import android.os.Build
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import unnamed.IntCallback

internal class ShowAnimSetup1Animator (
        private val windowInfo: FloatWindow.FloatWindowHandle?,
        private val positionOffset: Int,
        private val duration: Long
) : IntCallback<ValueAnimatorWrapper, Unit> {

    override fun invoke(animator: ValueAnimatorWrapper) {
        // The end value is positionOffset taken as an absolute value, so a reading of 0 with an
        // offset of 200 animates from 0 to 200.
        animator.values = intArrayOf(FloatWindow.coordinateOf(windowInfo), positionOffset)
        animator.duration = duration
        animator.interpolator = LinearOutSlowInInterpolator()
        // The update callback casts each frame value to Int, so values must stay an int array.
        animator.updateCallback = ShowAnimSetup1AnimatorUpdate(windowInfo)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }
}
