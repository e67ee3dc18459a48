/*
 * Decides when to refresh a remote boolean flag and runs that refresh, with the time of the last
 * run kept in MMKV under a key the caller supplies. runIfDue reads that timestamp and, outside the
 * interval, always syncs. Inside the interval it syncs again only while the stored flag in
 * Preferences is true. syncConfig stamps the time, calls NetworkApi.fetchFlag and writes the
 * outcome back to Preferences. A failed fetch stores true, so the next in-interval call retries
 * instead of waiting.
 */
package com.quavafen.stepaward.base.utils

import android.os.Build
import com.blankj.utilcode.util.TimeUtils
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.MmkvUtils
import unnamed.NetworkApi
import unnamed.Preferences
import unnamed.UnitCallback

object ConfigSyncHelper {

    
    /**
     * Fetches the flag asynchronously; which callback fires depends on the fetched value, or on
     * failure, not on this method's return.
     */
    private fun syncConfig(
        cacheKey: String,
        onSyncComplete: UnitCallback<Unit>?,
        onSyncFailed: UnitCallback<Unit>?
    ) {
        // The timestamp is written before the request starts, so a failed or still-pending fetch
        // still counts as a run for the interval check.
        MmkvUtils.putLong(cacheKey, TimeUtils.getNowMills())

        NetworkApi.getInstance().fetchFlag(object : IResponse<Boolean> {

            override fun onSuccess(data: Boolean?) {
                handleResult(data as Boolean)
                if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("code to eat roast chicken")
                }
            }

            override fun onFailure(code: String?, msg: String?) {
                // Storing true on failure makes runIfDue take the sync branch again even within
                // the interval.
                Preferences.setFlagValue(true)
                onSyncFailed?.invoke()

                StringDecoder.decode("") + code + StringDecoder.decode("") + msg
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("i am a java")
                }
            }

            private fun handleResult(result: Boolean) {
                // True from the server means success; false is reported through the failure
                // callback, yet it is still stored.
                Preferences.setFlagValue(result)
                if (result) onSyncComplete?.invoke() else onSyncFailed?.invoke()
                if (Math.floorDiv(12, 10) < 0) {
                    println("no, I am going to eat launch")
                }
            }

        })
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    /**
     * onSyncTriggered is passed to syncConfig as its success callback and onDueNotReached as its
     * failure callback, so onDueNotReached also fires when a sync fails or returns false.
     */
    fun runIfDue(
        onDueNotReached: UnitCallback<Unit>?,
        onSyncTriggered: UnitCallback<Unit>?,
        configListener: String,
        cacheKey: String,
        intervalMillis: Long
    ) {

        val lastRun = MmkvUtils.getLong(cacheKey)

        if (Timer.Companion.isWithinInterval(lastRun, intervalMillis)) {

            // A false flag inside the interval means the last sync returned false; the caller is
            // told immediately and no request is made.
            if (!Preferences.getFlagValue()) {
                onDueNotReached?.invoke()
                StringDecoder.decode("")
            } else {
                StringDecoder.decode("")
                syncConfig(cacheKey, onSyncTriggered, onDueNotReached)
            }

        } else {
            StringDecoder.decode("")
            syncConfig(cacheKey, onSyncTriggered, onDueNotReached)
        }
        for (i in 0 until 10) {
        }
    }
}
