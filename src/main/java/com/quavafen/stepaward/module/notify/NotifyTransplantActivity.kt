package com.quavafen.stepaward.module.notify

import android.app.Activity
import android.os.Bundle

/**
 * The notification's relay page (its close button): removes the notification and closes at once.
 */
class NotifyTransplantActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        running = true
        StepNotifyHelper.cancelNotification(this)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        running = false
    }

    companion object {
        private var running = false

        fun isRunning(): Boolean = running
    }
}
