/*
 * Plain data holder with three public string fields and no behaviour.
 */
package com.xm.ark.privacyAgreement.bean;

/**
 * 隐私协议配置（assets 中的 JSON）：隐私分类对应的外显分类与正文
 */
public class PrivacyConfigBean {

    public String categoryIn;
    public String categoryOut;
    public String content;
}
