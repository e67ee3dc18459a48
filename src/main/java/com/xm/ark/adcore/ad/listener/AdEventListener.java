/*
 * An IAdListener2 whose callbacks do nothing, so callers override only the ones they need.
 */
package com.xm.ark.adcore.ad.listener;

import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.bean.ReservedBean;

/**
 * 广告监听的空实现，按需覆写
 */
public abstract class AdEventListener implements IAdListener2 {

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

    /**
     * The ErrorInfo form calls the no-argument onAdShowFailed, so overriding that one method
     * catches both kinds of show failure.
     */
    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
        onAdShowFailed();
    }

    /**
     * Extra rewards are ignored unless this method is overridden.
     */
    @Override
    public void onAdExtraReward(ReservedBean reservedBean) {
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
