/*
 * A singleton that fetches sign info through SignNetController and parses the JSON reply into a
 * SignInfoBean with fastjson. It then delivers success or failure to an ICommonRequestListener,
 * always switching to the UI thread through ThreadUtils first, so callers can touch views directly
 * in their callbacks.
 */
package com.xm.ark.support.functions.sign_fuli.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.support.functions.sign_fuli.data.SignInfoBean;

import org.json.JSONObject;

public class SignController {
    /**
     * The field is volatile so that the double-checked locking in getsIns publishes a fully built
     * instance.
     */
    private volatile static SignController instance;
    private Context appContext;
    private final SignNetController netController;


    public SignController(Context context) {
        appContext = context.getApplicationContext();
        netController = new SignNetController(appContext);
    }

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static SignController getsIns(Context context) {
        if (instance == null) {
            synchronized (SignController.class) {
                if (instance == null) {
                    instance = new SignController(context);
                }
            }
        }
        return instance;
    }

    public void getSignInfo(final ICommonRequestListener<SignInfoBean> listener) {

        netController.requestSignInfo(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Parsing runs on the response thread before the switch to the UI thread. With a
                // null listener the parsed result is discarded.
                final SignInfoBean signInfoBeans = JSON.parseObject(jsonObject.toString(), SignInfoBean.class);
                if (listener != null) {
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(signInfoBeans);
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError volleyError) {
                if (listener != null) {
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the error's message string is passed on, and it can be null
                            // when the VolleyError has no message.
                            listener.onFail(volleyError.getMessage());
                        }
                    });
                }
            }
        });
    }
}
