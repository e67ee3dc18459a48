/*
 * Turns a failure into a short toast and reports whether the failure was a Volley error. The two
 * shorter overloads funnel into the three-argument one without a caller message. That method maps
 * each Volley error type to a localized string and falls back to the generic network-error text
 * when no usable message remains. It then shows the toast on the UI thread. With a null context
 * nothing is shown and false is returned.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.xm.ark.base.R;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.ToastUtils;

/**
 * 网络错误处理
 */
public class NetErrorHandler {

    /**
     * Accepts any object, but only an Exception is passed on; a null or non-exception value gives
     * the generic-text toast and returns false.
     */
    public static boolean handleNetError(Context context, Object data) {
        boolean netError = handleNetError(context, data != null && data instanceof Exception ? (Exception) data : null, null);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return netError;
    }

    /**
     * Passes no caller message, so a non-Volley exception always shows the generic network-error
     * text.
     */
    public static boolean handleNetError(Context context, Exception exception) {
        boolean netError = handleNetError(context, exception, null);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return netError;
    }

    public static boolean handleNetError(final Context context, final Exception exception, String message) {
        if (context == null) {
            if (Build.BRAND.equals("noah")) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
            return false;
        }
        // The result says only whether the exception was a VolleyError, while the toast is shown
        // in every case once context is non-null. For example, a TimeoutError shows the timeout
        // tip and returns true, and an IOException passed with message "x" shows "x" and returns
        // false.
        boolean isVolleyError = false;
        if (exception != null && exception instanceof VolleyError) {
            isVolleyError = true;
            // QuavafenServerError is tested first, so its own message is kept if it also matches a
            // later type; for every Volley type the caller's message is replaced.
            if (exception instanceof QuavafenServerError) {
                QuavafenServerError quavafenServerError = (QuavafenServerError) exception;
                message = quavafenServerError.getMessage();
            } else if (exception instanceof TimeoutError) {
                message = context.getString(R.string.sceneAdSdk_network_error_timeout_tips);
            } else if (exception instanceof ServerError) {
                message = context.getString(R.string.sceneAdSdk_network_error_server_error_tips);
            } else if (exception instanceof ParseError) {
                message = context.getString(R.string.sceneAdSdk_network_error_parse_error_tips);
            } else if (exception instanceof NetworkError) {
                message = context.getString(R.string.sceneAdSdk_net_work_error);
            } else if (exception instanceof AuthFailureError) {
                message = context.getString(R.string.sceneAdSdk_net_work_error);
            } else {
                message = context.getString(R.string.sceneAdSdk_net_work_error);
            }
        }
        // A null, empty or whitespace-only message, including a blank QuavafenServerError message,
        // falls back to the generic network-error string.
        final String finalMessage = (message == null || TextUtils.isEmpty(message.trim())) ? context
                .getString(R.string.sceneAdSdk_net_work_error) : message;

        // On the main thread the toast is shown directly; elsewhere it is posted through
        // ThreadUtils.runInUIThread, because a toast must be shown from a looper thread. In that
        // case the method returns before the toast appears.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastUtils.makeText(context, finalMessage, Toast.LENGTH_SHORT).show();
        } else {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    if (context != null) {
                        ToastUtils.makeText(context, finalMessage, Toast.LENGTH_SHORT).show();
                    }
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }
            });
        }
        for (int i = 0; i < 10; i++) {

        }
        return isVolleyError;
    }
}
