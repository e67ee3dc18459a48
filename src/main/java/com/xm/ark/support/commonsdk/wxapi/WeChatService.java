/*
 * Runs WeChat login authorization and WeChat payment through the WeChat OpenSDK and reports the
 * outcomes to registered callbacks. A login request first stores its callback in one of two lists
 * chosen by tempFrom. It then answers at once from locally bound user info, fails at once if the
 * app check fails, or sends a SendAuth request whose reply later arrives in notifyOnResp. Payment
 * keeps one pending IWXPayCallBack that notifyOnResp invokes and then clears. Other responses and
 * every login result go to the callback that CallbackSelector picks for tempFrom; the selector was
 * built over both lists and the web proxy.
 */
package com.xm.ark.support.commonsdk.wxapi;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

@Keep
public class WeChatService extends BaseModuleService implements IWeChatService {

    /**
     * Callbacks from web-page authorization requests (tempFrom other than 1). callWxLoginAuthorize
     * adds entries here, and mSelector was given this same list object.
     */
    private final List<IWxCallback> mWebCallback = new ArrayList<>();
    /**
     * Callbacks from the login flow (tempFrom == 1), shared with mSelector in the same way.
     */
    private final List<IWxCallback> mLoginCallbackList = new ArrayList<>();
    /**
     * The one payment callback waiting for a WeChat reply, or null when no payment is pending; a
     * new pay call overwrites any earlier pending callback.
     */
    private IWXPayCallBack mIWXPayCallback;

    /**
     * 自定义的"代理"接口，实现操作转移
     */
    private WebApplicationCallbackProxy mWebApplicationCallbackProxy = new WebApplicationCallbackProxy();

    /**
     * 挑选器接口实现
     */
    private final CallbackSelector mSelector = new CallbackSelector(mWebCallback, mLoginCallbackList, mWebApplicationCallbackProxy);


