/*
 * Builds the PendingIntents that home-screen widgets use to start activities. One opens the app's
 * launcher entry and the other opens a named component. Both set FLAG_ACTIVITY_NEW_TASK and
 * FLAG_UPDATE_CURRENT, and both take a request code chosen by widget type, so the two widget types
 * keep separate PendingIntents instead of one replacing the other. Each PendingIntent.getActivity
 * call is wrapped by the Sensors PushAutoTrackHelper hooks, one before and one after.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.step_obraren.StringDecoder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 应用内小组件相关PendingIntent
 */
class WidgetPendingIntentUtil {

    /**
     * 获取启动应用的Intent
     */
    static PendingIntent getLaunchPendingIntent(Context context, @IntentType String statsEntryType) {
        // The app must declare a launcher activity; without one this intent is null and the next
        // line throws.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setFlags replaces any flags the launcher intent already had, whereas addCategory adds to
        // its existing categories.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.addCategory(StringDecoder.decode(""));

        int requestCode = chooseRequestCode(statsEntryType);
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // With FLAG_UPDATE_CURRENT, a matching PendingIntent that already exists for this request
        // code keeps its identity but gets this intent's extras.
        PendingIntent pi = PendingIntent.getActivity(context, requestCode, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pi, context, requestCode, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pi;
    }

    /**
     * 获取指定组件的pendingIntent
     */
    static PendingIntent getComponentPendingIntent(Context context, @IntentType String statsEntryType, String className) {
        Intent intent = new Intent();
        // className must be the fully qualified name of an activity in this app's package.
        intent.setComponent(new ComponentName(context, className));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        int requestCode = chooseRequestCode(statsEntryType);
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pi = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pi, context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pi;
    }

    /**
     * 根据用途，提供独立的requestCode
     *
     * @param statsEntryType 布局类型
     * @return 独立的requestCode，保证不同Widget可独立设置不同的PendingIntent
     */
    private static int chooseRequestCode(@IntentType String statsEntryType) {
        // The matching type gets 2 and any other value, null included, gets 3, because equals is
        // called on the decoded string and returns false for a null argument.
        return StringDecoder.decode("").equals(statsEntryType) ? 2 : 3;
    }

    /**
     * SOURCE retention drops the annotation at compile time, so it documents the allowed values
     * without any runtime check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IntentType {
        /**
         * 1x1 type
         */
        String type1X1 = StringDecoder.decode("");

        /**
         * 3x1 type
         */
        String type3X1 = StringDecoder.decode("");
    }
}
