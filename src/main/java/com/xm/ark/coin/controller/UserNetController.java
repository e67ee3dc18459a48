/*
 * Sends user-behaviour reports, user records and a user-data query through BaseNetController's
 * request builder, with each URL coming from getUrl. Each method builds one request and returns;
 * results arrive only through the listeners passed in. An exception while the body is built or
 * sent is caught and printed, so no request goes out and neither listener is called.
 */
package com.xm.ark.coin.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class UserNetController extends BaseNetController {
    private final String simpleName = getClass().getSimpleName();
    public UserNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {

        return StringDecoder.decode("");
    }


    /**
     * 上报用户行为
     *
     * behaviorNo 行为编码
     * errorCode 错误码， 大于 0 时才上传
     * errorMsg 错误信息
     */
    public void postUserAction(int behaviorNo, int errorCode, String errorMsg, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        // The URL is built outside the try, so an exception there is not caught by this method.
        String userActionUrl = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), behaviorNo);

            // An errorCode of zero or below is left out of the body, e.g. errorCode -1 sends only
            // the behaviour and message fields.
            if (errorCode > 0) {
                json.put(StringDecoder.decode(""), errorCode);
            }
            json.put(StringDecoder.decode(""), errorMsg);

            // Reports use POST.
            requestBuilder()
                    .Url(userActionUrl)
                    .Json(json)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            // A failure here is only printed; the caller gets no callback.
            e.printStackTrace();
        }

    }

    /**
     * 上报用户记录
     *
     * recordNo 任务编码
     * recordNum 金币数量
     * userTime 用户时间
     */
    public void postUserRecord(int recordNo, int recordNum, String userTime, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        String userRecordUrl = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), recordNo);
            json.put(StringDecoder.decode(""), recordNum);
            json.put(StringDecoder.decode(""), userTime);

            // Records use PUT, not POST.
            requestBuilder()
                    .Url(userRecordUrl)
                    .Json(json)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.PUT)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 请求用户基本信息
     */
    public void fetchUserData(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        // Uses GET with an empty JSON object as the body.
        String userIndexUrl = getUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            requestBuilder()
                    .Url(userIndexUrl)
                    .Json(json)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.GET)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
