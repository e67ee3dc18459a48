package com.quavafen.charge.module.networkDataUsage.floatwindow

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import unnamed.IntCallback

/**
 * A set of value animations of the float window that run together; each one is configured by a setup step.
 */
class AnimSet {

    private val animatorSet = AnimatorSet()
    private val wrappers = ArrayList<ValueAnimatorWrapper>()

    /** Run once the whole set has ended. */
    var endCallback: IntCallback<in Animator, Unit>? = null

    fun configure(setup: IntCallback<ValueAnimatorWrapper, Unit>): ValueAnimatorWrapper {
        val wrapper = ValueAnimatorWrapper()
        setup.invoke(wrapper)
        wrappers.add(wrapper)
        return wrapper
    }

    fun start() {
        animatorSet.playTogether(wrappers.map { it.getAnimator() })
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                endCallback?.invoke(animation)
            }
        })
        animatorSet.start()
    }
}
