/*
 * Loads a full-screen video ad through the TTAdSdk as a bidding ad and passes its lifecycle events
 * to the shared ad listener. loadBiddingAd requests the ad. On success its callback stores the ad
 * in fullScreenAd, builds interactionListener to turn SDK events into adListener calls, and
 * reports onAdLoaded. On error it moves to the next source with loadNext and records a failure
 * stat. doShow and readAdvertiserJson both rely on a stored ad, so they must follow a successful
 * load, while destroy drops that ad. getBiddingToken2 gets the bidding token from the SDK manager
 * using a slot built the same way as the load request.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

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

public class FullScreenVideoWorker2 extends BiddingAdLoader {
    /**
     * Set only in onFullScreenVideoAdLoad and cleared in destroy; doShow checks it for null, but
     * readAdvertiserJson dereferences it directly.
     */
    private TTFullScreenVideoAd fullScreenAd;
    /**
     * Created once per successful load and applied again in doShow, so the same callbacks are
     * active before and during display.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoWorker2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adDelegate, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adDelegate, params, sceneAdId);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Dropping the reference makes any later doShow a no-op.
        if(fullScreenAd != null) {
            fullScreenAd =  null;
        }
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // With no loaded ad or no activity, nothing is shown and no listener is notified.
        if (fullScreenAd != null && activity != null) {
            // Replaces the download listener set at load time with a new one bound to this worker.
            fullScreenAd.setDownloadListener(new AdDownloadListener(this));
            
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenAd.showFullScreenVideoAd(activity , TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Always reports INTERACTION, matching isVideo returning false below.
        AdSourceType temp = AdSourceType.INTERACTION;
        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return temp;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Any reflection failure in readAdvertiserJson propagates unchanged as a Throwable to the
        // caller.
        JSONObject jsonObject = readAdvertiserJson();
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return jsonObject;
    }

    @Override
    protected boolean isVideo() {
        boolean temp = false;
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return temp;
    }

    @Override
    protected void loadBiddingAd() {
        // Each call creates a new SDK native loader and a new ad slot via createAdSlot.
        TTAdNative mTTAdNative = createTtAdNative();
        mTTAdNative.loadFullScreenVideoAd(createAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                String log = toString()
                        + StringDecoder.decode("")
                        + sceneAdId + StringDecoder.decode("") + positionId
                        + StringDecoder.decode("") + code
                        + StringDecoder.decode("") + message;
                // The loader chain moves on first, then the failure is recorded with the SDK error
                // code and message joined into one string.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + message);
                if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                String log = toString()
                        + StringDecoder.decode("")
                        + sceneAdId + StringDecoder.decode("") + positionId;
                // Stored before applyStatisticsIds and listener setup, because both act on the
                // field rather than the parameter.
                fullScreenAd = ad;
                // Statistics ids are taken from the ad's media extra info.
                applyStatisticsIds(fullScreenAd.getMediaExtraInfo());
                fullScreenAd.setDownloadListener(new AdDownloadListener(FullScreenVideoWorker2.this));
                // Maps SDK interaction events to adListener calls; each call is guarded because
                // adListener may be null.
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdVideoBarClick() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            // The video bar click is reported as an ordinary ad click.
                            adListener.onAdClicked();
                        }
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    public void onAdShow() {
                        String log = StringDecoder.decode("")
                                + sceneAdId + StringDecoder.decode("") + positionId;
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // Shows the video tip from params, or an empty tip when params is null.
                        VideoAdFloatController.getIns(application)
                                .showTip(params != null ? params.getVideoTips() : "");
                        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }

                    @Override
                    public void onAdClose() {
                        StringDecoder.decode("");

                        if (adListener != null) {
                            // onRewardFinish is sent before onAdClosed on every close, even though
                            // this ad type grants no separate reward callback.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        if(67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            // A skip is reported without hiding the tip; only onVideoComplete
                            // calls hideTip.
                            adListener.onSkippedVideo();
                        }
                        if(67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // Hides the tip that onAdShow displayed once playback finishes.
                        VideoAdFloatController.getIns(application).hideTip();
                        if(67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                };
                // Installed at load time so events that fire before doShow still reach adListener.
                fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
                if (adListener != null) {
                    // Loaded is announced only after the ad, statistics ids and listeners are all
                    // in place.
                    adListener.onAdLoaded();
                }
                if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                String log = toString()
                        + StringDecoder.decode("");

                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                if(67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    // Reads the advertiser JSON from the SDK ad object's internals via reflection
    protected JSONObject readAdvertiserJson() throws Throwable {

        // getDeclaredField searches only the ad's runtime class, not its superclasses, and throws
        // NoSuchFieldException if the named field is absent.
        Field declaredField = fullScreenAd.getClass().getDeclaredField(StringDecoder.decode(""));
        declaredField.setAccessible(true);
        // Reads the private value from the stored ad; requires fullScreenAd to be non-null.
        Object fieldValue = declaredField.get(fullScreenAd);

        // Looks up a no-argument method declared on the runtime class of that inner value.
        Method method = fieldValue.getClass().getDeclaredMethod(StringDecoder.decode(""));
        // The cast throws ClassCastException if the invoked method returns anything other than a
        // JSONObject or null.
        JSONObject jsonObject = (JSONObject) method.invoke(fieldValue);
        for(int i=0;i<10;i++) {

        }
        return jsonObject;
    }

    @Override
    protected String getBiddingToken2() {
        // Builds a fresh ad slot with createAdSlot, the same way loadBiddingAd does, so the token
        // matches the slot that will be requested.
        String ret = TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 8);
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return ret;
    }
}
