/*
 * Measures how long the app stays in the foreground once a target activity has appeared, and keeps
 * a per-day show count in preferences. The first start of the target activity creates a single
 * TaskScheduler that runs ShowTask. Later activity starts record the session start time when none
 * is set, and stops refresh the elapsed time. When activityCount reaches zero, the session is
 * marked for reset and the scheduler is executed. ShowTask saves the elapsed time and count, hands
 * them to a TrackingTask on a background thread, then resets the session on the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;

import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Calendar;

/**
 * Tracks the session time of the target activity and keeps a per-day count in preferences.
 */
public class ActivityShowLimiter {

    static final String TAG_PREFIX = StringDecoder.decode("");
    public static final String PREF_NAME = StringDecoder.decode("");
    public static final String KEY_COUNT = StringDecoder.decode("");
    /**
     * Compared for an exact match against each activity's canonical name, not its simple name.
     */
    private final String targetClassName;
    /**
     * Created once, on the first start of the target activity, and never cleared here; non-null
     * means timing is active.
     */
    private TaskScheduler countdownTimer;
    private int showCount;
    private int lastDay;
    private SharePrefenceUtils prefs;
    private final Runnable resetRunnable;
    /**
     * Set when the last activity stops, so the next reset clears lastShowTime instead of
     * restarting the clock.
     */
    private boolean pendingReset;
    private long elapsedMillis;
    /**
     * Zero means no session is being timed, so the next onActivityStarted starts one.
     */
    private long lastShowTime;
    public static final String[] EMPTY_LIST = new String[0];

    public ActivityShowLimiter( String targetName) {
        targetClassName = targetName;
        resetRunnable = () -> resetSession();
        lastShowTime = 0L;
        elapsedMillis = 0L;
        pendingReset = false;
        loadPrefs();
    }

