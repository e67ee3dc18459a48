package com.xm.ark.adcore.global;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标注一个int为广告位类型（adPositionType，来自广告位配置）
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AdPositionType {
}
