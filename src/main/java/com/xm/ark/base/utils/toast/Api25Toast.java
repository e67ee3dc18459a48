/*
 * On API 25 only, uses reflection to read a Toast's internal mTN object and swap its mHandler for
 * a wrapper. The wrapper runs the original handler's handleMessage but swallows BadTokenException.
 * On any other version, or if any reflective step fails, the toast is left as it was.
 */
package com.xm.ark.base.utils.toast;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Android 7.1 (API 25) 上 Toast 显示时窗口 token 失效会抛 BadTokenException：
 * 把 Toast 内部 TN 的 Handler 换成吞掉该异常的 Handler
 */
public class Api25Toast {

    public static void hook(Toast toast) {
        // The exact-equality check limits the hook to API 25; both older and newer versions return
        // at once.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
            return;
        }
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            Handler origin = (Handler) handlerField.get(tn);
            // The original handler is kept inside the wrapper so every message still reaches its
            // handling logic.
            handlerField.set(tn, new SafeHandler(origin));
        } catch (Exception ignored) {
        }
    }

    private static class SafeHandler extends Handler {
        private final Handler origin;

        SafeHandler(Handler origin) {
            // Building on the original handler's looper keeps messages processed on the same
            // thread as before the swap.
            super(origin.getLooper());
            this.origin = origin;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // Only BadTokenException is caught; any other exception still propagates from the
                // toast's message handling.
                origin.handleMessage(msg);
            } catch (WindowManager.BadTokenException ignored) {
            }
        }
    }
}
