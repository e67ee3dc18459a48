/*
 * Sends collected statistics to a URL that the base controller builds from a fixed path via
 * getHostCommerceNew. Each of the three upload methods wraps its payload in a new JSON object,
 * attaches the same Volley retry policy, and sends a POST whose outcome reaches only the caller's
 * success and fail listeners. uploadJsonObject nests the raw data. uploadEncryptedEvent
 * AES-encrypts the event body and flags it. uploadWrappedData sets the flag but nests the data
 * unencrypted.
 */
package com.xm.ark.sensorsdata;

import android.content.Context;
import android.os.Build;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.utils.JSONUtils;
import com.xm.ark.encode.AESUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 采集数据上报接口
 */
class SensorsDataUploadNetController extends BaseNetController {
    private static final String logTag = StringDecoder.decode("");

    public SensorsDataUploadNetController(Context context) {
        super(context);
    }

    /**
     * Overrides the base controller hook with a decoded name, and callers of the base class
     * receive that value.
     */
    @Override
    protected String getFunName() {
        String log = StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return log;
    }

    public void uploadJsonObject(JSONObject jsonObject, Response.Listener<JSONObject> success, Response.ErrorListener fail) {

        String url = getHostCommerceNew(StringDecoder.decode(""));

        //格式化Data
        JSONObject jsonParam = new JSONObject();
        try {
            // If this put fails, the exception is only logged and the POST still goes out with an
            // empty body.
            jsonParam.put(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String finalParams = JSONUtils.formatJson(jsonParam.toString());
        // Volley grows the timeout by timeout × multiplier on each retry, so a multiplier of 1
        // doubles it: 2500, 5000, 10000 and 20000 ms, about 37.5 s in the worst case.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 3, 1);
        // Nothing is returned here, so the result reaches the caller only through the success or
        // fail listener.
        requestBuilder()
                .Url(url)
                .Json(jsonParam)
                .retryPolicy(retryPolicy)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build().request();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 上报事件，jsonObject 不为空时附带其加密内容
     */
    public void uploadEncryptedEvent(String encryptedStr, JSONObject jsonObject, Response.Listener<JSONObject> success, Response.ErrorListener fail) {

        String url = getHostCommerceNew(StringDecoder.decode(""));


        //格式化Data
        JSONObject jsonParam = new JSONObject();

        try {
            // The caller's string is stored as given, and this method does not encrypt it.
            jsonParam.put(StringDecoder.decode(""), encryptedStr);
            // When jsonObject is null, only the string above is sent, with no body and no decrypt
            // flag.
            if (jsonObject != null) {
                //加密
                String encrypt = AESUtils.encrypt(jsonObject.toString());
                // The encrypted body is added before the flag, so an exception in AESUtils.encrypt
                // leaves neither field set.
                jsonParam.put(StringDecoder.decode(""), encrypt);
                //标识该event需要解密
                jsonParam.put(StringDecoder.decode(""), true);
            }
        } catch (Exception e) {
            // On failure the plain jsonObject is stored instead. When jsonObject is null,
            // org.json's put with a null value removes that key rather than storing null.
            e.printStackTrace();
            //加密增加失败
            try {
                jsonParam.put(StringDecoder.decode(""), jsonObject);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }

        if (SdkInitializer.isDebugMode() && jsonObject != null) {

            try {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put(StringDecoder.decode(""), encryptedStr);
                jsonObject1.put(StringDecoder.decode(""), jsonObject);
                String formatJson = JSONUtils.formatJson(jsonObject1.toString());

            } catch (Exception e) {
            }
        }

        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 3, 1);
        requestBuilder()
                .Url(url)
                .Json(jsonParam)
                .retryPolicy(retryPolicy)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build().request();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 上报已包装好（格式已自定义）的 json 数据
     */
    public void uploadWrappedData(JSONObject wrappedJson, Response.Listener<JSONObject> success, Response.ErrorListener fail) {

        String url = getHostCommerceNew(StringDecoder.decode(""));

        //格式化Data
        JSONObject jsonParam = new JSONObject();
        // A JSONException here is only logged, and the request is still sent with whatever fields
        // were put before it.
        try {
            //标识改数据需要解密
            jsonParam.put(StringDecoder.decode(""), true);
            // wrappedJson is nested unchanged, so the true flag above goes out with an unencrypted
            // body.
            jsonParam.put(StringDecoder.decode(""), wrappedJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String finalParams = JSONUtils.formatJson(jsonParam.toString());
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 3, 1);
        requestBuilder()
                .Url(url)
                .Json(jsonParam)
                .retryPolicy(retryPolicy)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build().request();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
