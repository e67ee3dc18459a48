/*
 * Writes info, debug and error lines through android.util.Log. String.valueOf turns a null message
 * into the text "null" rather than passing null on.
 */
package com.quavafen.stepaward.business.utils;

import android.util.Log;

/**
 * The app's log lines.
 */
public class LogUtils {

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
