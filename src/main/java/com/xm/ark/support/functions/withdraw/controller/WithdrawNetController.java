/*
 * Wraps the withdrawal endpoints of the commerce service as POST requests built with the
 * BaseNetController request builder. Each method puts the user id into a JSON body, and the apply
 * calls also add a withdraw id and, in one overload, a from value. It then sends the request and
 * hands the reply to the caller's Volley listeners. If building the body or the request throws,
 * the exception is only printed and neither listener is called.
 */
package com.xm.ark.support.functions.withdraw.controller;

import android.content.Context;

import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class WithdrawNetController extends BaseNetController {

    private static final String funName = StringDecoder.decode("");

    public WithdrawNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    public void pointsWithdrawPage(String userId, Response.Listener<JSONObject> success,
                                   Response.ErrorListener fail) {
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(),StringDecoder.decode(""),StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), userId);
            requestBuilder().Url(url).Json(json).Success(success).Fail(fail)
                    .Method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //提现
    public void withDraw(String userId, Response.Listener<JSONObject> success,
                         Response.ErrorListener fail) {
        // Unlike the page and apply calls, which build their address on the commerce host through
        // NetSeverUtils, this one takes its address from the inherited getUrl.
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), userId);
            // Method 1 is Volley's POST; SuccessCode(1) is passed to the builder only for this
            // request, and the other calls in this class leave it unset.
            requestBuilder().Url(url).Json(json).Success(success).Fail(fail)
                    .Method(1).SuccessCode(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void pointsAllWithdrawPage(String userId, Response.Listener<JSONObject> success,
                                      Response.ErrorListener fail) {
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(),
                StringDecoder.decode(""),StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), userId);
            requestBuilder().Url(url).Json(json).Success(success).Fail(fail)
                    .Method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void withdrawApplyWithdrawId(String userId, String withdrawId
            , Response.Listener<JSONObject> success, Response.ErrorListener fail) {

        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(),
                StringDecoder.decode(""),StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            // A null withdrawId is accepted by org.json put, which simply removes the key, so the
            // body then carries only the user id.
            json.put(StringDecoder.decode(""), userId);
            json.put(StringDecoder.decode(""), withdrawId);
            requestBuilder().Url(url).Json(json).Success(success).Fail(fail)
                    .Method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This sends the same request as the overload without from, and adds the from value as a third
     * field in the body.
     */
    public void withdrawApplyWithdrawId(int from, String userId, String withdrawId
            , Response.Listener<JSONObject> success, Response.ErrorListener fail) {

        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(),
                StringDecoder.decode(""),StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), userId);
            json.put(StringDecoder.decode(""), withdrawId);
            json.put(StringDecoder.decode(""), from);
            requestBuilder().Url(url).Json(json).Success(success).Fail(fail)
                    .Method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
