/*
 * Defines the SDK log categories, each carrying a Chinese label. getValue returns the constant's
 * name rather than the label, so renaming a constant changes the key that LogManagement matches
 * on.
 */
package com.xm.ark.base.log;

/**
 * SDK 日志分类；value 为日志标签
 */
public enum LogConfigE {
    USER_TAG("用户"),
    AD_LOAD("广告加载"),
    HIGH_ECPM("高价广告"),
    AD_SOURCE("广告源"),
    NET_REQUEST("网络请求"),
    AD_STATIST_LOG("广告统计"),
    AD_STAT_UPLOAD_TAG("统计上传"),
    RECORD_AD_SHOW_COUNT("广告展示次数"),
    INNER_SENSORS_DATA("内部神策数据"),
    WIND_CONTROL("风控"),
    PUSH("推送"),
    BEHAVIOR("行为"),
    PLUGIN("插件"),
    AD_LOADER_INTERCEPT("广告加载拦截"),
    AD_CACHE_NOTIFY("广告缓存通知");

    private final String desc;

    LogConfigE(String desc) {
        this.desc = desc;
    }

    public String getValue() {
        return name();
    }

    public String getDesc() {
        return desc;
    }
}
