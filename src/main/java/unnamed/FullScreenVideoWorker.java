/*
 * Loads and shows a full-screen video ad through TTAdSdk as a bidding ad loader. loadBiddingAd
 * builds an AdSlot and requests an ad. On error it calls loadNext and records the failure. On
 * success it stores the ad in fullScreenVideoAd, creates interactionListener to forward show,
 * click, close, completion and skip events to adListener, and reports onAdLoaded. doShow relies on
 * that stored ad and listener, so it does nothing until a load has succeeded, and buildAdSlot is
 * shared by the load request and getBiddingToken2.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.xm.ark.adcore.ad.controller.VideoAdFloatController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class FullScreenVideoWorker extends BiddingAdLoader {
    public FullScreenVideoWorker(@NonNull Context ctx, @NonNull AdSource source, @NonNull PositionConfigBean.PositionConfigItem positionConfigItem, @Nullable IAdListener listener, @NonNull AdWorkerParams params, @NonNull String sceneAdId) {
        super(ctx, source, positionConfigItem, listener, params, sceneAdId);
    }

    @Override
    protected void doShow(@NonNull Activity activity) {
        // Both null checks turn a show before a successful load, or without an activity, into a
        // silent no-op; the download and interaction listeners are set again here just before
        // showing.
        if (null != fullScreenVideoAd && null != activity) {
            fullScreenVideoAd.setDownloadListener(new AdDownloadListener(this));
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @NonNull
    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Nullable
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return this.readAdvertiserInfo0();
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void loadBiddingAd() {
        AdSlot ttAdSlot = buildAdSlot();
        createTtAdNative().loadFullScreenVideoAd(ttAdSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                String logPrefix = toString() + StringDecoder.decode("") +  sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + code + StringDecoder.decode("") + message;
                // loadNext is called before loadFailStat, so the next load starts before this
                // failure is recorded.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                String logPrefix = toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;

                // The ad is stored before applyStatisticsIds reads its media extra info and before
                // onAdLoaded fires, so doShow and readAdvertiserInfo0 can use it once listeners
                // hear of the load.
                FullScreenVideoWorker.this.fullScreenVideoAd = ttFullScreenVideoAd;
                applyStatisticsIds(FullScreenVideoWorker.this.fullScreenVideoAd.getMediaExtraInfo());
                ttFullScreenVideoAd.setDownloadListener(new AdDownloadListener(FullScreenVideoWorker.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        String logPrefix = StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        // When params is null the tip text is an empty string; the tip is hidden
                        // again in onVideoComplete.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        String logPrefix = StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        String logPrefix = StringDecoder.decode("");
                        if (adListener != null) {
                            // Closing reports onRewardFinish before onAdClosed even when the video
                            // did not complete, and only when a listener is set.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        String logPrefix = StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }

                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onSkippedVideo() {
                        String logPrefix = StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };
                ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {}

            @Override
            public void onFullScreenVideoCached() {
                String logPrefix = toString() + StringDecoder.decode("");
            }
        });
    }

    /**
     * Null until onFullScreenVideoAdLoad runs; each later successful load replaces it.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Created anew in each successful load and applied to the ad again in doShow.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * Reads the advertiser JSON from the loaded ad's internal field via reflection.
     */
    protected JSONObject readAdvertiserInfo0() throws Throwable {
        // Throws NullPointerException if no ad has loaded yet; a missing field or method, or a
        // failed invocation, propagates to the caller as a Throwable.
        Class<? extends TTFullScreenVideoAd> targetClass = fullScreenVideoAd.getClass();
        Field f = targetClass.getDeclaredField(StringDecoder.decode(""));
        f.setAccessible(true);
        Object value = f.get(fullScreenVideoAd);
        Method  getOrigin = value.getClass().getDeclaredMethod(StringDecoder.decode(""));
        return (JSONObject) getOrigin.invoke(value);
    }

    @Nullable
    @Override
    protected String getBiddingToken2() {
        // The token request uses the same slot that buildAdSlot produces for loading, together
        // with the full-screen ad type.
        String token2 = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, AdSlot.TYPE_FULL_SCREEN);
        return token2;
    }

    /**
     * 创建位置构造器。
     */
    @NonNull
    private AdSlot buildAdSlot() {
        // The 500 by 500 express size, deep-link support and vertical orientation apply to every
        // load request and token query built here.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL);

        // A bid token is attached only when bidToken2 is non-empty; otherwise the slot carries no
        // bid.
        if (!TextUtils.isEmpty(bidToken2)) {
            builder.withBid(bidToken2);
        }

        // applyPrimeRitSettings runs last on the builder, after any bid token has been added.
        applyPrimeRitSettings(builder);
        AdSlot adSlot = builder.build();
        return adSlot;
    }

}
