/*
 * Posts a JSON payload to the host from getHostXmsensors and forwards named events with their
 * properties to EventReporter. The two paths are independent: report goes through EventReporter,
 * not postJson.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EventReporter;

/**
 * 神策上报
 *
 */

public class XmsensorsNetController extends BaseNetController {
    private final String tag = StringDecoder.decode("");

    /**
     * The protected constructor limits creation to subclasses and this package.
     */
    protected XmsensorsNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }
    
    protected void postJson(JSONObject json, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String host = getHostXmsensors(StringDecoder.decode(""));
        try {
            JSONObject body = new JSONObject();
            // The caller's JSON is nested under one key of a new body. A JSONException here is
            // only printed, so neither listener is called.
            body.put(StringDecoder.decode(""), json);
            requestBuilder()
                    .Url(host).Json(body)
                    .Success(success).Fail(fail)
                    .Method(Request.Method.POST).build().request();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param event 事件类型
     * @param properties 事件内容
     */
    public void report(String event, JSONObject properties) {
        EventReporter.getInstance(mContext).report(event, properties);
    }
}
