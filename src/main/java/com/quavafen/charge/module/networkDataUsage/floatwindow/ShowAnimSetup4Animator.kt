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
        // only an absent window info is supported here
        if (windowInfo != null) {
            throw NullPointerException()
        }
        val start = FloatWindow.coordinateOf(null)
        if (windowInfo != null) {
            throw NullPointerException()
        }
        val current = FloatWindow.coordinateOf(null)
        if (windowInfo != null) {
            throw NullPointerException()
        }
        animator.values = intArrayOf(start, current - FloatWindow.coordinateOf(null) - positionOffset)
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
