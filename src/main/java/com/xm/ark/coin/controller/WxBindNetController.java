/*
 * Calls the binding-service endpoints. getNewUrl joins the commerce host from NetSeverUtils,
 * getFunName and a per-endpoint path constant into each URL. queryWxInfo and queryBindStatus POST
 * without a body, bindWx posts one object with four fields, and bindWxItems turns a map into an
 * array of key/value objects. Responses go straight to the caller's listeners; UserBindManager
 * does the parsing and holds the state.
 */
package com.xm.ark.coin.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WxBindNetController extends BaseNetController {

    /**
     * Protected, so only this package or subclasses can create it; UserBindManager builds one per
     * instance.
     */
    protected WxBindNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {

        return StringDecoder.decode("");
    }

    @Override
    protected String getNewUrl(String path) {

        // Overrides the base URL to point at the commerce host, so every endpoint here uses that
        // host.
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), path);
    }

    /**
     * 获取微信用户信息
     */
    private static final String wxInfoPath = StringDecoder.decode("");
    /**
     * Sends no body; UserBindManager.loadUserInfo parses the response.
     */
    public void queryWxInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        requestBuilder()
                .Url(getNewUrl(wxInfoPath))
                .Json(null)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
    }

    /**
     * 同步绑定信息
     * 服务器接口绑定接口请求
     */
    private static final String bindPath = StringDecoder.decode("");
    public void bindWx(String wxIconUrl, String wxName, String openId, String unionId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // All puts share one try, so if one fails, the fields after it are skipped but the request
        // is still sent with those already set.
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), wxIconUrl);
            json.put(StringDecoder.decode(""), wxName);
            json.put(StringDecoder.decode(""), openId);
            json.put(StringDecoder.decode(""), unionId);
        } catch (Exception e) {
            e.printStackTrace();
        }


        requestBuilder()
                .Url(getNewUrl(bindPath))
                .Json(json)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
    }

    /**
     * 查询绑定状态
     */
    private static final String statusPath = StringDecoder.decode("");
    /**
     * Same request shape as queryWxInfo; fetchUserInfo uses it and does not cache the result.
     */
    public void queryBindStatus(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {



        requestBuilder()
                .Url(getNewUrl(statusPath))
                .Json(null)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
    }

    /**
     * 批量提交绑定信息
     */
    private static final String batchBindPath = StringDecoder.decode("");
    public void bindWxItems(Map<String, String> bindItems, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Builds one object per map entry, e.g. a one-entry map gives a one-element array; an
        // empty map still posts an empty array. HashMap iteration order is not fixed, so array
        // order can vary.
        JSONArray json = new JSONArray();
        Set<Map.Entry<String, String>> entries = bindItems.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            JSONObject item = new JSONObject();
            try {
                item.put(StringDecoder.decode(""), entry.getKey());
                item.put(StringDecoder.decode(""), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // An item is appended even if a put failed, so it may be missing fields.
            json.put(item);
        }



        // Sends the array body through JsonArray rather than Json.
        requestBuilder()
                .Url(getNewUrl(batchBindPath))
                .JsonArray(json)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
    }
}
