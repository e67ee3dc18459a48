/*
 * Stores the current time in milliseconds in private SharedPreferences each time saveLaunchTime is
 * called, overwriting any earlier value; a null context is ignored.
 */
package com.xm.ark.adcore.utils.startup;

import android.content.Context;

import com.obraren.step_obraren.StringDecoder;

/**
 * 记录用户点击广告离开应用的时间（回到应用时用于判断是否为新启动）
 */
public class StartupTimeRecorder {

    private static final String PREFS = StringDecoder.decode("");
    private static final String KEY_LAUNCH_TIME = StringDecoder.decode("");

    public static void saveLaunchTime(Context context) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong(KEY_LAUNCH_TIME, System.currentTimeMillis()).apply();
    }
}
