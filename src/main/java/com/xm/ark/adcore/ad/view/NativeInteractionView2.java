/*
 * Builds the content of a self-rendered interstitial ad. Nothing is shown on construction. prepare
 * asks NativeAdLayFactory for a render for the style and lets subclasses wrap interstitial
 * renders. It then adds the render's container to this layout, binds the ad data and hooks the
 * close button to the listener. The countdown and error-click values are only stored by their
 * setters.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.ad.view.style.NativeAdLayFactory;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * 自渲染插屏广告的内容视图：按样式渲染广告素材，关闭按钮关闭广告
 */
public class NativeInteractionView2 extends FrameLayout {

    private final int adStyle;
    private final NativeAd<?> nativeAd;
    private final IAdListener listener;
    // 误点率、倒计时（秒），由广告配置给出
    private int errorClickRate;
    private int totalCountdownTime;

    public NativeInteractionView2(Context context, int adStyle, AdWorkerParams params, NativeAd<?> nativeAd, IAdListener listener) {
        super(context);
        this.adStyle = adStyle;
        this.nativeAd = nativeAd;
        this.listener = listener;
    }

    /**
     * Hook for subclasses, called only when the render is an interstitial render. The base version
     * returns the render unchanged.
     */
    protected IInteractionAdRender wrapRender(IInteractionAdRender renderer) {
        return renderer;
    }

    public void setErrorClickRate(int errorClickRate) {
        this.errorClickRate = errorClickRate;
    }

    public void setTotalCountdownTime(int totalCountdownTime) {
        this.totalCountdownTime = totalCountdownTime;
    }

    /**
     * 渲染广告并挂上关闭按钮
     */
    public void prepare() {
        INativeAdRender render = NativeAdLayFactory.getNativeAdRender(adStyle, getContext(), this, nativeAd);
        if (render instanceof IInteractionAdRender) {
            render = wrapRender((IInteractionAdRender) render);
        }
        // The container is added before binding, so the data is filled into views that already sit
        // in this layout.
        addView(render.getAdContainer());
        render.setNativeDate(nativeAd);
        // The close button is found by id inside the render's container. A layout without that id
        // gets no close handling.
        View close = render.getAdContainer().findViewById(com.xm.ark.R.id.native_ad_close);
        if (close != null) {
            close.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClosed();
                }
            });
        }
        // Fires right after binding, whether or not this view is attached to a window yet.
        if (listener != null) {
            listener.onAdShowed();
        }
    }
}
