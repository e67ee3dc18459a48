/*
 * Volley JSON request that sends a JSON object, carries a caller-supplied JSON string as a single
 * header, and unwraps a status envelope in the reply. parseNetworkResponse unzips the raw bytes
 * and parses them into a JSONObject. deliverResponse then reads a status field and either passes
 * an inner object to the listener or turns the status and message into a QuavafenServerError. The
 * success status is set per request and defaults to STATUS_SUCCESS.
 */
package com.xm.ark.base.net;

import android.os.Build;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.xm.ark.base.utils.FileUtil;
import com.xm.ark.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QuavafenJsonObjectRequest extends JsonObjectRequest {

    /**
     * Status codes a server envelope may carry. Only the value held in mSuccessCode (0 unless a
     * constructor is given another) counts as success in deliverResponse, and every other status
     * is delivered as an error.
     */
    public final static int STATUS_SUCCESS = 0;
    public final static int STATUS_SERVER_HANDLE_ERROR = -1;
    public final static int STATUS_BUSINESS_HANDLE_ERROR = -2;
    public final static int STATUS_OVERDUE = -3;
    public final static int STATUS_REGISTER = -4;

    private int mSuccessCode = STATUS_SUCCESS;

    /**
     * JSON text sent as the value of one request header. When it is non-empty, it replaces all
     * other headers.
     */
    private String mHeaderStr;

    public QuavafenJsonObjectRequest(int method, String url, JSONObject jsonRequest, String headerStr, Response.Listener<JSONObject> listener,
                                     Response.ErrorListener errorListener) {
        this(method, url, jsonRequest, headerStr, listener, errorListener, STATUS_SUCCESS);
    }

    public QuavafenJsonObjectRequest(int method, String url, JSONObject jsonRequest, String headerStr, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int successCode) {
        super(method, url, jsonRequest, listener, errorListener);
        mHeaderStr = headerStr;

        // The header string is parsed only to drop one key before it is sent. If it is not valid
        // JSON, the exception is printed and mHeaderStr is kept as given.
        try {
            JSONObject jsonObject = new JSONObject(mHeaderStr);
            if (jsonObject.has(StringDecoder.decrypt(""))) {
                jsonObject.remove(StringDecoder.decrypt(""));
                mHeaderStr = jsonObject.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSuccessCode = successCode;

    }

    @Override
    protected void deliverResponse(JSONObject response) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decrypt(""))
                .append(StringDecoder.decrypt(""))
                .append(response);

        try {
            // optInt yields 0 when the field is missing or not numeric, so with the default
            // success code a reply without a status is treated as success.
            int status = response.optInt(StringDecoder.decrypt(""));

            if (status == mSuccessCode) {
                // Only the nested object is passed on, so listeners never see the envelope. It is
                // null when that field is absent or is not an object.
                super.deliverResponse(response.optJSONObject(StringDecoder.decrypt("")));
            } else {
                String message = response.optString(StringDecoder.decrypt(""));
                // Example: a reply with status -3 and a message becomes a QuavafenServerError
                // whose getErrorCode returns -3 and whose getMessage returns that message.
                QuavafenServerError error = new QuavafenServerError();
                error.setErrorCode(status);
                error.setMessage(message);
                deliverError(error);
            }

        } catch (Exception e) {
            if (LogUtils.isLogEnable()) {
                e.printStackTrace();
            }
            // Any exception while unwrapping is delivered as a ParseError that carries the
            // original stack trace.
            ParseError error = new ParseError(e);
            error.setStackTrace(e.getStackTrace());
            deliverError(error);
        }

        if ((long) (1 << 26) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public byte[] getBody() {
        byte[] value = super.getBody();

        if ((long) (1 << 26) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return value;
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
        // A non-empty header string yields a map with that single entry, so Volley's default
        // headers are not added.
        if (!TextUtils.isEmpty(mHeaderStr)) {
            value = new HashMap<String, String>();
            value.put(StringDecoder.decrypt(""), mHeaderStr);

            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
                System.out.println("code to eat roast chicken");
            return value;
        }

        value = super.getHeaders();
        if ((long) (1 << 26) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return value;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> result;
        try {
            // Reply bytes go through FileUtil.getUnZipString before parsing. A failure there or in
            // the JSON parse becomes a ParseError, and deliverResponse is then not reached.
            String jsonString = FileUtil.getUnZipString(response.data);
            result = Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception je) {
            Response<JSONObject> value = Response.error(new ParseError(je));
            for (int i = 0; i < 10; ++i) {

            }
            return value;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }
}
