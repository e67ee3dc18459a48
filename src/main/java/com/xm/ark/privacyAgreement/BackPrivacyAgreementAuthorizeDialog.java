/*
 * A privacy prompt that cannot be cancelled, with agree and disagree buttons; showDialog and
 * showWithCallbacks store both callbacks before showing it. Disagree dismisses it without
 * animation and runs the reject callback at once. Agree does not finish the prompt directly: it
 * opens a PrivacyAgreementAgainDialog with scene 6. Only when that second dialog reports agreement
 * is this one dismissed and the agree callback run. A rejection there runs the reject callback
 * while this dialog stays open. The show and both clicks are tracked with PrivacyTracker under
 * scene 5.
 */
package com.xm.ark.privacyAgreement;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.base.dialog.AnimationDialog;

public class BackPrivacyAgreementAuthorizeDialog extends AnimationDialog {

    public BackPrivacyAgreementAuthorizeDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Static entry point; the given Activity becomes the dialog's context.
     */
    public static void showDialog(Activity context, Runnable agreeCallback, Runnable cancelCallback) {
        BackPrivacyAgreementAuthorizeDialog dialog = new BackPrivacyAgreementAuthorizeDialog(context);
        dialog.showWithCallbacks(agreeCallback, cancelCallback);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Both are assigned in showWithCallbacks and may be null; every handler checks for null before
     * running one.
     */
    private Runnable agreeCallback;
    private Runnable rejectCallback;

    @Override
    protected int getLayoutResource() {
        int layout = R.layout.dialog_back_privacy_agreement_authorize_layout;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return layout;
    }

    @Override
    protected void init() {
        // Back presses and touches outside do not close the prompt, so the buttons are the only
        // way out.
        setCancelable(false);
        findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Tracker codes are scene 5, with action 1 for agree and 2 for disagree;
                // PrivacyAgreementAgainDialog uses the same action codes.
                PrivacyTracker.trackAgreementClick(5, 1);
                new PrivacyAgreementAgainDialog(v.getContext(), 6).showWithCallbacks(new Runnable() {
                    @Override
                    public void run() {
                        // This outer dialog closes only once the second confirmation agrees.
                        dismissNoAnimation();
                        if (agreeCallback != null) {
                            agreeCallback.run();
                        }
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the disagree button, this path leaves this dialog showing. What
                        // happens to the inner dialog after a rejection is decided in
                        // PrivacyAgreementAgainDialog.
                        if (rejectCallback != null) {
                            rejectCallback.run();
                        }
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
        findViewById(R.id.disagree).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                PrivacyTracker.trackAgreementClick(5, 2);
                // The dialog is dismissed before the callback runs, so the callback sees it
                // already gone.
                dismissNoAnimation();
                if (rejectCallback != null) {
                    rejectCallback.run();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
    }

    /**
     * The fields are assigned before show() so the click handlers read these callbacks. The show
     * is tracked under scene 5 once show() has been called.
     */
    public void showWithCallbacks(Runnable agreeCallback, Runnable rejectCallback) {
        this.agreeCallback = agreeCallback;
        this.rejectCallback = rejectCallback;
        show();
        PrivacyTracker.trackAgreementAction(5);
        for (int i = 0; i < 10; i++) {}
    }
}
