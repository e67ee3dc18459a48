/*
 * All three callbacks default to doing nothing, so implementers override only the ones they need.
 */
package com.xm.ark.base.beans.wx;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信登录/授权回调
 */
public interface IWxCallback {

    default void loginCallback(WxUserLoginResult wxUserLoginResult) {
    }

    default void onResp(BaseResp baseResp) {
    }

    default void onWxLoginAuthorizeResult(WxLoginResult wxLoginResult) {
    }
}
