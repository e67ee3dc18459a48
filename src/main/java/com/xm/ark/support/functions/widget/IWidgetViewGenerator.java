/*
 * Adds to the lifecycle hooks a method through which the implementer builds the widget's
 * RemoteViews.
 */
package com.xm.ark.support.functions.widget;

import android.content.Context;
import android.widget.RemoteViews;

/**
 * 由接入方生成小组件的视图
 */
public interface IWidgetViewGenerator extends IWidgetCallback {
    RemoteViews generateWidgetView(Context context);
}
