/*
 * Shows a cancelable dialog that is anchored to the bottom of the screen and spans its full width,
 * in which the user enters a traffic number. setTypeAndValue, called before showing, decides which
 * title and unit texts onViewCreated applies, and it prefills the input with the given float.
 * Confirm passes the raw text and the type to the TrafficSettingListener, or shows a toast when
 * the field is empty. It does not dismiss the dialog, so the listener's owner decides when to
 * close it. Cancel only dismisses, and click and lifecycle events go to the Sensors Data analytics
 * helpers.
 */
package com.zensaza.traffic.weight;

import android.content.Context;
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
import com.xm.ark.base.utils.toast.ToastUtils;
import com.zensaza.traffic.R;
import com.obraren.step_obraren.StringDecoder;

/**
 * description : 流量设置dialog
 */
public class TrafficSettingDialog extends DialogFragment {

    private Context context;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView unitText;
    private TextView titleText;
    private EditText trafficInput;

    /**
     * Decides the texts set in onViewCreated: types 1, 3 and 4 change the title, type 1 also
     * changes the unit, and any other value keeps the layout's texts.
     */
    private int trafficType;
    /**
     * Prefilled into the input; the default of 0 shows as 0.0.
     */
    private float trafficValue = 0.0f;


    /**
     * Must be set through setListener before the user confirms, because the confirm handler calls
     * it without a null check.
     */
    private TrafficSettingListener listener;

    public interface TrafficSettingListener {
        void onConfirm(String value, int type);
    }

    private void bindViews(View view) {
        cancelButton =  view.findViewById(R.id.tv_cancel);
        confirmButton = view.findViewById(R.id.tv_confirm);
        trafficInput =  view.findViewById(R.id.et_traffic_num);
        titleText = view.findViewById(R.id.tv_dialog_title_text);
        unitText =  view.findViewById(R.id.tv_unit);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Only empty text is rejected here; any other text, numeric or not, goes to the
                // listener unchanged.
                if (TextUtils.isEmpty(trafficInput.getText().toString())) {
                    ToastUtils.showSingleToast(context, StringDecoder.decode(""));
                } else {
                    // The dialog stays open after this call.
                    listener.onConfirm(trafficInput.getText().toString(), trafficType);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View view) {
                TrafficSettingDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context contex = inflater.getContext();
        context = contex;
        // A transparent window background lets only the layout's own shapes show.
        ColorDrawable colorDrawable = new ColorDrawable(0);
        getDialog().getWindow().setBackgroundDrawable(colorDrawable);
        boolean cancel = true;
        setCancelable(cancel);
        View view = inflater.inflate(R.layout.dialog_traffic_setting, container, false);
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Anchors the window to the bottom edge and stretches it across the full screen width.
        int layoutValue = Gravity.BOTTOM;
        layoutParams.gravity = layoutValue;
        layoutValue = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = layoutValue;
        dialogWindow.setAttributes(layoutParams);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width and height are applied again once the dialog has started, so the window ends at
        // full width and only as tall as its content.
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setLayout(width, height);
    }

    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // Type 2 and any unknown type keep the texts from the layout.
        switch (this.trafficType) {
            case 1:
                this.titleText.setText(StringDecoder.decode(""));
                this.unitText.setText(StringDecoder.decode(""));
                break;
            case 2:
                break;
            case 3:
                this.titleText.setText(StringDecoder.decode(""));
                break;
            case 4:
                this.titleText.setText(StringDecoder.decode(""));
                break;
        }
        String str = "";
        StringDecoder.decode(str);
        EditText editText = this.trafficInput;
        // Without this, the EditText's saved text would be restored after this method and replace
        // the prefilled value whenever the fragment is recreated.
        editText.setSaveEnabled(false);
        // Concatenation gives the float's Java text form, e.g. 2.5f becomes 2.5 and 0 becomes 0.0.
        String text = str + this.trafficValue;
        editText.setText(text);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public void setListener(TrafficSettingListener listener) {
        this.listener = listener;
    }

    /**
     * Must be called before the view is created, because later calls do not update a dialog that
     * is already shown.
     */
    public void setTypeAndValue(int type, float value) {
        this.trafficType = type;
        this.trafficValue = value;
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
