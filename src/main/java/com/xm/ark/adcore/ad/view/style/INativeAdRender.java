/*
 * Contract for binding one native ad into a layout. The render supplies its root and banner
 * containers, and it receives the ad plus display options.
 */
package com.xm.ark.adcore.ad.view.style;

import android.view.ViewGroup;

import com.xm.ark.adcore.ad.data.result.NativeAd;

/**
 * 信息流（自渲染）广告的样式：把广告素材绑定到一个布局里
 */
public interface INativeAdRender {

    ViewGroup getAdContainer();

    ViewGroup getBannerContainer();

    void setNativeDate(NativeAd<?> nativeAd);

    void setEnableDownloadGuide(boolean enable);

    void setWrapHeight(boolean wrapHeight);

    void setDisplayMarquee(boolean displayMarquee);
}
