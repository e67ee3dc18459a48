/*
 * Wraps one asynchronous OAID lookup through the cn.shuzilm.core Main API and reports it to an
 * OaidCallback. start arms a 3-second timeout on the main looper, initialises the library, then
 * after 200 ms asks for the ID from a worker thread. The listener cancels the timeout, while the
 * timeout clears the callback, so whichever fires first normally decides the single result.
 */
package com.xm.ark.adcore.oaid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

/**
 * 数美的OAID封装类
 */
public class ShuMengOaidClient {

    /**
     * Shared by start, the listener and onTimeout to cancel the pending timeout.
     */
    private Handler handler;
    private Runnable timeoutTask;
    private OaidCallback callback;

    public interface OaidCallback {
        void OnOAIDAvalid(@NonNull String oaid);

        void OnError(int errCode);
    }

    public ShuMengOaidClient(OaidCallback listener) {
        this.callback = listener;
    }

    /**
     * Reports 500 and drops the callback, so a result arriving later is ignored.
     */
    private void onTimeout() {
        if (callback == null) return;
        // 超时处理
        callback.OnError(500);
        StringDecoder.decode("");
        callback = null;
    }

    public void start(final Context context, String shuMengAppKey) {
        // 添加超时机制 数美3s
        this.handler = new Handler(Looper.getMainLooper());
        this.timeoutTask = this::onTimeout;
        // The 3000 ms count starts here and includes the 200 ms delay before the lookup.
        this.handler.postDelayed(this.timeoutTask, 3000);

        Main.init(context, shuMengAppKey);
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));

        ThreadUtils.runInGlobalWorkThreadDelay(new Runnable() {
            @Override
            public void run() {
                Main.getOpenAnmsID(context, new Listener() {
                    @Override
                    public void handler(String result) {
                        // The null check lets a repeated listener call skip cancelling a timeout
                        // that is already gone.
                        if (handler != null) {
                            handler.removeCallbacks(timeoutTask);
                            timeoutTask = null;
                            handler = null;
                        }
                        // An empty result or any of three sentinel strings counts as failure code
                        // -1.
                        if (TextUtils.isEmpty(result)
                                || StringDecoder.decode("").equals(result)
                                || StringDecoder.decode("").equals(result)
                                || StringDecoder.decode("").equals(result)) {
                            String log = StringDecoder.decode("") + result;
                            if (callback != null) {
                                callback.OnError(-1);
                            }
                        } else {
                            String log = StringDecoder.decode("") + result;
                            if (callback != null) {
                                callback.OnOAIDAvalid(result);
                            }
                        }
                    }
                });
            }
        }, 200);
    }
}
