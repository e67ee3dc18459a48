package com.xm.ark.adcore.ad.view.style;

/**
 * 插屏（自渲染）广告的样式
 */
public interface IInteractionAdRender extends INativeAdRender {
}
