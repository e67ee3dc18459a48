/*
 * Builds Volley requests whose JSON body is encoded with EncodeUtils before sending and whose
 * reply is decoded the same way before use. requestBuilder returns a SecurityBuilder bound to the
 * NetWorker queue; its build checks the URL, defaults the body and creates a SecurityNetRequest.
 * That request's createRequest wraps the caller's listeners and returns a
 * SecurityJsonObjectRequest. The inner request decodes the reply bytes in parseNetworkResponse,
 * and deliverResponse unwraps a status envelope: it passes the data field as text to a listener
 * that parses it into a JSONObject, or it delivers a QuavafenServerError.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.encode.EncodeUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @see AbstractNetRequest
 * 所有网络请求的数据都经过加密处理
 */
public final class SecurityNetRequest extends AbstractNetRequest<SecurityNetRequest, JSONObject> {

    protected SecurityNetRequest(AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> builder) {
        super(builder);
        // The success status is 0 for every request of this type, and createRequest passes it on
        // to SecurityJsonObjectRequest.
        mSuccessCode = QuavafenJsonObjectRequest.STATUS_SUCCESS;
    }

    /**
     * 创建Builder
     *
     * @param context 上下文
     */
    public static AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> requestBuilder(Context context) {
        // Each builder is tied to the queue that NetWorker returns for this context.
        SecurityBuilder builder = new SecurityBuilder(context, NetWorker.getRequestQueue(context));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return builder;
    }

    @Override
    protected Request<?> createRequest(final String headerRequest, final JSONObject requestDataTransit) {
        // Forwards the reply, already decoded, unwrapped from its envelope and parsed to JSON, to
        // the caller's listener when one is set.
        Response.Listener<JSONObject> listTransit = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (LogUtils.isLogEnable()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringDecoder.decrypt(""))
                            .append(StringDecoder.decrypt(""));
                    sb.append(StringDecoder.decrypt(""))
                            .append(StringDecoder.decrypt(""));
                    sb.append(StringDecoder.decrypt(""))
                            .append(StringDecoder.decrypt(""))
                            .append(mMethod);
                    sb.append(StringDecoder.decrypt(""))
                            .append(StringDecoder.decrypt("")).append(mRequestUrl);
                    sb.append(StringDecoder.decrypt(""))
                            .append(StringDecoder.decrypt("")).append(mRequestData != null ? mRequestData
                            .toString() : "");
                    sb.append(StringDecoder.decrypt(""))
                            .append(StringDecoder.decrypt("")).append(headerRequest);
                    sb.append(StringDecoder.decrypt(""))
                            .append(StringDecoder.decrypt("")).append(response != null ? response.toString()
                            : "");
                    sb.append(StringDecoder.decrypt(""))
                            .append(StringDecoder.decrypt(""));
                }

                if (mListener != null) {
                    mListener.onResponse(response);
                }

                if ((long) (1 << 26) > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        };

