/*
 * Singleton on top of BaseNetController that posts a cancellation request and keeps the
 * cancellation state in memory. updateCancelState stores three values. request reads cancelTime at
 * call time into a JSON body and sends it as a POST through BaseNetController's builder, passing
 * the caller's listeners straight through. isCancel and isCanCancel return the last stored flags.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号注销：向服务端提交注销，记下注销状态
 */
public class NetworkRequester extends BaseNetController {

    private static volatile NetworkRequester instance;

    /**
     * No persistence here: these fields start false, false and 0, and keep the values of the
     * latest updateCancelState call.
     */
    private boolean cancel;
    private boolean canCancel;
    private long cancelTime;

    private NetworkRequester(Context context) {
        super(context);
    }

    public static NetworkRequester getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkRequester.class) {
                if (instance == null) {
                    instance = new NetworkRequester(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static NetworkRequester from(Context context) {
        return getInstance(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * 提交注销
     */
    public void request(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        JSONObject body = new JSONObject();
        try {
            // If updateCancelState was never called this sends 0; should put throw, the empty
            // object is still posted.
            body.put(StringDecoder.decode(""), cancelTime);
        } catch (JSONException ignored) {
            // 空参数也可提交
        }
        requestBuilder()
                .Url(getUrl(StringDecoder.decode("")))
                .Json(body)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build()
                .request();
    }

    public void updateCancelState(boolean cancel, boolean canCancel, long cancelTime) {
        this.cancel = cancel;
        this.canCancel = canCancel;
        this.cancelTime = cancelTime;
    }

    public boolean isCancel() {
        return cancel;
    }

    public boolean isCanCancel() {
        return canCancel;
    }
}
