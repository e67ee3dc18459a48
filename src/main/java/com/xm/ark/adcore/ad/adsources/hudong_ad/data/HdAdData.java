/*
 * Pairs a fetched HdAdBean with its callback: getImage reads the bean's image, and registerView
 * makes a click route the bean's jump protocol through LaunchRouter.
 */
package com.xm.ark.adcore.ad.adsources.hudong_ad.data;

import android.view.View;

import com.xm.ark.adcore.ad.view.SceneGifView;
import com.xm.ark.adcore.core.launch.LaunchRouter;

import unnamed.HdAdCallback;

/**
 * 已取到的互动广告：提供图片，点击注册的视图时按跳转协议打开
 */
public class HdAdData {

    private final HdAdBean bean;
    private final HdAdCallback callback;

    public HdAdData(HdAdBean bean, HdAdCallback callback) {
        this.bean = bean;
        this.callback = callback;
    }

    public String getImage() {
        return bean.getImage();
    }

    public void registerView(SceneGifView view) {
        // Replaces any click listener already on the view; the protocol is read from the bean when
        // the click happens, using the clicked view's context.
        view.setOnClickListener((View v) -> LaunchRouter.dispatch(v.getContext(), bean.getJumpProtocol()));
    }
}
