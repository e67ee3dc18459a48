/*
 * An ad source whose only override is the source type, which comes from StringDecoder.
 */
package com.xm.ark.adcore.ad.source;

import com.obraren.step_obraren.StringDecoder;

/**
 * 不依赖第三方SDK的默认广告源
 */
public class DefaultAdSource extends AdSource {

    @Override
    public String getSourceType() {
        return StringDecoder.decode("");
    }
}
