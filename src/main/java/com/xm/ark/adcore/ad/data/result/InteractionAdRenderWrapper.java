/*
 * Wraps an interstitial render and passes every render call on to it through the delegation
 * inherited from NativeAdRenderWrapper.
 */
package com.xm.ark.adcore.ad.data.result;

import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;

/**
 * 包装一个插屏广告样式
 */
public class InteractionAdRenderWrapper extends NativeAdRenderWrapper implements IInteractionAdRender {

    public InteractionAdRenderWrapper(IInteractionAdRender render) {
        super(render);
    }
}
