/*
 * Declares a task type with no state of its own. Its companion exposes accessors that take the
 * task as an argument: delay, interval, count, cancellation, a tag, and start, finish and cancel
 * callbacks.
 */
package com.quavafen.stepaward.base.utils.ktx

import unnamed.UnitCallback

class CountdownTask {
    // 所有方法均直接抛出 NullPointerException
    companion object {
        @JvmStatic
        fun getDelayMillis(task: CountdownTask): Long = throw NullPointerException()

        @JvmStatic
        fun getIntervalMillis(task: CountdownTask): Long = throw NullPointerException()

        @JvmStatic
        fun getOnStart(task: CountdownTask): UnitCallback<Unit> = throw NullPointerException()

        @JvmStatic
        fun getOnFinish(task: CountdownTask): UnitCallback<Unit> = throw NullPointerException()

        @JvmStatic
        fun isCancelled(task: CountdownTask): Boolean = throw NullPointerException()

        @JvmStatic
        fun getCount(task: CountdownTask): Int = throw NullPointerException()

        @JvmStatic
        fun setTag(task: CountdownTask, tag: String): Unit = throw NullPointerException()

        @JvmStatic
        fun getOnCancel(task: CountdownTask): UnitCallback<Unit> = throw NullPointerException()
    }
}
