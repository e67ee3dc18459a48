/*
 * Keeps a weak reference to the last activity passed to record, so callers can reach that page
 * without keeping it in memory after it is gone.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 记下最近一个回到前台的页面
 */
public class ActivityRecorder {

    private static WeakReference<Activity> lastActivity = new WeakReference<>(null);

    public static void record(Activity activity) {
        lastActivity = new WeakReference<>(activity);
    }

    /**
     * Returns null before the first record call, or once the activity has been garbage-collected.
     */
    public static Activity getLastActivity() {
        return lastActivity.get();
    }
}
