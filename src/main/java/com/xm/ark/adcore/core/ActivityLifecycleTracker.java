/*
 * Tracks the app's activities through the platform lifecycle callbacks. It keeps a static weak
 * reference to the activity most recently created, started or resumed, and counts started
 * activities to spot moves between foreground and background. The first start from zero schedules
 * device activation and posts foreground event 1, and the last stop posts event 2. Create, start
 * and stop are also forwarded to an optional show limiter. The started count is per instance but
 * the current-activity reference is static, so getCurrentActivity returns whatever any tracker
 * last stored.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.ark.model.event.NotifyChangeForegroundEvent;
import com.xm.ark.standard.StandardManager;
import com.obraren.step_obraren.StringDecoder;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActivityRecorder;
import unnamed.ActivityShowLimiter;

final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * 记录第一个 Activity
     */
    private boolean firstActivity = true;
    /**
     * 当前运行的 Activity
     */
    private static WeakReference<Activity> currentActivity;
    /**
     * 正在运行的 Activity 个数
     */
    private int startedCount;

    /**
     * Null when no class name was configured, so every callback checks it before forwarding.
     */
    private final ActivityShowLimiter usageTracker;

    ActivityLifecycleTracker(SceneAdParams params) {
        String clsName = null;
        if (params != null) {
            clsName = params.getListenUsageTimeActivityFullName();
        }
        // TextUtils.isEmpty treats null and "" alike, so null params or a missing name both leave
        // the limiter off.
        if (TextUtils.isEmpty(clsName)) {
            usageTracker = null;
        } else {
            usageTracker = new ActivityShowLimiter(clsName);
        }
    }

    /**
     * 获取当前运行的 Activity
     */
    static Activity getCurrentActivity() {
        Activity activity = null;
        if (currentActivity != null) {
            activity = currentActivity.get();
        }
        return activity;
    }

    /**
     * set currentActivity
     */
    private void setCurrentActivity(Activity activity) {
        // If another activity is held, clearing it makes the next check see null, so a new
        // reference is made; e.g. A held and B arrives, A is cleared and B stored. If the same
        // activity is already held, nothing changes.
        if (currentActivity != null && currentActivity.get() != activity) {
            currentActivity.clear();
        }
        if (currentActivity == null || currentActivity.get() == null) {
            currentActivity = new WeakReference<>(activity);
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        String tipText = StringDecoder.decode("") + activity.getLocalClassName();
        setCurrentActivity(activity);
        ActivityRecorder.record(activity);
        if (usageTracker != null) {
            usageTracker.onActivityResumed(activity);
        }
        if (firstActivity) {
            firstActivity = false;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        String tipText = StringDecoder.decode("") + activity.getLocalClassName();
        setCurrentActivity(activity);
        startedCount++;
        // Only the move from 0 to 1 fires: start A (1), start B (2), stop A (1) posts nothing,
        // because the app stayed in the foreground throughout.
        if (startedCount == 1) {
            // 激活逻辑
            DeviceActivateManager.getInstance().scheduleDeviceActivate();
            EventBus.getDefault().post(new NotifyChangeForegroundEvent(1));
        }
        if (usageTracker != null) {
            // The limiter receives the count after this start has been added.
            usageTracker.onActivityStarted(activity, startedCount);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        String tipText = StringDecoder.decode("") + activity.getLocalClassName();
        setCurrentActivity(activity);

        StandardManager.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The decrement comes first so the zero check and the limiter both see the count without
        // this activity; 0 means no started activity remains.
        startedCount--;
        if (startedCount == 0) {
            EventBus.getDefault().post(new NotifyChangeForegroundEvent(2));
        }

        if (usageTracker != null) {
            usageTracker.onActivityStopped(activity, startedCount);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // 需确保 activity 和当前的 activity 是否一样
        if (currentActivity != null && currentActivity.get() == activity) {
            currentActivity.clear();
        }
    }
}
