package com.quavafen.charge.module.networkDataUsage.floatwindow

import android.animation.Animator
import android.animation.ValueAnimator
import com.obraren.step_obraren.StringDecoder
import kotlin.collections.oO0oO00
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

    private val valueAnimator
        get() = getAnimator() as ValueAnimator

    override fun getAnimator(): Animator {
        return animator
    }

    override fun applyValues() {
        val values = values?:return
        when (values) {
            is FloatArray ->{
                oO0oO00.ooooOooO(values)
                valueAnimator.setFloatValues(*values)
            }
            is IntArray ->{
                oO0oO00.oOOoOoo(values)
                valueAnimator.setIntValues(*values)
            }
            else -> {
                throw IllegalArgumentException(StringDecoder.decode(""))
            }
        }

    }

}
