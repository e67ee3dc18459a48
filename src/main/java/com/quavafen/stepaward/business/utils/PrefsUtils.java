/*
 * Thin wrappers over MmkvUtils for ints and longs. getLong takes no default, so a missing key
 * yields whatever MmkvUtils returns.
 */
package com.quavafen.stepaward.business.utils;

import com.obraren.tool.utils.MmkvUtils;

/**
 * Counters and times kept across starts.
 */
public class PrefsUtils {

    public static int getInt(String key, int defaultValue) {
        return MmkvUtils.getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        MmkvUtils.putInteger(key, value);
    }

    public static long getLong(String key) {
        return MmkvUtils.getLong(key);
    }

    public static void putLong(String key, long value) {
        MmkvUtils.putLong(key, value);
    }
}
