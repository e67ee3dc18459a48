/*
 * Delays showing the explanation banner by 500 ms using a handler on the main looper. If the
 * permission result comes back sooner, cancelPending removes the queued message and the banner
 * never appears. Each schedule uses the same message code, so at most one start is pending. The
 * text is kept in a field and read only when the message fires, so the latest showStatement call
 * wins. cancelPending also posts PermissionEvent to close a banner that is already open.
 */
package com.xm.ark.standard;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.xm.ark.adcore.core.SdkInitializer;
import com.obraren.step_obraren.StringDecoder;

import org.greenrobot.eventbus.EventBus;

/**
 * 启动器
 */
public class PermissionStatementLauncher {
    /**
     * Bound to the main looper, so the activity is always started on the UI thread whichever
     * thread called showStatement.
     */
    private Handler handler;

    private final int messageWhat = 1;

    private String statementText;

    public PermissionStatementLauncher() {
        handler = new StatementHandler(Looper.getMainLooper());
    }

    /**
     * Example: showStatement at t=0 and a result at t=300 ms means cancelPending removes the
     * message and no banner appears. With a result at t=900 ms, the banner is already open and the
     * posted event closes it.
     */
    public void showStatement(String statementText) {
        cancelPending();
        this.statementText = statementText;
        Message message = handler.obtainMessage(messageWhat);
        handler.sendMessageDelayed(message, 500);
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void cancelPending() {
        handler.removeMessages(messageWhat);
        EventBus.getDefault().post(new PermissionStatementActivity.PermissionEvent());
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private class StatementHandler extends Handler {

        StatementHandler(Looper looper) {
            super(looper);
        }

        /**
         * Starts the activity from the application context, which requires FLAG_ACTIVITY_NEW_TASK.
         * The text is read at delivery time rather than when the message was scheduled.
         */
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == messageWhat) {
                Context context = SdkInitializer.getApp();
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, PermissionStatementActivity.class);
                String text = statementText;
                if (Build.BRAND.equals("noah")) {
                    if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                        System.out.println("code to eat roast chicken");
                    }
                }
                intent.putExtra(StringDecoder.decode(""), text);
                context.startActivity(intent);
            }
            if(67108864L > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }
}
