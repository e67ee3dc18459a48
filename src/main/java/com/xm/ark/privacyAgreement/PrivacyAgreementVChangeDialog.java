/*
 * Shows a non-cancelable notice after the privacy agreement version changes. It has a title,
 * optional HTML detail text, and a description ending in a clickable privacy-policy link.
 * showIfVersionChanged shows it only when DeviceActivator reports a change. The close icon
 * dismisses it, and every show sends a tracking event with popup type 3.
 */
package com.xm.ark.privacyAgreement;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SpanUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.base.dialog.AnimationDialog;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.deviceActivate.DeviceActivator;
import com.obraren.step_obraren.StringDecoder;

public class PrivacyAgreementVChangeDialog extends AnimationDialog {

    private String htmlContent;

    protected PrivacyAgreementVChangeDialog() {
        super(null);
    }

    /**
     * 启动时：隐私协议版本变更后提示一次
     */
    public static void showIfVersionChanged() {
        if (DeviceActivator.getInstance().checkPrivacyVersionChanged()) {
            new PrivacyAgreementVChangeDialog().show();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_privacy_agreement_v_change_layout;
    }

    @Override
    protected void init() {
        // Back presses and outside touches are blocked, so only the close icon dismisses the
        // notice.
        setCancelable(false);
        TextView tvDesc = findViewById(R.id.tv_desc);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(htmlContent)) {
            TextView tvDetail = findViewById(R.id.tv_detail);
            tvDetail.setText(Html.fromHtml(htmlContent));
        }

        // The plain leading text needs no TextView. The link part passes tvDesc so SpanUtils can
        // enable link movement there, and tapping it reports type 3, item 2 before opening the
        // policy page.
        SpannableStringBuilder builder = SpanUtils.with(null)
                .append(StringDecoder.decode(""))
                .create();
        builder.append(SpanUtils.with(tvDesc)
                .append(StringDecoder.decode(""))
                .setClickSpan(new ClickableSpan() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(@NonNull View widget) {
                        // 神策数据埋点
                        PrivacyTracker.trackPolicyClick(3, 2);

                        ModuleService.getService(ISupportService.class).launchPolicyPage(getContext());
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // The link color is parsed on every draw, and a string Color.parseColor
                        // cannot read makes it throw IllegalArgumentException.
                        ds.setColor(Color.parseColor(StringDecoder.decode("")));
                    }
                })
                .create()
        );
        tvDesc.setText(builder);

        findViewById(R.id.iv_close).setOnClickListener((v) -> dismissOnClick(v));
    }

    @SensorsDataInstrumented
    private void dismissOnClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void show() {
        // Tracking runs after super.show(), so every show, including the one from
        // showIfVersionChanged, sends the type 3 open event.
        super.show();
        // 神策数据埋点
        PrivacyTracker.trackAgreementAction(3);
    }
}
