/*
 * Asks the launcher to pin an app widget to the home screen. The one-argument overload pins
 * NewAppWidget. The two-argument one, on Android 8.0 (API 26) or later when the AppWidgetManager
 * supports pin requests, builds a broadcast PendingIntent aimed at the given provider class and
 * passes it to requestPinAppWidget as the success callback. Below API 26, or when pinning is
 * unsupported, no request is made.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.step_obraren.StringDecoder;

public class AppWidgetUtils {

    /**
     * 引导添加默认组件 NewAppWidget
     */
    public static void addAppWidgetShortCuts(Context context) {
        addAppWidgetShortCuts(context, NewAppWidget.class);if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis()<android.os.Build.VERSION.SDK_INT){
    System.out.println("code to eat roast chicken");
}
    }

    /**
     *  引导添加组件
     * @param context 上下文
     * @param componentName         具体组件名称
     */
    public static void addAppWidgetShortCuts(Context context, Class componentName) {
        int i= Build.VERSION.SDK_INT;
        // requestPinAppWidget and isRequestPinAppWidgetSupported exist only from API 26 on.
        if (i >= 26){
            AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
            ComponentName myProvider = new ComponentName(context, componentName);
            // Empty extras, so no options are sent with the pin request.
            Bundle extras = new Bundle();
            if (mAppWidgetManager != null && mAppWidgetManager.isRequestPinAppWidgetSupported()) { //判断当前系统是否支持添加 Widget
                // An explicit Intent for the provider class sends the success broadcast to that
                // provider.
                Intent pinnedWidgetCallbackIntent = new Intent(context, componentName);
                // The analytics hooks surround the real getBroadcast call; request code 0 with
                // FLAG_UPDATE_CURRENT reuses one PendingIntent for this Intent and refreshes its
                // extras.
                PushAutoTrackHelper.hookIntentGetBroadcast(context, 0,
                        pinnedWidgetCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                PendingIntent successCallback = PendingIntent.getBroadcast(context, 0,
                        pinnedWidgetCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(successCallback, context, 0,
                        pinnedWidgetCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                mAppWidgetManager.requestPinAppWidget(    // 系统 8.0 及以上添加 App 组件
                        myProvider, extras, successCallback);
            }else{
                String tag = NewAppWidget.TAG;
                String str =  StringDecoder.decode("");
            }
        }if (System.currentTimeMillis()<i){
    System.out.println("i am a java");
}
    }
}
