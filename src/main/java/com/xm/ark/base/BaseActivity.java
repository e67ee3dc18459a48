/*
 * Common base activity that owns a progress dialog, created on first use, keeps the font scale at
 * 1.0, and supports a back route. When the launching intent carries a route extra, finish first
 * opens that route through the scene-ad service and closes the activity 500 ms later. In test
 * mode, onResume adds a red label with the app name to the decor view, at most once per instance.
 * The destroy flag and the dialog state guard showDialog, so no dialog is shown on a finishing or
 * destroyed activity.
 */
package com.xm.ark.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.utils.DialogUtils;
import com.obraren.step_obraren.StringDecoder;

public abstract class BaseActivity extends AppCompatActivity implements IDialogLoading {

    /**
     * Created on first use by showDialog or setDialogMessage through createDialog; dismissed and
     * set to null in onDestroy.
     */
    protected AlertDialog mDialog;
    private boolean mIsDestory;
    /**
     * Route read from the intent in onCreate; a non-empty value means finish must open it before
     * the activity closes.
     */
    protected String mBackRounte;
    protected boolean mIsInitTestTip = false;

    private void initTestTip() {
        IModuleSceneAdService sceneAdSdkService = ModuleService.getService(IModuleSceneAdService.class);
        // mIsInitTestTip stops repeated onResume calls from adding a second label.
        if (sceneAdSdkService.isTest() && !mIsInitTestTip) {
            TextView tv = new TextView(getApplicationContext());
            tv.setBackgroundColor(Color.RED);
            tv.setTextColor(Color.WHITE);
            tv.setPadding(5, 5, 5, 5);
            tv.setText(StringDecoder.decode("") + AppUtils.getAppName(getApplicationContext(), getPackageName()));

            // The label is added to the decor view so it sits above the whole layout, 50 px from
            // the top and aligned left. Tapping it removes it and reports the click to Sensors
            // Analytics.
            final ViewGroup contentParent = (ViewGroup) getWindow().getDecorView();
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            flp.topMargin = 50;
            flp.gravity = Gravity.LEFT;
            contentParent.addView(tv, flp);
            tv.setOnClickListener(v -> {
                contentParent.removeView(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            mIsInitTestTip = true;
        }
    }

    /**
     * Subclasses can override this to supply their own dialog; both showDialog and
     * setDialogMessage create the dialog here.
     */
    protected AlertDialog createDialog() {
        return DialogUtils.createProcessDialog(this);
    }

    @Override
    public void finish() {
        // Clearing mBackRounte before the delayed call sends the second finish down the plain
        // path. With a route set: the route is launched, finish() runs again 500 ms later, and
        // this time it calls super.finish().
        if (TextUtils.isEmpty(mBackRounte)) {
            super.finish();
        } else {
            ModuleService.getService(IModuleSceneAdService.class)
                    .launch(this, mBackRounte);
            mBackRounte = null;
            ThreadUtils.runInUIThreadDelayed(this::finish, 500);
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null) {
            // Any font scale other than 1.0 is written back as 1.0 into the returned Resources, so
            // text sizes do not follow the system font-size setting.
            if (resources.getConfiguration().fontScale != 1.0f) {
                Configuration config = resources.getConfiguration();
                config.fontScale = (float) 1.0;
                resources.updateConfiguration(config, resources.getDisplayMetrics());
            }
        }
        return resources;
    }

    @Override
    public Object getSystemService(String name) {
        // For one decoded service name, the service comes from the application context instead of
        // this activity.
        if (name.equals(StringDecoder.decode(""))) {
            return getApplicationContext().getSystemService(name);
        }
        return super.getSystemService(name);
    }

    public String getTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void hideDialog() {
        if (isDialogShow()) {
            mDialog.dismiss();
        }
    }

    public boolean isDestory() {
        return mIsDestory;
    }

    protected boolean isDialogShow() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before any content is set, because asking for a window feature after
        // setContentView throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        if (intent != null) {
            mBackRounte = intent.getStringExtra(StringDecoder.decode(""));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy; showDialog checks it so a late call cannot show a dialog on a
        // destroyed window.
        mIsDestory = true;
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 设置测试提示
        initTestTip();

    }

    protected void setDialogMessage(String message) {
        // Creates the dialog without showing it, so the message is already in place when
        // showDialog runs.
        if (mDialog == null) {
            mDialog = createDialog();
        }
        mDialog.setMessage(message);
    }

    @Override
    public void showDialog() {
        // Both checks return early for an activity that is going away; a dialog that is already
        // showing is not shown again.
        if (isDestory()) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (mDialog == null) {
            mDialog = createDialog();
        }
        if (!isDialogShow()) {
            mDialog.show();
        }
    }

}
