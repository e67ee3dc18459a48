/*
 * Parsed from and written back to JSON with fastjson; toString returns the same JSON text that
 * toJsonString builds.
 */
package com.quavafen.stepaward.business.ab.floatwindow;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

/**
 * Server answer of the float-window A/B test: the user's group and how many times the window may show.
 */
public class FloatWindowABBean {

    private String group;
    /**
     * Stays 0 when the JSON has no times field.
     */
    private int times;

    /**
     * Returns null for empty input and for any parse exception, so callers must check for null
     * before reading group or times.
     */
    public static FloatWindowABBean parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, FloatWindowABBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String toJsonString() {
        return JSON.toJSONString(this);
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
