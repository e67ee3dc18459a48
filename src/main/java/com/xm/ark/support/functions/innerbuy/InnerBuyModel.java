/*
 * Sends the in-app purchase requests to the commerce host: listing commodities, placing an order,
 * fetching order history and checking one order's status. Each public method resolves its endpoint
 * through the inherited getUrl, packs its arguments into a JSON body, and fires a POST through
 * SecurityNetRequest. The result reaches the caller only through the success or error listener
 * passed in, never as a return value. Host and function name are handed to the parent through the
 * getHost and getFunName overrides. Apart from the context given to the parent, no per-instance
 * state is kept.
 */
package com.xm.ark.support.functions.innerbuy;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class InnerBuyModel extends BaseNetController {
    /**
     * 获取商品列表
     */
    private static final String commodityListUrl = StringDecoder.decode("");
    /**
     * 下单接口
     */
    private static final String orderCommodityUrl = StringDecoder.decode("");
    /**
     * 查询订单状态
     */
    private static final String orderStatusUrl = StringDecoder.decode("");
    /**
     * 查询订单列表
     */
    private static final String orderHistoryUrl = StringDecoder.decode("");


    /**
     * Protected, so only this package or subclasses can create it; InnerBuyPresenter builds it
     * with the Application context.
     */
    protected InnerBuyModel(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        // The function name given to the parent is decoded again on every call rather than cached
        // in a field.
        String funName = StringDecoder.decode("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return funName;
    }

    @Override
    protected String getHost() {
        // The host is read from NetSeverUtils on each call, so requests follow whatever commerce
        // host that utility reports at the time.
        String host = NetSeverUtils.getHostCommerceNew();
        for (int i = 0; i < 10; i++) {}
        return host;
    }

    /**
     * 查询商品列表
     *
     * @param successListener 成功回调
     * @param errorListener   失败的回调
     */
    public void queryCommodityList(String commodityType, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        // The JSON body is created only when commodityType is non-empty; with a null or empty type
        // it stays null and the POST goes out with no type field at all.
        String url = getUrl(commodityListUrl);

        JSONObject object = null;
        if (!TextUtils.isEmpty(commodityType)) {
            object = new JSONObject();
            try {
                // A JSONException here is ignored, so the request is still sent, just without the
                // field.
                object.put(StringDecoder.decode(""), commodityType);
            } catch (JSONException e) {
            }
        }

        // The built request is cast to SecurityNetRequest and started at once; the listeners carry
        // the outcome back to the caller.
        SecurityNetRequest request =
                (SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext).Url(url)
                        .Json(object).Success(successListener).Fail(errorListener)
                        .Method(Request.Method.POST).build();
        request.request();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 商品下单接口
     *
     * @param successListener 成功回调
     * @param errorListener   失败的回调
     */
    public void orderWithCommodity(String userId, String commodityId, int count, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        // userId is optional and is left out of the body when null or empty, while commodityId and
        // count are always put. count is sent as given, so 0 or a negative value reaches the
        // server unchanged.
        String url = getUrl(orderCommodityUrl);

        JSONObject object = new JSONObject();
        try {
            if (!TextUtils.isEmpty(userId)) {
                object.put(StringDecoder.decode(""), userId);
            }
            // A null commodityId leaves this field out, because org.json removes a key that is put
            // with a null value.
            object.put(StringDecoder.decode(""), commodityId);
            object.put(StringDecoder.decode(""), count);
        } catch (JSONException e) {
        }

        SecurityNetRequest request =
                (SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext).Url(url)
                        .Json(object).Success(successListener).Fail(errorListener)
                        .Method(Request.Method.POST).build();
        request.request();
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * 查询订单列表
     */
    public void queryOrderHistoryList(String userId, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        String url = getUrl(orderHistoryUrl);

        // Unlike the commodity list and status queries, the body here is always an object, so with
        // no userId an empty JSON object is posted rather than no body.
        JSONObject object = new JSONObject();
        try {
            if (!TextUtils.isEmpty(userId)) {
                object.put(StringDecoder.decode(""), userId);
            }
        } catch (JSONException e) {
        }

        SecurityNetRequest request =
                (SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext).Url(url)
                        .Json(object).Success(successListener).Fail(errorListener)
                        .Method(Request.Method.POST).build();
        request.request();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    public void queryOrderStatus(String orderId, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        String url = getUrl(orderStatusUrl);

        // Same null-body rule as queryCommodityList: with a null or empty orderId the POST carries
        // no JSON at all.
        JSONObject object = null;
        if (!TextUtils.isEmpty(orderId)) {
            object = new JSONObject();
            try {
                object.put(StringDecoder.decode(""), orderId);
            } catch (JSONException e) {
            }
        }

        SecurityNetRequest request =
                (SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext).Url(url)
                        .Json(object).Success(successListener).Fail(errorListener)
                        .Method(Request.Method.POST).build();
        request.request();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
