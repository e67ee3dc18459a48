/*
 * Builds and sends the POST request that fetches global ad configuration, passing the caller's
 * Volley listeners straight to a SecurityNetRequest. getNewUrl joins the host from
 * NetSeverUtils.getHost3 with the function name and the given path argument.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RequestParamProvider;

/**
 * 广告全局配置接口
 */
public class GlobalConfigNetController extends BaseNetController {

    private static final String tag = StringDecoder.decode("");

    public GlobalConfigNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    @Override
    protected String getNewUrl(String host2) {
        String host3 = NetSeverUtils.getHost3();
        return NetSeverUtils.getUrl(host3, getFunName(), host2);
    }

    /**
     * 请求广告全局配置
     *
     * @param success Listener
     * @param fail    ErrorListener
     */
    public void requestGlobalConfig(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String newUrl = getNewUrl(StringDecoder.decode(""));
        JSONObject requestParam = null;
        try {
            requestParam = new JSONObject();
            // The first key carries the scene's group-package support flag as a boolean, and the
            // second carries the shared request-param value.
            requestParam.put(StringDecoder.decode(""), SdkInitializer.getSceneParams().isSupportGroupPackages());
            requestParam.put(StringDecoder.decode(""), RequestParamProvider.getInstance().getValue());
        } catch (JSONException ignored) {
        }
        // The retry policy sets a 30000 ms (60 * 500) initial timeout and up to 3 retries with
        // Volley's default backoff multiplier. The cast relies on the builder returning a
        // SecurityNetRequest.
        SecurityNetRequest securityNetRequest = (SecurityNetRequest) SecurityNetRequest.requestBuilder(SdkInitializer.getApp())
                .Url(newUrl)
                .Json(requestParam)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(60 * 500, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
                .build();
        securityNetRequest.request();
    }
}
