/*
 * Declares WeChat login authorization, result delivery and payment, and nests an EmptyService
 * fallback. In the fallback, authorization and pay report failure with code -1 on the calling
 * thread. The two notify methods and setWebWxLoginCallback do nothing.
 */
package com.xm.ark.base.services;

import android.app.Application;
import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.services.base.IModuleService;

/**
 * 微信登录与支付服务（实现：WeChatService）
 */
public interface IWeChatService extends IModuleService {

    void callWxLoginAuthorize(Context context, int tempFrom, IWxCallback callback);

    void notifyOnResp(int tempFrom, BaseResp resp);

    void notifyResult(int tempFrom, WxLoginResult wxResult);

    void pay(Context context, String json, IWXPayCallBack callBack);

    void setWebWxLoginCallback(IWxCallback callback);

    /**
     * 没有微信模块时的默认实现：授权与支付都以失败结束
     */
    class EmptyService implements IWeChatService {

        @Override
        public void init(Application application) {
        }

        @Override
        public void callWxLoginAuthorize(Context context, int tempFrom, IWxCallback callback) {
            // A null callback gets nothing; otherwise a fresh result carrying only result code -1
            // is delivered once.
            if (callback != null) {
                WxLoginResult result = new WxLoginResult();
                result.setResultCode(-1);
                callback.onWxLoginAuthorizeResult(result);
            }
        }

        @Override
        public void notifyOnResp(int tempFrom, BaseResp resp) {
        }

        @Override
        public void notifyResult(int tempFrom, WxLoginResult wxResult) {
        }

        @Override
        public void pay(Context context, String json, IWXPayCallBack callBack) {
            if (callBack != null) {
                // Fails with -1 and a fixed message; the JSON order data is never read.
                callBack.payFail(-1, "no wechat service");
            }
        }

        /**
         * The callback is dropped, so a web login callback set here is never invoked.
         */
        @Override
        public void setWebWxLoginCallback(IWxCallback callback) {
        }
    }
}
