/*
 * Builds, signs and enqueues a Volley JSON request. A caller gets a NetRequestBuilder from
 * requestBuilder, sets the URL, body, method, listeners, success code and retry policy through
 * chained setters, and calls build, which fills defaults and rejects a missing URL. request or
 * requestOpen then makes a signed header string with transformHearer and a parameter object with
 * transformJson. Both go to createRequest, and the result is added to the queue that NetWorker
 * supplied. The built instance keeps its own copies of the builder's field references, and the
 * Volley callbacks read them when a response arrives.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.encode.EncodeUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The protected constructor and protected hooks let subclasses change how the request, header or
 * body is made, while request and requestOpen stay final.
 */
public class NetRequest {

    protected static final String TAG = StringDecoder.decode("");
    protected JSONObject mRequestData;
    protected JSONArray mRequestArray;
    /**
     * This is never null in an instance made by build, because build throws
     * IllegalArgumentException when no URL was set.
     */
    @NonNull
    protected String mRequestUrl;
    protected Response.Listener<JSONObject> mListener;
    protected Response.ErrorListener mErrorListener;
    protected Context mContext;
    protected DefaultRetryPolicy mDefaultRetryPolicy;
    //请求队列
    protected RequestQueue mRequestQueue;
    //请求类型，默认为POST
    protected int mMethod;

    // 请求成功返回码
    protected int mSuccessCode;

    /**
     * Copies every builder field by reference; build calls this only after it has filled in the
     * default body and checked the URL.
     */
    protected NetRequest(NetRequestBuilder builder) {
        this.mRequestData = builder.mRequestData;
        this.mRequestArray = builder.mRequestArray;
        this.mRequestUrl = builder.mRequestUrl;
        this.mListener = builder.mListener;
        this.mErrorListener = builder.mErrorListener;
        this.mContext = builder.mContext;
        this.mDefaultRetryPolicy = builder.mDefaultRetryPolicy;
        this.mRequestQueue = builder.mRequestQueue;
        this.mMethod = builder.mMethod;
        this.mSuccessCode = builder.mSuccessCode;
    }

    /**
     * Each call makes a fresh builder bound to the given context and to the queue NetWorker
     * returns for that context.
     */
    public static NetRequestBuilder requestBuilder(Context context) {
        NetRequestBuilder builder = NetRequestBuilder.createBuilder(context, NetWorker.getRequestQueue(context));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return builder;
    }

