/*
 * fastjson maps the lowercase JSON keys onto camel-case fields; package is a Java keyword, so that
 * value lands in replacePackage.
 */
package com.xm.ark.support.commonsdk.wxapi;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 服务端下发的微信 App 支付参数（字段同微信支付 App 调起参数）
 */
class AppWXPayBean {
    public String appid;
    @JSONField(name = "partnerid")
    public String partnerId;
    @JSONField(name = "prepayid")
    public String prepayId;
    @JSONField(name = "package")
    public String replacePackage;
    @JSONField(name = "noncestr")
    public String nonceStr;
    public String timestamp;
    public String sign;
}
