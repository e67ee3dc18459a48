/*
 * Runs an action at most once per MIN_INTERVAL_MS across the whole process; the method is
 * synchronized on the class, so two concurrent callers cannot both pass the check.
 */
package unnamed;

import android.os.SystemClock;

/**
 * 防止短时间内重复执行同一类动作（如连续打开落地页）
 */
public class ActionGuard {

    private static final long MIN_INTERVAL_MS = 1000;
    private static long lastRunTime;

    /**
     * @return 本次是否执行了
     */
    public static synchronized boolean tryRun(Runnable action) {
        long now = SystemClock.elapsedRealtime();
        // A lastRunTime of 0 means nothing has run yet, so the first call always runs; e.g. after
        // a run at 5000 ms a call at 5800 ms is refused and one at 6000 ms runs. The time is
        // stored before the action runs, so an action that throws still starts a new interval.
        if (lastRunTime != 0 && now - lastRunTime < MIN_INTERVAL_MS) {
            return false;
        }
        lastRunTime = now;
        action.run();
        return true;
    }
}
