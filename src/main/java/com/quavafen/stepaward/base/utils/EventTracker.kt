/*
 * Sends analytics events to the Sensors Data SDK, either with a ready JSONObject or built from
 * alternating key and value strings.
 */
package com.quavafen.stepaward.base.utils

import android.os.Build
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.obraren.step_obraren.StringDecoder
import org.json.JSONObject

object EventTracker {

    @JvmField
    val LOG_TAG = StringDecoder.decode("")
    private var fallbackKey = StringDecoder.decode("")

    /**
     * A null properties object sends the event with no properties; otherwise the JSON is passed
     * through as is.
     */
    @JvmStatic
    fun track2(eventName: String, properties: JSONObject?) {
        StringDecoder.decode("")
        "$eventName${StringDecoder.decode("")}${properties?.toString()}"
        if (properties == null) {
            SensorsDataAPI.sharedInstance().track(eventName)
        } else {
            SensorsDataAPI.sharedInstance().track(eventName, properties)
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    /**
     * Arguments alternate key, value; an odd count gets "" appended, so ("a", "1", "b") sends
     * {"a":"1","b":""}. Any exception drops the event silently, and a repeated key keeps its last
     * value.
     */
    @JvmStatic
    fun trackWithPairs(eventName: String, vararg args: String) {
        val list = args.toMutableList()
        if (list.size % 2 != 0) list.add("")
        try {
            val json = JSONObject()
            for (i in list.indices step 2) {
                json.put(list[i], list[i + 1])
            }
            track2(eventName, json)
        } catch (e: Exception) {
        }
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }
}
