/*
 * Wraps an Animator supplied by a subclass through getAnimator, forwarding duration and
 * interpolator to it and holding optional callbacks for each animation event. addAnimatorListener
 * registers one listener that relays start, end, cancel and repeat events to whichever callback
 * fields are set when each event fires, skipping events whose animator is null.
 */
package com.quavafen.charge.module.networkDataUsage.floatwindow

import android.animation.Animator
import android.view.animation.Interpolator
import unnamed.IntCallback

abstract class AnimatorWrapper {

    var startCallback: IntCallback<in Animator, Unit>? = null
    var endCallback: IntCallback<in Animator, Unit>? = null
    var repeatCallback: IntCallback<in Animator, Unit>? = null
    var cancelCallback: IntCallback<in Animator, Unit>? = null

    abstract fun getAnimator(): Animator

    abstract fun applyValues()

    var duration: Long
        get() = getAnimator().duration
        set(l) {
        getAnimator().duration = l
    }

    /**
     * The backing field lets the getter return the last value set here, while the setter also
     * pushes that value to the animator.
     */
    var interpolator: Interpolator? = null
        set(interpolator) {
        field = interpolator
        getAnimator().interpolator = interpolator
    }

    /**
     * Each call adds another listener, so calling it twice delivers every event twice; callbacks
     * are read at event time, so they may be assigned before or after this call.
     */
    fun addAnimatorListener(){
        getAnimator().addListener(object : Animator.AnimatorListener {

            override fun onAnimationStart(animation: Animator?) {
                if (animation != null) {
                    startCallback?.invoke(animation)
                }
            }

            override fun onAnimationEnd(animation: Animator?) {
                if (animation != null) {
                    endCallback?.invoke(animation)
                }
            }

            override fun onAnimationCancel(animation: Animator?) {
                if (animation != null) {
                    cancelCallback?.invoke(animation)
                }
            }

            override fun onAnimationRepeat(animation: Animator?) {
                if (animation != null) {
                    repeatCallback?.invoke(animation)
                }
            }
        })
    }

}
