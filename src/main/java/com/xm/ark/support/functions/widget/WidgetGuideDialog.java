/*
 * A dialog fragment that asks the user to add a home-screen widget. show() builds it with a
 * DialogBean taken from an optional Builder, stores the caller's callback as the dismiss listener
 * and shows it under the class's simple name. onViewCreated copies the bean's image and texts into
 * the inflated layout and wires the action and close buttons, both of which dismiss the dialog.
 * onDismiss then stores a preference through WidgetSpUtil.enableOnce if the checkbox is ticked,
 * and only after that runs the caller's listener.
 */
package com.xm.ark.support.functions.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.statistics.StatsReporter;
import com.xm.ark.support.R;
import com.obraren.step_obraren.StringDecoder;

/**
 * 指导用户添加桌面组件
 */
public class WidgetGuideDialog extends BaseDialog {

    /**
     * Assigned in onViewCreated and read in onDismiss, so the view must have been created before
     * the dialog is dismissed.
     */
    private CheckBox checkBox;
    /**
     * Set only by show(); it stays null when the dialog is created some other way, and onDismiss
     * then skips the callback.
     */
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * 基础配置bean，用于传递信息
     */
    private DialogBean dialogBean = new DialogBean();

    /**
     * A null or empty value leaves the layout's own text in place, so a Builder field left unset
     * keeps the default text.
     */
    private void bindText(String value, TextView tv) {
        if (!TextUtils.isEmpty(value)) {
            tv.setText(value);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setCornerBkgEnable();
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.dialog_widget_guide, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        String tag = NewAppWidget.TAG;

        Logger.log(tag, StringDecoder.decode(""));
        // Only a ticked checkbox writes the preference; an unticked one leaves the stored value as
        // it was.
        if (checkBox.isChecked()) {
            Logger.log(tag, StringDecoder.decode(""));
            WidgetSpUtil.getInstance(getContext()).enableOnce();
        }

        // Runs after the preference write, so the caller sees the updated state.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    /**
     * A null builder gives an empty DialogBean: image id 0 and null texts, so every view keeps its
     * layout default.
     */
    public static void show(FragmentManager manager, Builder builder, WidgetApi.CheckCallback listener) {
        WidgetGuideDialog dialog = new WidgetGuideDialog();
        dialog.dialogBean = builder != null ? builder.build() : new DialogBean();
        dialog.dismissListener = listener;
        dialog.show(manager, WidgetGuideDialog.class.getSimpleName());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A clickable content view consumes taps that land on it instead of passing them to the
        // views behind it.
        view.findViewById(R.id.content_view).setClickable(true);

        int imgRes = dialogBean.getImgRes();
        // Zero, the DialogBean default, or a negative id keeps the layout's image.
        if (imgRes > 0) {
            ImageView ivImage = view.findViewById(R.id.iv_img);
            ivImage.setImageResource(imgRes);
        }

        checkBox = view.findViewById(R.id.checkbox);

        TextView tvBtn = view.findViewById(R.id.tv_btn);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        bindText(dialogBean.getTitle(), tvTitle);

        TextView tvDesc = view.findViewById(R.id.tv_desc);
        bindText(dialogBean.getDesc(), tvDesc);

        bindText(dialogBean.getBtnText(), tvBtn);
        // CheckBox extends TextView, so the same helper sets its label.
        bindText(dialogBean.getCheckBoxText(), checkBox);

        tvBtn.setOnClickListener(v -> onRootClicked(v));

        view.findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));
    }

    @SensorsDataInstrumented
    private void onRootClicked(View view) {
        // Reports a stats event, asks AppWidgetUtils to add the widget shortcut, then dismisses,
        // which runs onDismiss and the checkbox handling.
        StatsReporter.getInstance(getContext()).reportKeyValue(
                StringDecoder.decode(""),
                StringDecoder.decode(""));

        AppWidgetUtils.addAppWidgetShortCuts(view.getContext());
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    /**
     * Fields never set stay 0 or null. build() copies them into a new DialogBean, so later setter
     * calls do not change a bean that was already built.
     */
    public static final class Builder {
        private int imgRes;
        private String title;
        private String desc;
        private String btnText;
        private String checkBoxText;

        public Builder setImgRes(int imgRes) {
            this.imgRes = imgRes;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setBtnText(String btnText) {
            this.btnText = btnText;
            return this;
        }

        public Builder setCheckBoxText(String checkBoxText) {
            this.checkBoxText = checkBoxText;
            return this;
        }

        public DialogBean build() {
            return new DialogBean(this);
        }
    }

    /**
     * 基础配置bean
     */
    public static class DialogBean {
        /**
         * 图片资源
         */
        private int imgRes = 0;

        /**
         * 标题文案
         */
        private String title = null;

        /**
         * 描述文案
         */
        private String desc = null;

        /**
         * 操作按钮文案
         */
        private String btnText = null;

        /**
         * 勾选框文案
         */
        private String checkBoxText = null;

        public int getImgRes() {
            return imgRes;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getBtnText() {
            return btnText;
        }

        public String getCheckBoxText() {
            return checkBoxText;
        }

        private DialogBean() {
        }

        /**
         * Copies all five fields; the private no-argument constructor keeps the defaults of 0 and
         * null.
         */
        private DialogBean(Builder builder) {
            this.imgRes = builder.imgRes;
            this.title = builder.title;
            this.desc = builder.desc;
            this.btnText = builder.btnText;
            this.checkBoxText = builder.checkBoxText;
        }
    }

}