    /**
     * Wraps the header string and body in a QuavafenJsonObjectRequest with the stored method, URL
     * and success code. Its two callbacks forward the result to the caller's listeners, and either
     * listener may be null.
     */
    protected Request<?> createRequest(String requestHeader, JSONObject requestBody) {
        Request<JSONObject> request = new QuavafenJsonObjectRequest(mMethod, mRequestUrl, requestBody, requestHeader, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                String mtd = StringDecoder.decode("");
                mtd += mMethod;
                String url = StringDecoder.decode("");
                url += mRequestUrl;
                String body = StringDecoder.decode("");
                body += mRequestData != null ? mRequestData.toString() : "";
                String header = StringDecoder.decode("");
                header += requestHeader;
                String msg = StringDecoder.decode("");
                msg += response != null ? response.toString() : "";
                // A missing success listener is allowed; the response is then dropped.
                if (mListener != null) {
                    mListener.onResponse(response);
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String mtd = StringDecoder.decode("");
                mtd += mMethod;
                String url = StringDecoder.decode("");
                url += mRequestUrl;
                String body = StringDecoder.decode("");
                body += mRequestData != null ? mRequestData.toString() : "";
                String header = StringDecoder.decode("");
                header += requestHeader;
                String msg = StringDecoder.decode("");
                msg += error != null ? error.getMessage() : "";
                // The same applies to the error listener: without one, the error goes unreported.
                if (mErrorListener != null) {
                    mErrorListener.onErrorResponse(error);
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        }, mSuccessCode);
        // A caller's policy wins. Otherwise the default sets a 30000 ms first timeout and one
        // retry, and with multiplier 1.0 Volley grows the timeout by 30000 × 1.0, so the retry
        // waits 60000 ms.
        if (mDefaultRetryPolicy != null) {
            //设置超时重连策略
            request.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        }
        String mtd = StringDecoder.decode("");
        mtd += mMethod;
        String url = StringDecoder.decode("");
        url += mRequestUrl;
        String body = StringDecoder.decode("");
        if (mRequestArray != null) {
            body += mRequestArray.toString();
        } else {
            body += mRequestData != null ? mRequestData.toString() : "";
        }
        String header = StringDecoder.decode("");
        header += requestHeader;
        for (int i = 0; i < 10; i++) {}
        return request;
    }

    /**
     * Signs the header with the normal sign (isLogin false) and enqueues the request. If building
     * the header throws JSONException, the exception is printed, and the request is neither queued
     * nor reported to the error listener.
     */
    public final void request() {
        try {
            Request<?> request = createRequest(transformHearer(false), transformJson());
            //将request放到请求队列中，框架会自动分发请求，获得响应或者错误
            mRequestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Works like request, but the header is signed with the open sign (isLogin true).
     */
    public final void requestOpen() {
        try {
            Request<?> request = createRequest(transformHearer(true), transformJson());
            //将request放到请求队列中，框架会自动分发请求，获得响应或者错误
            mRequestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Order matters here. The timestamp is added before signing, so the signature covers it. The
     * sign is added afterwards, so it is not part of its own input. SecureVerifier then receives
     * the finished head before it is serialized to the returned string.
     */
    protected String transformHearer(boolean isLogin) throws JSONException {
        // 获取head字段
        JSONObject head = NetSeverUtils.getPheadJson(mContext);
        //在请求头中添加时间戳
        head.put(StringDecoder.decode(""), System.currentTimeMillis());
        // isLogin picks the signing routine: generateOpenSign on the requestOpen path and
        // generateSign on the request path.
        String sign = isLogin ? EncodeUtils.generateOpenSign(head) : EncodeUtils.generateSign(head);
        head.put(StringDecoder.decode(""), sign);
        SecureVerifier.SecureVerifyAdHead(head);
        String headholder = head.toString();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return headholder;
    }

    /**
     * The array is used only when it is non-null and non-empty. For example, JsonArray(new
     * JSONArray()) together with Json(obj) sends obj's parameters. mRequestData is non-null on
     * this path because build replaces a null body with an empty JSONObject.
     */
    protected JSONObject transformJson() {
        JSONObject param = null;
        if (mRequestArray != null && mRequestArray.length() > 0) {
            param = NetSeverUtils.getParamJsonArray(mRequestArray);
        } else {
            param = NetSeverUtils.getParamJsonObject(mRequestData);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return param;
    }

    /**
     * Collects request settings through setters that each return this for chaining. The defaults
     * are POST and success code 0.
     */
    public static class NetRequestBuilder {

        private JSONObject mRequestData;
        private JSONArray mRequestArray;
        private String mRequestUrl;
        private Response.Listener<JSONObject> mListener;
        private Response.ErrorListener mErrorListener;
        private Context mContext;
        private DefaultRetryPolicy mDefaultRetryPolicy;
        private RequestQueue mRequestQueue;
        private int mMethod = Request.Method.POST;
        private int mSuccessCode = 0;

        /**
         * Private, so builders come only from createBuilder, which also attaches the request
         * queue.
         */
        private NetRequestBuilder(Context context) {
            this.mContext = context;
        }

        static NetRequestBuilder createBuilder(Context context, RequestQueue requestQueue) {
            NetRequestBuilder builder = new NetRequestBuilder(context);
            builder.mRequestQueue = requestQueue;
            for (int i = 0; i < 10; i++) {}
            return builder;
        }

        /**
         * Setters only store values; nothing is checked until build.
         */
        public NetRequestBuilder Json(JSONObject dataJson) {
            this.mRequestData = dataJson;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        public NetRequestBuilder JsonArray(JSONArray array) {
            this.mRequestArray = array;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        public NetRequestBuilder Url(String url) {
            this.mRequestUrl = url;
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        public NetRequestBuilder Success(Response.Listener<JSONObject> listener) {
            this.mListener = listener;
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        public NetRequestBuilder SuccessCode(int code) {
            this.mSuccessCode = code;
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        public NetRequestBuilder Method(int method) {
            this.mMethod = method;
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        public NetRequestBuilder Fail(Response.ErrorListener errorListener) {
            this.mErrorListener = errorListener;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        public NetRequestBuilder retryPolicy(DefaultRetryPolicy retryPolicy) {
            this.mDefaultRetryPolicy = retryPolicy;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Replaces a null JSON body with an empty object, so transformJson always has data, and
         * then requires a URL. Listeners, method, success code and retry policy are not checked.
         */
        public NetRequest build() {
            if (mRequestData == null) {
                mRequestData = new JSONObject();
            }
            if (mRequestUrl == null) {
                IllegalArgumentException exception = new IllegalArgumentException(StringDecoder.decode(""));
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                throw exception;
            }
            NetRequest netRequest = new NetRequest(this);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return netRequest;
        }
    }
}
