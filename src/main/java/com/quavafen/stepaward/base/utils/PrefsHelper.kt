/*
 * Reads and writes a single string value in MMKV, with a helper that stores a Double in its string
 * form.
 */
package com.quavafen.stepaward.base.utils

import android.os.Build
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.MmkvUtils

object PrefsHelper {

    private val FIRST_KEY = StringDecoder.decode("")

    private val SECOND_KEY = StringDecoder.decode("")

    
    /**
     * The MMKV key is decoded on each call.
     */
    fun saveString(priceStr: String) {
        MmkvUtils.putString(StringDecoder.decode(""), priceStr)
        for (idx in 0 until 10) {
        }
    }


    
    /**
     * Stores Double.toString, so 1.5 becomes "1.5" and 12.0 becomes "12.0".
     */
    fun recordAmount(price: Double) {
        saveString(price.toString())

        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    /**
     * Reads the string stored under a key decoded on each call.
     */
    fun getCachedValue(): String {
        val cached =
            MmkvUtils.getString(StringDecoder.decode(""))
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return cached
    }

    /**
     * Returns true whatever Build.BRAND holds.
     */
    fun isSpecialBrand(): Boolean {
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return true
    }
}
