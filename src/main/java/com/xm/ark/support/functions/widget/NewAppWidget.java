/*
 * Home-screen widget provider that draws its views and passes the platform's widget lifecycle on
 * to one static listener. The listener, set through setIWidgetUpdateListener, supplies the
 * RemoteViews for every redraw. Without a listener, a layout found by resource lookup is used, or
 * else the bundled new_app_widget. onEnabled sets a WidgetSpUtil flag, reports a stat and may add
 * shortcuts, and onDisabled clears that flag. onUpdate redraws each given id before telling the
 * listener, and every listener call passes 1 as its id argument.
 */
package com.xm.ark.support.functions.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.xm.ark.statistics.StatsReporter;
import com.xm.ark.support.R;
import com.obraren.step_obraren.StringDecoder;

public class NewAppWidget extends AppWidgetProvider {

    /**
     * Sentinel appWidgetId that means no single widget. updateWidgetView then updates every
     * instance of this provider through its ComponentName instead of one id.
     */
    public static final int NULL_ID = -999;

    /**
     * Shared by all instances and by the static helpers, and replaced rather than chained by each
     * set call. While it is null, the fallback layout is drawn and lifecycle events reach no one.
     */
    private static IWidgetUpdateListener widgetUpdateListener;

    public static final String TAG = NewAppWidget.class.getSimpleName();

    /**
     * Redraws all placed instances at once by passing a null manager, which is then looked up from
     * the application context, together with NULL_ID.
     */
    static void updateAllWidgets(Context context) {
        updateWidgetView(context, null, NULL_ID);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Adds shortcuts only when both stored switches are on. The stat is reported after the try
     * block, so it is sent even when adding the shortcuts throws. When skipped, the default flag
     * is checked first, so if both switches are off only that warning is logged.
     */
    private void addShortcuts(Context context) {
        final WidgetSpUtil spUtil = WidgetSpUtil.getInstance(context);
        if (spUtil.isDefaultFlagOn() && spUtil.isShortcutSwitchOn()) {
            try {
                AppWidgetUtils.addAppWidgetShortCuts(context, EmptyWidget.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            StatsReporter.getInstance(context).reportKeyValue(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            if (!spUtil.isDefaultFlagOn()) {
                Logger.warn(TAG, StringDecoder.decode(""));
            } else {
                if (!spUtil.isShortcutSwitchOn()) {
                    Logger.warn(TAG, StringDecoder.decode(""));
                }
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Resources.getIdentifier returns 0 when no resource matches, which is why any id <= 0 falls
     * back to the bundled layout.
     */
    private static int getLayoutId(Context context) {
        // 查找自定义布局，找不到时使用默认布局 new_app_widget.xml
        int id = context.getResources().getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), context.getPackageName());
        if (id <= 0) {
            id = R.layout.new_app_widget;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return id;
    }

    /**
     * Builds the views once and pushes them either to one widget id or, for NULL_ID, to every
     * instance of this provider; a null manager is looked up before use.
     */
    private static void updateWidgetView(Context context, AppWidgetManager manager, int appWidgetId) {
        if (manager == null) {
            manager = AppWidgetManager.getInstance(context.getApplicationContext());
        }

        // 实例化 RemoteViews
        RemoteViews views;
        // The listener's views take precedence and it is asked again on every redraw, so each call
        // must return a complete view tree.
        if (widgetUpdateListener != null) {
            views = widgetUpdateListener.onWidgetUpdate(context);
        } else {
            Logger.warn(TAG, StringDecoder.decode(""));
            views = new RemoteViews(context.getPackageName(), getLayoutId(context));
        }

        // 更新 RemoteViews
        Logger.info(TAG, StringDecoder.decode("") + appWidgetId);
        if (appWidgetId != NULL_ID) {
            manager.updateAppWidget(appWidgetId, views);
        } else {
            manager.updateAppWidget(new ComponentName(context, NewAppWidget.class), views);
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Per-id redraw used by onUpdate; it shares the same view-building path as updateAllWidgets.
     */
    static void updateWidget(Context context, AppWidgetManager manager, int appWidgetId) {
        updateWidgetView(context, manager, appWidgetId);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void setIWidgetUpdateListener(IWidgetUpdateListener listener) {
        widgetUpdateListener = listener;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * The flag is set before addShortcuts runs, and the listener hears about the enable last,
     * after the stat and shortcut steps.
     */
    @Override
    public void onEnabled(Context context) {
        // 第一次添加到桌面时使用、仅在第一个 Widget 添加时候调用。添加多次仅第一次调用
        StringDecoder.decode("");
        final WidgetSpUtil spUtil = WidgetSpUtil.getInstance(context);
        spUtil.enableFlag();
        StatsReporter.getInstance(context).reportKeyValue(
                StringDecoder.decode(""),
                StringDecoder.decode(""));
        addShortcuts(context);
        if (widgetUpdateListener != null) {
            widgetUpdateListener.onEnable(context, 1);
        }

        for (int i = 0; i < 10; i++) {
            
        }
    }

    @Override
    public void onDisabled(Context context) {
        // 当最后一个该 Widget 删除是调用该方法，注意是最后一个
        StringDecoder.decode("");
        final WidgetSpUtil spUtil = WidgetSpUtil.getInstance(context);
        // Clears the flag that onEnabled set, when the platform removes the last instance.
        spUtil.clearFlag();
        if (widgetUpdateListener != null) {
            widgetUpdateListener.onDisable(context, 1);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super dispatches the broadcast to onUpdate, onEnabled, onDisabled and the other
        // callbacks first, so the listener receives the raw intent only after those have run.
        super.onReceive(context, intent);
        if (widgetUpdateListener != null) {
            widgetUpdateListener.onReceive(context, intent, 1);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // 每次窗口更新都会调用一次该方法
        StringDecoder.decode("");
        // 遍历更新每个 Widget 窗口
        for (int appWidgetId : appWidgetIds) {
            // One updateAppWidget call per id; the listener's onUpdate is told only after all ids
            // have been drawn.
            updateWidget(context, appWidgetManager, appWidgetId);
        }

        if(widgetUpdateListener != null) {
            widgetUpdateListener.onUpdate(context, appWidgetManager, appWidgetIds, 1);
        }

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Adds a view factory to the lifecycle callbacks; updateWidgetView calls onWidgetUpdate on
     * each redraw.
     */
    public interface IWidgetUpdateListener extends IWidgetCallback {
        /**
         * Widget 视图生成
         */
        RemoteViews onWidgetUpdate(Context context);
    }
}
