/*
 * Shows a non-cancelable privacy consent dialog and passes the user's choice to two callbacks
 * supplied by the caller. showWithCallbacks stores the callbacks, shows the dialog and sends an
 * open event. init fills in the text for the current dialog style and wires up the two buttons.
 * Agreeing closes the dialog and runs the agree callback, either at once or after one second
 * depending on the start channel. Disagreeing opens a second confirmation dialog: its agree path
 * acts like the first agree button, and its disagree path runs the disagree callback.
 */
package com.xm.ark.privacyAgreement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.adcore.utils.common.MmkvProvider;
import com.xm.ark.base.dialog.AnimationDialog;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.DeviceActivator;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

import unnamed.StatisticsAgent;

public class PrivacyAgreementDialog extends AnimationDialog {

    private Runnable agreeCallback; // 同意按钮点击回调
    private Runnable disagreeCallback; // 弹出第二次弹窗后点击不同意回调

    public PrivacyAgreementDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        // init reads the same dialog style, so style 0 pairs the default layout with
        // fillDefaultText, which also writes tv_desc. Any other value pairs the green layout with
        // fillDetailText.
        return DeviceActivator.getInstance().getDialogStyle() == 0
                ? R.layout.dialog_privacy_agreement_layout : R.layout.dialog_privacy_agreement_green_layout;
    }

    @SuppressLint("")
    @Override
    protected void init() {
        // Back presses and outside touches cannot close the dialog, so it can only be left through
        // the agree or disagree paths.
        setCancelable(false);

        if (DeviceActivator.getInstance().getDialogStyle() == 0) {
            fillDefaultText();
        } else {
            fillDetailText();
        }

        findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // 神策数据埋点
                PrivacyTracker.trackAgreementClick(1, 1);

                StatisticsAgent.getInstance().track(StringDecoder.decode(""), StringDecoder.decode(""), DeviceActivator.getInstance().getTrackParam());

                // The dialog is dismissed before checkPrivacyAndRun, so it is already gone when
                // the agree callback runs, whether that is immediate or one second later.
                dismissNoAnimation();
                checkPrivacyAndRun();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.disagree).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // 神策数据埋点
                PrivacyTracker.trackAgreementClick(1, 2);

                StatisticsAgent.getInstance().track(StringDecoder.decode(""), StringDecoder.decode(""), DeviceActivator.getInstance().getTrackParam());

                // 弹出第二次弹窗
                PrivacyAgreementAgainDialog dialog = new PrivacyAgreementAgainDialog(v.getContext(), 2);
                // The first Runnable is the confirmation dialog's agree path and mirrors the main
                // agree button. The second is its disagree path. This dialog stays open underneath
                // until one of them runs.
                dialog.showWithCallbacks(new Runnable() {
                    @Override
                    public void run() {

                        StatisticsAgent.getInstance().track(StringDecoder.decode(""), StringDecoder.decode(""), DeviceActivator.getInstance().getTrackParam());

                        dismissNoAnimation();
                        checkPrivacyAndRun();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {

                        StatisticsAgent.getInstance().track(StringDecoder.decode(""), StringDecoder.decode(""), DeviceActivator.getInstance().getTrackParam());

                        // disagreeCallback may be null. It runs before this dialog closes, and
                        // this close is animated, unlike the agree paths.
                        if (disagreeCallback != null) {
                            disagreeCallback.run();
                        }
                        dismiss();
                    }
                });

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void fillDefaultText() {
        TextView tvDesc = findViewById(R.id.tv_desc);

        AppUtils.getAppName(getContext(), getContext().getPackageName());
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(StringDecoder.decode(""));

        TextView tvDetail = findViewById(R.id.tv_detail);
        tvDetail.setText(buildAgreementText(tvDetail, StringDecoder.decode("")));

        tvDesc.setText(StringDecoder.decode(""));
    }

    private void fillDetailText() {
        AppUtils.getAppName(getContext(), getContext().getPackageName());
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(StringDecoder.decode(""));

        TextView tvDetail = findViewById(R.id.tv_detail);
        tvDetail.setText(buildAgreementText(tvDetail, StringDecoder.decode("")));
    }

    /**
     * Builds the body as one SpannableStringBuilder. It holds an intro around the app name, an
     * optional company sentence, an optional stored author line, then two clickable links with
     * fixed text between them. colorStr tints both links and must be accepted by Color.parseColor,
     * or drawing a link throws IllegalArgumentException.
     */
    private CharSequence buildAgreementText(TextView mTvDetail, String colorStr) {
        String appName = AppUtils.getAppName(getContext(), getContext().getPackageName());
        // decodeString falls back to null when nothing is stored. TextUtils.isEmpty treats null
        // and empty the same, so the author line is then simply left out.
        String authorName = MmkvProvider.getMmkv(StringDecoder.decode("")).
                decodeString(StringDecoder.decode(""), null);

        SpannableStringBuilder builder = SpanUtils.with(null)
                .append(StringDecoder.decode("") + appName + StringDecoder.decode(""))
                .create();

        // The company sentence is formatted with the app name and the company name, and is added
        // only when a company name is configured.
        if (!TextUtils.isEmpty(SdkInitializer.getSceneParams().getCompanyName())) {
            builder.append(String.format(StringDecoder.decode(""), appName, SdkInitializer.getSceneParams().getCompanyName()));
        }

        if (!TextUtils.isEmpty(authorName)) {
            builder.append(authorName).append("\n");
        }

        builder.append(StringDecoder.decode(""));
        // Passing the TextView lets SpanUtils enable link movement on it, which the click span
        // needs in order to receive taps. This first link reports item 1 and opens the agreement
        // page.
        builder.append(SpanUtils.with(mTvDetail)
                .append(StringDecoder.decode(""))
                .setClickSpan(new ClickableSpan() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(@NonNull View widget) {
                        // 神策数据埋点
                        PrivacyTracker.trackPolicyClick(1, 1);

                        ModuleService.getService(ISupportService.class).launchAgreementPage(getContext());
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(colorStr));
                    }
                })
                .create());
        builder.append(StringDecoder.decode(""));
        // The second link reports item 2 and opens the policy page. More fixed text is chained
        // after it on the same builder.
        builder.append(SpanUtils.with(mTvDetail)

                .append(StringDecoder.decode(""))
                .setClickSpan(new ClickableSpan() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(@NonNull View widget) {
                        // 神策数据埋点
                        PrivacyTracker.trackPolicyClick(1, 2);

                        ModuleService.getService(ISupportService.class).launchPolicyPage(getContext());
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(colorStr));
                    }
                })
                .create())
                .append(StringDecoder.decode(""));

        builder.append(StringDecoder.decode(""));
        return builder;
    }

    // 指定渠道延迟1秒执行同意回调, 其余渠道立即执行
    private void checkPrivacyAndRun() {
        // Example: with the target channel check false, a delay list of ["a","b"] and start
        // channel "b" give a one-second delay. Start channel "c" runs the callback synchronously.
        if (PrivacyChannelPolicy.isTargetChannel()) {
            runAgreeCallbackDelayed();
            return;
        }

        List<String> privacyDelayCallbackChannels = SdkInitializer.getSceneParams().getPrivacyDelayCallbackChannels();
        String currentChannel = SdkInitializer.getStartChannel();
        // A null list means no configured channels. The first matching entry returns, so duplicate
        // entries have no extra effect.
        if (privacyDelayCallbackChannels != null) {
            for (String channelNo : privacyDelayCallbackChannels) {
                if (channelNo.equals(currentChannel)) {
                    runAgreeCallbackDelayed();
                    return;
                }
            }
        }

        // With no agreeCallback, agreeing only closes the dialog.
        if (agreeCallback != null) {
            agreeCallback.run();
        }
    }

    private void runAgreeCallbackDelayed() {
        // agreeCallback is read when the task runs on the UI thread, not when it is posted.
        ThreadUtils.runInUIThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (agreeCallback != null) {
                    agreeCallback.run();
                }
            }
        }, 1000);
    }

    /**
     * Callbacks are stored before show so the button handlers see them, and either may be null.
     * The open event is sent after show with popup type 1.
     */
    public void showWithCallbacks(Runnable agreeClickCallback, Runnable disagreeClickCallback) {
        this.agreeCallback = agreeClickCallback;
        this.disagreeCallback = disagreeClickCallback;
        show();

        // 神策数据埋点
        PrivacyTracker.trackAgreementAction(1);

        StatisticsAgent.getInstance().track(StringDecoder.decode(""), null, DeviceActivator.getInstance().getTrackParam());
    }
}
