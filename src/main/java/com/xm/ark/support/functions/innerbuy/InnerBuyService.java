/*
 * Module-level entry point for in-app purchase, exposing IInnerBuyService and passing every call
 * straight to one InnerBuyPresenter. The presenter is created in init, so init must run before any
 * other method. Before that the field is null and every call throws NullPointerException. @Keep
 * stops code shrinkers from removing or renaming the class.
 */
package com.xm.ark.support.functions.innerbuy;

import android.app.Application;
import android.os.Build;

import androidx.annotation.Keep;

import com.xm.ark.base.services.IInnerBuyService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;

import org.json.JSONArray;

/**
 * Description: 内部购买单元入口
 *
 **/
@Keep
public final class InnerBuyService extends BaseModuleService implements IInnerBuyService {
    /**
     * Holds the model and user id for every call; if init runs again it is replaced, dropping the
     * user id set earlier.
     */
    private InnerBuyPresenter innerBuyPresenter;


    @Override
    public void init(Application application) {
        super.init(application);
        innerBuyPresenter = new InnerBuyPresenter(application);
    }

    @Override
    public void queryCommodityList(CallBackListener<JSONArray> successListener, CallBackErrorListener errorListener) {
        innerBuyPresenter.queryCommodityList(successListener, errorListener);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void queryCommodityList(@FunctionInnerBuy.CommodityType String commodityType, CallBackListener<JSONArray> successListener, CallBackErrorListener errorListener) {
        // commodityType is passed unchanged; a null or empty value leads the model to send the
        // request with no JSON body.
        innerBuyPresenter.queryCommodityList(commodityType, successListener, errorListener);
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public void orderWithCommodity(FunctionInnerBuy.OrderConfig config, CallBackListener<FunctionInnerBuy.OrderResult> successListener, CallBackErrorListener errorListener) {
        // Success is reported only after both the order and the WeChat payment succeed, through
        // the presenter's chained callbacks.
        innerBuyPresenter.orderWithCommodity(config, successListener, errorListener);
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public void queryOrderHistoryList(CallBackListener<JSONArray> successListener, CallBackErrorListener errorListener) {
        innerBuyPresenter.queryOrderHistoryList(successListener, errorListener);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void queryOrderStatus(String orderId, CallBackListener<FunctionInnerBuy.OrderStatus> successListener, CallBackErrorListener errorListener) {
        // A null or empty orderId still sends a request, just with no body, and the outcome
        // arrives through the listeners.
        innerBuyPresenter.queryOrderStatus(orderId, successListener, errorListener);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void setUserId(String userId) {
        // The user id lives in the presenter, not in this service, so it lasts only as long as
        // that presenter instance.
        innerBuyPresenter.setUserId(userId);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public String getUserId() {
        // Returns whatever the presenter holds, which is null if setUserId was never called.
        String userId = innerBuyPresenter.getUserId();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return userId;
    }
}
