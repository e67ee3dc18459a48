/*
 * Sends the POST requests that load ad position configuration, in four variants that build their
 * URL the same way and differ in the JSON body. Each chooses its path argument by whether the
 * scene supports group packages, builds the URL from the NetSeverUtils host and the function name,
 * and hands the caller's success and fail listeners to a SecurityNetRequest. The two variants that
 * fill a body send any exception to the fail listener, so callers get an error callback instead of
 * a thrown exception.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.ad.loader.AdVersionRegistry;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

import unnamed.AdConfigCache;
import unnamed.RequestParamProvider;

/**
 * 各个广告位配置接口
 */
public class PositionConfigNetController extends BaseNetController {

    private static final String tag = StringDecoder.decode("");

    public PositionConfigNetController(Context context) {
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
     * 请求广告配置参数
     *
     * @param success Listener
     * @param fail    ErrorListener
     */
    public void requestPositionConfig(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String newUrl;
        // The group-package flag from the scene parameters selects which decoded path is passed to
        // getNewUrl.
        if (SdkInitializer.getSceneParams().isSupportGroupPackages()) {
            newUrl = getNewUrl(StringDecoder.decode(""));
        } else {
            newUrl = getNewUrl(StringDecoder.decode(""));
        }
        JSONObject requestParam = new JSONObject();
        // Sends an empty JSON object as the body. The retry policy sets a 30000 ms (60 * 500)
        // initial timeout and 3 retries with Volley's default backoff multiplier.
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

    /**
     * 请求广告配置参数-携带数据
     *
     * @param success Listener
     * @param fail    ErrorListener
     */
    public void requestPositionConfigWithData(String data, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String newUrl;
        if (SdkInitializer.getSceneParams().isSupportGroupPackages()) {
            newUrl = getNewUrl(StringDecoder.decode(""));
        } else {
            newUrl = getNewUrl(StringDecoder.decode(""));
        }
        try {
            JSONObject requestParam = new JSONObject();
            // The body carries the caller's data string, the shared request-param value, and the
            // stgId that AdConfigCache derives from the same data.
            requestParam.put(StringDecoder.decode(""), data);
            requestParam.put(StringDecoder.decode(""), RequestParamProvider.getInstance().getValue());
            requestParam.put(StringDecoder.decode(""), AdConfigCache.getStgId(data));

            // 版本号达到220时附加标记
            AdVersionRegistry.VersionInfo versionInfo = AdVersionRegistry.loadInfo(StringDecoder.decode(""));
            // The flag is added only when version info is found and its targetCode is at least
            // 220. A value of 219 or a null result leaves it out, and 220 sets it to true.
            if (versionInfo != null && versionInfo.targetCode >= 220) {
                requestParam.put(StringDecoder.decode(""), true);
            }

            SecurityNetRequest securityNetRequest = (SecurityNetRequest) SecurityNetRequest.requestBuilder(SdkInitializer.getApp())
                    .Url(newUrl)
                    .Json(requestParam)
                    .Success(success)
                    .Fail(fail)
                    .Method(Request.Method.POST)
                    .retryPolicy(new DefaultRetryPolicy(60 * 500, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
                    .build();
            securityNetRequest.request();
        } catch (Exception e) {
            // Any exception while building the body or sending, including one from the helpers
            // above, is wrapped in a VolleyError and delivered through the same fail listener that
            // network errors use.
            fail.onErrorResponse(new VolleyError(e));
        }
    }

    /**
     * 请求用户与广告配置的数据
     *
     * @param success Listener
     * @param fail    ErrorListener
     */
    public void requestUserPositionConfig(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String newUrl;
        if (SdkInitializer.getSceneParams().isSupportGroupPackages()) {
            newUrl = getNewUrl(StringDecoder.decode(""));
        } else {
            newUrl = getNewUrl(StringDecoder.decode(""));
        }
        JSONObject requestParam = new JSONObject();
        try {
            // Only the shared request-param value is sent here. A failure from it or from building
            // the request reaches fail as a VolleyError.
            requestParam.put(StringDecoder.decode(""), RequestParamProvider.getInstance().getValue());

            SecurityNetRequest securityNetRequest = (SecurityNetRequest) SecurityNetRequest.requestBuilder(SdkInitializer.getApp())
                    .Url(newUrl)
                    .Json(requestParam)
                    .Success(success)
                    .Fail(fail)
                    .Method(Request.Method.POST)
                    .retryPolicy(new DefaultRetryPolicy(60 * 500, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
                    .build();
            securityNetRequest.request();
        } catch (Exception e) {
            fail.onErrorResponse(new VolleyError(e));
        }
    }

    /**
     * 请求广告配置参数-不携带参数
     *
     * @param success Listener
     * @param fail    ErrorListener
     */
    public void requestPositionConfigPlain(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String newUrl;
        if (SdkInitializer.getSceneParams().isSupportGroupPackages()) {
            newUrl = getNewUrl(StringDecoder.decode(""));
        } else {
            newUrl = getNewUrl(StringDecoder.decode(""));
        }

        // Sends an empty body like requestPositionConfig, with the same URL choice and retry
        // policy.
        JSONObject emptyParam = new JSONObject();
        SecurityNetRequest securityNetRequest = (SecurityNetRequest) SecurityNetRequest.requestBuilder(SdkInitializer.getApp())
                .Url(newUrl)
                .Json(emptyParam)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(60 * 500, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
                .build();
        securityNetRequest.request();
    }
}
