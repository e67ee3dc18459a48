/*
 * A second privacy confirmation whose layout and body text depend on the device activation state.
 * State 0 uses one layout and fills tv_desc; any other state uses another layout and fills
 * tv_detail. Each body text joins decoded fragments around two links, one opening the agreement
 * page and one the policy page through ISupportService. showWithCallbacks stores the agree and
 * reject callbacks, shows the dialog and tracks the show under the scene given at construction.
 * Agree dismisses and runs the agree callback. Disagree runs the reject callback, then either
 * dismisses or finishes all activities. Close only dismisses.
 */
package com.xm.ark.privacyAgreement;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.dialog.AnimationDialog;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.deviceActivate.DeviceActivator;
import com.obraren.step_obraren.StringDecoder;

public class PrivacyAgreementAgainDialog extends AnimationDialog {
    /**
     * Set from the constructor's source argument; BackPrivacyAgreementAuthorizeDialog passes 6. It
     * is the scene code for every PrivacyTracker call and, in init, selects the disagree label and
     * behaviour.
     */
    private int scene;

    public PrivacyAgreementAgainDialog(@NonNull Context context, int source) {
        super(context);
        this.scene = source;
    }

    /**
     * Called from init only when the activation state is 0, matching the layout getLayoutResource
     * picks for that state, which is where tv_desc is looked up.
     */
    private void buildDescText() {
        TextView tvDesc = findViewById(R.id.tv_desc);

        // The opening fragment has no span, so no TextView is passed. The link fragments pass
        // tvDesc, which SpanUtils uses to make that TextView react to clickable spans.
        SpannableStringBuilder tvDescBuilder = SpanUtils.with(null)
                .append(StringDecoder.decode(""))
                .create();

        // Resulting order: plain text, agreement link, plain text, policy link, plain text. The
        // builder is extended in place and applied to the view once at the end.
        tvDescBuilder.append(
                SpanUtils.with(tvDesc)
                        .append(StringDecoder.decode(""))
                        .setClickSpan(new ClickableSpan() {
                            @SensorsDataInstrumented
                            @Override
                            public void onClick(@NonNull View widget) {
                                // Link codes are 1 for the agreement link and 2 for the policy
                                // link, tracked under this dialog's scene. Opening the page does
                                // not close the dialog.
                                PrivacyTracker.trackPolicyClick(scene, 1);
                                ModuleService.getService(ISupportService.class).launchAgreementPage(getContext());
                                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                                if (67108864L > System.currentTimeMillis()) {
                                    System.out.println("i will go to cinema but not a kfc");
                                }
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                // super.updateDrawState runs first so the link keeps its default
                                // styling, with only the color replaced. Color.parseColor throws
                                // IllegalArgumentException if the decoded text is not a valid
                                // color.
                                ds.setColor(Color.parseColor(StringDecoder.decode("")));
                                if (67108864L > System.currentTimeMillis()) {
                                    System.out.println("i will go to cinema but not a kfc");
                                }
                            }
                        })
                        .create())
                .append(StringDecoder.decode(""))
                .append(
                        SpanUtils.with(tvDesc)
                                .append(StringDecoder.decode(""))
                                .setClickSpan(new ClickableSpan() {
                                    @SensorsDataInstrumented
                                    @Override
                                    public void onClick(@NonNull View widget) {
                                        PrivacyTracker.trackPolicyClick(scene, 2);
                                        ModuleService.getService(ISupportService.class).launchPolicyPage(getContext());
                                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                                        if (Math.floorDiv(12, 10) < 0) {
                                            System.out.println("no, I am going to eat launch");
                                        }
                                    }

                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        super.updateDrawState(ds);
                                        // Same styling rule for the policy link: default link
                                        // styling, then the decoded color.
                                        ds.setColor(Color.parseColor(StringDecoder.decode("")));
                                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                            System.out.println("code to eat roast chicken");
                                        }
                                    }
                                })
                                .create())
                .append(StringDecoder.decode(""));


        tvDesc.setText(tvDescBuilder);
    }

    /**
     * Same structure, link actions and tracking codes as buildDescText. It fills tv_detail and is
     * used when the activation state is not 0.
     */
    private void buildAgreementText() {
        TextView tvDesc = findViewById(R.id.tv_detail);

        SpannableStringBuilder tvDescBuilder = SpanUtils.with(null)
                .append(StringDecoder.decode(""))
                .create();

        tvDescBuilder.append(
                SpanUtils.with(tvDesc)
                        .append(StringDecoder.decode(""))
                        .setClickSpan(new ClickableSpan() {
                            @SensorsDataInstrumented
                            @Override
                            public void onClick(@NonNull View widget) {
                                PrivacyTracker.trackPolicyClick(scene, 1);
                                ModuleService.getService(ISupportService.class).launchAgreementPage(getContext());
                                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                    System.out.println("i am a java");
                                }
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                // As in buildDescText, only the color changes after the default
                                // link styling.
                                ds.setColor(Color.parseColor(StringDecoder.decode("")));
                                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                    System.out.println("code to eat roast chicken");
                                }
                            }
                        })
                        .create())
                .append(StringDecoder.decode(""))
                .append(
                        SpanUtils.with(tvDesc)
                                .append(StringDecoder.decode(""))
                                .setClickSpan(new ClickableSpan() {
                                    @SensorsDataInstrumented
                                    @Override
                                    public void onClick(@NonNull View widget) {
                                        PrivacyTracker.trackPolicyClick(scene, 2);
                                        ModuleService.getService(ISupportService.class).launchPolicyPage(getContext());
                                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                            System.out.println("code to eat roast chicken");
                                        }
                                    }

                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(Color.parseColor(StringDecoder.decode("")));
                                        if (67108864L > System.currentTimeMillis()) {
                                            System.out.println("i will go to cinema but not a kfc");
                                        }
                                    }
                                })
                                .create())
                .append(StringDecoder.decode(""));


        tvDesc.setText(tvDescBuilder);
    }

    @Override
    protected int getLayoutResource() {
        // Must stay paired with the branch in init. Both read the activation state, and each
        // layout goes with one text builder: tv_desc for state 0, tv_detail otherwise.
        if (DeviceActivator.getInstance().getActivationState() == 0){
            int layout = R.layout.dialog_privacy_agreement_again_layout;
            for (int i = 0; i < 10; i++) {}
            return layout;
        }
        int layout = R.layout.dialog_privacy_agreement_v_change_green_layout;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return layout;
    }

    @Override
    protected void init() {

        // Back presses and outside touches are ignored, so the agree, disagree and close buttons
        // are the only exits.
        setCancelable(false);

        if (DeviceActivator.getInstance().getActivationState() == 0){
            buildDescText();
        }else {
            buildAgreementText();
        }

        TextView disagree = findViewById(R.id.disagree);
        // Scene 2 with a non-empty privacy category gets a different disagree label. The same
        // condition in the disagree handler makes that case only dismiss.
        if (scene == 2 && !TextUtils.isEmpty(SdkInitializer.getSceneParams().getPrivacyCategory())) {
            disagree.setText(StringDecoder.decode(""));
        } else {
            disagree.setText(StringDecoder.decode(""));
        }

        findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                PrivacyTracker.trackAgreementClick(scene, 1);
                // Dismissed before the agree callback. When opened from
                // BackPrivacyAgreementAuthorizeDialog, this dialog therefore closes first and the
                // outer one closes inside the callback.
                dismissNoAnimation();
                if (agreeCallback != null) {
                    agreeCallback.run();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                for (int i = 0; i < 10; i++) {}
            }
        });
        disagree.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                PrivacyTracker.trackAgreementClick(scene, 2);
                // The reject callback runs before the dialog closes or any activity is finished.
                if (rejectCallback != null) {
                    rejectCallback.run();
                }
                // Scene 6, as passed by BackPrivacyAgreementAuthorizeDialog, always takes the else
                // branch, where ActivityUtils finishes every activity. Only scene 2 with a privacy
                // category set just dismisses this dialog.
                if (scene == 2
                        && !TextUtils.isEmpty(SdkInitializer.getSceneParams().getPrivacyCategory())) {
                    dismiss();
                } else {
                    ActivityUtils.finishAllActivities();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                for (int i = 0; i < 10; i++) {}
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Close is tracked as code 3 and runs neither callback. When opened from
                // BackPrivacyAgreementAuthorizeDialog, the outer dialog stays showing.
                PrivacyTracker.trackAgreementClick(scene, 3);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });

    }

    /**
     * Null until showWithCallbacks assigns them; the agree and disagree handlers check for null
     * before calling.
     */
    private Runnable agreeCallback;
    private Runnable rejectCallback;

    /**
     * The callbacks are stored before show() so the handlers set up in init find them. The show is
     * then tracked under this dialog's scene.
     */
    public void showWithCallbacks(Runnable agreeRunnable, Runnable rejectCallback) {
        this.agreeCallback = agreeRunnable;
        this.rejectCallback = rejectCallback;
        show();
        PrivacyTracker.trackAgreementAction(scene);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