    /**
     * On the same day the count grows only when increment is true; on a new day it restarts at 1
     * either way, e.g. lastDay 40 and today 41 give showCount 1 and lastDay 41.
     */
    private void updateDailyCount(boolean increment) {
        // 6 == Calendar.DAY_OF_YEAR
        int today = Calendar.getInstance().get(6);
        if (lastDay == today) {
            if (increment) {
                showCount++;
            }
        } else {
            showCount = 1;
            lastDay = today;
        }
        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");

        }
    }

    /**
     * Tests whether the simple class name contains any entry of the ignore list; an ignored
     * activity neither starts nor ends a session.
     */
    private boolean matchesIgnoreList( String className) {
        String[] ignoreList = EMPTY_LIST;
        String name = className;
        String[] candidates = ignoreList;

        for (String ignored : candidates) {
            if (name.contains(ignored)) {
                if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");

                return true;
            }
        }
        if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");

        return false;
    }

    private void resetSession() {
        StringDecoder.decode("");
        markSessionStart();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");

    }

    private boolean isTimerRunning() {
        boolean isRunning = countdownTimer != null;
        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");

        }
        return isRunning;
    }

    /**
     * Runs on the UI thread after each report. If the app went to the background, it clears the
     * clock; otherwise it starts the next interval now. Either way elapsedMillis goes back to
     * zero.
     */
    private void markSessionStart() {
        if (pendingReset) {
            pendingReset = false;
            lastShowTime = 0L;
        } else {
            lastShowTime = System.currentTimeMillis();
        }
        elapsedMillis = 0L;
        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");

        }
    }

    /**
     * Integer division truncates, e.g. 59999 ms gives 59 seconds.
     */
    private int getElapsedSeconds() {
        int seconds = (int) (elapsedMillis / 1000L);
        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");

        }
        return seconds;
    }

    /**
     * Loads the stored count and day, and drops the count if it was stored on a different day of
     * the year.
     */
    private void loadPrefs() {
        prefs = new SharePrefenceUtils(SdkInitializer.getApp(), StringDecoder.decode(""));
        showCount = prefs.getInt(StringDecoder.decode(""));
        lastDay = prefs.getInt(StringDecoder.decode(""));
        int today = Calendar.getInstance().get(6);
        if (lastDay != today) {
            showCount = 0;
            lastDay = today;
        }

    }

    private void savePrefs() {
        prefs.putInt(StringDecoder.decode(""), showCount);
        prefs.putInt(StringDecoder.decode(""), lastDay);
        if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");

    }

    private boolean isTargetActivity( Activity activity) {
        boolean matched = activity.getClass().getCanonicalName().equals(targetClassName);
        if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");

        return matched;
    }

    /**
     * Recomputes the elapsed time before counting so the TrackingTask gets the current interval;
     * updateDailyCount(false) only rolls the count over on a new day.
     */
    private void reportSession() {
        elapsedMillis = computeElapsedMillis();
        updateDailyCount(false);
        savePrefs();
        CommonCachedExecutors.runInThread(new TrackingTask(elapsedMillis,showCount));
        if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");

    }

    /**
     * Plain wall-clock difference, e.g. a start at 1000 and now 61000 give 60000.
     */
    private long computeElapsedMillis() {
        long elapsed = System.currentTimeMillis() - lastShowTime;
        for (int i = 0; i < 10; ++i) {
            ;
        }

        return elapsed;
    }

    /**
     * Only a resume of the target activity counts as a show, and the count is saved right away.
     */
    public void onActivityResumed( Activity activity) {
        if (!isTargetActivity(activity)) {
            if (Build.BRAND.equals("")) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");

            }
        } else {
            updateDailyCount(true);
            savePrefs();
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");

        }
    }

    public void onActivityStarted( Activity activity, int activityCount) {
        // The null check keeps one scheduler per limiter; later starts reuse it.
        if ((this.countdownTimer == null) && isTargetActivity(activity)) {
            countdownTimer = new TaskScheduler();
            countdownTimer.schedule(new ShowTask(),60000L,180000L);
            StringDecoder.decode("");
        }

        if (isTimerRunning()) {
            StringDecoder.decode("");
            // A session that is already running only refreshes elapsedMillis and keeps its start
            // time.
            if (lastShowTime != 0L) {
                elapsedMillis = computeElapsedMillis();
                String s1 = StringDecoder.decode("") + getElapsedSeconds() + StringDecoder.decode("");
            } else {
                String className = activity.getClass().getSimpleName();
                // A new session starts only from an activity that is not ignored; it sets the
                // clock and starts the scheduler.
                if (!matchesIgnoreList(className)) {
                    lastShowTime = System.currentTimeMillis();
                    if (countdownTimer != null) {
                        countdownTimer.start();
                    }

                    StringDecoder.decode("");
                } else {
                    String msg = StringDecoder.decode("") + className;
                }
            }
        }

        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");

        }
    }

    public void onActivityStopped( Activity activity, int activityCount) {
        String s;
        // Without a scheduler no session exists, so stops are ignored.
        if (!isTimerRunning()) {
          if (67108864L > System.currentTimeMillis())   System.out.println("i will go to cinema but not a kfc");
           return ;
        }else {
            elapsedMillis = computeElapsedMillis();
        }


        // When activityCount is zero the session ends. pendingReset makes the next resetSession
        // clear the clock, and the check above guarantees countdownTimer is non-null for execute.
        if (activityCount == 0) {
            String className = activity.getClass().getSimpleName();
            if (matchesIgnoreList(className)) {
                 s =StringDecoder.decode("") + activity.getClass().getSimpleName();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");

                return;
            }
            StringDecoder.decode("");
            pendingReset = true;
            countdownTimer.execute();
        }
         s = StringDecoder.decode("") + getElapsedSeconds() + StringDecoder.decode("");
        if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");

    }

    /**
     * Reports first, then posts resetRunnable to the UI thread so the session fields are restarted
     * there.
     */
    private class ShowTask implements Runnable {
        @Override
        public void run() {
            ActivityShowLimiter.this.reportSession();
            if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");

            Runnable resetTask = ActivityShowLimiter.this.resetRunnable;
            if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");

            ThreadUtils.runInUIThread(resetTask);
            if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");

        }
    }
}
