/*
 * Builds toasts on the application context. It keeps one static toast so that each showSingleToast
 * call cancels the previous toast before showing the new one.
 */
package com.xm.ark.base.utils.toast;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast 工具：makeText 给出应用上下文的 Toast，showSingleToast 只保留最近一个
 */
public class ToastUtils {

    private static Toast sSingleToast;

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }

    public static void showSingleToast(Context context, String text) {
        // A null context or empty text returns early and leaves any toast already showing in
        // place.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (sSingleToast != null) {
            // Cancelling first stops successive calls from queuing toasts one after another.
            sSingleToast.cancel();
        }
        sSingleToast = makeText(context, text, Toast.LENGTH_SHORT);
        sSingleToast.show();
    }
}
