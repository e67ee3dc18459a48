package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.annotation.LayoutRes;

import com.obraren.step_obraren.StringDecoder;

/**
 *  Base class for the widget logic.
 */
public abstract class BaseWidgetView implements IWidgetViewGenerator, IWidgetUpdater {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, int widthDp) {

    }

    @Override
    public void onReceive(Context context, Intent intent, int widthDp) {

    }

    /**
     * 生成 widget 需要的 RemoteViews
     * @param context 上下文
     * @return widget view
     */
    @Override
    public RemoteViews generateWidgetView(Context context) {
        return createRemoteViews(context);
    }

    @Override
    public void onEnable(Context context, int widthDp) {

    }

    @Override
    public void onDisable(Context context, int widthDp) {

    }

    /**
     * 创建 widget 的 view
     * @param context        上下文
     * @return New remote views.
     */
    private RemoteViews createRemoteViews(Context context) {
        RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), getLayoutRes());
        bindViews(mRemoteViews);
        return mRemoteViews;

    }

    /**
     * Let subclasses implement this layout res.
     *
     * @return The layout res id.
     */
    @LayoutRes
    protected abstract int getLayoutRes();

    /**
     * Let subclasses do view's find.
     *
     * @param remoteViews The remote views.
     */
    protected abstract void bindViews(RemoteViews remoteViews);

    protected PendingIntent generateDefaultClickPendingIntent(Context context){
        return WidgetPendingIntentUtil.getLaunchPendingIntent(context,StringDecoder.decode(""));
    }

    protected PendingIntent generateClickPendingIntent(Context context,String action){
        return WidgetPendingIntentUtil.getComponentPendingIntent(context,StringDecoder.decode(""), action);
    }

    protected void notifyWidgetDataChange(Context context){
        NewAppWidget.updateAllWidgets(context);
    }




}
