/*
 * Factory hook a platform module implements to build its AdLoader from the context, source,
 * position item, listener, worker params and ad id.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * 各广告平台模块提供的加载器生成器（由AdComponentLoaderFactory反射创建）
 */
public interface IAdComponentLoaderGenerator {

    AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                          IAdListener listener, AdWorkerParams params, String adId);
}
