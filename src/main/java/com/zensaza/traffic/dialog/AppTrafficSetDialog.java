/*
 * Shows a full-width dialog at the bottom of the screen where the user types a traffic limit for
 * one installed app, whose icon and label are read from that app's ApplicationInfo. The caller
 * must call setPackageBean and setListener before showing it. Otherwise onViewCreated closes it at
 * once. onCreateView and onStart size the window, and onViewCreated wires the buttons and fills
 * the header. Confirm passes the typed text, unparsed, together with the same bean to the
 * listener, while the lifecycle overrides only forward events to the analytics fragment tracker.
 */
package com.zensaza.traffic.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.quavafen.stepaward.base.utils.CacheWriter;
import com.zensaza.traffic.R;
import com.zensaza.traffic.bean.ApplicationPackAgeBean;
import com.obraren.step_obraren.StringDecoder;

/**
 * @desc: 自定义流量限制
 */
public class AppTrafficSetDialog extends DialogFragment {
    private ImageView appIconView;
    private TextView titleView;
    private EditText trafficInput;
    private TextView cancelView;
    private TextView confirmView;
    /**
     * Taken from the inflater in onCreateView and reused for the empty-input toast, Glide and the
     * PackageManager lookups.
     */
    private Context context;
    private ApplicationPackAgeBean packageBean;

    private OnAppTrafficSetListener listener;

    private void initViews(View view) {
        appIconView = view.findViewById(R.id.iv_app_img);
        titleView = view.findViewById(R.id.tv_title_text);
        trafficInput = view.findViewById(R.id.et_traffic_num);
        cancelView = view.findViewById(R.id.tv_cancel);
        confirmView = view.findViewById(R.id.tv_confirm);

        // Cancel only dismisses and the listener is never told, just as when the user presses back
        // or taps outside.
        cancelView.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        confirmView.setOnClickListener(v -> {
            // Only an exactly empty string is rejected, so input such as a single space still
            // reaches the listener. Both branches report the click to analytics before leaving.
            if (trafficInput.getText().toString().equals("")) {
                CacheWriter.showToast(context, StringDecoder.decode(""));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The dialog does not close itself here after a valid entry, so dismissing it is left
            // to the callback.
            listener.onTrafficSet(trafficInput.getText().toString(), packageBean);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = inflater.getContext();
        View view = inflater.inflate(R.layout.dialog_app_traffic_set, container, false);
        // The transparent window background lets the inflated layout's own shape show instead of
        // the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);

        final Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The size is applied again as the dialog starts showing, so the window spans the screen
        // width and is only as tall as its content.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 系统重建的弹窗没有应用信息和监听器，直接关闭
        if (packageBean == null || listener == null) {
            dismiss();
            return;
        }
        initViews(view);
        // Icon and label both come from the package's ApplicationInfo through the PackageManager.
        // Glide receives an already loaded Drawable and only places it into the image view.
        Glide.with(context).load(packageBean.getPackageInfo().applicationInfo.loadIcon(context.getPackageManager())).into(appIconView);
        titleView.setText(packageBean.getPackageInfo().applicationInfo.loadLabel(context.getPackageManager()));
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public void setPackageBean(final ApplicationPackAgeBean bean) {
        packageBean = bean;
    }

    public void setListener(final OnAppTrafficSetListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * @desc: app流量设置监听器
     */
    public interface OnAppTrafficSetListener {
        /**
         * traffic is the unparsed, non-empty input text, and packageBean is the object given to
         * setPackageBean.
         */
        void onTrafficSet(String traffic, ApplicationPackAgeBean packageBean);
    }
}
