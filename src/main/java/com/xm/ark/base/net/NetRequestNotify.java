/*
 * Delivers ICommonRequestListener results on the UI thread. success posts onSuccess with the
 * value, and error posts onFail with the message, both through ThreadUtils.runInUIThread.
 */
package com.xm.ark.base.net;

import android.os.Build;

import com.xm.ark.base.utils.thread.ThreadUtils;

public class NetRequestNotify {

    /**
     * A null listener makes the call a no-op. The value o is passed on as given, null included.
     */
    public static <T> void success(final ICommonRequestListener<T> listener, final T o) {
        if (listener != null) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(o);
                    for (int i = 0; i < 10; i++) {}
                }
            });

        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Takes a raw ICommonRequestListener, so it works with a listener of any result type.
     */
    public static void error(final ICommonRequestListener listener, final String error) {
        if (listener != null) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    listener.onFail(error);
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
            });
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
