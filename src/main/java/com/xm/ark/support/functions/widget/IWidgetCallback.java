/*
 * Lifecycle hooks EmptyWidget forwards to the host app, adding enable, disable and raw broadcasts
 * to the inherited update hook.
 */
package com.xm.ark.support.functions.widget;

import android.content.Context;
import android.content.Intent;

/**
 * 小组件生命周期回调
 */
public interface IWidgetCallback extends IWidgetUpdater {
    void onEnable(Context context, int widthDp);

    void onDisable(Context context, int widthDp);

    void onReceive(Context context, Intent intent, int widthDp);
}
