/*
 * Contract for the host app's WeChat login: start a login that reports through a
 * DefaultWxLoginListener, and read the authorized user info.
 */
package com.xm.ark.base.wx;

import com.xm.ark.base.beans.wx.WxLoginResult;

/**
 * 接入方的微信登录：发起登录，取已授权的微信信息
 */
public interface IWxLoginCallback {

    void startWxLogin(DefaultWxLoginListener listener);

    WxLoginResult getWxUserInfo();
}
