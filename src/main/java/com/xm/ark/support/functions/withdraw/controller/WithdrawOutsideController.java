/*
 * Offers a one-shot, chainable withdrawal request against the commerce host. newRequest() creates
 * a fresh request builder and parameter object, param, success and fail fill them, and withdraw,
 * withdrawTasks or customizeWithdrawApply sends a POST and then discards both. The calls must come
 * in that order: every later step, apart from a null listener passed to success or fail, checks
 * the builder or the parameters and throws NullPointerException if newRequest has not been called
 * for the current request. Network failures reach the caller as WithdrawError code 11 with the
 * Volley message.
 */
package com.xm.ark.support.functions.withdraw.controller;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetRequest;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.encode.AESUtils;
import com.xm.ark.support.functions.withdraw.ResultListener;
import com.xm.ark.support.functions.withdraw.data.WithdrawError;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawOutsideController extends BaseNetController implements IWithdraw {
    private JSONObject params;
    private NetRequest.NetRequestBuilder requestBuilder;
    private ResultListener<JSONObject> successListener;
    private ResultListener<WithdrawError> failListener;

    public WithdrawOutsideController(Context mContext) {
        super(mContext);
    }

    private void checkRequest(@Nullable Object object) {
        if (object == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
    }

    @Override
    public WithdrawOutsideController newRequest() {
        this.requestBuilder = requestBuilder();
        this.params = new JSONObject();
        return this;
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    @Override
    protected String getNewUrl(String method) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), method);
    }

    /**
     * A value that org.json rejects, such as a non-finite number, is dropped silently and the
     * chain continues.
     */
    public WithdrawOutsideController param(String key, Object value) {
        checkRequest(params);
        try {
            params.put(key, value);
        } catch (JSONException e) {
            StringDecoder.decode("");
        }
        return this;
    }

    @Override
    public void withdraw() {
        checkRequest(requestBuilder);
        sendRequest(getNewUrl(StringDecoder.decode("")));
    }

    @Override
    public void withdrawTasks() {
        checkRequest(requestBuilder);
        sendRequest(getNewUrl(StringDecoder.decode("")));
    }

    private void sendRequest(String url) {
        requestBuilder.Method(1).Url(url).Json(params).build().request();
        // Clearing both fields makes the controller single use per request, so any further send,
        // param or listener call throws until newRequest() is called again.
        requestBuilder = null;
        params = null;
    }

    @Override
    public void customizeWithdrawApply(int from, double amountOfFen, int amount) {
        // Passing null leaves the page address field out of the encrypted body.
        customizeWithdrawApply(null, from, amountOfFen, amount);
    }

    @Override
    public void customizeWithdrawApply(String pagUrl, int from, double amountOfFen, int amount) {
        checkRequest(requestBuilder);
        String url = getNewUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), from);
            json.put(StringDecoder.decode(""), amountOfFen);
            json.put(StringDecoder.decode(""), amount);
            // TextUtils.isEmpty treats null and "" alike, so either one leaves the page address
            // out.
            if (!TextUtils.isEmpty(pagUrl))
                json.put(StringDecoder.decode(""), pagUrl);
            // The values are AES-encrypted as one JSON string and sent as a single parameter, next
            // to any parameters added with param.
            String encrypt = AESUtils.encrypt(json.toString());
            params.put(StringDecoder.decode(""), encrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request is sent even if building or encrypting failed above, and in that case the
        // body lacks the encrypted field.
        sendRequest(url);
    }

    @Override
    public WithdrawOutsideController success(ResultListener<JSONObject> successListener) {
        if (successListener == null) {
            return this;
        }
        checkRequest(requestBuilder);
        this.successListener = successListener;
        requestBuilder.Success(new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The listener is read from the field when the reply arrives, so a later success()
                // call on this controller replaces the listener that an earlier, still pending
                // request will call.
                if (WithdrawOutsideController.this.successListener != null) {
                    WithdrawOutsideController.this.successListener.onResult(response);
                }
            }
        });
        return this;
    }

    @Override
    public WithdrawOutsideController fail(final ResultListener<WithdrawError> failListener) {
        if (failListener == null) {
            return this;
        }
        checkRequest(requestBuilder);
        this.failListener = failListener;
        this.requestBuilder.Fail(new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (WithdrawOutsideController.this.failListener != null) {
                    WithdrawOutsideController.this.failListener.onResult(new WithdrawError(
                            11, error.getMessage()));
                }
            }
        });
        return this;
    }

}
