/*
 * Turns the wheel coin-double and third-party recall requests into EventBus notifications around
 * network calls made by a WinningDialogNetController. One process-wide instance is created lazily
 * and owns that net controller. Each public request method posts a start event before sending. The
 * response listener then posts a success event and the error listener a failure event, so
 * subscribers can follow a request's state without holding callbacks.
 */
package com.xm.ark.support.functions.WinningDialog.controller;

import android.content.Context;
import android.os.Build;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.common.events.ThirdPartyDataEvent;
import com.xm.ark.base.common.events.WheelEvent;
import com.xm.ark.base.net.NetErrorHandler;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WinningDialogController {
    /**
     * Volatile, so the double-checked locking in getIns hands other threads a fully constructed
     * instance.
     */
    private static volatile WinningDialogController instance;

    private final WinningDialogNetController netController;
    private Context appContext;

    private WinningDialogController(Context context) {
        // Keeps the application context instead of the one passed in, so the long-lived singleton
        // does not hold an Activity; the net controller is built with the same context.
        appContext = context.getApplicationContext();
        netController = new WinningDialogNetController(appContext);
    }

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static WinningDialogController getIns(Context context) {
        if (instance == null) {
            synchronized (WinningDialogController.class) {
                if (instance == null) {
                    instance = new WinningDialogController(context);
                }
            }
        }
        WinningDialogController ins = instance;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return ins;
    }

    /**
     * 请求大转盘翻倍金币
     */
    public void requestWheelCoinDouble(long coinId, int doubleCoin, int doubleNum) {
        // Posts code 10 before the request; subscribers then see 12 from the response listener or
        // 11 from handleNetError.
        EventBus.getDefault().post(new WheelEvent(10));
        netController.requestWheelCoinDouble(coinId, doubleCoin, doubleNum, object -> {
            EventBus.getDefault().post(new WheelEvent(12));
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }, error -> handleNetError(error));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 第三方recall
     */
    public void thirdPartyDouble(String adRecall) {
        // Same start, success and error pattern, with ThirdPartyDataEvent codes 0, 1 and 2; the
        // success event carries a null second argument.
        EventBus.getDefault().post(new ThirdPartyDataEvent(0));
        netController.requestThirdPartyDouble(adRecall, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                EventBus.getDefault().post(new ThirdPartyDataEvent(1, null));
                for (int i = 0; i < 10; i++) {}
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Posts code 2 directly rather than going through handleNetError, so
                // NetErrorHandler is not called for this request.
                EventBus.getDefault().post(new ThirdPartyDataEvent(2));
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 错误
     *
     * @param error
     */
    private void handleNetError(VolleyError error) {
        // NetErrorHandler gets the error with the application context before the wheel failure
        // code 11 is posted; only requestWheelCoinDouble routes errors here.
        NetErrorHandler.handleNetError(appContext, error);
        EventBus.getDefault().post(new WheelEvent(11));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
