/*
 * Persists a single boolean in a private SharedPreferences file of the SDK's application, looked
 * up afresh on each call.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.xm.ark.adcore.core.SdkInitializer;

/**
 * 启动标记：本次启动是否已记录
 */
public class StartFlagStore {

    private static final String PREFS = "scene_sensors_start_flag";
    private static final String KEY_STARTED = "started";

    /**
     * Needs SdkInitializer.getApp() to return the application before any read or write.
     */
    private SharedPreferences prefs() {
        return SdkInitializer.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isStarted() {
        return prefs().getBoolean(KEY_STARTED, false);
    }

    /**
     * apply writes to disk asynchronously, but a later isStarted in the same process already sees
     * the new value.
     */
    public void setStarted(boolean started) {
        prefs().edit().putBoolean(KEY_STARTED, started).apply();
    }
}
