/*
 * Sends an HTTP GET through Volley and passes the outcome to the listeners the request holds.
 * requestBuilder pairs a new private builder with the queue NetWorker returns for the given
 * context. The builder rejects a missing URL and then constructs the request from itself.
 * createRequest wraps the stored response and error listeners in Volley callbacks, which build log
 * lines first when logging is on. It then returns a StringRequest for the stored URL.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.xm.ark.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public final class GETNetRequest extends AbstractNetRequest<GETNetRequest, String> {

    /**
     * Passes the builder to the base class; here instances come only from
     * GETNetBuilder.buildRequest, after its URL check.
     */
    protected GETNetRequest(AbstractNetRequestBuilder<GETNetRequest, String> builder) {
        super(builder);
    }

    /**
     * 创建构建对象
     *
     * @param context 上下文
     * @return {@link AbstractNetRequestBuilder} 新对象
     */
    public static AbstractNetRequestBuilder<GETNetRequest, String> requestBuilder(Context context) {
        // Each call makes a fresh builder bound to the queue NetWorker returns for this context.
        AbstractNetRequestBuilder<GETNetRequest, String> getNetRequestStringAbstractNetRequestBuilder =
                new GETNetBuilder(context, NetWorker.getRequestQueue(context));
        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return getNetRequestStringAbstractNetRequestBuilder;
    }

    /**
     * 创建请求
     *
     * @param method Method
     * @param params 参数
     * @return {@link Request} 新对象
     */
    @Override
    protected Request<?> createRequest(final String method, JSONObject params) {
        // Success path: when logging is on, first assembles lines naming the base method, the URL,
        // the request data and the function name passed in, using empty text for null data or a
        // null response; then forwards the response string to mListener if one is set, so a
        // request built without a listener simply drops the result.
        Response.Listener<String> listener = response -> {
            if (LogUtils.isLogEnable()) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                String methodLine = StringDecoder.decode("") + mMethod;
                StringDecoder.decode("");
                String urlLine = StringDecoder.decode("") + mRequestUrl;
                StringDecoder.decode("");
                String dataLine = StringDecoder.decode("") + (mRequestData != null ? mRequestData.toString() : "");
                StringDecoder.decode("");
                String funLine = StringDecoder.decode("") + method;
                StringDecoder.decode("");
                String responseLine = StringDecoder.decode("") + (response != null ? response : "");
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            if (mListener != null) {
                mListener.onResponse(response);
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        };

        // Error path mirrors the success one, except that the last line carries the error message
        // (empty when the error is null) and the error goes to mErrorListener when present.
        Response.ErrorListener errorListener = error -> {
            if (LogUtils.isLogEnable()) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                String methodLine = StringDecoder.decode("") + mMethod;
                StringDecoder.decode("");
                String urlLine = StringDecoder.decode("") + mRequestUrl;
                StringDecoder.decode("");
                String dataLine = StringDecoder.decode("") + (mRequestData != null ? mRequestData.toString() : "");
                StringDecoder.decode("");
                String funLine = StringDecoder.decode("") + method;
                StringDecoder.decode("");
                String errorLine = StringDecoder.decode("") + (error != null ? error.getMessage() : "");
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            if (mErrorListener != null) {
                mErrorListener.onErrorResponse(error);
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        };
        // The request is built from mRequestUrl and the two wrappers alone, so any query values
        // have to be part of that URL already; params does not reach Volley here.
        StringRequest request = new StringRequest(Request.Method.GET, mRequestUrl,
                listener, errorListener);
        for (int i = 0; i < 10; i++) {

        }
        return request;
    }

    /**
     * GET请求构建器
     */
    private static class GETNetBuilder extends AbstractNetRequestBuilder<GETNetRequest, String> {

        /**
         * Stores the context and queue in the base builder; since this class is private, only
         * requestBuilder creates it.
         */
        protected GETNetBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        /**
         * build only delegates to buildRequest, so both entry points apply the same URL check.
         */
        @Override
        public GETNetRequest build() {
            GETNetRequest getNetRequest = buildRequest();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return getNetRequest;
        }

        public GETNetRequest buildRequest() {
            // A null URL is rejected with IllegalArgumentException before any request object
            // exists; an empty URL is not caught by this check.
            if (mRequestUrl == null) {
                IllegalArgumentException illegalArgumentException = new IllegalArgumentException(StringDecoder.decode(""));
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                throw illegalArgumentException;
            }

            // The builder itself is handed to the constructor, so whatever was set on it before
            // this call is the input the base class receives.
            GETNetRequest getNetRequest = new GETNetRequest(this);
            for (int i = 0; i < 10; i++) {

            }
            return getNetRequest;
        }
    }
}
