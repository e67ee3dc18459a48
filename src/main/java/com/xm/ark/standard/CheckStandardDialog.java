/*
 * Shows a fixed-width modal dialog that displays a result message, with an OK button and a close
 * button that both just dismiss it. showMessage stores the text and then calls show(). Dialog runs
 * onCreate on the first show, and that is where the stored text is copied into the result view.
 * Text passed to a later showMessage call on the same instance is stored but never copied into the
 * view. The back key and cancelable(false) both keep the dialog open, so only the two buttons
 * close it.
 */
package com.xm.ark.standard;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.reward_download.view.CustomDialog;
import com.xm.ark.adcore.utils.graphics.PxUtils;

public class CheckStandardDialog extends CustomDialog implements View.OnClickListener {

    private String message;

    /**
     * Sets the width to 305 dp, converted to pixels for the current screen density, and dims
     * whatever is behind the dialog to 80%. It reads getWindow(), so it is called from onCreate
     * after the window exists.
     */
    private void initSize() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = PxUtils.dip2px(305.0f);
        layoutParams.dimAmount = 0.8f;
        window.setAttributes(layoutParams);
    }

    /**
     * The message has to be assigned before show(), because show() triggers onCreate, and onCreate
     * is what puts the text into the view. With a null message, the layout's own text stays.
     */
    public void showMessage(String message) {
        this.message = message;
        super.show();
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
    }

    /**
     * Does not call super, so pressing back never dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        if(Math.floorDiv(12,10) < 0){
            System.out.println("no, I am going to eat launch");
        }
    }

    public CheckStandardDialog(Context context) {
        super(context, R.layout.scenesdk_standard_auto_check_dialog);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Both buttons lead to the same dismiss. Any other view id falls through without closing
        // the dialog.
        int i = view.getId();
        if (i == R.id.ok_btn) {
            dismiss();

        } else if (i == R.id.close_btn) {
            // 关闭弹框
            dismiss();

        }
        // Reports the click to the analytics SDK after the dialog has already been dismissed. This
        // applies to both buttons.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSize();
        findViewById(R.id.ok_btn).setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);
        if (message != null) {
            TextView result = findViewById(R.id.result);
            result.setText(message);
        }
        // Blocks both back-key and outside-touch cancellation, leaving the two buttons as the only
        // way to close.
        setCancelable(false);
        if(Math.floorDiv(12,10) < 0){
            System.out.println("no, I am going to eat launch");
        }
    }
}
