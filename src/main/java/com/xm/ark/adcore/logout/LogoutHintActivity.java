/*
 * Shows a full-screen notice for an account logout that is either pending or complete, and lets
 * the user exit the app or cancel a pending logout. initView picks one of two panels from a stored
 * flag, fills its description with a formatted stored timestamp, and swaps texts when the logout
 * UI style is InfoClear. From the pending panel a confirmation panel can be opened; confirming
 * there sends a request through NetworkRequester and, on success, resets activation state and
 * closes this page. startLogoutHint runs on the UI thread, runs an optional configured hook, then
 * launches this activity.
 */
package com.xm.ark.adcore.logout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.controller.NetworkRequester;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.logout.LogoutUiStyle;
import com.xm.ark.base.utils.TextViewUtils;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.DeviceActivator;
import com.xm.ark.deviceActivate.operation.DeviceActivateManager;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

import unnamed.DateFormatter;

/**
 *  注销中、注销成功 提醒页面
 *
 */
public class LogoutHintActivity extends BaseActivity {

    /**
     * Panels are switched by visibility: initView makes one of the first two visible, and the
     * cancel-confirm panel appears only through onShowCancelConfirmClick.
     */
    private View viewLogouting;
    private View viewLogouted;
    private View viewCancelConfirm;

    @Override
    public void onBackPressed() {
        // back navigation is intentionally ignored on this page
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout_hint_sceneadsdk);

