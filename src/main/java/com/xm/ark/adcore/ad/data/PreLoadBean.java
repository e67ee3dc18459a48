/*
 * Holds the preload settings as plain public fields: a load queue size and a list of ad position
 * id pairs.
 */
package com.xm.ark.adcore.ad.data;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 预加载配置：要预加载的广告位和加载队列长度
 */
@Keep
public class PreLoadBean {

    public int adLoadQueueSize;
    public List<AdConfigBean> positionList;

    @Keep
    public static class AdConfigBean {
        public String adPosId;
        public String vAdPosId;
    }
}
