package com.xm.ark.adcore.ad.statistics.bean;

import androidx.annotation.Keep;

/**
 * 整体序列化上报的统计事件的基类
 */
@Keep
public class AdStatBeanWrapper {
}
