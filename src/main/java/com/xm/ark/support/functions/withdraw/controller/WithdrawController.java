/*
 * Starts a withdrawal for the current SDK user and broadcasts its progress on the default EventBus
 * as WithdrawEvent codes: 1 before the request goes out, 2 with the parsed WithdrawBean on a
 * reply, and 3 after a network error. A single process-wide instance built through getIns holds
 * the application context and a WithdrawNetController, which sends the actual request.
 */
package com.xm.ark.support.functions.withdraw.controller;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.common.events.WithdrawEvent;
import com.xm.ark.base.net.NetErrorHandler;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.support.functions.withdraw.data.WithdrawBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WithdrawController {

    /**
     * Declared volatile so that the double-checked creation in getIns publishes a fully built
     * instance to other threads.
     */
    private static volatile WithdrawController instance;

    private WithdrawNetController netController;
    private Context context;

    private WithdrawController(Context context) {
        // The application context is kept so that the singleton does not hold on to an Activity
        // passed in by a caller.
        this.context = context.getApplicationContext();
        netController = new WithdrawNetController(context.getApplicationContext());
    }

    /**
     * Only the context from the first call is used; once the instance exists, later arguments are
     * ignored.
     */
    public static WithdrawController getIns(Context context) {
        if (instance == null) {
            synchronized (WithdrawNetController.class) {
                if (instance == null) {
                    instance = new WithdrawController(context);
                }
            }
        }
        return instance;
    }

    public void withdraw() {
        String userIdentify = SdkInitializer.getUserIdentify();
        EventBus.getDefault().post(new WithdrawEvent(1));
        netController.withDraw(userIdentify, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject s) {
                // The server reply is mapped by fastjson, and a non-empty msg is also shown as a
                // short toast after the success event is posted.
                WithdrawBean withdrawBean = JSON.parseObject(s.toString(), WithdrawBean.class);
                EventBus.getDefault().post(new WithdrawEvent(2, withdrawBean));
                if (!TextUtils.isEmpty(withdrawBean.getMsg())){
                    ToastUtils.makeText(context,withdrawBean.getMsg(),0).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                NetErrorHandler.handleNetError(context, volleyError);
                EventBus.getDefault().post(new WithdrawEvent(3));
            }
        });
    }
}
