/*
 * Counts seconds on the main looper: starting one second after start(), it calls the listener with
 * 1, 2, … 60 and then stops. A new start() cancels any pending count and begins again from 1.
 */
package com.xm.ark.adcore.utils.common;

import android.os.Handler;
import android.os.Looper;

/**
 * 浏览任务的计时：每秒回调一次已计时的秒数，直到计满
 */
public class CountdownRunner {

    public interface Listener {
        void onTick(int progress);
    }

    private static final int TOTAL_SECONDS = 60;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Runnable current;

    public static void start(Listener listener) {
        if (current != null) {
            // The previous runner is cancelled, so only one count is active at a time.
            HANDLER.removeCallbacks(current);
        }
        current = new Runnable() {
            private int seconds;

            @Override
            public void run() {
                seconds++;
                listener.onTick(seconds);
                if (seconds < TOTAL_SECONDS) {
                    HANDLER.postDelayed(this, 1000);
                } else if (current == this) {
                    current = null;
                }
            }
        };
        HANDLER.postDelayed(current, 1000);
    }
}
