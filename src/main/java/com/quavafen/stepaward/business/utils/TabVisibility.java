package com.quavafen.stepaward.business.utils;

/**
 * Which main tab is selected, and whether a page asked the tabs to be shown.
 */
public class TabVisibility {

    public static boolean isCurrentTabSelected;
    public static boolean isFuliTabSelected;
    private static boolean visible;

    public static void setVisible(boolean value) {
        visible = value;
    }
}
