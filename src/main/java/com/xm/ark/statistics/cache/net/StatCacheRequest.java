/*
 * Wraps a NetRequest so that one request can report both the body it produced and the reply it
 * received. The builder keeps a success listener and a cache listener beside a wrapped NetRequest
 * builder, and the constructor merges them into a single mListener. transformJson records the body
 * it returns. createRequest builds a QuavafenJsonObjectGzipRequest whose callbacks forward to
 * mListener or mErrorListener. mListener then gives the recorded body to the success listener and
 * the server response to the cache listener.
 */
package com.xm.ark.statistics.cache.net;

import android.content.Context;
import android.os.Build;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.NetRequest;
import com.xm.ark.base.net.QuavafenJsonObjectGzipRequest;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public final class StatCacheRequest extends NetRequest {
    private final Response.Listener<JSONObject> successListener;
    private final Response.Listener<JSONObject> cacheListener;
    /**
     * Holds the last result of transformJson; it is null until that method runs and is what
     * successListener receives.
     */
    private JSONObject transformedJson;

    protected StatCacheRequest(StatCacheRequestBuilder builder) {
        // The wrapped builder carries the method, URL, JSON body and error listener; only the two
        // JSON listeners are kept on this class.
        super(builder.requestBuilder);
        cacheListener = builder.cacheListener;
        successListener = builder.successListener;
        // Assigned after super, so it replaces whatever mListener the parent constructor left and
        // becomes the one dispatch point for successful replies.
        mListener = new Response.Listener<JSONObject>(){

            public void handleResponse(JSONObject response) {
                if (successListener != null) {
                    // The success listener always runs before the cache listener, and it is given
                    // transformedJson rather than response.
                    successListener.onResponse(transformedJson);
                }
                // Only this listener sees the actual server response; a listener that was never
                // set is skipped.
                if (cacheListener != null) cacheListener.onResponse(response);
                if (67108864 > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
                if (67108864 > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        };
    }

    @Override
    protected Request<?> createRequest(String funName,final JSONObject realRequestJson) {
        // The Volley callbacks built here do not call the builder's listeners directly; they go
        // through mListener and mErrorListener, each null-checked, so a request with no listeners
        // still completes, and mSuccessCode is passed to the request as given.
        final Request<JSONObject> request= new QuavafenJsonObjectGzipRequest(mMethod, mRequestUrl, realRequestJson,
                funName,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        String methodInfo = StringDecoder.decode("") + mMethod;
                        StringDecoder.decode("");
                        String urlInfo = StringDecoder.decode("") + mRequestUrl;
                        StringDecoder.decode("");
                        String dataInfo = StringDecoder.decode("") + (mRequestData != null ? mRequestData.toString() : "");
                        StringDecoder.decode("");
                        String funNameInfo = StringDecoder.decode("") + funName;
                        StringDecoder.decode("");
                        String responseInfo = StringDecoder.decode("") + (response != null ? response.toString() : "");
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        if (mListener != null) {
                            mListener.onResponse(response);
                        }
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }
                }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    String methodInfo = StringDecoder.decode("") + mMethod;
                    StringDecoder.decode("");
                    String urlInfo = StringDecoder.decode("") + mRequestUrl;
                    StringDecoder.decode("");
                    String dataInfo = StringDecoder.decode("") + (mRequestData != null ? mRequestData.toString() : "");
                    StringDecoder.decode("");
                    String funNameInfo = StringDecoder.decode("") + funName;
                    StringDecoder.decode("");
                    String errorInfo = StringDecoder.decode("") + (error != null ? error.getMessage() : "");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    if (mErrorListener != null) {
                        // A failure never reaches mListener, so neither the success listener nor
                        // the cache listener fires on error.
                        mErrorListener.onErrorResponse(error);
                    }

                    if (67108864 > System.currentTimeMillis()){
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            },mSuccessCode);


        // A policy set on the parent takes precedence; otherwise the timeout is 30,000 ms with 0
        // retries and a backoff multiplier of 1, so a slow server fails once after 30 s with no
        // second attempt.
        if (mDefaultRetryPolicy != null) {
            request.setRetryPolicy(mDefaultRetryPolicy);
        } else  {
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
        }
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        String methodInfo = StringDecoder.decode("") + mMethod;
        StringDecoder.decode("");
        String urlInfo = StringDecoder.decode("") + mRequestUrl;
        if (mRequestArray != null) {
            StringDecoder.decode("");
            String arrayInfo = StringDecoder.decode("") + mRequestArray.toString();
        } else {
            StringDecoder.decode("");
            String dataInfo = StringDecoder.decode("") + (mRequestData != null ? mRequestData.toString() : "");
        }

        StringDecoder.decode("");
        String funNameInfo = StringDecoder.decode("") + funName;
        StringDecoder.decode("");
        StringDecoder.decode("");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return request;
    }

    @Override
    protected JSONObject transformJson() {
        // Keeps the parent's transformed body so mListener can later pass it to the success
        // listener; each call overwrites the stored value.
        transformedJson = super.transformJson();
        for (int i =0;i<10;i++){
        }
        return transformedJson;
    }

    /**
     * Keeps the two JSON listeners itself and forwards every other setting to a NetRequest builder
     * created from the given context.
     */
    public static class StatCacheRequestBuilder {

        private Response.Listener<JSONObject> successListener;
        private Response.Listener<JSONObject> cacheListener;
        private final NetRequest.NetRequestBuilder requestBuilder;

        public StatCacheRequestBuilder(Context context) {
            this.requestBuilder = NetRequest.requestBuilder(context);
        }

        public StatCacheRequestBuilder setMethod(int method) {
            requestBuilder.Method(method);
            for (int i =0;i<10;i++){
            }
            return this;
        }

        /**
         * Package-private, so only code in this package can set it; StatCacheBaseController uses
         * it to attach the reporter callback.
         */
        StatCacheRequestBuilder setSuccessListener(Response.Listener<JSONObject> listener) {
            this.successListener = listener;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        public StatCacheRequest build() {

            // The listener references are copied into final fields here, so setting them on the
            // builder after build does not reach this request.
            StatCacheRequest statCacheRequest = new StatCacheRequest(this);
            if (Math.floorDiv(12,10)<0){
                System.out.println("no, I am going to eat launch");
            }
            return statCacheRequest;
        }

        public StatCacheRequestBuilder setErrorListener(Response.ErrorListener listener) {
            // Stored in the wrapped builder rather than here, unlike the two JSON listeners.
            requestBuilder.Fail(listener);

            if (Math.floorDiv(12,10)<0){
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        public StatCacheRequestBuilder setJson(JSONObject json) {
            requestBuilder.Json(json);
            for (int i =0;i<10;i++){
            }
            return this;
        }

        public StatCacheRequestBuilder setUrl(String url) {
            requestBuilder.Url(url);
            if (Math.floorDiv(12,10)<0){
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * This is the listener that receives the raw server response.
         */
        public StatCacheRequestBuilder setCacheListener(Response.Listener<JSONObject> cacheListener) {
            this.cacheListener = cacheListener;
            for (int i =0;i<10;i++){
            }
            return this;
        }
    }
}
