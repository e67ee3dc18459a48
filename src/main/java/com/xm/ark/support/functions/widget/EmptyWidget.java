/*
 * Home-screen widget whose layout carries only a click action: onUpdate binds a PendingIntent to
 * the activity class stored by setClickTarget, or to the app's launch intent when none is stored.
 * A static IWidgetCallback set through setWidgetCallback hears each update, enable, disable and
 * broadcast, always with 1 as its last argument. The callback lives only in a static field and is
 * lost with the process, while the click target persists in SharedPreferences.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import com.xm.ark.support.R;

/**
 * 引导添加的空白小组件：点击打开设定的页面（未设定时打开应用）
 */
public class EmptyWidget extends AppWidgetProvider {
    private static final String PREFS = "support_empty_widget";
    private static final String KEY_CLICK_TARGET = "click_target";

    private static IWidgetCallback widgetCallback;

    /**
     * Stores the class name rather than the class, so the target survives restarts; clickIntent
     * resolves it against this app's package.
     */
    static void setClickTarget(Context context, Class<?> target) {
        prefs(context).edit().putString(KEY_CLICK_TARGET, target.getName()).apply();
    }

    static void setWidgetCallback(IWidgetCallback callback) {
        widgetCallback = callback;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static PendingIntent clickIntent(Context context) {
        String target = prefs(context).getString(KEY_CLICK_TARGET, null);
        // A stored name makes an explicit intent for that class; otherwise the package's launcher
        // entry is used.
        Intent intent = target != null
                ? new Intent().setComponent(new ComponentName(context, target))
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // getLaunchIntentForPackage gives null for a package without a launcher activity; then
        // null is bound and the widget has no click action.
        if (intent == null) {
            return null;
        }
        // Needed because the activity is started from outside any activity task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A fixed request code with FLAG_UPDATE_CURRENT makes repeated updates reuse a matching
        // PendingIntent instead of creating new ones.
        return PendingIntent.getActivity(context, 4, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.empty_widget);
        views.setOnClickPendingIntent(R.id.empty_widget_root, clickIntent(context));
        // One RemoteViews is applied to every id, so all instances share the same click target.
        appWidgetManager.updateAppWidget(appWidgetIds, views);
        if (widgetCallback != null) {
            widgetCallback.onUpdate(context, appWidgetManager, appWidgetIds, 1);
        }
    }

    @Override
    public void onEnabled(Context context) {
        if (widgetCallback != null) {
            widgetCallback.onEnable(context, 1);
        }
    }

    @Override
    public void onDisabled(Context context) {
        if (widgetCallback != null) {
            widgetCallback.onDisable(context, 1);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super dispatches the standard widget actions to onUpdate, onEnabled and onDisabled
        // above, so the callback hears those broadcasts twice: through the matching hook and again
        // here.
        super.onReceive(context, intent);
        if (widgetCallback != null) {
            widgetCallback.onReceive(context, intent, 1);
        }
    }
}
