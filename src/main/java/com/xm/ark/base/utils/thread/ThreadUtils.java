/*
 * Forwards UI-thread and background scheduling requests to ThreadUtils2, so SDK code switches
 * threads only through this class.
 */
package com.xm.ark.base.utils.thread;

import com.obraren.tool.utils.ThreadUtils2;

/**
 * 线程切换：UI 线程与全局工作线程（由 ThreadUtils2 执行）
 */
public class ThreadUtils {

    public static void runInUIThread(Runnable runnable) {
        ThreadUtils2.runOnUi(runnable);
    }

    /**
     * @param immediately true 时在 UI 线程上直接执行，false 时总是投递到下一轮消息
     */
    public static void runInUIThread(Runnable runnable, boolean immediately) {
        if (immediately) {
            ThreadUtils2.runOnUi(runnable);
        } else {
            ThreadUtils2.runOnUiDelayed(runnable, 0);
        }
    }

    public static void runInUIThreadDelayed(Runnable runnable, long delayMillis) {
        ThreadUtils2.runOnUiDelayed(runnable, delayMillis);
    }

    /**
     * Cancels a UI task still pending in ThreadUtils2; pass the same Runnable instance that was
     * posted.
     */
    public static void removeFromUiThread(Runnable runnable) {
        ThreadUtils2.removeUiCallbacks(runnable);
    }

    public static void runInGlobalWorkThread(Runnable runnable) {
        // The undelayed and delayed background calls go to different ThreadUtils2 entry points
        // (runOnThreadPool and runOnBackgroundDelayed), so do not assume they share an executor.
        ThreadUtils2.runOnThreadPool(runnable);
    }

    public static void runInGlobalWorkThreadDelay(Runnable runnable, long delayMillis) {
        ThreadUtils2.runOnBackgroundDelayed(runnable, delayMillis);
    }
}
