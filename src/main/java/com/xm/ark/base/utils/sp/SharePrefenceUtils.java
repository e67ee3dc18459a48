/*
 * Wraps one named, private SharedPreferences file and reads and writes typed values by key. Reads
 * catch ClassCastException when the stored value has another type and return the default. Writes
 * go through apply(), which updates the in-memory copy at once and writes to disk in the
 * background.
 */
package com.xm.ark.base.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 封装；读取时类型不符的值按默认值处理
 */
public class SharePrefenceUtils {

    private final SharedPreferences mSharedPreferences;

    public SharePrefenceUtils(Context context, String name) {
        // Taking the application context means the wrapper never keeps an Activity passed in by
        // the caller alive.
        mSharedPreferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return mSharedPreferences.contains(key);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        try {
            // A key stored under another type, e.g. the string "true", throws ClassCastException
            // here and yields defValue instead of crashing the caller.
            return mSharedPreferences.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public int getInt(String key) {
        try {
            // A missing key and a mismatched type both give 0, so call contains() when a stored 0
            // must be told apart from no value.
            return mSharedPreferences.getInt(key, 0);
        } catch (ClassCastException e) {
            return 0;
        }
    }

    public long getLong(String key) {
        try {
            return mSharedPreferences.getLong(key, 0L);
        } catch (ClassCastException e) {
            return 0L;
        }
    }

    public String getString(String key) {
        try {
            // Both a missing key and a non-string value give null.
            return mSharedPreferences.getString(key, null);
        } catch (ClassCastException e) {
            return null;
        }
    }

    public void putBoolean(String key, Boolean value) {
        // A null Boolean is stored as false; it does not remove the key.
        mSharedPreferences.edit().putBoolean(key, value != null && value).apply();
    }

    public void putBoolean(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        mSharedPreferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        mSharedPreferences.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        mSharedPreferences.edit().remove(key).apply();
    }
}
