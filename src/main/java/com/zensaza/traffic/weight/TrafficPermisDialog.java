/*
 * Shows a centred permission prompt that cannot be cancelled, on a transparent window background.
 * setPermissionGranted, called before showing, decides which image and bottom text onViewCreated
 * applies: true leads to showDeniedState and false to showGrantedState. While that flag is false,
 * on API 19 or later, the open button asks AppOpsManager for this app's mode of an operation. When
 * that mode is not 0, it starts an activity for a result with request code 10. Both buttons then
 * dismiss the dialog, and click and lifecycle events go to the Sensors Data analytics helpers.
 */
package com.zensaza.traffic.weight;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.umeng.socialize.utils.ContextUtil;
import com.zensaza.traffic.R;
import com.obraren.step_obraren.StringDecoder;

/**
 * description : 流量权限dialog
 */
public class TrafficPermisDialog extends DialogFragment {

    private Context context;

    private ImageView backgroundImage;
    private TextView toOpenButton;
    private ImageView closeButton;
    private TextView bottomText;

    private Activity hostActivity;
    /**
     * Must be set before the view is created, because onViewCreated reads it only once.
     */
    private boolean permissionGranted = false;

    /**
     * The framework recreates fragments through this constructor, and then hostActivity stays
     * null.
     */
    public TrafficPermisDialog() {
    }

    public TrafficPermisDialog(Activity activity) {
        this.hostActivity = activity;
    }


    /**
     * Expects a view inflated from dialog_traffic_permission, because each id looked up here must
     * exist for the listener calls below.
     */
    private void bindViews(View view) {
        backgroundImage = view.findViewById(R.id.iv_bg_img);
        toOpenButton        = view.findViewById(R.id.tv_to_open);
        closeButton           = view.findViewById(R.id.iv_close);
        bottomText         = view.findViewById(R.id.tv_bottom_text);
        toOpenButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (!TrafficPermisDialog.this.permissionGranted) {
                    // The string form of checkOpNoThrow exists from API 19, so older devices skip
                    // the check and only dismiss.
                    if (Build.VERSION.SDK_INT >= 19) {
                        String str = "";
                        Object service = context.getSystemService(StringDecoder.decode(str));
                        AppOpsManager appOpsManager = (AppOpsManager) service;

                        String opStr = StringDecoder.decode(str);
                        int uid = android.os.Process.myUid();
                        String packageName = ContextUtil.getPackageName();
                        // A missing service gives 0, the value of AppOpsManager.MODE_ALLOWED, so
                        // in that case no activity is started.
                        int opMode = appOpsManager == null ? 0 : appOpsManager.checkOpNoThrow(opStr, uid, packageName);

                        // open the settings screen when the operation is not allowed
                        if (opMode != 0) {
                            Intent intent = new Intent(StringDecoder.decode(str));
                            // Request code 10 tags the result of the started activity.
                            startActivityForResult(intent, 10);
                        }
                    }
                }
                // Dismissal happens on every path, whether or not an activity was started.
                TrafficPermisDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View view) {
                TrafficPermisDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    /**
     * Like showGrantedState, this needs bindViews to have run, because it writes to the bound
     * views.
     */
    public void showDeniedState() {
        backgroundImage.setImageResource(R.mipmap.icon_traffic_permiss_del_bg);
        bottomText.setText(StringDecoder.decode(""));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept for the system service lookup in the open button's handler, which only runs after
        // this method.
        context = inflater.getContext();
        int res = R.layout.dialog_traffic_permission;
        View view = inflater.inflate(res, container, false);
        // A transparent window background lets only the layout's own shapes show.
        ColorDrawable background = new ColorDrawable(0);
        getDialog().getWindow().setBackgroundDrawable(background);
        // Back presses and touches outside the dialog do not close it, so only the two buttons do.
        setCancelable(false);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // 17 is Gravity.CENTER, which centres the window on screen.
        attributes.gravity = 17;
        window.setAttributes(attributes);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        if (this.permissionGranted) {
            showDeniedState();
        } else {
            showGrantedState();
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Affects only views created after this call.
     */
    public void setPermissionGranted(boolean permissionGranted) {
        this.permissionGranted = permissionGranted;
    }

    public void showGrantedState() {
        backgroundImage.setImageResource(R.mipmap.icon_traffic_permis_app_bg);
        bottomText.setText(StringDecoder.decode(""));
    }

    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
