/*
 * Keeps one helper per preferences name and batches its writes. Each put goes into a single shared
 * Editor that edit() opens lazily. Nothing reaches the file until save() applies the batch and
 * drops the editor, so the next put starts a new batch. Reads go straight to SharedPreferences and
 * so don't see puts that haven't been saved.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * One SharedPreferences file per name; puts are gathered and written by {@link #save()}.
 */
public class SharedPreferencesHelper {

    /**
     * Keyed by name only: a later call with a different mode gets back the helper made with the
     * first mode.
     */
    private static final Map<String, SharedPreferencesHelper> instances = new HashMap<>();

    private final SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private SharedPreferencesHelper(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static synchronized SharedPreferencesHelper getInstance(Context context, String name, int mode) {
        SharedPreferencesHelper helper = instances.get(name);
        if (helper == null) {
            // Uses the application context so the cached helper doesn't keep the calling activity
            // alive.
            helper = new SharedPreferencesHelper(context.getApplicationContext().getSharedPreferences(name, mode));
            instances.put(name, helper);
        }
        return helper;
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public synchronized void putString(String key, String value) {
        edit().putString(key, value);
    }

    public synchronized void putInt(String key, int value) {
        edit().putInt(key, value);
    }

    public synchronized void save() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }

    private SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }
}
