/*
 * Looks up the top activity of the most recent task through ActivityManager and returns its
 * component as flattened text, or null when the service, the task list or that activity is
 * missing.
 */
package com.quavafen.stepaward.base.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * The activity in front of the device, as "package/class".
 */
public class ActivityUtils {

    public static String getTopActivityName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        // Asks for at most one task, so entry 0 is the only one checked.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return null;
        }
        return tasks.get(0).topActivity.flattenToString();
    }
}
