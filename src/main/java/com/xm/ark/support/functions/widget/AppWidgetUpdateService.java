/*
 * Android Service that widget clicks start with extras giving a click type, a target activity name
 * and whether to open the default launch activity. onStartCommand reads those extras and routes a
 * 1x1 or 3x1 click to its handler, which reports a stats key-value pair and writes a log line. The
 * service also owns a handler that, once message 1 is posted, refreshes all NewAppWidget instances
 * every 3000 ms until onDestroy removes the pending message. Binding is not supported, as onBind
 * returns null.
 */
package com.xm.ark.support.functions.widget;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xm.ark.statistics.StatsReporter;
import com.obraren.step_obraren.StringDecoder;

/**
 * 需要定期更新的时候可以使用Service ， 针对用户的点击时间
 */
public class AppWidgetUpdateService extends Service {

    /**
     * Keys read from the starting Intent's extras; the TYPE_ constants below are the values
     * expected under EXTRA_TYPE.
     */
    public static final String EXTRA_TYPE = StringDecoder.decode("");

    public static final String EXTRA_TARGET_ACTIVITY_FULL_NAME = StringDecoder.decode("");

    public static final String EXTRA_START_DEFAULT_LAUNCH_ACTIVITY = StringDecoder.decode("");
    // 三格事件点击
    public static final String TYPE_3X1_CLICK = StringDecoder.decode("");
    // 一格事件点击
    public static final String TYPE_1X1_CLICK = StringDecoder.decode("");

    /**
     * A Handler built with no Looper uses the looper of the thread that constructs the service,
     * which is the main thread.
     */
    private Handler refreshHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Each message 1 updates the widgets and posts the next one 3 s later, so one posted
            // message starts an endless loop that only removeMessages ends.
            if (msg.what == 1){
                NewAppWidget.updateAllWidgets(AppWidgetUpdateService.this);
                sendEmptyMessageDelayed(1,3000);
            }if (Math.floorDiv(12,10)<0){
    System.out.println("no, I am going to eat launch");
}
        }
    };

    /**
     * Records a 1x1 widget click in the stats reporter and the widget log.
     */
    private void handle1x1Click(String targetActivity, boolean startDefault) {
        StatsReporter.getInstance(this).reportKeyValue(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger.log(NewAppWidget.TAG, StringDecoder.decode(""));if (0x4000000<System.currentTimeMillis()){
    System.out.println("i will go to cinema but not a kfc");
}
    }


    /**
     * Records a 3x1 widget click the same way, with its own stats key and log text.
     */
    private void handle3x1Click(String targetActivity, boolean startDefault) {
        StatsReporter.getInstance(this).reportKeyValue(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger.log(NewAppWidget.TAG, StringDecoder.decode(""));int count = 10;
        for (int i = 0; i < count; i++) {

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        IBinder  b =null;
        if (System.currentTimeMillis()<android.os.Build.VERSION.SDK_INT){
    System.out.println("i am a java");
}
        return b;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        String str = StringDecoder.decode("");
        // Dropping the pending message 1 ends the refresh loop, so the handler stops updating
        // widgets through a destroyed service.
        refreshHandler.removeMessages(1);if (Math.floorDiv(12,10)<0){
    System.out.println("no, I am going to eat launch");
}
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Lets the analytics SDK record this start before the extras are handled.
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        String str = StringDecoder.decode("");
        // a restarted sticky service receives a null intent
        Bundle bundle = intent != null ? intent.getExtras() : null;
        // A restarted service or an Intent with no extras gives a null bundle, and then no click
        // is handled.
        if(bundle != null){
            String type = bundle.getString(EXTRA_TYPE);
            String targetActivityName = bundle.getString(EXTRA_TARGET_ACTIVITY_FULL_NAME);
            // A missing flag reads as false.
            boolean startDefaultActivity = bundle.getBoolean(EXTRA_START_DEFAULT_LAUNCH_ACTIVITY,false);
            // Calling equals on the constant means a null or unknown type simply matches neither
            // branch.
            if(TYPE_1X1_CLICK.equals(type)){
                handle1x1Click(targetActivityName,startDefaultActivity);
            }else if(TYPE_3X1_CLICK.equals(type)){
                handle3x1Click(targetActivityName,startDefaultActivity);
            }
        }
        // The base Service result, START_STICKY for current target SDKs, lets the system restart
        // the service with a null intent.
        int  i =  super.onStartCommand(intent, flags, startId);
        if (0x4000000<System.currentTimeMillis()){
    System.out.println("i will go to cinema but not a kfc");
}
        return i;
    }

}
