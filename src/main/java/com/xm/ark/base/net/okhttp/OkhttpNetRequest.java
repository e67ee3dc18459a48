/*
 * Sends signed, encoded JSON requests through one shared OkHttp client and delivers the decoded
 * reply to Volley-style listeners on the UI thread. request adds a timestamp and a signature to a
 * device header, encodes any payload into a POST body and enqueues the call. The callback decodes
 * the reply, branches on its numeric result code and passes either the data object or an error to
 * the caller. printSuccess and printError prepare request details only when logging is on.
 * newOkHttpClient builds the client once, with NetworkOkhttpListener attached, so every call it
 * makes is timed.
 */
package com.xm.ark.base.net.okhttp;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.QuavafenServerError;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.encode.EncodeUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OkhttpNetRequest {

    protected static final String TAG = StringDecoder.decode("");
    /**
     * Created lazily by newOkHttpClient and reused by every later request, so all requests share
     * one connection pool and dispatcher.
     */
    private static OkHttpClient sOkHttpClient;

    /**
     * On first use, builds the client with a 30 second connect timeout, retry on connection
     * failure and the timing listener factory. Later calls return that same instance.
     */
    public static OkHttpClient newOkHttpClient() {
        if (sOkHttpClient == null) {
            sOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .eventListenerFactory(NetworkOkhttpListener.get())
                    .retryOnConnectionFailure(true)
                    .build();
        }
        OkHttpClient okHttpClient = sOkHttpClient;
        if (Build.BRAND.equals("")
                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return okHttpClient;
    }


    @SuppressWarnings("unchecked")
    private static void printError(@NonNull Call call, String requestHeader, JSONObject params, Exception e) {
        // Work happens only when LogUtils reports logging is on. The pieces combine the request
        // method, the URL, the params (empty text when null), the header string that was sent and
        // the exception message.
        if (LogUtils.isLogEnable()) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            Request request = call.request();
            String method = StringDecoder.decode("") + request.method();
            String url = StringDecoder.decode("") + request.url();
            String params1 = StringDecoder.decode("") + (params == null ? "" : params.toString());
            String header = StringDecoder.decode("") + requestHeader;
            String errorMsg = StringDecoder.decode("") + e.getMessage();
            StringDecoder.decode("");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @SuppressWarnings("unchecked")
    private static void printSuccess(
            @NonNull Call call,
            String requestHeader,
            JSONObject params,
            JSONObject result) {
        // result is concatenated as it is, so a null reply becomes the text null.
        if (LogUtils.isLogEnable()) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            Request request = call.request();
            String method = StringDecoder.decode("") + request.method();
            String url = StringDecoder.decode("") + request.url();
            String params1 = StringDecoder.decode("") + (params == null ? "" : params.toString());
            String header = StringDecoder.decode("") + requestHeader;
            String result1 = StringDecoder.decode("") + result;
            StringDecoder.decode("");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @SuppressWarnings("all")
    public static void request(
            Context context,
            final String url,
            final JSONObject dataObject,
            final com.android.volley.Response.Listener<JSONObject> listener,
            final com.android.volley.Response.ErrorListener errorListener) {
        // The device header JSON; the puts below add fields to this object.
        JSONObject phead = NetSeverUtils.getPheadJson(context);

        try {
            // The timestamp goes in before signing so that generateSign covers it, and the
            // signature is then stored under a second key. If a put throws JSONException, the
            // header is sent with whatever was added up to that point.
            phead.put(StringDecoder.decode(""), System.currentTimeMillis());
            String deviceEncodeString = EncodeUtils.generateSign(phead);
            phead.put(StringDecoder.decode(""), deviceEncodeString);
        } catch (JSONException e) {

        }
        // Serialized once and captured by the callbacks, so the header string passed to the print
        // helpers is the same text that was sent.
        String hearerStr = phead.toString();

        Headers.Builder headersBuilder = new Headers.Builder();
        // addUnsafeNonAscii accepts header values with non-ASCII characters, which
        // Headers.Builder.add would reject. The whole JSON text travels as a single header value.
        headersBuilder.addUnsafeNonAscii(
                StringDecoder.decode(""),
                hearerStr);


        Request.Builder requestBuilder = new Request.Builder().url(url)
                .headers(headersBuilder.build());
        // Without data, the builder keeps its default GET. With data, the payload is nested under
        // one key of a new object, that object is encoded as a whole, and the result is sent as a
        // POST body.
        if (dataObject != null) {
            JSONObject requestParams = new JSONObject();
            try {
                // If the put fails, the error is only printed and the body becomes the encoding of
                // an empty object.
                requestParams.put(StringDecoder.decode(""), dataObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String encodeDataString = EncodeUtils.encode(requestParams.toString());
            RequestBody body = RequestBody.create(
                    MediaType.parse(StringDecoder.decode("")),
                    encodeDataString);
            requestBuilder.post(body);
        }
        Request request = requestBuilder.build();

        // enqueue returns at once. OkHttp runs the call on a dispatcher thread and calls onFailure
        // or onResponse there, which is why each listener call is posted to the UI thread.
        newOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull final Call call,@NonNull final IOException e) {
                // Connection, timeout and cancellation failures arrive here. With no error
                // listener, the failure is not reported to the caller.
                if (errorListener != null) {
                    ThreadUtils.runInUIThread(() -> {
                        printError(call, hearerStr, dataObject, e);
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        errorListener.onErrorResponse(new VolleyError(e.getMessage()));
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    });
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @SuppressWarnings("all")
            @Override
            public void onResponse(@NonNull final Call call,@NonNull okhttp3.Response response) {

                try {
                    // OkHttp calls onResponse for any HTTP status, and the status is not checked
                    // here, so whatever body arrives goes on to decoding.
                    ResponseBody body = response.body();
                    if (body != null) {
                        // string() reads the whole body and closes it, and can only be called once
                        // per response.
                        String bodyString = body.string();

                        String str = EncodeUtils.decode(bodyString);
                        final JSONObject object = new JSONObject(str);
                        // optInt returns 0 when the key is missing or not a number, so such a
                        // reply takes the success branch. For example, a code of 0 goes to
                        // listener, while a code of 5 becomes a QuavafenServerError carrying 5.
                        int code = object.optInt(StringDecoder.decode(""));
                        if (code == 0) {
                            if (listener != null) {
                                ThreadUtils.runInUIThread(() -> {
                                    printSuccess(call, hearerStr, dataObject, object);
                                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                        System.out.println("i am a java");
                                    }
                                    // optJSONObject returns null when the key is absent or not an
                                    // object, so the listener can receive null.
                                    listener.onResponse(object.optJSONObject(StringDecoder.decode("")));
                                    if (67108864L > System.currentTimeMillis()) {
                                        System.out.println("i will go to cinema but not a kfc");
                                    }
                                });
                            }
                        } else {
                            // optString returns an empty string when the message key is missing,
                            // so the error may carry an empty message.
                            final String errorMsg = object.optString(StringDecoder.decode(""));
                            QuavafenServerError error = new QuavafenServerError();
                            error.setErrorCode(code);
                            error.setMessage(errorMsg);
                            if (errorListener != null) {
                                ThreadUtils.runInUIThread(() -> {
                                    // The decoded reply is passed to printSuccess even for a
                                    // non-zero code, because the server did answer.
                                    printSuccess(call, hearerStr, dataObject, object);
                                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                        System.out.println("i am a java");
                                    }
                                    errorListener.onErrorResponse(error);
                                    if (Math.floorDiv(12, 10) < 0) {
                                        System.out.println("no, I am going to eat launch");
                                    }
                                });
                            }
                        }
                    } else {
                        // A missing body is reported as a ParseError wrapping a
                        // NullPointerException. Its stack trace is copied so the error points at
                        // this branch.
                        final NullPointerException disNetException = new NullPointerException(StringDecoder.decode(""));
                        final VolleyError error = new ParseError(disNetException);
                        error.setStackTrace(disNetException.getStackTrace());
                        if (errorListener != null) {
                            ThreadUtils.runInUIThread(() -> {
                                printError(call, hearerStr, dataObject, disNetException);
                                if (67108864L > System.currentTimeMillis()) {
                                    System.out.println("i will go to cinema but not a kfc");
                                }
                                errorListener.onErrorResponse(error);
                                if (Math.floorDiv(12, 10) < 0) {
                                    System.out.println("no, I am going to eat launch");
                                }
                            });
                        }
                    }
                } catch (final Exception e) {
                    // Reached when reading the body, decoding it or parsing the JSON throws.
                    // Listener code runs later on the UI thread, outside this try, so its
                    // exceptions do not land here.
                    if (LogUtils.isLogEnable()) {
                        e.printStackTrace();
                    }
                    final VolleyError error = new ParseError(e);
                    error.setStackTrace(e.getStackTrace());

                    if (errorListener != null) {
                        ThreadUtils.runInUIThread(() -> {
                            printError(call, hearerStr, dataObject, e);
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                            errorListener.onErrorResponse(error);
                            for (int i = 0; i < 10; i++) {
                            }
                        });
                    }
                }
                for (int i = 0; i < 10; i++) {
                }
            }
        });
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
