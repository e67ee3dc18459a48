/*
 * Single hook run after a widget update, given the manager, the updated ids and a width value.
 */
package com.xm.ark.support.functions.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

/**
 * 小组件刷新
 */
public interface IWidgetUpdater {
    void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, int widthDp);
}
