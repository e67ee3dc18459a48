/*
 * Forwards SDK responses and authorization results to a single callback set from outside, so
 * web-page callers can receive them; with no callback set, both are dropped.
 */
package com.xm.ark.support.commonsdk.wxapi;

import android.os.Build;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;

/**
 * H5兼容，转发给外部设置的回调
 */
class WebApplicationCallbackProxy implements IWxCallback {

    /**
     * The current target; it is null until setIWxCallback is called, or after it is called with
     * null.
     */
    private IWxCallback wrappedCallback;

    /**
     * User login results are not forwarded; only onResp and onWxLoginAuthorizeResult reach the
     * wrapped callback.
     */
    @Override
    public void loginCallback(WxUserLoginResult wxUserLoginResult) {
        // Do nothing
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Read once into a local so the null check and the call use the same reference, even if
        // the field is replaced in between.
        IWxCallback callback = this.wrappedCallback;
        if (callback != null) {
            callback.onResp(baseResp);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void onWxLoginAuthorizeResult(WxLoginResult wxResult) {
        IWxCallback callback = this.wrappedCallback;
        if (callback != null) {
            callback.onWxLoginAuthorizeResult(wxResult);
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void setIWxCallback(IWxCallback wrappedCallback) {
        this.wrappedCallback = wrappedCallback;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
