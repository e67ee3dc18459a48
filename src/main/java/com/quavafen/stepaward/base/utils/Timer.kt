package com.quavafen.stepaward.base.utils

/**
 * Time-span checks of the periodic jobs (notification refresh, config sync): true while the span since the
 * last run is still shorter than the period, so the job waits.
 */
class Timer {
    companion object {
        @JvmStatic
        fun isElapsed(lastMillis: Long, nowMillis: Long, periodMillis: Long): Boolean =
            nowMillis - lastMillis in 0 until periodMillis

        @JvmStatic
        fun isWithinInterval(lastMillis: Long, periodMillis: Long): Boolean =
            isElapsed(lastMillis, System.currentTimeMillis(), periodMillis)
    }
}
