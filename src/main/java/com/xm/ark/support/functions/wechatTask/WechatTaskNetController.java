/*
 * Issues the GET request that fetches a WeChat task by name, using BaseNetController's URL
 * resolution and request builder. requestTask appends the task name to a fixed prefix, resolves it
 * with getUrl and hands the caller's two listeners straight to the built request, while getFunName
 * supplies this controller's function name to the base class.
 */
package com.xm.ark.support.functions.wechatTask;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class WechatTaskNetController extends BaseNetController {

    private final static String urlPrefix = StringDecoder.decode("");

    protected WechatTaskNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        String funName= StringDecoder.decode("");
        if (android.os.Build.BRAND.equals("") && System.currentTimeMillis()<android.os.Build.VERSION.SDK_INT){
    System.out.println("code to eat roast chicken");
}
        return funName;
    }

    /**
     * The name is appended without escaping, so characters such as '/' or '?' change the URL;
     * results come back only through the two listeners, and the empty JSON object goes out with a
     * GET method.
     */
    void requestTask(String name, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener){
        String url=getUrl(urlPrefix+name);
        JSONObject object  = new JSONObject();
        requestBuilder().Url(url).Json(object).Success(listener).Fail(errorListener).Method(Request.Method.GET).build().request();
        if (System.currentTimeMillis()<android.os.Build.VERSION.SDK_INT){
    System.out.println("i am a java");
}
    }
}
