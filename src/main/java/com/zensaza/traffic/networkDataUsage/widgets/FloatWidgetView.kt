/*
 * A frame holding one centred white text view over a drawable background. refresh reads mobile
 * data usage from local midnight through NetworkStatsManager, formats it and writes it into that
 * text. updateY shifts the whole frame vertically. The text stays empty until refresh is first
 * called.
 */
package com.zensaza.traffic.networkDataUsage.widgets

import android.app.usage.NetworkStatsManager
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.zensaza.traffic.R
import java.util.Calendar
import unnamed.ByteFormatter
import unnamed.NetworkStatsQuery

/**
 * Content of the traffic float window: the mobile data used today.
 */
class FloatWidgetView(context: Context) : FrameLayout(context) {

    val usageText: TextView = TextView(context)

    init {
        setBackgroundResource(R.drawable.bg_float_widget)
        usageText.id = R.id.tv_float_usage
        usageText.setTextColor(0xFFFFFFFF.toInt())
        usageText.gravity = Gravity.CENTER
        // 8 dp in pixels, truncated: at density 2.75 this is 22 px on each side.
        val padding = (8 * resources.displayMetrics.density).toInt()
        usageText.setPadding(padding, padding, padding, padding)
        addView(usageText)
    }

    /** Reads today's mobile data usage and shows it. */
    fun refresh() {
        // Clearing the time fields leaves midnight today in the default time zone, which becomes
        // the start time passed to the usage query.
        val today = Calendar.getInstance()
        today[Calendar.HOUR_OF_DAY] = 0
        today[Calendar.MINUTE] = 0
        today[Calendar.SECOND] = 0
        today[Calendar.MILLISECOND] = 0
        val manager = context.getSystemService(NetworkStatsManager::class.java)
        val used = NetworkStatsQuery.of(manager).getMobileUsage(context, today.timeInMillis)
        val parts = ByteFormatter.format(used, 1)
        usageText.text = context.getString(R.string.float_today_used, parts[0] + parts[1])
    }

    /** Moves the content down by the window's offset. */
    fun updateY(offsetY: Int) {
        translationY = offsetY.toFloat()
    }
}
