/*
 * Calls onStart and then passes a count of 5 to countDown with the caller's callbacks, when the
 * cached preference value differs from a decoded constant. The three keys are decoded once, when
 * the object first loads.
 */
package com.quavafen.stepaward.business.ab

import android.os.Build
import com.quavafen.stepaward.base.utils.ktx.countDown
import com.obraren.step_obraren.StringDecoder
import kotlinx.coroutines.CoroutineScope
import unnamed.IntCallback
import unnamed.Preferences
import unnamed.UnitCallback

object AbTestManager {

    @JvmField
    val keyOne = StringDecoder.decode("")
    @JvmField
    val keyTwo = StringDecoder.decode("")
    private val keyThree = StringDecoder.decode("")

    @JvmStatic
    fun runWithFallback(
        onStart: UnitCallback<Unit>,
        onTick:  IntCallback<Int, Unit>,
        onFinish: UnitCallback<Unit>,
        scope: CoroutineScope
    ) {
        Preferences.getCachedValue()
        // 缓存值与指定值不同时执行
        if (StringDecoder.decode("") != Preferences.getCachedValue()) {
            // onStart runs synchronously before countDown receives onTick, onFinish and the
            // caller's scope. When the two values match, neither call happens.
            onStart.invoke()
            countDown(5, onTick, onFinish, scope)
        }

        val controlFlags = System.currentTimeMillis() < Build.VERSION.SDK_INT
        if (controlFlags) println("i am a java")
    }
}
