/*
 * Shows a full-screen notice whose title and body are read from the preferences
 * DeviceActivateManager saves before opening it. The exit button finishes every activity, and back
 * presses are ignored, so the user cannot return to the app from here. Destroying the page clears
 * the manager's redirected flag.
 */
package com.xm.ark.deviceActivate.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.view.FakeBoldTextView;
import com.obraren.step_obraren.StringDecoder;

public class AppStopOperationActivity extends BaseActivity {

    private String title, detailContent;

    public static void start(Context context) {
        ThreadUtils.runInUIThread(() -> {
                Intent intent = new Intent(context, AppStopOperationActivity.class);
                // The new-task flag is required because the manager passes the application
                // context, not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                });
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.xm.ark.R.layout.scenead_app_stop_operation_layout);
        findViewById(com.xm.ark.R.id.operation_exit_app).setOnClickListener(v -> {
                    ActivityUtils.finishAllActivities();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

        // Title and body come from the preferences written by saveNoticeState in
        // DeviceActivateManager before it opens this page.
        SharePrefenceUtils prefenceUtils = new SharePrefenceUtils(SdkInitializer.getApp(), StringDecoder.decode(""));
        title = prefenceUtils.getString(StringDecoder.decode(""));
        detailContent = prefenceUtils.getString(StringDecoder.decode(""));

        ((FakeBoldTextView) findViewById(com.xm.ark.R.id.operation_title)).setText(title);
        
        WebView webView = findViewById(com.xm.ark.R.id.operation_detail);
        String mimeType = StringDecoder.decode("");
        String encoding = StringDecoder.decode("");
        // With a null base URL and history URL, the body is loaded as given, with no origin for
        // relative links.
        webView.loadDataWithBaseURL(null, detailContent, mimeType, encoding, null);
        // Reports the same load to the analytics helper with identical arguments.
        SensorsDataAutoTrackHelper.loadDataWithBaseURL2(webView, null, detailContent, mimeType, encoding, null);
    }

    @Override
    protected void onDestroy() {
        // Clears the flag that openAppStopPage set, so isRedirected reports false once the notice
        // page is gone.
        DeviceActivateManager.getInstance().setRedirected(false);
        super.onDestroy();
        
    }

    // Back navigation is disabled on this page.
    @Override
    public void onBackPressed() {
    }
}
