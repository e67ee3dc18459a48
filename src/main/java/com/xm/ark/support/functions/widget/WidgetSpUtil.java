/*
 * A lazily created singleton that wraps one SharePrefenceUtils store and reads and writes the
 * widget feature's day markers and boolean flags. The date checks compare Calendar.DAY_OF_YEAR,
 * which runs from 1 to 366, with an int stored under a key. A value saved on day 32 therefore
 * matches again on day 32 of any later year. Most flag reads default to false when the key is
 * absent.
 */
package com.xm.ark.support.functions.widget;

import android.content.Context;

import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Calendar;

/**
 * 小组件，SP数据读取类
 */
class WidgetSpUtil {

    /**
     * Holds the first instance for the life of the process.
     */
    private static WidgetSpUtil instance;
    private SharePrefenceUtils prefs;

    private WidgetSpUtil(Context context) {
        prefs = new SharePrefenceUtils(context, StringDecoder.decode(""));
    }

    public static WidgetSpUtil getInstance(Context context) {
        if (instance == null) {
            // Only the Context from the first call is used; contexts passed on later calls are
            // ignored.
            instance = new WidgetSpUtil(context);
        }
        return instance;
    }

    /**
     * 保存的日期是否为今天
     */
    boolean isSavedToday() {
        Calendar calendar = Calendar.getInstance();
        int flag = calendar.get(Calendar.DAY_OF_YEAR);
        return prefs.getInt(StringDecoder.decode("")) == flag;
    }

    /**
     * 保存今天的日期
     */
    void saveToday() {
        Calendar calendar = Calendar.getInstance();
        int flag = calendar.get(Calendar.DAY_OF_YEAR);
        prefs.putInt(StringDecoder.decode(""), flag);
    }

    /**
     * 标记今天的日期
     */
    void markToday() {
        Calendar calendar = Calendar.getInstance();
        int flag = calendar.get(Calendar.DAY_OF_YEAR);
        prefs.putInt(StringDecoder.decode(""), flag);
    }

    void enableFlag() {
        prefs.putBoolean(StringDecoder.decode(""), true);
    }

    /**
     * 记录的日期是否为今天
     */
    boolean isTodayRecorded() {
        Calendar calendar = Calendar.getInstance();
        int flag = calendar.get(Calendar.DAY_OF_YEAR);
        return prefs.getInt(StringDecoder.decode("")) == flag;
    }

    void setFlag(boolean isFirst) {
        prefs.putBoolean(StringDecoder.decode(""), isFirst);
    }

    boolean isFlagSet() {
        return prefs.getBoolean(StringDecoder.decode(""), false);
    }

    boolean isShortcutSwitchOn() {
        return prefs.getBoolean(StringDecoder.decode(""), false);
    }

    void clearFlag() {
        prefs.putBoolean(StringDecoder.decode(""), false);
    }

    boolean readFlag() {
        return prefs.getBoolean(StringDecoder.decode(""), false);
    }

    void setFlagValue(boolean isNewUser) {
        prefs.putBoolean(StringDecoder.decode(""), isNewUser);
    }

    /**
     * Called from WidgetGuideDialog when its checkbox is ticked at dismissal.
     */
    void enableOnce() {
        prefs.putBoolean(StringDecoder.decode(""), true);
    }

    boolean isDefaultFlagOn() {
        // Unlike the other reads this one defaults to true, so an absent key reads as on.
        return prefs.getBoolean(StringDecoder.decode(""), true);
    }
}
