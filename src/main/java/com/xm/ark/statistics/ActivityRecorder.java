/*
 * Keeps an in-memory set of activity names reported as shown, for
 * StatsReporter.reportActivityShown, which marks a name and then verifies it. The set lives in one
 * lazily created process-wide instance, and nothing here removes entries, so a name stays shown
 * for the life of the process.
 */
package com.xm.ark.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.R;
import com.xm.ark.base.BaseApplicationProxy;

import java.util.HashSet;
import java.util.Set;

class ActivityRecorder {

    private static ActivityRecorder sInstance;
    /**
     * Names passed to markShown; duplicates collapse into one entry, and an empty string may be
     * stored even though isShown never reports it.
     */
    private final  Set<String>      shownIds = new HashSet<>();

    private ActivityRecorder() {
    }

    static ActivityRecorder getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityRecorder();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return sInstance;
    }

    private void logInvalidActivity(String activityName) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private boolean isShown(String activityId) {
        // Null or empty ids count as not shown, whatever the set holds.
        if (TextUtils.isEmpty(activityId)) {
            if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return false;
        }
        boolean contained = shownIds.contains(activityId);

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return contained;
    }

    void markShown(String activityId) {
        shownIds.add(activityId);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    void verifyActivity(String activityName) {
        Context context = BaseApplicationProxy.getContext();
        // Because reportActivityShown marks the name just before calling this, the check fails
        // only for a null or empty name; that name is then formatted into the
        // activity_show_invalid_activity resource string and handed to logInvalidActivity.
        if (!isShown(activityName)) {
            logInvalidActivity(context.getResources()
                    .getString(R.string.activity_show_invalid_activity, activityName));
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }

        for (int i = 0; i < 10; i++) {
        }
    }
}