    /**
     * Builds a success result (code 0) from user info already bound locally, so login can finish
     * without contacting WeChat. The result is marked as bound before and is delivered through
     * notifyResult to the callback chosen for tempFrom.
     */
    private void notifySuccess(int tempFrom, WxUserLoginResult wxUserInfo) {
        WxLoginResult wxLoginResult = new WxLoginResult();
        wxLoginResult.setResultCode(0);
        WxLoginResult.UserInfo userInfo = new WxLoginResult.UserInfo();
        userInfo.setSex(wxUserInfo.getSex());
        userInfo.setIconUrl(wxUserInfo.getHeadImgUrl());
        userInfo.setNickName(wxUserInfo.getWeixinName());
        wxLoginResult.setUserInfo(userInfo);
        // 保存之前微信授权缓存的信息
        wxLoginResult.setAccessToken(wxUserInfo.getAccessToken());
        wxLoginResult.setUnionId(wxUserInfo.getWeixinUnionId());
        wxLoginResult.setOpenId(wxUserInfo.getWeixinOpenId());
        wxLoginResult.setHasBindBefore(true);
        StringDecoder.decode("");
        notifyResult(tempFrom, wxLoginResult);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Collapses an authorization source to two values: 1 stays 1 and every other value, for
     * example 0 or 5, becomes 2.
     */
    public static int toFrom(int tempFrom) {
        int from = tempFrom == 1 ? 1 : 2;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return from;
    }

    /**
     * 调起微信登录授权
     * 登录流程请求授权，tempFrom == 1，其他值为网页里请求授权
     *
     * @param context  上下文对象
     * @param tempFrom 授权来源，tempFrom == 1 为登录流程请求授权，其他值为网页授权
     * @param callback 回调
     */
    @Override
    public void callWxLoginAuthorize(Context context, int tempFrom, IWxCallback callback) {
        // The callback is listed before any of the early returns below, so a result reported from
        // within this call reaches the selector with the callback already registered.
        if (tempFrom == 1) {
            mLoginCallbackList.add(callback);
        } else {
            mWebCallback.add(callback);
        }
        IUserService userService = ModuleService.getService(IUserService.class);
        // 判断是不是当前本地绑定过
        if (userService.hasBindWxInfo()) {
            WxUserLoginResult wxInfo = userService.getWxUserInfo();
            if (wxInfo != null) {
                notifySuccess(tempFrom, wxInfo);
                for (int i = 0; i < 10; i++) {}
                return;
            }
        }
        // If the app check fails, the caller gets result code -1 at once and no request is sent.
        if (!AppUtils.isAppInstall(context, StringDecoder.decode(""))) {
            WxLoginResult result = new WxLoginResult();
            result.setResultCode(-1);
            result.setErrMsg(StringDecoder.decode(""));
            result.getErrMsg();
            notifyResult(tempFrom, result);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // 微信授权逻辑
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, SdkInitializer.getSceneParams().getWxAppId(), true);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = StringDecoder.decode("");
        req.state = StringDecoder.decode("");
        iwxapi.sendReq(req);
        // The source is kept in a static field of WXEntryActivity, so a second authorization
        // started before the reply arrives overwrites it.
        WXEntryActivity.tempFrom = tempFrom;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void notifyOnResp(int tempFrom, BaseResp resp) {
        // Payment replies are handled here only while a pay callback is pending. Any other reply,
        // including a payment reply with no pending callback, goes to the selector's callback for
        // tempFrom.
        int respType = resp.getType();
        if (respType == ConstantsAPI.COMMAND_PAY_BY_WX && mIWXPayCallback != null) {
            int errorCode = 0;
            String errorContent = StringDecoder.decode("");
            // SDK error codes map to the codes given to payFail: user cancel gives 1, common error
            // gives 2 and anything else gives 3. ERR_OK gives 0, which calls paySuccess instead.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    errorCode = 0;
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    errorContent = StringDecoder.decode("");
                    errorCode = 1;
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    errorContent = StringDecoder.decode("");
                    errorCode = 2;
                    break;
                default:
                    // For unknown errors the SDK's own errStr is passed on, unless it is null or
                    // empty; then a default message is used.
                    if (resp.errStr == null || "".equals(resp.errStr)) {
                        errorContent = StringDecoder.decode("");
                    } else {
                        errorContent = resp.errStr;
                    }
                    errorCode = 3;
                    break;
            }
            if (errorCode == 0) {
                mIWXPayCallback.paySuccess();
            } else {
                mIWXPayCallback.payFail(errorCode, errorContent);
            }
            // Cleared so each payment callback fires at most once; a later pay reply with no
            // pending callback falls through to the selector branch.
            mIWXPayCallback = null;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        } else {
            mSelector.select(tempFrom).onResp(resp);
            for (int i = 0; i < 10; i++) {}
        }
    }

    @Override
    public void notifyResult(int tempFrom, WxLoginResult wxResult) {
        // A null result is replaced by a failure with code -1, so the selected callback never
        // receives null.
        if (wxResult == null) {
            wxResult = new WxLoginResult();
            wxResult.setResultCode(-1);
            wxResult.setErrMsg(StringDecoder.decode(""));
        }
        mSelector.select(tempFrom).onWxLoginAuthorizeResult(wxResult);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 调起微信支付
     *
     * @param activity 上下文对象
     * @param json     原生支付信息
     * @param callBack 支付回调
     */
    @Override
    public void pay(Context activity, String json, IWXPayCallBack callBack) {
        // The JSON is parsed into the request fields before the install check, so a missing app
        // still reports through callBack with code 2.
        AppWXPayBean appWXPayBean = JSON.parseObject(json, AppWXPayBean.class);
        if (!AppUtils.isAppInstall(activity, StringDecoder.decode(""))) {
            callBack.payFail(2, StringDecoder.decode(""));
            for (int i = 0; i < 10; i++) {}
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appWXPayBean.appid, false);

        // Apps reporting an API level below this threshold are treated like a missing app: payFail
        // is called with code 2 and no request is sent.
        if (api.getWXAppSupportAPI() >= 0x22000001) {
            // Stored before sending so notifyOnResp can find it. If sendReq returns false, the
            // callback is failed with code 3 and cleared at once so it does not stay pending.
            mIWXPayCallback = callBack;
            PayReq req = new PayReq();
            req.appId = appWXPayBean.appid;
            req.partnerId = appWXPayBean.partnerId;
            req.prepayId = appWXPayBean.prepayId;
            req.packageValue = appWXPayBean.replacePackage;
            req.nonceStr = appWXPayBean.nonceStr;
            req.timeStamp = appWXPayBean.timestamp;
            req.sign = appWXPayBean.sign;
            if (!api.sendReq(req)) {
                mIWXPayCallback.payFail(3, StringDecoder.decode(""));
                mIWXPayCallback = null;
            }
        } else {
            callBack.payFail(2, StringDecoder.decode(""));
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void setWebWxLoginCallback(IWxCallback callback) {
        // Only one web callback is held: each call replaces the previous one, and passing null
        // stops forwarding.
        mWebApplicationCallbackProxy.setIWxCallback(callback);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
