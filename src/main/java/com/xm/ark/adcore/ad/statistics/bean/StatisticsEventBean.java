/*
 * Statistics event that carries only an event name and its error message.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import androidx.annotation.Keep;

/**
 * 一次带出错信息的统计事件
 */
@Keep
public class StatisticsEventBean extends AdStatBeanWrapper {
    public String eventName;
    public String errorMsg;
}
