package com.quavafen.stepaward.business.utils;

/**
 * Log lines of the sound and media helpers.
 */
public class AppLog {

    public static void log(String tag, String message) {
        LogUtils.log(tag, message);
    }
}
