/*
 * Builds and queues the statistics POST for QzxSignInDialogController. The body nests a content
 * object under one key, beside two fixed zero fields. That object holds the request header from
 * SdkInitializer, the caller's JSON, the Android id and the given path. The request goes on the
 * inherited mRequestQueue with caching turned off.
 */
package com.xm.ark.support.functions.qzxSignInDialog.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.utils.device.Machine;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class QzxSignInNetController extends BaseNetController {

    private final String tag = QzxSignInNetController.this.getClass().getSimpleName();

    private Context context;

    protected QzxSignInNetController(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * path is not used for the URL. It only becomes a field of the content object.
     */
    void postStatistics(String path, JSONObject contentJson, Response.Listener<JSONObject> listener, Response.ErrorListener errListener) {
        try {

            // This default URL is replaced by the second decoded constant when SdkInitializer
            // reports a valid network.
            String url = StringDecoder.decode("");
            if (SdkInitializer.isNetworkValid()) {
                url = StringDecoder.decode("");
            }
            JSONObject jsonObject = new JSONObject();
            JSONObject contentObject = new JSONObject();
            contentObject.put(StringDecoder.decode(""), SdkInitializer.buildRequestHeader());
            contentObject.put(StringDecoder.decode(""), contentJson);
            contentObject.put(StringDecoder.decode(""), Machine.getAndroidId(context));
            contentObject.put(StringDecoder.decode(""), path);
            jsonObject.put(StringDecoder.decode(""), contentObject);
            jsonObject.put(StringDecoder.decode(""), 0); //传固定值
            jsonObject.put(StringDecoder.decode(""), 0); //传固定值

            // Volley's JsonObjectRequest sends a POST whenever a body object is given, as here.
            Request<JSONObject> request = new JsonObjectRequest(url, jsonObject, listener, errListener);
            // Keeps the response out of Volley's cache, so every call goes to the server.
            request.setShouldCache(false);
            mRequestQueue.add(request);
        } catch (JSONException e) {
        }

    }


}
