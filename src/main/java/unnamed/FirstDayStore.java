/*
 * Stores the first-launch day as a string in the app's private SharedPreferences, which are
 * reached through SdkInitializer's application on each call. getFirstDay returns null until
 * setFirstDay has run, and setFirstDay saves asynchronously through apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.xm.ark.adcore.core.SdkInitializer;

/**
 * 记住首次启动的日期
 */
public class FirstDayStore {

    private static final String PREFS = "scene_sensors_first_day";
    private static final String KEY_FIRST_DAY = "first_day";

    private SharedPreferences prefs() {
        return SdkInitializer.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getFirstDay() {
        return prefs().getString(KEY_FIRST_DAY, null);
    }

    public void setFirstDay(String day) {
        prefs().edit().putString(KEY_FIRST_DAY, day).apply();
    }
}
