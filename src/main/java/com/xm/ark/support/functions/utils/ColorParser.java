/*
 * Turns a color string into an ARGB int through Color.parseColor, returning a fallback instead of
 * throwing.
 */
package com.xm.ark.support.functions.utils;

import android.graphics.Color;

/**
 * 颜色串转颜色；读不出的串（如为空）用深灰色，文字仍可读
 */
public class ColorParser {
    private static final int FALLBACK = 0xFF333333;

    public static int parse(String color) {
        return parse(color, FALLBACK);
    }

    public static int parse(String color, int fallback) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
