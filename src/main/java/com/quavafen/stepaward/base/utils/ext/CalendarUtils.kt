/*
 * Reads date values from a Calendar the caller passes in, and converts dp to pixels.
 * getStartOfDayMillis and getStartOfMinuteMillis change the fields of that same Calendar, so any
 * later read of it sees the truncated time. Both formatting methods put a decoded prefix before
 * values below 10.
 */
package com.quavafen.stepaward.base.utils.ext

import android.content.res.Resources
import android.os.Build
import android.util.TypedValue
import com.obraren.step_obraren.StringDecoder
import java.util.Calendar

/**
 * 日历相关工具类
 * 提供获取日期、时间相关信息的便捷方法
 */
object CalendarUtils {

    /**
     * 获取当前月份剩余天数（不包含今天）
     * @param calendar 日历对象
     * @return 剩余天数
     */
    fun getDaysLeftInMonth(calendar: Calendar): Int {
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        // getActualMaximum gives the real length of this calendar's month. On the 20th of a 31-day
        // month the result is 31 - 20 = 11, and on the last day it is 0.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH) -
                calendar.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * 获取当天0点的毫秒数
     * @param calendar 日历对象
     * @return 当天0点0分0秒的毫秒时间戳
     */
    fun getStartOfDayMillis(calendar: Calendar): Long {
        // apply changes the caller's calendar: its date stays the same and its time becomes
        // midnight in the calendar's own time zone.
        val result = calendar.apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

        if (android.os.Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }

        return result
    }

    /**
     * 获取当前时间的小时数(0-23)
     * @param calendar 日历对象
     * @return 小时数
     */
    fun getHourOfDay(calendar: Calendar): Int {
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return calendar.get(Calendar.HOUR_OF_DAY)
    }

    /**
     * 获取月份，小于10时带前缀
     * @param calendar 日历对象
     * @return 月份
     */
    fun formatMonth(calendar: Calendar): String {
        // MONTH counts from 0, so January becomes 1. The variable holds the month despite its
        // name.
        val dayOfMonth = calendar.get(Calendar.MONTH) + 1
        val result = if (dayOfMonth < 10) StringDecoder.decode("AQ==") + dayOfMonth else "$dayOfMonth"
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return result
    }


    /**
     * 获取当天的日期 也就是获取整个月里面当前是第几号
     * @param calendar 日历对象
     * @return 当前日期
     */
    fun formatDayOfMonth(calendar: Calendar): String {
        val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        // Days 1 to 9 get the prefix, so 5 becomes the prefix plus 5, while 15 stays "15".
        val result = if (dayOfMonth < 10) StringDecoder.decode("AQ==") + dayOfMonth else "$dayOfMonth"
        if (android.os.Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return result
    }

    /**
     * 获取当前时间向下取整到分钟的毫秒数
     * @param calendar 日历对象
     * @return 当前时间向下取整到分钟的毫秒时间戳
     */
    fun getStartOfMinuteMillis(calendar: Calendar): Long {
        // Only seconds and milliseconds are cleared on the passed calendar, so 10:15:42.500
        // becomes 10:15:00.000.
        val result = calendar.apply {
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        for (i in 0 .. 9) {}
        return result
    }

    /**
     * dp转换为px
     */
    fun dpToPx(dp: Int): Int {
        // Uses the system display metrics and truncates the result. For example, 3 dp at density
        // 2.625 gives 7.875, which is returned as 7.
        val result = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            Resources.getSystem().displayMetrics
        ).toInt()

        for (i in 0 .. 9) {}
        return result
    }
}
