/*
 * Holds string constants decoded once when the object is first used, and checks the device's
 * Build.BRAND against BRAND_VALUE while ignoring case.
 */
package com.quavafen.stepaward.base.utils

import android.os.Build
import com.obraren.step_obraren.StringDecoder

object DeviceInfo {

    @JvmField
    val CONSTANT_1 = StringDecoder.decode("")

    /**
     * Compared with the device brand in [isBrandEqual].
     */
    @JvmField
    val BRAND_VALUE = StringDecoder.decode("")

    @JvmField
    val CONSTANT_3 = StringDecoder.decode("")

    @JvmField
    val CONSTANT_4 = StringDecoder.decode("")

    @JvmField
    val CONSTANT_5 = StringDecoder.decode("")

    @JvmField
    val CONSTANT_6 = StringDecoder.decode("")

    @JvmField
    val CONSTANT_7 = StringDecoder.decode("")

    @JvmField
    val CONSTANT_8 = StringDecoder.decode("")

    @JvmField
    val CONSTANT_9 = StringDecoder.decode("")

    @JvmField
    val CONSTANT_10 = StringDecoder.decode("")

    @JvmField
    val CONSTANT_11 = StringDecoder.decode("")

    @JvmField
    val CONSTANT_12 = StringDecoder.decode("")

    @JvmField
    val CONSTANT_13 = StringDecoder.decode("")

    @JvmField
    val CONSTANT_14 = StringDecoder.decode("")

    @JvmField
    val CONSTANT_15 = StringDecoder.decode("")

    /**
     * Returns Build.BRAND unchanged.
     */
    fun getBrand(): String? {
        val brandValue = Build.BRAND
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return brandValue
    }

    
    /**
     * equals with ignoreCase true, so "ABC" and "abc" match; a null brand gives false.
     */
    fun isBrandEqual(): Boolean {
        val matchResult = BRAND_VALUE.equals(getBrand(), true)
        for (idx in 0 until 10) {
        }
        return matchResult
    }
}
