/*
 * Requests a pair of runtime permissions through PermissionUtils and remembers a denial in MMKV
 * under a caller-supplied key. requestPermission reports success at once if both are already
 * granted. Otherwise it either shows only a toast or starts a request. A PermissionCallback
 * carries the key and message into onDenied, which writes false under that key, the value
 * requestPermission checks on later calls.
 */
package com.quavafen.stepaward.base.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.quavafen.stepaward.base.utils.ext.DeviceCheck
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.MmkvUtils

object PermissionHelper2 {

    private val PERMISSIONS_PAIR = arrayOf(
        StringDecoder.decode(""), StringDecoder.decode("")
    )

    private val PERMISSIONS_SINGLE = arrayOf(
        StringDecoder.decode("")
    )

    
    /**
     * Every permission must be granted; an empty array yields true.
     */
    private fun hasAllPermissions(context: Context, perms: Array<String>): Boolean {
        val result = perms.all { permission ->
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return result
    }

    /**
     * Throws when the key is empty, so a denial can always be stored under a usable key.
     */
    private fun checkNotEmpty(key: String) {
        if (key.isEmpty()) {
            val exception = Exception(StringDecoder.decode(""))
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("i am a java")
            }
            throw exception
        }
        for (i in 0 until 10) {
        }
    }

    
    /**
     * Branches are checked in order. Already granted calls onGranted. If a denial is stored under
     * key (absent reads as true) and DeviceCheck.isValidEnvironment() is false, only a toast is
     * shown and no request is made. Otherwise the callback gets the key and message and the
     * request is started.
     */
    fun requestPermission(context: Context, key: String, callback: PermissionCallback) {
        checkNotEmpty(key)
        when {
            hasAllPermissions(context, PERMISSIONS_PAIR) -> callback.onGranted()
            !MmkvUtils.getBoolean(key, true) && !DeviceCheck.isValidEnvironment() -> ToastUtils.showLong(
                StringDecoder.decode("")
            )
            else -> {
                callback.setDeniedKey(key)
                callback.setDeniedMessage(StringDecoder.decode(""))
                PermissionUtils
                    .permission(*PERMISSIONS_PAIR)
                    .callback(callback)
                    .request()
            }
        }.also {
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }
    }

    /**
     * Subclasses supply onGranted; onDenied here stores false under deniedKey and shows
     * deniedMessage, and each step is skipped when its value is empty, as it is when
     * requestPermission did not set it.
     */
    abstract class PermissionCallback : PermissionUtils.SimpleCallback {

        private var deniedKey: String = ""
        private var deniedMessage: String = ""

        fun setDeniedKey(key: String) {
            deniedKey = key
        }

        fun setDeniedMessage(message: String) {
            deniedMessage = message
        }

        override fun onDenied() {
            if (deniedKey.isNotEmpty()) {
                MmkvUtils.putBoolean(deniedKey, false)
            }

            if (deniedMessage.isNotEmpty()) {
                ToastUtils.showLong(deniedMessage)
            }
        }
    }
}
