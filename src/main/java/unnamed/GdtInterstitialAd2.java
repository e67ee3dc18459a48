/*
 * Loads, shows and reports the bidding result for a GDT unified interstitial ad, on top of the
 * loader it extends. loadBiddingAd builds a listener that forwards SDK events to adListener,
 * creates the ad with or without s2sBidId, applies the muting option and starts the load; a failed
 * load hands off through loadNext and records the failure. After bidding, notifyWin or notifyLoss
 * report the price to the SDK, doShow displays the ad on a given activity, and destroy releases
 * it. The interstitialAd field is shared by all of these and stays null until loadBiddingAd runs
 * with a non-null activity, so the other methods check it first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class GdtInterstitialAd2  extends GdtRewardVideoLoader {
    /**
     * Replaced on each loadBiddingAd call with a non-null activity, then read by the reporting,
     * showing, reflection and destroy methods.
     */
    private UnifiedInterstitialAD interstitialAd;

    public GdtInterstitialAd2(Context context, AdSource sdkConfig, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, sdkConfig, positionConfig, adListener, adWorkerParams, positionId);
    }

    /**
     * Reports eCPM support unconditionally; the price itself is supplied in onADReceive through
     * applyEcpmPrice.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return true;
    }

    @Override
    protected void loadBiddingAd() {
        // The interstitial constructor needs an activity, so without one the attempt fails at
        // once: loadNext moves on to the next source, loadFailStat records the reason, and debug
        // scenes also show a toast with sceneAdId and that reason.
        if (activity == null) {
            String reason = StringDecoder.decode("");
            loadNext();
            loadFailStat(reason);

            if (SdkInitializer.getSceneParams().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("") + sceneAdId + " " + reason, Toast.LENGTH_SHORT).show();
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // Only the receive, no-ad, exposure, click and close callbacks have effects; the cache,
        // open, leave, render and render-fail callbacks do nothing else.
        UnifiedInterstitialADListener unifiedInterstitialADListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                StringDecoder.decode("");

                // The price is applied and loadSucceed set before onAdLoaded fires, so a listener
                // reacting to the load already sees both.
                applyEcpmPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onVideoCached() {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onNoAD(AdError error) {
                String msg = StringDecoder.decode("") + error.getErrorMsg();

                // A failed load sends a tracking call with an empty URL and the values 0 and 3,
                // then falls back to the next source; the failure stat joins the error code and
                // message.
                sendTrackingUrl("", 0, 3);
                loadNext();
                loadFailStat(error.getErrorCode() + StringDecoder.decode("") + error.getErrorMsg());
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onADExposure() {
                StringDecoder.decode("");

                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onADClicked() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onADLeftApplication() {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onADOpened() {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onADClosed() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                for (int i = 0; i < 10; i++) {
                }
            }

            @Override
            public void onRenderFail() {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onRenderSuccess() {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        };
        // With no server-to-server bid id the three-argument constructor is used; otherwise the
        // bid id goes through the five-argument constructor with null as its fourth argument.
        if (TextUtils.isEmpty(s2sBidId)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, unifiedInterstitialADListener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, unifiedInterstitialADListener, null, s2sBidId);
        }
        // The video option is applied before loadAD and again in doShow, so the ad carries it both
        // while loading and at show time.
        applyVideoOption();
        interstitialAd.loadAD();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected void notifyWin() {
        // Reports winPrice through the LiteAbstractAD supertype; does nothing when no ad has been
        // created yet.
        LiteAbstractAD liteAbstractAD = interstitialAd;
        if (liteAbstractAD != null) {
            liteAbstractAD.sendWinNotification(winPrice);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    @Override
    protected void notifyLoss(String msg, int lossPrice) {
        // Sends lossPrice with the value 1 and msg to the SDK; skipped entirely when no ad has
        // been created.
        if (interstitialAd != null) {
            String logStr = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("")
                    + msg + StringDecoder.decode("") + lossPrice;
            interstitialAd.sendLossNotification(lossPrice, 1, msg);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    // Walks the SDK's private fields by reflection down to the raw ad JSON.
    protected JSONObject extractRawJson() throws Throwable {
        // Each step reads a private field from the previous object by reflection: the first lookup
        // starts two superclasses above the ad's runtime class, later ones use each object's own
        // class. A null ad, a missing field or a null link throws, and the declared Throwable
        // passes that to the caller.
        Object adDataObjectWrapper1 =
                FieldHelp.getField(interstitialAd,
                        interstitialAd.getClass().getSuperclass().getSuperclass(),
                        StringDecoder.decode(""));
        Object videoadApl =
                FieldHelp.getField(adDataObjectWrapper1,
                        adDataObjectWrapper1.getClass(), StringDecoder.decode(""));
        Object gdtMediaAdImpl =
                FieldHelp.getField(videoadApl,
                        videoadApl.getClass(), StringDecoder.decode(""));
        Object gdtAdapterProxy =
                FieldHelp.getField(gdtMediaAdImpl,
                        gdtMediaAdImpl.getClass(), StringDecoder.decode(""));

        Object networkMediationAdLoader =
                FieldHelp.getField(gdtAdapterProxy, gdtAdapterProxy.getClass(),
                        StringDecoder.decode(""));

        Object adapterResponse = FieldHelp.getField(networkMediationAdLoader, networkMediationAdLoader.getClass(),
                StringDecoder.decode(""));

        // The last field is read from the superclass of the response object; a value that is not a
        // JSONObject fails the cast with ClassCastException.
        JSONObject object = (JSONObject) FieldHelp.getField(adapterResponse, adapterResponse.getClass().getSuperclass(),
                StringDecoder.decode(""));

        for (int i = 0; i < 10; i++) {
        }

        return object;

    }

    @Override
    protected void doShow(Activity activity) {
        // Showing before a successful load is silently ignored; the muting option is reapplied
        // first in case mutedConfig is set after loading.
        if (interstitialAd != null) {
            applyVideoOption();
            interstitialAd.show(activity);

        }
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    public void destroy() {
        // Base cleanup runs first; the SDK ad is destroyed only if one was created, and the field
        // keeps its reference afterwards.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    private void applyVideoOption() {
        // A mutedConfig of 0 leaves the SDK defaults untouched, 1 mutes both autoplay and the
        // detail page, and any other nonzero value, such as 2, sets both to unmuted.
        if (interstitialAd != null && mutedConfig != 0) {
            boolean autoPlayMuted = mutedConfig == 1;
            boolean detailPageMuted = mutedConfig == 1;

            VideoOption option = new VideoOption.Builder()
                    .setAutoPlayMuted(autoPlayMuted)
                    .setDetailPageMuted(detailPageMuted)
                    .build();
            interstitialAd.setVideoOption(option);

        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Returns the raw JSON from extractRawJson unchanged; any reflection failure propagates to
        // the caller.
        JSONObject obj = extractRawJson();

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return obj;
    }
}
