/*
 * Stands in for a configured platform by returning the type name it was given. Its init is empty,
 * so isReady stays false.
 */
package com.xm.ark.adcore.ad.source;

/**
 * 占位广告源：配置了但找不到实现（未接入该平台）的广告源
 */
public class UnknownAdSource extends AdSource {

    private final String sourceType;

    public UnknownAdSource(String sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public String getSourceType() {
        return sourceType;
    }

    @Override
    public void init(android.content.Context context, com.xm.ark.adcore.core.SceneAdParams params) {
        // 没有可初始化的SDK
    }
}
