/*
 * A mutable pair of the auth code and user id from an Alipay authorization, each with a plain
 * getter and setter.
 */
package com.xm.ark.base.beans.ali;

/**
 * 支付宝授权结果
 */
public class AliLoginResult {

    private String authCode;
    private String userId;

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