        // Receives network errors, ParseErrors and QuavafenServerErrors from the inner request and
        // forwards them to the caller's error listener when one is set.
        Response.ErrorListener errorListTransit = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (LogUtils.isLogEnable()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringDecoder.decrypt(""))
                            .append(StringDecoder.decrypt(""));
                    sb.append(StringDecoder.decrypt(""))
                            .append(StringDecoder.decrypt(""));
                    sb.append(StringDecoder.decrypt(""))
                            .append(StringDecoder.decrypt(""))
                            .append(mMethod);
                    sb.append(StringDecoder.decrypt(""))
                            .append(StringDecoder.decrypt("")).append(mRequestUrl);
                    sb.append(StringDecoder.decrypt(""))
                            .append(StringDecoder.decrypt("")).append(mRequestData != null ? mRequestData
                            .toString() : "");
                    sb.append(StringDecoder.decrypt(""))
                            .append(StringDecoder.decrypt("")).append(headerRequest);
                    sb.append(StringDecoder.decrypt(""))
                            .append(StringDecoder.decrypt("")).append(error != null ? error.getMessage() : "");
                    sb.append(StringDecoder.decrypt(""))
                            .append(StringDecoder.decrypt(""));
                }


                if (mErrorListener != null) {
                    mErrorListener.onErrorResponse(error);
                }

                if ((long) (1 << 26) > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        };

        // The wrapper listeners are handed over instead of the caller's own, so every outcome
        // passes through them. mSuccessCode decides which reply status counts as success.
        Request<String> request = new SecurityJsonObjectRequest(mMethod, mRequestUrl, requestDataTransit, headerRequest, listTransit, errorListTransit, mSuccessCode);

        // A retry policy from the builder takes priority. Otherwise the first attempt times out
        // after 30000 ms and one retry is made, and Volley grows that retry's timeout by 30000 ×
        // 1.0 to 60000 ms.
        if (mDefaultRetryPolicy != null) {
            request.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        }

        if (LogUtils.isLogEnable()) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decrypt(""))
                    .append(StringDecoder.decrypt(""));
            sb.append(StringDecoder.decrypt(""))
                    .append(StringDecoder.decrypt(""));
            sb.append(StringDecoder.decrypt(""))
                    .append(StringDecoder.decrypt("")).append(mMethod);
            sb.append(StringDecoder.decrypt(""))
                    .append(StringDecoder.decrypt("")).append(mRequestUrl);
            // When a JSON array body is present, it is logged in place of the object body.
            if (mRequestArray != null) {
                sb.append(StringDecoder.decrypt(""))
                        .append(StringDecoder.decrypt("")).append(mRequestArray.toString());
            } else {
                sb.append(StringDecoder.decrypt(""))
                        .append(StringDecoder.decrypt("")).append(mRequestData != null ? mRequestData
                        .toString() : "");
            }
            sb.append(StringDecoder.decrypt(""))
                    .append(StringDecoder.decrypt("")).append(headerRequest);
            sb.append(StringDecoder.decrypt(""))
                    .append(StringDecoder.decrypt(""));
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return request;
    }

    /**
     * Raw builder whose build always returns a SecurityNetRequest through buildSecurityNetRequest.
     */
    private static class SecurityBuilder extends AbstractNetRequestBuilder {

        protected SecurityBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public AbstractNetRequest build() {
            SecurityNetRequest request = buildSecurityNetRequest();
            if ((long) (1 << 26) > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return request;
        }

        public SecurityNetRequest buildSecurityNetRequest() {
            // An absent body defaults to an empty JSON object. The inner request calls toString on
            // the body it receives, which cannot be done on null.
            if (mRequestData == null) {
                mRequestData = new JSONObject();
            }
            // The URL is the only required field. Without it, an IllegalArgumentException is
            // thrown before any request object exists.
            if (mRequestUrl == null) {
                IllegalArgumentException exception = new IllegalArgumentException(StringDecoder.decrypt(""));
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                throw exception;
            }
            SecurityNetRequest request = new SecurityNetRequest(this);
            for (int i = 0; i < 10; ++i) {

            }
            return request;
        }
    }

    /**
     * Raw JsonRequest whose body is the encoded text of a JSON object. Its typed response is the
     * decoded reply string, not a JSONObject.
     */
    private static class SecurityJsonObjectRequest extends JsonRequest {

        public final static int STATUS_SUCCESS = 0;

        /**
         * Default success status, which the constructor always overwrites with successCode.
         */
        private int mSuccessCode = STATUS_SUCCESS;

        private String mHeaderStr;


        public SecurityJsonObjectRequest(int method, String url, JSONObject jsonRequest, String headerStr, final
        Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int successCode) {

            // The body is EncodeUtils.encode applied to the JSON text, and JsonRequest sends it as
            // bytes. The adapting listener parses the unwrapped data string into a JSONObject.
            // When no listener is set, the result is dropped.
            super(method, url, EncodeUtils.encode(jsonRequest.toString()), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (listener != null) {
                        try {
                            listener.onResponse(new JSONObject(response));
                        } catch (JSONException e) {
                            // When the data field is missing, optString supplies its empty
                            // default, which the JSONObject constructor rejects. The caller then
                            // receives this VolleyError rather than an object.
                            errorListener.onErrorResponse(new VolleyError(e));
                        }
                    }

                    if ((long) (1 << 26) > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            }, errorListener);

            if (LogUtils.isLogEnable()) {
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.decrypt(""))
                        .append(StringDecoder.decrypt(""))
                        .append(EncodeUtils.encode(jsonRequest.toString()));
            }

            mSuccessCode = successCode;

            mHeaderStr = headerStr;

            // Same key removal as in QuavafenJsonObjectRequest, except that a parse failure is
            // ignored silently and the header string is kept as given.
            try {
                JSONObject jsonObject = new JSONObject(mHeaderStr);
                if (jsonObject.has(StringDecoder.decrypt(""))) {
                    jsonObject.remove(StringDecoder.decrypt(""));
                    mHeaderStr = jsonObject.toString();
                }
            } catch (JSONException e) {

            }
        }

        @Override
        protected void deliverResponse(Object response) {
            // The raw base type calls this Object overload. The cast routes it to the String
            // overload below, which unwraps the envelope.
            deliverResponse((String) response);

            if ((long) (1 << 26) > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public String getBodyContentType() {
            String value = StringDecoder.decrypt("");

            if ((long) (1 << 26) > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return value;
        }


        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            Map<String, String> value;
            // When a header string is present, it becomes the only header and replaces Volley's
            // defaults.
            if (!TextUtils.isEmpty(mHeaderStr)) {
                value = new HashMap<String, String>();
                value.put(StringDecoder.decrypt(""), mHeaderStr);
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION
                        .SDK_INT)
                    System.out.println("code to eat roast chicken");
                return value;
            }

            value = super.getHeaders();
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION
                    .SDK_INT)
                System.out.println("code to eat roast chicken");
            return value;
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            Response<String> result;
            try {
                // The raw bytes become text in the platform default charset, then
                // EncodeUtils.decode reverses the request-side encoding. A failure in either step
                // becomes a ParseError.
                String reqData = new String(response.data);
                String jsonString = EncodeUtils.decode(reqData);
                result = Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception je) {
                Response<String> value = Response.error(new ParseError(je));
                if ((long) (1 << 26) > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return value;
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return result;
        }

        /**
         * Mirrors QuavafenJsonObjectRequest.deliverResponse, except that the data field is read
         * with optString so it reaches the listener as text. Example: a status equal to
         * mSuccessCode passes that text on, while status -1 yields a QuavafenServerError with
         * error code -1.
         */
        protected void deliverResponse(String response) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decrypt(""))
                    .append(StringDecoder.decrypt(""))
                    .append(response);

            try {
                JSONObject object = new JSONObject(response);
                // A missing or non-numeric status reads as 0, which matches the default success
                // code.
                int status = object.optInt(StringDecoder.decrypt(""));
                if (status == mSuccessCode) {
                    // super.deliverResponse hands the string to the adapting listener created in
                    // the constructor, which parses it into a JSONObject.
                    super.deliverResponse(object.optString(StringDecoder.decrypt("")));
                } else {
                    String message = object.optString(StringDecoder.decrypt(""));
                    QuavafenServerError error = new QuavafenServerError();
                    error.setErrorCode(status);
                    error.setMessage(message);
                    deliverError(error);
                }
            } catch (Exception e) {
                if (LogUtils.isLogEnable()) {
                    e.printStackTrace();
                }
                // A decoded reply that is not valid JSON ends up here and is delivered as a
                // ParseError with the original stack trace.
                ParseError error = new ParseError(e);
                error.setStackTrace(e.getStackTrace());
                deliverError(error);
            }
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION
                    .SDK_INT)
                System.out.println("code to eat roast chicken");
        }
    }
}
