/*
 * Pretty-prints JSON with a two-space indent for logs. Text that starts with [ after trimming is
 * parsed as an array and anything else as an object; unparsable input comes back unchanged.
 */
package com.xm.ark.base.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 排版（日志用）
 */
public class JSONUtils {

    public static String formatJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            String trimmed = json.trim();
            return trimmed.startsWith("[") ? new JSONArray(trimmed).toString(2) : new JSONObject(trimmed).toString(2);
        } catch (JSONException e) {
            return json;
        }
    }
}
