/*
 * Sends the sign-in dialog's three network requests through the request builder inherited from
 * BaseNetController. Each request carries an empty JSON body and passes the caller's success and
 * error listeners straight to the builder, so results arrive only through those listeners. Each
 * method catches any exception thrown while building or sending, so such an exception reaches
 * neither listener.
 */
package com.xm.ark.support.functions.signInDialog.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class SignDialogNetController extends BaseNetController {
    private static final String dialogKey = StringDecoder.decode("");


    public SignDialogNetController(Context context) {
        super(context);

    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * Package-private, so only classes in this package, such as SignInDialogController, can call
     * it. It sends a POST.
     */
    void requestSignInfo(Response.Listener<JSONObject> successListener
            , Response.ErrorListener errorListener) {

        String url = getUrl(StringDecoder.decode(""));
        try {

            JSONObject postData = new JSONObject();
            requestBuilder().Url(url).Json(postData).Success(successListener).Fail(errorListener).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
        }

    }

    /**
     * The day is appended as decimal text to the second decoded segment before both segments go to
     * getUrl, so for day 3 that segment ends in "3". Unlike the other two methods, this one sends
     * a GET.
     */
    public void requestSignByIndex(int day, Response.Listener<JSONObject> successListener
            , Response.ErrorListener errorListener) {
        String url = getUrl(StringDecoder.decode(""), StringDecoder.decode("") + day);
        try {

            JSONObject postData = new JSONObject();
            requestBuilder().Url(url).Json(postData).Success(successListener).Fail(errorListener).Method(Request.Method.GET).build().request();
        } catch (Exception e) {
        }

    }

    /**
     * Sends a POST with an empty body like requestSignInfo, but it builds its URL from a different
     * decoded path.
     */
    public void requestSignStatus(Response.Listener<JSONObject> successListener
            , Response.ErrorListener errorListener) {
        String url = getUrl(StringDecoder.decode(""));
        try {

            JSONObject postData = new JSONObject();
            requestBuilder().Url(url).Json(postData).Success(successListener).Fail(errorListener).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
        }

    }

}
