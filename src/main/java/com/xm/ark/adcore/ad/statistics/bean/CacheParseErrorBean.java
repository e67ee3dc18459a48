/*
 * Holds one failed cache parse for reporting: the position id, the raw cached value and the error
 * text.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import androidx.annotation.Keep;

/**
 * 本地缓存的配置解析失败
 */
@Keep
public class CacheParseErrorBean extends AdStatBeanWrapper {
    public String positionId;
    public String cacheValue;
    public String errorMsg;
}
