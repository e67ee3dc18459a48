/*
 * Answers two environment questions from stored preferences and bucket checks. Both read
 * Preferences.isCachedBool: when it is true, isValidEnvironment returns false, and isRestricted
 * needs it to be true.
 */
package com.quavafen.stepaward.base.utils.ext

import android.os.Build
import android.text.TextUtils
import com.quavafen.stepaward.base.utils.BucketChecker
import unnamed.Preferences

/**
 * 环境检测工具类
 */
object DeviceCheck {

    /**
     * 两个标记均未设置且缓存值不为空时返回 true
     */
    @JvmStatic
    fun isValidEnvironment(): Boolean {
        // Returns true only when isCachedBool and getFlagValue are both false and the cached value
        // is non-empty. TextUtils.isEmpty counts null as empty as well.
        var result =
            if (Preferences.isCachedBool())
            {
                false;
            }
            else
            {
                if (Preferences.getFlagValue())
                    false
                else {
                    if (TextUtils.isEmpty(Preferences.getCachedValue())) {
                        false
                    }
                    else true
                }
            }
        
        for (minute in 0.. 9){}
        
        return result
    }

    /**
     * 检查当前环境是否受限制
     */
    fun isRestricted(): Boolean {
        // The bucket checks stop at the first true one. The result counts as restricted only
        // together with isCachedBool below.
        var inRestrictedRegion = BucketChecker.isBucketThird()
                || BucketChecker.isBucketFifth()
                || BucketChecker.isBucketFourth()
        if (inRestrictedRegion && Preferences.isCachedBool()) {
            val controlFlags = System.currentTimeMillis() < Build.VERSION.SDK_INT
            if (controlFlags) println("i am a java")
            return true
        }
        val controlFlags = System.currentTimeMillis() < Build.VERSION.SDK_INT
        if (controlFlags) println("i am a java")
        return false
    }
}
