/*
 * Contract for binding one native ad's data into a view.
 */
package com.xm.ark.adcore.ad.view.banner_render;

import com.xm.ark.adcore.ad.data.result.NativeAd;

/**
 * 广告渲染接口，实现该接口提供广告数据到 View 的绑定方法
 */
public interface AdRenderer {

    void render(NativeAd<?> model);
}
