/*
 * Serves as the base of the Volley requests. A builder fills the fields and the constructor copies
 * them. request() then builds the signed header text and the wrapped body, hands both to the
 * subclass's createRequest, and adds the result to the shared queue. R names the concrete request
 * class, and T is the data type delivered to the success listener. Subclasses decide how the
 * header, body, method, retry policy and listeners are attached to the Volley request.
 */
package com.xm.ark.base.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.encode.EncodeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求基类：子类建 Volley 请求，request() 带上签名后的公共请求头放进队列
 *
 * @param <R> 请求类型
 * @param <T> 应答数据类型
 */
public abstract class AbstractNetRequest<R extends AbstractNetRequest<R, T>, T> {

    protected JSONObject mRequestData;
    protected JSONArray mRequestArray;
    protected String mRequestUrl;
    protected Response.Listener<T> mListener;
    protected Response.ErrorListener mErrorListener;
    protected Context mContext;
    protected DefaultRetryPolicy mDefaultRetryPolicy;
    protected RequestQueue mRequestQueue;
    protected int mMethod;
    protected int mSuccessCode;

    /**
     * Copies every builder field. A field added to the builder must also be copied here, or the
     * request never sees it.
     */
    protected AbstractNetRequest(AbstractNetRequestBuilder<R, T> builder) {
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
     * @param requestHeader 公共请求头（JSON 文本）
     * @param requestBody   包装后的请求参数
     */
    protected abstract Request<?> createRequest(String requestHeader, JSONObject requestBody);

    public final void request() {
        try {
            // The header is built before the body. If building the header throws JSONException,
            // nothing is queued and neither listener is called.
            mRequestQueue.add(createRequest(transformHeader(), transformJson()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected String transformHeader() throws JSONException {
        JSONObject head = NetSeverUtils.getPheadJson(mContext);
        // 时间戳与签名，字段名与 NetRequest 的相同
        head.put(StringDecoder.decode(""), System.currentTimeMillis());
        // The head passed to generateSign already holds the timestamp put just above, so the
        // signature is computed with it in place; swapping the two puts changes what is signed.
        head.put(StringDecoder.decode(""), EncodeUtils.generateSign(head));
        SecureVerifier.SecureVerifyAdHead(head);
        return head.toString();
    }

    protected JSONObject transformJson() {
        // A non-empty array wins over mRequestData. A null or empty array falls back to the
        // object, so setting both sends only the array.
        if (mRequestArray != null && mRequestArray.length() > 0) {
            return NetSeverUtils.getParamJsonArray(mRequestArray);
        }
        return NetSeverUtils.getParamJsonObject(mRequestData);
    }
}
