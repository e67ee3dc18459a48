/*
 * Error event from the host, carrying a type, a code and a message as free text.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import androidx.annotation.Keep;

/**
 * 宿主上报的错误事件
 */
@Keep
public class StatisticsBean extends AdStatBeanWrapper {
    public String type;
    public String code;
    public String message;
}
