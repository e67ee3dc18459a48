package com.xm.ark.statistics.support;

import org.json.JSONObject;

/**
 * 决定一条统计事件是否不上报
 */
public interface StatisticsFilter {

    /**
     * @return true 时该事件不上报
     */
    boolean shouldFilter(String bizType, JSONObject data);
}
