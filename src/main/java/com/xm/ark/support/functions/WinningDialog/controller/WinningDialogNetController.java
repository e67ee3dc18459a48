/*
 * Builds the POST requests behind the winning dialog: a wheel coin-double request and a
 * third-party recall request. Each resolves its path with getUrl and sends a JSON body through the
 * builder inherited from BaseNetController. The listeners passed in by the caller receive the
 * Volley result directly.
 */
package com.xm.ark.support.functions.WinningDialog.controller;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class WinningDialogNetController extends BaseNetController {

    private static final String unusedPath = StringDecoder.decode("");
    /**
     * 大转盘的接口
     */
    private static final String wheelUrl = StringDecoder.decode("");

    protected WinningDialogNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        String funName = StringDecoder.decode("");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return funName;
    }

    /**
     * 大转盘翻倍
     */
    void requestWheelCoinDouble(long CoinId, int doubleCoin, int doubleNum, Response.Listener<JSONObject> response, Response.ErrorListener error) {
        String url = getUrl(wheelUrl);
        // If building the body or the request throws, the exception is printed and dropped, and
        // neither listener is called.
        try {
            JSONObject json = new JSONObject();
            // The body carries doubleCoin, the coin id and doubleNum under three separate keys.
            json.put(StringDecoder.decode(""), doubleCoin);
            // coinID
            json.put(StringDecoder.decode(""), CoinId);
            json.put(StringDecoder.decode(""), doubleNum);
            requestBuilder().Url(url).Json(json).Success(response).Fail(error).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 请求第三方翻倍
     */
    void requestThirdPartyDouble(String goldDoubleRecall, Response.Listener<JSONObject> response, Response.ErrorListener error) {
        // Unlike the wheel request, the path is decoded inline rather than held in a static
        // constant.
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), goldDoubleRecall);
            requestBuilder().Url(url).Json(json).Success(response).Fail(error).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


}
