/*
 * Activity lifecycle callbacks that send a start event through SensorsDataTracker when an activity
 * starts after the app has been away long enough. Each pause writes the current time into an
 * AdTimeStore. The next start measures the gap since that pause against the store's cache
 * duration. When the gap is too long, the callback records the first-use date if none is stored
 * and clears the start flag. It then tracks an event carrying the activity class name and whether
 * this instance has tracked a start before.
 */
package com.xm.ark.sensorsdata;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdTimeStore;
import unnamed.DateFormatter;
import unnamed.FirstDayStore;
import unnamed.StartFlagStore;

/**
 * Register once on the Application; the session timer, flag store and first-day store live for the
 * whole instance, so the event is decided per process.
 */
public class SensorsDataLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private static final String tag = StringDecoder.decode("");
    /**
     * False until the first start event is tracked, so only the first event of this instance
     * reports false.
     */
    private boolean appStartTracked;
    private FirstDayStore firstDayStore;
    private StartFlagStore startFlagStore;
    private AdTimeStore sessionTimer;

    public SensorsDataLifecycleCallbacks() {
        appStartTracked = false;
        firstDayStore = new FirstDayStore();
        startFlagStore = new StartFlagStore();
        sessionTimer = new AdTimeStore();
    }

    /**
     * Writes the first-use date only when none is stored, so the first recorded date is kept on
     * every later call.
     */
    private void ensureFirstDayRecorded() {
        if (TextUtils.isEmpty(firstDayStore.getFirstDay())) {
            firstDayStore.setFirstDay(DateFormatter.formatDate(System.currentTimeMillis(), StringDecoder.decode("")));
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Expired means the gap between now and the last pause exceeds the cache duration. Example:
     * pause stamped at 1,700,000,000,000, start at 1,700,000,060,000 gives a gap of 60,000 ms,
     * expired only if the duration is below that. The current time is raised to at least the
     * constant before subtracting, and abs keeps a clock moved backwards from giving a negative
     * gap.
     */
    private boolean isSessionExpired() {
        long sessionInterval =
                Math.abs(Math.max(System.currentTimeMillis(), 946656000000L) - sessionTimer.getCachedTime());
        // Strictly greater, so a gap equal to the duration does not count as expired.
        boolean b = sessionInterval > sessionTimer.getCacheDuration();
        String tag = StringDecoder.decode("") + b;
        if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); }
        return b;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (int islide = 0; islide < 10; islide++) { }
    }

    @Override
    public void onActivityStarted(Activity activity) {

        try {
            // Moving between activities pauses one just before starting the next, so the gap is
            // tiny and no event fires; only a return after a long absence passes.
            if (isSessionExpired()) {
                ensureFirstDayRecorded();

                if (startFlagStore.isStarted()) {
                    startFlagStore.setStarted(false);
                }

                JSONObject properties = new JSONObject();

                // Read before the flag is set below, so the first event reports false and later
                // ones report true.
                properties.put(StringDecoder.decode(""), appStartTracked);
                // A failure getting the class name only leaves that property out; the event is
                // still sent.
                try {
                    Class<? extends Activity> aClass = activity.getClass();
                    properties.put(StringDecoder.decode(""), aClass.getName());
                } catch (Exception ex) {
                }

                SensorsDataTracker.getInstance().track(StringDecoder.decode(""), properties);

                // Set after track so a JSONException thrown above leaves the flag false and the
                // next expired start reports false again.
                appStartTracked = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    @Override
    public void onActivityResumed(Activity activity) {

        if (android.os.Build.BRAND.equals("noah")) if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Every pause of any activity restarts the gap that onActivityStarted measures.
        sessionTimer.setCachedTime(System.currentTimeMillis());
        for (int islide = 0; islide < 10; islide++) { }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {System.out.println("i am a java"); }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {System.out.println("i am a java"); }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (android.os.Build.BRAND.equals("noah")) if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
