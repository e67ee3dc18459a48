package unnamed

import android.content.Context

/**
 * The mobile-traffic limits an H5 page sets: the warning limit and the monthly limit, in bytes (0 = none).
 */
object TrafficLimitPreferences {

    private const val FILE = "traffic_limit"
    private const val WARN_LIMIT = "warn_limit"
    private const val MONTH_LIMIT = "month_limit"

    private fun prefs(context: Context) = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    fun getWarnLimit(context: Context): Long = prefs(context).getLong(WARN_LIMIT, 0L)

    fun getMonthLimit(context: Context): Long = prefs(context).getLong(MONTH_LIMIT, 0L)

    fun setWarnLimit(context: Context, limit: Long) {
        prefs(context).edit().putLong(WARN_LIMIT, limit).apply()
    }

    fun setMonthLimit(context: Context, limit: Long) {
        prefs(context).edit().putLong(MONTH_LIMIT, limit).apply()
    }
}
