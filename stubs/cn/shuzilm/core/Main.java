package cn.shuzilm.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ShuMeng device-id SDK (a device-id service, not rebuilt): it keeps its settings and
 * answers every id query with no id.
 */
public class Main {

    private static final Map<String, String> CONFIG = new HashMap<>();
    private static String appKey;

    public static synchronized void init(Context context, String key) {
        appKey = key;
    }

    public static synchronized void setConfig(String key, String value) {
        CONFIG.put(key, value);
    }

    public static void getOpenAnmsID(Context context, Listener listener) {
        if (listener != null) {
            listener.handler(null);
        }
    }
}
