/*
 * Shows the explanation text as a banner across the top of the screen, while touches pass through
 * to whatever lies beneath. The text comes from the extraStatement extra.
 * PermissionStatementLauncher starts this activity, and its cancelPending closes it by posting a
 * PermissionEvent. The activity registers with EventBus in onCreate and unregisters in onDestroy,
 * so it only listens for the close event while it is alive. An outside touch also finishes it.
 */
package com.xm.ark.standard;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xm.ark.R;
import com.xm.ark.base.common.BaseEvent;
import com.xm.ark.base.common.EventBusUtil;
import com.obraren.step_obraren.StringDecoder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 权限申说明页面，当有权限请求时跳出该页面，显示文字描述
 */
public class PermissionStatementActivity extends Activity {

    private static final String ignoredKey = StringDecoder.decode("");

    public static final String extraStatement = StringDecoder.decode("");

    /**
     * Outside touches arrive as ACTION_OUTSIDE because onCreate sets FLAG_WATCH_OUTSIDE_TOUCH. The
     * activity finishes, but the event is still passed on to super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
            finish();
        }
        boolean dispatchTouchEvent = super.dispatchTouchEvent(ev);
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return dispatchTouchEvent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // NOT_TOUCH_MODAL lets touches outside this window reach the windows behind it.
        // NOT_TOUCHABLE stops the banner itself from taking touches, so it never blocks the screen
        // underneath.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        // Pins the window to the top, spanning the full width and only as tall as its text.
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        setContentView(R.layout.sceneadsdk_permission_statement);
        String statement = getIntent().getStringExtra(extraStatement);
        // When the extra is missing or empty, the layout's default text is left in place.
        if(!TextUtils.isEmpty(statement)){
            ((TextView) findViewById(R.id.text)).setText(statement);
        }
        EventBusUtil.register(this);
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Delivered on the main thread, so finish is called on the UI thread whichever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionEvent(PermissionEvent event) {
        finish();
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Carries no data. In this code it serves only as the signal that closes the banner.
     */
    public static class PermissionEvent extends BaseEvent {
    }

    /**
     * Passes the new intent to the analytics helper. The banner text is not refreshed from it.
     */
    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this,intent);
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
