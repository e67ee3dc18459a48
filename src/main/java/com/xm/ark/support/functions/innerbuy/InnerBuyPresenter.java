/*
 * Adapts the raw JSON callbacks of InnerBuyModel to the typed CallBackListener and
 * CallBackErrorListener contract of FunctionInnerBuy. Each method forwards to the matching model
 * call and, on response, extracts the array, order result or status it needs. When the payload
 * lacks it, the method reports a CommonResp with code -1; network failures are converted with
 * CommonResp.dealByVolleyError. The stored userId is shared state read at call time by ordering
 * and history queries, so setUserId should come first for the id to be sent; when it is unset the
 * model leaves it out. Ordering chains a second step, decrypting payment parameters and handing
 * them to the WeChat service, so success is reported only after payment succeeds.
 */
package com.xm.ark.support.functions.innerbuy;

import android.app.Application;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.xm.ark.base.services.function.common.CommonResp;
import com.xm.ark.encode.AESUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class InnerBuyPresenter implements FunctionInnerBuy {
    /**
     * One model per presenter, built with the same Application so every request uses the
     * application context.
     */
    private InnerBuyModel model;
    private Application application;

    /**
     * Null until setUserId is called; a null or empty value makes the model omit the id from
     * requests.
     */
    private String userId;

    public InnerBuyPresenter(Application application) {
        this.application = application;
        model = new InnerBuyModel(application);
    }

    @Override
    public void queryCommodityList(CallBackListener<JSONArray> successListener, CallBackErrorListener errorListener) {
        // Delegates with a null type, which the model turns into a request with no JSON body.
        queryCommodityList(null, successListener, errorListener);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void queryCommodityList(String commodityType, CallBackListener<JSONArray> successListener, CallBackErrorListener errorListener) {
        model.queryCommodityList(commodityType, jsonObject -> {
            // Success requires the named array in the response. If the key is missing or its value
            // is not an array, optJSONArray gives null and the caller gets error -1 instead of an
            // empty list.
            JSONArray jsonArray = jsonObject.optJSONArray(StringDecoder.decode(""));
            if (jsonArray != null) {
                successListener.onSuccess(jsonArray);
            } else {
                errorListener.onError(new CommonResp(-1, StringDecoder.decode("")));
            }
            for (int i = 0; i < 10; i++) {}
        }, volleyError -> {
            // Transport and server failures are mapped by dealByVolleyError, so callers see the
            // same CommonResp type on both failure paths.
            errorListener.onError(CommonResp.dealByVolleyError(volleyError));
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        });
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    @Override
    public void orderWithCommodity(OrderConfig config, CallBackListener<OrderResult> successListener, CallBackErrorListener errorListener) {
        // config must be non-null, since its getters run before the request is sent; userId comes
        // from the field at this moment.
        model.orderWithCommodity(userId, config.getCommodityID(), config.getCommodityNum(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // A null response is reported as error -1 and returns before any payment is
                // attempted.
                if (jsonObject == null) {
                    errorListener.onError(new CommonResp(-1, StringDecoder.decode("")));
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return;
                }
                // optString never returns null, so missing keys do not stop the flow here; a bad
                // payload surfaces later as a decryption or payment failure.
                String orderId = jsonObject.optString(StringDecoder.decode(""));
                String payParams = jsonObject.optString(StringDecoder.decode(""));
                try {
                    // The pay parameters must be decrypted with AESUtils before WeChat can use
                    // them. Any exception from decrypting, looking up the service or starting
                    // payment is caught below and reported as error -1.
                    payParams = AESUtils.decrypt(payParams);
                    ModuleService.getService(IWeChatService.class).pay(application, payParams, new IWXPayCallBack() {
                        @Override
                        public void payFail(int errorCode, String errorMessage) {
                            // A payment failure passes WeChat's own code and message through
                            // unchanged instead of -1.
                            errorListener.onError(new CommonResp(errorCode, errorMessage));
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                        }

                        @Override
                        public void paySuccess() {
                            // Only the order id captured from the order response is filled in, and
                            // the caller hears of success only after payment completes.
                            OrderResult result = new OrderResult();
                            result.setOrderId(orderId);
                            successListener.onSuccess(result);
                            for (int i = 0; i < 10; i++) {}
                        }
                    });
                } catch (Exception e) {
                    errorListener.onError(new CommonResp(-1, StringDecoder.decode("")));
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        }, volleyError -> {
            // Failure to place the order at all goes through dealByVolleyError, and no payment is
            // started.
            errorListener.onError(CommonResp.dealByVolleyError(volleyError));
            for (int i = 0; i < 10; i++) {}
        });
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    @Override
    public void queryOrderHistoryList(CallBackListener<JSONArray> successListener, CallBackErrorListener errorListener) {
        // Reads the same userId field as ordering, so the history reflects whichever id was last
        // set; a response without the array becomes error -1.
        model.queryOrderHistoryList(userId, jsonObject -> {
            JSONArray jsonArray = jsonObject.optJSONArray(StringDecoder.decode(""));
            if (jsonArray != null) {
                successListener.onSuccess(jsonArray);
            } else {
                errorListener.onError(new CommonResp(-1, StringDecoder.decode("")));
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }, volleyError -> {
            errorListener.onError(CommonResp.dealByVolleyError(volleyError));
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void queryOrderStatus(String orderId, CallBackListener<OrderStatus> successListener, CallBackErrorListener errorListener) {
        model.queryOrderStatus(orderId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // fastjson binds response fields to OrderStatus by name. Only a null parse result
                // counts as an error, so a status with missing fields is still passed to
                // onSuccess.
                OrderStatus orderStatus = JSON.parseObject(jsonObject.toString(), OrderStatus.class);
                if (orderStatus != null) {
                    successListener.onSuccess(orderStatus);
                } else {
                    errorListener.onError(new CommonResp(-1, StringDecoder.decode("")));
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                errorListener.onError(CommonResp.dealByVolleyError(volleyError));
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void setUserId(String userId) {
        // No validation: null or empty ids are stored as given and later left out of requests by
        // the model.
        this.userId = userId;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public String getUserId() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return userId;
    }
}
