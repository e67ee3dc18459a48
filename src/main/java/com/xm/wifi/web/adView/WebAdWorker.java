/*
 * Ad worker that reports a failure instead of loading or showing while CommonApp says ads are
 * disabled, and otherwise defers to AdWorker. Every listener it receives, including the
 * constructor's, is wrapped in AdListenerWrapper, which forwards each ad callback to that
 * listener. The wrapper is kept in listenerWrapper so the disabled-ad paths can report through the
 * same object AdWorker was given.
 */
package com.xm.wifi.web.adView;

import android.app.Activity;

import com.quavafen.stepaward.base.utils.CommonApp;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.bean.ReservedBean;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringDecoder;

public class WebAdWorker extends AdWorker {

    /**
     * Message used by both disabled-ad reports, in preload and in showOnActivity.
     */
    protected static final String ERROR_MESSAGE = StringDecoder.decode("1J+V05WO15GT142+");

    /**
     * Wrapper from the latest setListener call. The disabled paths report through it and stay
     * silent while it is null.
     */
    protected AdListenerWrapper listenerWrapper;

    public WebAdWorker(Activity activity, SceneAdRequest sceneAdRequest, AdWorkerParams adWorkerParams, IAdListener adListener) {
        super(activity, sceneAdRequest, adWorkerParams, adListener);

        // Calls the overridden setListener so the constructor's listener is wrapped too, handed to
        // AdWorker in that form, and stored in listenerWrapper.
        setListener(adListener);
    }

    @Override
    public void preload() {
        // With ads disabled, the load is reported as failed with ERROR_MESSAGE and super.preload
        // is skipped.
        if (CommonApp.getInstance().isAdDisabled()) {
            if (listenerWrapper != null) {
                listenerWrapper.onAdFailed(ERROR_MESSAGE);
            }
            return;
        }
        super.preload();
    }

    @Override
    public void setListener(IAdListener listener) {
        // A null listener is wrapped as well; the wrapper checks for null on each callback.
        super.setListener(listenerWrapper = new AdListenerWrapper(listener, this));
    }

    @Override
    public void showOnActivity(Activity activity) {
        // Same check at show time. The failure carries ErrorInfo code 4 with ERROR_MESSAGE, and
        // the given activity is not used.
        if (CommonApp.getInstance().isAdDisabled()) {
            if (listenerWrapper != null) {
                ErrorInfo errorInfo = new ErrorInfo(4, ERROR_MESSAGE);
                listenerWrapper.onAdShowFailed(errorInfo);
            }
            return;
        }
        super.showOnActivity(activity);
    }


    /**
     * 将广告回调转发给被包装的监听器。
     */
    public static class AdListenerWrapper implements IAdListener2 {

        /**
         * May be null; each callback checks it before forwarding.
         */
        private final IAdListener listener;
        private final AdWorker worker;

        public AdListenerWrapper(IAdListener listener, AdWorker worker) {
            this.listener = listener;
            this.worker = worker;
        }

        private void afterClick() {
            if (worker == null) {
                return;
            }
        }

        private void afterShow() {
            if (worker == null) {
                return;
            }

        }

        @Override
        public void onAdExtraReward(ReservedBean reservedBean) {

        }

        /**
         * The ErrorInfo is passed on only to listeners that implement IAdListener2. Plain
         * IAdListener listeners get the no-argument onAdShowFailed without the error details.
         */
        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            if (listener != null) {
                if (listener instanceof IAdListener2) {
                    ((IAdListener2) listener).onAdShowFailed(errorInfo);
                } else {
                    listener.onAdShowFailed();
                }
            }
        }

        @Override
        public void onAdClicked() {
            if (listener != null) {
                listener.onAdClicked();
            }
            afterClick();
        }

        @Override
        public void onAdClosed() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onAdFailed(String s) {
            if (listener != null) {
                listener.onAdFailed(s);
            }
        }

        @Override
        public void onAdLoaded() {
            if (listener != null) {
                listener.onAdLoaded();
            }

            if (worker == null) {
                return;
            }
        }

        @Override
        public void onAdShowFailed() {
            if (listener != null) {
                listener.onAdShowFailed();
            }
        }

        @Override
        public void onAdShowed() {
            if (listener != null) {
                listener.onAdShowed();
            }
            afterShow();
        }

        @Override
        public void onRewardFinish() {
            if (listener != null) {
                listener.onRewardFinish();
            }
            if (worker == null) {
                return;
            }
        }

        @Override
        public void onSkippedVideo() {
            if (listener != null) {
                listener.onSkippedVideo();
            }
        }

        @Override
        public void onStimulateSuccess() {
            if (listener != null) {
                listener.onStimulateSuccess();
            }
        }

        @Override
        public void onVideoFinish() {
            if (listener != null) {
                listener.onVideoFinish();
            }
        }
    }


}
