/*
 * Implements AnimatorWrapper with one ValueAnimator, whose value range comes from a FloatArray or
 * IntArray assigned to values. Each value the animator produces is passed to updateCallback.
 * applyValues reverses the stored array in place and reloads it, so each call swaps the direction
 * of the next run; any other value type raises IllegalArgumentException.
 */
package com.quavafen.charge.module.networkDataUsage.floatwindow

import android.animation.Animator
import android.animation.ValueAnimator
import com.obraren.step_obraren.StringDecoder
import unnamed.IntCallback

class ValueAnimatorWrapper : AnimatorWrapper() {

    private var animator: Animator = ValueAnimator()
    var updateCallback: IntCallback<in Any, Unit>? = null
        get() = field
        set(value) {
            field = value
            valueAnimator.addUpdateListener {
                dispatchUpdate(value, it)
            }
        }

    //动画赋值
    var values: Any? = null
        get() = field
        set(value) {
            // Null is stored but leaves the animator's previous values in place.
            field = value
            if (value != null) {
                when (value) {
                    is FloatArray -> {
                        valueAnimator.setFloatValues(*value)
                    }
                    is IntArray -> {
                        valueAnimator.setIntValues(*value)
                    }
                    else -> throw IllegalArgumentException(StringDecoder.decode(""))
                }
            }
        }

    companion object {
        //动画更新
        private fun dispatchUpdate(callback: IntCallback<in Any, Unit>?, animator: ValueAnimator) {
            val value = animator.animatedValue
            callback?.invoke(value)
        }
    }

    /**
     * The cast holds because the only animator kept is the ValueAnimator created above.
     */
    private val valueAnimator
        get() = getAnimator() as ValueAnimator

    override fun getAnimator(): Animator {
        return animator
    }

    override fun applyValues() {
        // Example: an IntArray 0, 100 becomes 100, 0, so the next start animates back; with no
        // values set, nothing happens.
        val values = values?:return
        when (values) {
            is FloatArray ->{
                values.reverse()
                valueAnimator.setFloatValues(*values)
            }
            is IntArray ->{
                values.reverse()
                valueAnimator.setIntValues(*values)
            }
            else -> {
                throw IllegalArgumentException(StringDecoder.decode(""))
            }
        }

    }

}
