/*
 * Network controller for the sign screen. requestSignInfo builds its URL through getUrl and sends
 * a GET with an empty JSON body through the inherited builder. It is package-private, so only
 * classes here, such as SignController, call it. No exception is caught, so build errors reach the
 * caller.
 */
package com.xm.ark.support.functions.sign_fuli.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class SignNetController extends BaseNetController {

    protected SignNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    void requestSignInfo(Response.Listener<JSONObject> successListener
            , Response.ErrorListener errorListener) {

        String url = getUrl(StringDecoder.decode(""));
        JSONObject postData = new JSONObject();
        requestBuilder().Url(url).Json(postData).Success(successListener).Fail(errorListener).Method(Request.Method.GET).build().request();
    }
}
