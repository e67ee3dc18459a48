/*
 * Process-wide holder of experiment bucket settings reached through getInstance; the class has no
 * setters, so the id, domain and config value stay empty strings and disabled stays false.
 */
package com.obraren.tool.bucket;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * 实验分桶配置：分桶 id、域名、配置内容与是否停用
 */
public class BucketConfig {

    private static final BucketConfig INSTANCE = new BucketConfig();

    private String bucketId = "";
    private String domain = "";
    private String configValue = "";
    private boolean disabled;

    private BucketConfig() {
    }

    public static BucketConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the application object from the utilcode Utils holder, not one stored here.
     */
    public static Application getApplication() {
        return Utils.getApp();
    }

    public String getBucketId() {
        return bucketId;
    }

    public String getDomain() {
        return domain;
    }

    public String getConfigValue() {
        return configValue;
    }

    public boolean isDisabled() {
        return disabled;
    }
}
