/*
 * Combines module initialization with the in-app purchase functions and nests an EmptyService
 * fallback. The fallback keeps only the user id. It answers every query and order request by
 * calling the error listener once, with code -1 and a fixed message. Data listeners are never
 * called, and nothing goes over the network.
 */
package com.xm.ark.base.services;

import android.app.Application;

import com.xm.ark.base.services.base.IModuleService;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.xm.ark.base.services.function.common.CommonResp;

import org.json.JSONArray;

/**
 * 内购服务（实现：InnerBuyService）
 */
public interface IInnerBuyService extends IModuleService, FunctionInnerBuy {

    /**
     * 没有内购模块时的默认实现：请求都以失败结束
     */
    class EmptyService implements IInnerBuyService {

        /**
         * Null until setUserId is called; stored only so that getUserId returns what was set.
         */
        private String userId;

        @Override
        public void init(Application application) {
        }

        @Override
        public void setUserId(String userId) {
            this.userId = userId;
        }

        @Override
        public String getUserId() {
            return userId;
        }

        @Override
        public void queryCommodityList(CallBackListener<JSONArray> dataListener, CallBackErrorListener errorListener) {
            fail(errorListener);
        }

        @Override
        public void queryCommodityList(String commodityType, CallBackListener<JSONArray> dataListener, CallBackErrorListener errorListener) {
            // Behaves like the other overload; the commodity type is ignored.
            fail(errorListener);
        }

        @Override
        public void orderWithCommodity(OrderConfig orderConfig, CallBackListener<OrderResult> dataListener, CallBackErrorListener errorListener) {
            fail(errorListener);
        }

        @Override
        public void queryOrderStatus(String orderId, CallBackListener<OrderStatus> dataListener, CallBackErrorListener errorListener) {
            fail(errorListener);
        }

        @Override
        public void queryOrderHistoryList(CallBackListener<JSONArray> dataListener, CallBackErrorListener errorListener) {
            fail(errorListener);
        }

        /**
         * Static helper shared by all fallback requests. A null error listener makes the failure
         * silent, so the caller receives no callback at all.
         */
        private static void fail(CallBackErrorListener errorListener) {
            if (errorListener != null) {
                errorListener.onError(new CommonResp(-1, "no inner buy service"));
            }
        }
    }
}
