/*
 * A Volley JSON-object request that sends a single header built from app-wide basic parameters
 * merged with the caller's headers, disables retries, and screens replies before delivery. A reply
 * reaches the success listener only when a boolean flag in its body is true. Otherwise its codes
 * and message are copied into a CommonServerError and sent to the error listener. ErrorMapper
 * later turns that error into a code and message pair.
 */
package com.obraren.tool.network.volley;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.Utils;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义的Request，主要是为了向服务器发送自定义的Header信息
 **/
public class CommonJsonRequest extends JsonObjectRequest {

    /**
     * Caller headers, merged into the basic parameter JSON in getHeaders; may be null.
     */
    private final HashMap<String, String> headers;
    /**
     * Kept so that deliverError and deliverResponse can format it together with the other request
     * details.
     */
    private String url;
    /**
     * Original body, may be null; it is read only in deliverResponse.
     */
    private JSONObject requestBody;

    public CommonJsonRequest(
            int method,
            String url,
            JSONObject jsonRequest,
            HashMap<String, String> headers,
            Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener
    ) {
        super(method, url, jsonRequest, listener, errorListener);
        this.headers = headers;
        this.url = url;
        requestBody = jsonRequest;
        // Runs after super, so the request's default retry policy is replaced before the request
        // is queued.
        applyRetryPolicy();
    }

    private void applyRetryPolicy() {
        // 10000 ms timeout, zero retries and a backoff multiplier of 0, so a timeout is reported
        // once instead of being retried.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 0, 0f);
        setRetryPolicy(retryPolicy);
    }

    @Override
    public void cancel() {
        super.cancel();
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public void deliverError(VolleyError error) {
        // The super call forwards the error to the error listener.
        super.deliverError(error);

        String.format(StringDecoder.decode(""), url, headers, error.toString());
        StringDecoder.decode("");
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public Map<String, String> getHeaders() {
        // The returned map stays empty if basic parameters cannot be built, so the request then
        // carries no custom header.
        final HashMap<String, String> cipherParams = new HashMap<>();
        JSONObject commangParams;

        commangParams = NetworkParams.buildBasicParams(Utils.getApp());

        // Without basic parameters the request is reported as failed, then cancelled, and an empty
        // header map is returned.
        if (null == commangParams) {
            deliverError(new VolleyError(StringDecoder.decode("")));
            cancel();

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return cipherParams;
        }

        // Caller headers overwrite basic parameters that share a key, because JSONObject.put
        // replaces existing values; for example, basic {a:1} plus header {a:"x"} gives {a:"x"}.
        if (null != headers) {
            for (String key : headers.keySet()) {
                try {
                    commangParams.put(key, headers.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The entire merged JSON becomes the value of one header under a single key.
        final String params = commangParams.toString();
        StringDecoder.decode("");
        String logLine = StringDecoder.decode("") + params;
        cipherParams.put(StringDecoder.decode(""), params);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return cipherParams;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        StringDecoder.decode("");
        String urlLine = StringDecoder.decode("") + url;

        if (null != requestBody) {
            StringDecoder.decode("");
            String bodyLine = StringDecoder.decode("") + requestBody.toString();
        }
        StringDecoder.decode("");
        String responseLine = StringDecoder.decode("") + response.toString();

        // A missing flag reads as false, so a body without it is treated as a failure.
        boolean success = response.optBoolean(StringDecoder.decode(""));
        if (success) {
            super.deliverResponse(response);
        } else {
            // optInt gives 0 for a missing field, and errorCode prefers the second code when it is
            // nonzero; for example, first 5 and second 0 gives errorCode 5, while first 5 and
            // second 7 gives errorCode 7, and code stays 5 in both cases.
            int errorCode101 = response.optInt(StringDecoder.decode(""));
            int errorCode102 = response.optInt(StringDecoder.decode(""));
            String message = response.optString(StringDecoder.decode(""));

            CommonServerError error = new CommonServerError(response.toString());
            error.setCode(errorCode101);
            error.setErrorCode(errorCode102 != 0 ? errorCode102 : errorCode101);
            error.setToastMsg(message);

            // Goes through the overridden deliverError, so an unsuccessful body reaches the error
            // listener instead of the success listener.
            deliverError(error);
        }
        for (int i = 0; i < 10; i++) {}
    }


}
