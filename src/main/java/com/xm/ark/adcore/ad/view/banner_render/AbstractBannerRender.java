/*
 * Base for banner renderers: holds a settable aspect ratio and a 16:9 default constant.
 */
package com.xm.ark.adcore.ad.view.banner_render;

/**
 * 广告Banner渲染器抽象实现类
 */
public abstract class AbstractBannerRender implements AdRenderer {

    public static final float DEFAULT_RATIO = 16 / 9F;

    float ratio;

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