        initView();
    }

    private void initView() {

        viewLogouting = findViewById(R.id.view_logouting);
        viewLogouted = findViewById(R.id.view_logouted);
        viewCancelConfirm = findViewById(R.id.view_cancel_confirm);

        TextView logoutingTitle = findViewById(R.id.tv_logouting_title);
        TextView logoutedTitle = findViewById(R.id.tv_logouted_title);

        // With the InfoClear style the titles and cancel description get other texts, and only in
        // this branch does the cancel description get the medium text styling.
        if (SdkInitializer.getLogoutStyle() == LogoutUiStyle.InfoClear) {
            logoutingTitle.setText(StringDecoder.decode(""));
            logoutedTitle.setText(StringDecoder.decode(""));
            TextView cancelDescTv = findViewById(R.id.tv_cancel_desc);
            cancelDescTv.setText(StringDecoder.decode(""));
            TextViewUtils.setTextMedium(cancelDescTv);
        }

        TextViewUtils.setTextMedium(logoutingTitle);
        TextViewUtils.setTextMedium(logoutedTitle);
        TextViewUtils.setTextMedium(findViewById(R.id.tv_cancel_confirm_title));

        findViewById(R.id.btn_logouting_exit).setOnClickListener(v -> onExitButtonClick(v));
        TextView btnCancel = findViewById(R.id.btn_logouting_cancel);
        if (SdkInitializer.getLogoutStyle() == LogoutUiStyle.InfoClear) {
            btnCancel.setText(StringDecoder.decode(""));
        }
        btnCancel.setOnClickListener(v -> onShowCancelConfirmClick(v));
        findViewById(R.id.btn_cancel_cancel).setOnClickListener(v -> onCancelCancelClick(v));
        findViewById(R.id.btn_cancel_ok).setOnClickListener(v -> onCancelOkClick(v));
        findViewById(R.id.btn_logouted_exit).setOnClickListener(v -> onLogoutedExitClick(v));

        // The stored flag picks the panel: true shows the pending panel, while false, or a missing
        // key through the false default, shows the completed panel. Both branches format the same
        // stored timestamp.
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(SdkInitializer.getApp(), StringDecoder.decode(""));
        boolean isPrivacyEnabled = sharePrefenceUtils.getBoolean(StringDecoder.decode(""), false);
        long timestamp = sharePrefenceUtils.getLong(StringDecoder.decode(""));
        if (isPrivacyEnabled) {

            viewLogouting.setVisibility(View.VISIBLE);

            StringBuffer retention = new StringBuffer();
            retention.append(StringDecoder.decode(""));
            retention.append(DateFormatter.formatDate(timestamp, StringDecoder.decode("")));

            TextView descTv = findViewById(R.id.tv_logouting_desc);
            if (SdkInitializer.getLogoutStyle() == LogoutUiStyle.InfoClear) {
                retention.append(StringDecoder.decode(""));
                retention.append("\n");
                retention.append(StringDecoder.decode(""));
            } else {
                retention.append(StringDecoder.decode(""));
                retention.append("\n");
                retention.append(StringDecoder.decode(""));
            }
            descTv.setText(retention);
        } else {

            viewLogouted.setVisibility(View.VISIBLE);

            StringBuffer retention = new StringBuffer();
            retention.append(StringDecoder.decode(""));
            retention.append(DateFormatter.formatDate(timestamp, StringDecoder.decode("")));

            TextView descTv = findViewById(R.id.tv_logouted_desc);
            if (SdkInitializer.getLogoutStyle() == LogoutUiStyle.InfoClear) {
                retention.append(StringDecoder.decode(""));
            } else {
                retention.append(StringDecoder.decode(""));
            }
            descTv.setText(retention);
        }
    }

    /**
     * Goes back from the confirmation panel to the pending panel; INVISIBLE hides a panel but
     * keeps its layout space.
     */
    @SensorsDataInstrumented
    private void onCancelCancelClick(View view) {

        viewLogouting.setVisibility(View.VISIBLE);
        viewCancelConfirm.setVisibility(View.INVISIBLE);
        // Each click handler reports the click to Sensors Data analytics after doing its own work.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onShowCancelConfirmClick(View view) {

        viewLogouting.setVisibility(View.INVISIBLE);
        viewCancelConfirm.setVisibility(View.VISIBLE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onExitButtonClick(View view) {

        exitAllActivities();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCancelOkClick(View view) {

        requestLogout();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void requestLogout() {

        // Local activation state is cleared before the request is sent, so it stays cleared even
        // when the request fails and only the error toast appears.
        DeviceActivator.getInstance().setActivateState(false, false);

        NetworkRequester.from(this).request(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // On success the cancel state is reset, this page finishes, and the notice is
                // ended with true, unlike the false passed on exit.
                DeviceActivateManager.getInstance().setCancelState(false, false, 0);
                finish();
                DeviceActivateManager.getInstance().setRedirected(false);
                DeviceActivateManager.getInstance().finishNotice(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(LogoutHintActivity.this, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
            }
        });
    }

    @SensorsDataInstrumented
    private void onLogoutedExitClick(View view) {

        exitAllActivities();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Both exit buttons share this: it clears the redirect flag, ends the notice with false, then
     * finishes every activity that ActivityUtils tracks.
     */
    private void exitAllActivities() {
        DeviceActivateManager.getInstance().setRedirected(false);
        DeviceActivateManager.getInstance().finishNotice(false);
        ActivityUtils.finishAllActivities();
    }

    /**
     * The context argument is unused; only the privacy flag on SdkInitializer is set.
     */
    public static void markLogoutInProgress(Context context) {
        SdkInitializer.setPrivacyEnabled(true);
    }

    public static void startLogoutHint(Context context) {
        ThreadUtils.runInUIThread(() -> {
            markLogoutInProgress(context);
            try {
                // The hook class comes from scene params and is built by reflection, so it needs
                // an accessible no-argument constructor and must implement IBeforeLogoutHint. A
                // null value, a failed construction or a wrong type throws; the exception is
                // caught and printed, and the hint page still opens.
                Class<?> hint = SdkInitializer.getSceneParams().getBeforeLogoutHint();
                Object o = hint.newInstance();
                IBeforeLogoutHint logoutHint = (IBeforeLogoutHint)o;
                logoutHint.run();
            } catch (Exception e) {
                e.printStackTrace();
                e.getMessage();
            }
            Intent intent = new Intent(context, LogoutHintActivity.class);
            // NEW_TASK is needed because the caller's context may not be an Activity, and Android
            // rejects startActivity from such a context without this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }
}
