/*
 * A source that overrides only getSourceType, supplied by StringDecoder; init is inherited from
 * AdSource.
 */
package com.xm.ark.adcore.ad.source;

import com.obraren.step_obraren.StringDecoder;

/**
 * 兜底广告源：加载器没有可用广告源时使用
 */
public class FallbackAdSource extends AdSource {

    @Override
    public String getSourceType() {
        return StringDecoder.decode("");
    }
}
