/*
 * Interstitial ad source backed by the Ks ad SDK and plugged into the BaseAdLoader2 lifecycle.
 * doLoad queues a request through runLoadTask; the SDK answers on a callback that either falls
 * through to the next source with loadNext and a failure stat, or keeps the first returned ad,
 * wires an interaction listener that forwards click, show, close and skip events to adListener,
 * and signals onAdLoaded. doShow may then display the kept ad, and getAdvertisersInformation reads
 * its creative data by reflection, so both depend on a prior successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.List;

public class KsInterstitialAdSource extends BaseAdLoader2 {

    /**
     * Null until a load returns at least one ad; only the first ad of the list is kept.
     */
    private KsInterstitialAd interstitialAd;
    /**
     * Kept so doShow can attach the same listener again right before showing.
     */
    private KsInterstitialAd.AdInteractionListener adInteractionListener;

    public KsInterstitialAdSource(Context ctx, AdSource adSource,
                                  PositionConfigBean.PositionConfigItem positionConfigItem,
                                  IAdListener nativeAd, AdWorkerParams adWorkParams,
                                  String adSourceId) {
        super(ctx, adSource, positionConfigItem, nativeAd, adWorkParams, adSourceId);
    }

    /**
     * The scene from getSceneBuilder decides what the SDK requests; every outcome ends in loadNext
     * plus loadFailStat or in onAdLoaded.
     */
    private void loadInterstitialAd2() {
        KsAdSDK.getLoadManager().loadInterstitialAd(getSceneBuilder().build(), new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int i, String s) {
                String message = StringDecoder.decode("") + i
                        + StringDecoder.decode("") + s;
                // An SDK error hands over to the next source first, then records the code and
                // message joined into one failure string.
                loadNext();
                loadFailStat(i + StringDecoder.decode("") + s);
            }

            @Override
            public void onRequestResult(int adNumber) {
                String message = StringDecoder.decode("") + adNumber;
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                String message = StringDecoder.decode("") + list;
                // A null or empty list counts as a failure just like onError, so the chain still
                // advances.
                if (list == null || list.size() == 0) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                    return;
                }
                interstitialAd = list.get(0);
                // Only click, show, close and skip reach adListener; the remaining events produce
                // no callback.
                adInteractionListener = new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        StringDecoder.decode("");
                    }

                    @Override
                    public void onVideoPlayError(int errorCode, int extra) {
                        String message = StringDecoder.decode("") + errorCode
                                + StringDecoder.decode("") + extra;
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        StringDecoder.decode("");
                    }

                    @Override
                    public void onVideoPlayStart() {
                        StringDecoder.decode("");
                    }

                    @Override
                    public void onSkippedAd() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };

                interstitialAd.setAdInteractionListener(adInteractionListener);

                // onAdLoaded fires only after the ad and its listener are set, so a show triggered
                // from it finds both ready.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // Silently does nothing when no ad has loaded or no activity is given.
        if (interstitialAd != null && activity != null) {
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                    .build();
            interstitialAd.setAdInteractionListener(adInteractionListener);
            // mutedConfig 0 keeps the SDK's default sound; 1 gives setVideoSoundEnable(false), and
            // any other value, e.g. 2, gives true.
            if (mutedConfig != 0) {
                videoPlayConfig.setVideoSoundEnable(!(mutedConfig == 1));
            }
            interstitialAd.showInterstitialAd(activity, videoPlayConfig);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Precondition: interstitialAd must be loaded, else this throws; a missing field also
        // throws, which the declared Throwable passes to the caller.
        Field declaredField = interstitialAd.getClass().getDeclaredField(
                StringDecoder.decode("")); //通过反射拿到广告配置

        declaredField.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) declaredField.get(interstitialAd);
        AdInfo adInfo = null;
        if (adTemplate != null) {
            // Returns the first AdInfo, or null when the template is null or its list is empty.
            if (adTemplate.adInfoList.size() > 0) {
                adInfo = adTemplate.adInfoList.get(0); //拿到物料数据
            }
        }

        return adInfo;
    }

    @Override
    protected void doLoad() {
        // The SDK request runs through runLoadTask rather than directly on the calling thread of
        // doLoad.
        runLoadTask(() -> loadInterstitialAd2());
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Unconditionally true for this source.
        return true;
    }
}
