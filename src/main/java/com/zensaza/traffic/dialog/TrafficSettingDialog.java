/*
 * Shows a full-width dialog at the bottom of the screen where the user edits one traffic value,
 * with the title and unit chosen by a numeric type. The caller calls setTypeAndValue and
 * setListener before showing it. onViewCreated then labels the dialog by type and puts the
 * starting value into the input. Confirm hands the non-empty text and the type to the listener,
 * and the remaining overrides forward lifecycle events to the analytics fragment tracker.
 */
package com.zensaza.traffic.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.quavafen.stepaward.base.utils.CacheWriter;
import com.zensaza.traffic.R;
import com.obraren.step_obraren.StringDecoder;

/**
 * @desc: 自定义流量设置dialog
 */
public class TrafficSettingDialog extends DialogFragment {
    private TextView cancelView;
    private TextView confirmView;
    private EditText valueInput;
    private TextView titleView;
    private TextView unitView;
    /**
     * This is the starting number for the input. It stays 0 and appears as "0.0" unless
     * setTypeAndValue ran first.
     */
    private float initialValue = 0f;
    private Context context;
    private OnTrafficValueSetListener listener;
    /**
     * Chooses the labels in onViewCreated. The default 0, and any value other than 1, 3 or 4,
     * keeps the labels from the layout.
     */
    private int dialogType;

    private void initViews(View view) {
        cancelView = view.findViewById(R.id.tv_cancel);
        confirmView = view.findViewById(R.id.tv_confirm);
        valueInput = view.findViewById(R.id.et_traffic_num);
        titleView = view.findViewById(R.id.tv_dialog_title_text);
        unitView = view.findViewById(R.id.tv_unit);

        confirmView.setOnClickListener(v -> {
            // TextUtils.isEmpty rejects only null or zero-length text, so whitespace or any other
            // string still reaches the listener unparsed.
            if (TextUtils.isEmpty(valueInput.getText().toString())) {
                CacheWriter.showToast(context, StringDecoder.decode(""));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The dialog does not dismiss itself on confirm. The listener receives the raw text
            // and the type the dialog was opened with.
            listener.onValueSet(valueInput.getText().toString(), dialogType);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        cancelView.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = inflater.getContext();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);
        View view = inflater.inflate(R.layout.dialog_traffic_setting, container, false);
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
        // Applied as the dialog starts showing, so the window spans the screen width and wraps its
        // content height.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        switch (dialogType) {
            // Type 1 is the only case that also replaces the unit label, while types 3 and 4
            // change only the title.
            case 1:
                titleView.setText(StringDecoder.decode(""));
                unitView.setText(StringDecoder.decode(""));
                break;
            case 3:
                titleView.setText(StringDecoder.decode(""));
                break;
            case 4:
                titleView.setText(StringDecoder.decode(""));
                break;
        }
        StringDecoder.decode("");
        String initialText = "" + initialValue;
        // With state saving disabled, the EditText cannot restore earlier typed text over the
        // value set on the next line.
        valueInput.setSaveEnabled(false);
        // Concatenating the float uses Java's Float.toString form, so 1.5f appears as "1.5" and 2f
        // as "2.0".
        valueInput.setText(initialValue + "");
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public void setListener(OnTrafficValueSetListener listener) {
        this.listener = listener;
    }

    /**
     * Must run before the view is created, because onViewCreated reads both fields only once.
     */
    public void setTypeAndValue(int type, float value) {
        this.dialogType = type;
        this.initialValue = value;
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
     * @desc: 对应流量设置监听器
     */
    public interface OnTrafficValueSetListener {
        /**
         * value is the non-empty, unparsed input text, and type is the dialogType given to
         * setTypeAndValue.
         */
        void onValueSet(String value, int type);
    }
}
