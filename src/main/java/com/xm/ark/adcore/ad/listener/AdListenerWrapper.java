/*
 * Sends each ad callback to a main listener and a list of extra listeners through one helper,
 * each. It calls the main listener first, then every non-null extra that is not the same object.
 * Callbacks added by IAdListener2 carry their data only to listeners that implement that
 * interface.
 */
package com.xm.ark.adcore.ad.listener;

import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.bean.ReservedBean;

import java.util.List;

/**
 * 把广告回调转发给上层监听和附加的监听列表
 */
public class AdListenerWrapper implements IAdListener2 {

    protected final IAdListener listener;
    /**
     * May be null. A null list means only the main listener is called.
     */
    private final List<IAdListener> listeners;

    public AdListenerWrapper(IAdListener listener, List<IAdListener> listeners) {
        this.listener = listener;
        this.listeners = listeners;
    }

    private interface Call {
        void on(IAdListener l);
    }

    /**
     * Example: main listener A with the list [A, null, B] calls A and then B, once each. The skip
     * uses identity rather than equals, and a B listed twice is called twice.
     */
    private void each(Call call) {
        if (listener != null) {
            call.on(listener);
        }
        if (listeners != null) {
            for (IAdListener l : listeners) {
                if (l != null && l != listener) {
                    call.on(l);
                }
            }
        }
    }

    public IAdListener getListener() {
        return listener;
    }

    @Override
    public void onAdLoaded() {
        each(IAdListener::onAdLoaded);
    }

    @Override
    public void onAdFailed(String msg) {
        each(l -> l.onAdFailed(msg));
    }

    @Override
    public void onAdClicked() {
        each(IAdListener::onAdClicked);
    }

    @Override
    public void onAdShowed() {
        each(IAdListener::onAdShowed);
    }

    @Override
    public void onAdShowFailed() {
        each(IAdListener::onAdShowFailed);
    }

    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
        // Plain IAdListener targets still hear of the failure through the no-argument form.
        each(l -> {
            if (l instanceof IAdListener2) {
                ((IAdListener2) l).onAdShowFailed(errorInfo);
            } else {
                l.onAdShowFailed();
            }
        });
    }

    @Override
    public void onAdExtraReward(ReservedBean reservedBean) {
        // Plain IAdListener targets get no call here, since they have no extra-reward method.
        each(l -> {
            if (l instanceof IAdListener2) {
                ((IAdListener2) l).onAdExtraReward(reservedBean);
            }
        });
    }

    @Override
    public void onAdClosed() {
        each(IAdListener::onAdClosed);
    }

    @Override
    public void onVideoFinish() {
        each(IAdListener::onVideoFinish);
    }

    @Override
    public void onRewardFinish() {
        each(IAdListener::onRewardFinish);
    }

    @Override
    public void onStimulateSuccess() {
        each(IAdListener::onStimulateSuccess);
    }

    @Override
    public void onSkippedVideo() {
        each(IAdListener::onSkippedVideo);
    }

    /**
     * 广告位被销毁
     */
    public void onAdDestroyed(ErrorInfo errorInfo) {
    }
}
