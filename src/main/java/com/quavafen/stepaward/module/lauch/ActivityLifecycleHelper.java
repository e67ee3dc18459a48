/*
 * A single shared instance decides which activities count as ignored and records when a
 * non-ignored activity stops. isIgnoredActivity combines three checks: a reflective in-app check
 * cached per class, instanceof tests for the two launch activities, and substring matches on the
 * local class name. canShowIn returns the negation of that result for the gate interface, and the
 * start and stop callbacks return early for ignored activities. The static cache is a plain
 * HashMap shared by every caller.
 */
package com.quavafen.stepaward.module.lauch;

import android.app.Activity;

import com.quavafen.stepaward.base.utils.ext.DeviceCheck;
import com.quavafen.stepaward.module.main.MainActivity;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityGate;
import unnamed.ActivityLifecycleDispatcher;
import unnamed.ServiceProvider;

public class ActivityLifecycleHelper implements ActivityLifecycleDispatcher.Listener, ActivityGate {

    /**
     * While true, onActivityStarted takes the early-return path for every activity, ignored or
     * not.
     */
    private boolean isInBackground;

    /**
     * Epoch milliseconds of the last stop of a non-ignored activity; set to 0 when MainActivity
     * starts through the early-return path.
     */
    private long lastBackgroundTime;

    /**
     * Public, so other code can set it; it is cleared only when a non-ignored activity starts
     * while isInBackground is false.
     */
    public boolean pendingCheck = false;

    private static ActivityLifecycleHelper instance;

    /**
     * Returns false at once when the canonical name is null, as for anonymous or local classes, or
     * lacks the package name. For example, a class a.b.C in package a.b passes the check, but x.C
     * does not.
     */
    public static boolean isActivityInApp(Activity activity) {
        String activityClass = activity.getClass().getCanonicalName();
        if (activityClass != null && activityClass.contains(activity.getPackageName())) {
            boolean inApp = false;
            // A cached value skips the reflection; get never returns null here because only
            // autoboxed primitives are stored.
            if (activityCache.containsKey(activityClass)) {
                return activityCache.get(activityClass);
            }
            try {
                // 通过配置中的类名反射调用检查方法，结果按类名缓存
                Class<?> clazz = Class.forName(ServiceProvider.getInstance().getConfig().getCheckClassName());
                // The method must be public and take one Activity argument; invoking it with a
                // null receiver needs it to be static.
                Method isInApp = clazz.getMethod(StringDecoder.decode(""), Activity.class);
                Object ret = isInApp.invoke(null, activity);
                inApp = (Boolean) ret;
                activityCache.put(activityClass, inApp);
            } catch (Exception e) {
                // Any failure, such as a missing class or method or a non-Boolean return, leaves
                // inApp false and stores nothing in the cache, so the reflection runs again on the
                // next call.
                e.printStackTrace();
            }
            return inApp;
        }
        return false;
    }

    /**
     * Keyed by canonical class name and filled only by isActivityInApp.
     */
    private static Map<String, Boolean> activityCache = new HashMap<>();

    private ActivityLifecycleHelper() {

    }

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static ActivityLifecycleHelper getInstance() {
        if (instance == null) {
            synchronized (ActivityLifecycleHelper.class) {
                if (instance == null) {
                    instance = new ActivityLifecycleHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The || chain stops at the first match, so the reflective check runs before any name
     * comparison.
     */
    private boolean isIgnoredActivity(Activity activity) {

        if (isActivityInApp(activity)) {
            return true;
        }

        //把需要忽略的activity添加到这里
        return activity.getLocalClassName().contains(StringDecoder.decode("")) ||
                activity.getLocalClassName().contains(StringDecoder.decode("")) ||
                activity instanceof LaunchActivity ||
                activity instanceof LaunchAdActivity ||
                activity.getLocalClassName().contains(StringDecoder.decode("")) ||
                activity.getLocalClassName().contains(StringDecoder.decode("")) ||
                activity.getLocalClassName().contains(StringDecoder.decode("")) ||
                activity.getLocalClassName().contains(StringDecoder.decode("")) ||
                activity.getLocalClassName().contains(StringDecoder.decode("")) ||
                activity.getLocalClassName().contains(StringDecoder.decode("")) ||
                activity.getLocalClassName().contains(StringDecoder.decode("")) ||
                activity.getLocalClassName().contains(StringDecoder.decode("")) ||
                activity.getLocalClassName().contains(StringDecoder.decode("")) ||
                activity.getLocalClassName().contains(StringDecoder.decode("")) ||
                activity.getLocalClassName().contains(StringDecoder.decode("")) ||
                activity.getLocalClassName().contains(StringDecoder.decode("")) ||
                activity.getLocalClassName().contains(StringDecoder.decode("")) ||
                activity.getLocalClassName().contains(StringDecoder.decode("")) ||
                activity.getLocalClassName().contains(StringDecoder.decode(""));
    }

    /**
     * 升级弹窗的拦截：返回 false 的页面（启动页、广告页等被忽略的页面）不弹窗
     */
    @Override
    public boolean canShowIn(Activity activity) {
        return !isIgnoredActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // A MainActivity arriving here, whether in the background or ignored, clears the recorded
        // stop time.
        if (isInBackground || isIgnoredActivity(activity)) {
            if (activity instanceof MainActivity) {
                lastBackgroundTime = 0L;
            }
            return;
        }
        pendingCheck = false;

        if (!DeviceCheck.isValidEnvironment()) {
            return;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

        // Ignored activities, such as the launch and ad screens, leave the previous stop time in
        // place.
        if (isIgnoredActivity(activity)) {
            return;
        }

        isInBackground = false;
        lastBackgroundTime = System.currentTimeMillis();
    }
}
