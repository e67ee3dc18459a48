package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.obraren.tool.utils.MmkvUtils;

import org.json.JSONObject;

/**
 * Small cache and message helper: stores JSON that a page hands over under its key, clears a cached key,
 * and shows a short message.
 */
public class CacheWriter {

    public static void write(String key, JSONObject value) {
        MmkvUtils.putString(key, value == null ? "" : value.toString());
    }

    /** Shows a message to the user. */
    public static void write(Context context, String message) {
        showToast(context, message);
    }

    public static void showToast(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void clearCache(Context context, String key) {
        MmkvUtils.putString(key, "");
    }
}
