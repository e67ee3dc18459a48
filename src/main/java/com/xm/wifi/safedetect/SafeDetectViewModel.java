/*
 * Holds the screen's item source and done flag and runs three ad workers as a chain. loadDetectAd
 * creates and loads the interstitial, popup and banner workers together, and the fragment later
 * asks for the interstitial. When the interstitial closes or fails, the popup is shown. When the
 * popup closes or fails to show, the done flag is posted true and the banner is shown. Each worker
 * is created and shown against the current top activity from ActivityUtils.
 */
package com.xm.wifi.safedetect;

import android.view.ViewGroup;

import com.blankj.utilcode.util.ActivityUtils;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.wifi.activity.ARouterShellActivity;
import com.xm.wifi.live.LiveDecoration;
import com.xm.wifi.web.adView.PreLoadAdWorker;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.base.viewmodel.AbstractViewModel;

import unnamed.AdRequestConfig;
import unnamed.AdWorkerLoader;
import unnamed.StatTracker;

public class SafeDetectViewModel extends AbstractViewModel {

    private final DetectItemSource dataSource = new DetectItemSource();

    /**
     * Set to true only by the popup callbacks, through postValue; the fragment observes it to show
     * the result layout.
     */
    private final LiveDecoration<Boolean> detectDoneLive = new LiveDecoration<>();

    /**
     * All three workers stay null until loadDetectAd runs; every show path checks for null, so an
     * earlier call does nothing.
     */
    private PreLoadAdWorker interstitialAdWorker;
    private PreLoadAdWorker bannerAdWorker;
    private PreLoadAdWorker popupAdWorker;

    private void loadPopupAd() {
        AdRequestConfig adRequestConfig = new AdRequestConfig.Builder()
                .sceneId(StringDecoder.decode(""))
                .listener(new AdEventListener() {

                    @Override
                    public void onAdClosed() {
                        // Both ways the popup can end mark detection done and then show the
                        // banner, if it was created.
                        detectDoneLive.postValue(true);

                        if (bannerAdWorker != null) {
                            bannerAdWorker.show(ActivityUtils.getTopActivity());
                        }
                    }

                    @Override
                    public void onAdShowFailed(ErrorInfo errorInfo) {
                        super.onAdShowFailed(errorInfo);
                        detectDoneLive.postValue(true);
                        if (bannerAdWorker != null) {
                            bannerAdWorker.show(ActivityUtils.getTopActivity());
                        }
                    }
                })
                .build();
        popupAdWorker = AdWorkerLoader.getInstance().createWorker(ActivityUtils.getTopActivity(), adRequestConfig);
        popupAdWorker.load();

    }

    /**
     * Reached only from the interstitial callbacks; it records the popup page before showing it.
     */
    private void showPopupAd() {
        ARouterShellActivity.currentPage = StringDecoder.decode("");
        StatTracker.trackPageShow(StringDecoder.decode(""));
        if (popupAdWorker != null) {
            popupAdWorker.show(ActivityUtils.getTopActivity());
        }
    }

    private void loadBannerAd(ViewGroup container) {
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(container);
        // The factory ignores its arguments and always builds a SafeDetectAdRender over the given
        // container.
        adWorkerParams.setCusStyleRenderFactory((index, context, layout, apiAdType) -> new SafeDetectAdRender(ActivityUtils.getTopActivity(), container));
        AdRequestConfig adRequestConfig = new AdRequestConfig.Builder()
                .sceneId(StringDecoder.decode(""))
                .workerParams(adWorkerParams)
                .build();
        bannerAdWorker = AdWorkerLoader.getInstance().createWorker(ActivityUtils.getTopActivity(), adRequestConfig);
        bannerAdWorker.load();
    }


    public void loadDetectAd(ViewGroup container) {

        AdRequestConfig adRequestConfig = new AdRequestConfig.Builder()
                .sceneId(StringDecoder.decode(""))
                .listener(new AdEventListener() {
                    @Override
                    public void onAdClosed() {
                        showPopupAd();
                    }

                    // A load failure also moves on to the popup, so the chain continues without
                    // the interstitial.
                    @Override
                    public void onAdFailed(String message) {
                        showPopupAd();
                    }

                    @Override
                    public void onAdShowFailed() {
                        super.onAdShowFailed();
                        showPopupAd();
                    }
                })
                .build();
        interstitialAdWorker = AdWorkerLoader.getInstance().createWorker(ActivityUtils.getTopActivity(), adRequestConfig);
        interstitialAdWorker.load();

        // The popup and banner start loading alongside the interstitial rather than after it is
        // shown.
        loadPopupAd();
        loadBannerAd(container);
    }


    public void showInterstitialAd() {
        if (interstitialAdWorker != null) {
            interstitialAdWorker.show(ActivityUtils.getTopActivity());
        }
    }


    /**
     * Returns the same instance for the view model's whole life.
     */
    public DetectItemSource getDataSource() {
        return dataSource;
    }

    public LiveDecoration<Boolean> getDetectDoneLive() {
        return detectDoneLive;
    }

}
