/*
 * Gives the ten IAdListener callbacks overridden here empty bodies, so a subclass overrides only
 * the events it handles; the class is abstract although no method is left abstract.
 */
package com.xm.ark.ext;

import com.xm.ark.adcore.core.IAdListener;

/**
 * 广告回调的空实现，按需覆盖
 */
public abstract class SimpleAdListenerExt implements IAdListener {

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailed(String msg) {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdShowed() {
    }

    @Override
    public void onAdShowFailed() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onVideoFinish() {
    }

    @Override
    public void onRewardFinish() {
    }

    @Override
    public void onStimulateSuccess() {
    }

    @Override
    public void onSkippedVideo() {
    }
}
