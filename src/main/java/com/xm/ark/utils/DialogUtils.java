/*
 * Builds, without showing, an AlertDialog whose only content is a centered spinning ProgressBar;
 * since it is not cancelable, back presses and outside taps leave it open and the caller must
 * dismiss it in code.
 */
package com.xm.ark.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * 加载中弹窗
 */
public class DialogUtils {

    public static AlertDialog createProcessDialog(Activity activity) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(activity));
        return new AlertDialog.Builder(activity)
                .setView(layout)
                .setCancelable(false)
                .create();
    }
}
