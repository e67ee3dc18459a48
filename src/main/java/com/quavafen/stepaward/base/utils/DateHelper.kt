/*
 * Compares and formats epoch-millisecond timestamps with SimpleDateFormat, turning any formatting
 * error into an empty string that isSameDay treats as not equal.
 */
package com.quavafen.stepaward.base.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.obraren.step_obraren.StringDecoder

object DateHelper {
    /**
     * Both times are formatted with the same pattern, and the strings are compared; if either
     * string is empty, the result is false rather than a match.
     */
    fun isSameDay(time1: Long, time2: Long): Boolean {

        return try {
            val date1Str = formatTime(time1, StringDecoder.decode(""))
            val date2Str = formatTime(time2, StringDecoder.decode(""))
            date1Str.isNotEmpty() && date2Str.isNotEmpty() && date1Str == date2Str
        } catch (e: Exception) {
            false
        }.also {
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }
    }

    /**
     * Uses a fixed US locale and the formatter's default time zone; an invalid pattern makes this
     * return "" instead of throwing.
     */
    fun formatTime(time: Long, pattern: String): String {
        return try {
            SimpleDateFormat(pattern, Locale.US).format(Date(time))
        } catch (e: Exception) {
            ""
        }.also {
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }
    }
}
