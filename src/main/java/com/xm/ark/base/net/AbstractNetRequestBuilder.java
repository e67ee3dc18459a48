/*
 * Collects the settings for an AbstractNetRequest through chained setters that each return this,
 * and leaves build to the subclass. Context and queue come from the constructor. The method
 * defaults to POST and the success code to 0; url, data, listeners and retry policy stay null
 * unless set.
 */
package com.xm.ark.base.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络请求构建器，默认 POST
 */
public abstract class AbstractNetRequestBuilder<R extends AbstractNetRequest<R, T>, T> {

    protected JSONObject mRequestData;
    protected JSONArray mRequestArray;
    protected String mRequestUrl;
    protected Response.Listener<T> mListener;
    protected Response.ErrorListener mErrorListener;
    protected Context mContext;
    protected DefaultRetryPolicy mDefaultRetryPolicy;
    protected RequestQueue mRequestQueue;
    protected int mMethod = Request.Method.POST;
    protected int mSuccessCode = 0;

    protected AbstractNetRequestBuilder(Context context, RequestQueue requestQueue) {
        this.mContext = context;
        this.mRequestQueue = requestQueue;
    }

    /**
     * Setters are typed to return the base builder, so after chaining one of them, subclass-only
     * methods need a cast.
     */
    public AbstractNetRequestBuilder<R, T> Json(JSONObject dataJson) {
        this.mRequestData = dataJson;
        return this;
    }

    /**
     * Takes precedence over Json when non-empty; see transformJson in AbstractNetRequest.
     */
    public AbstractNetRequestBuilder<R, T> JsonArray(JSONArray array) {
        this.mRequestArray = array;
        return this;
    }

    public AbstractNetRequestBuilder<R, T> Url(String url) {
        this.mRequestUrl = url;
        return this;
    }

    public AbstractNetRequestBuilder<R, T> Success(Response.Listener<T> listener) {
        this.mListener = listener;
        return this;
    }

    public AbstractNetRequestBuilder<R, T> Fail(Response.ErrorListener errorListener) {
        this.mErrorListener = errorListener;
        return this;
    }

    public AbstractNetRequestBuilder<R, T> Method(int method) {
        this.mMethod = method;
        return this;
    }

    public AbstractNetRequestBuilder<R, T> SuccessCode(int code) {
        this.mSuccessCode = code;
        return this;
    }

    /**
     * Stays null unless set; how a null policy is handled is up to the subclass's createRequest.
     */
    public AbstractNetRequestBuilder<R, T> retryPolicy(DefaultRetryPolicy retryPolicy) {
        this.mDefaultRetryPolicy = retryPolicy;
        return this;
    }

    public abstract AbstractNetRequest<R, T> build();
}
