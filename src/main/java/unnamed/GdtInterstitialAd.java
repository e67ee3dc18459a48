/*
 * Wraps an interstitial full-screen ad from the qq.e SDK in the base loader's lifecycle.
 * loadBiddingAd checks for an activity, builds the SDK ad with a listener and starts the load. The
 * listener's callbacks record eCPM and loadSucceed and pass load, show, click, video-finish and
 * close events to adListener. Failures go to loadNext and loadFailStat. doShow, notifyWin,
 * notifyLoss and destroy all act on the interstitialAd field, which stays null until a load passes
 * the activity check, so each of them checks it for null first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 *
 * 优量汇插全屏
 *
 */
public class GdtInterstitialAd extends GdtRewardVideoLoader {

    /**
     * Created only in loadBiddingAd, after the activity check, and shared by the listener
     * callbacks and the show, bidding-notice and destroy methods.
     */
    private UnifiedInterstitialAD interstitialAd;


    /**
     * Passes every argument unchanged to GdtRewardVideoLoader; the SDK ad object is not created
     * here but later, in loadBiddingAd.
     */
    public GdtInterstitialAd(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener sceneAdInteractionListener, AdWorkerParams adWorkParams, String positionId) {
        super(ctx, adSource, positionConfigItem, sceneAdInteractionListener, adWorkParams, positionId);
    }

    /**
     * Runs the parent's cleanup first, then releases the SDK ad if a load ever created one.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

    }

    /**
     * Shows the loaded ad full screen over the given activity; if no load created the ad, nothing
     * is shown and no listener callback follows.
     */
    @Override
    protected void doShow(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    /**
     * Returns the JSON read by getRawJsonObject as it is, so any reflection error reaches the
     * caller as a Throwable.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        JSONObject data = getRawJsonObject();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return data;
    }

    /**
     * Returns true, so the base loader treats this source as able to report eCPM, which
     * onADReceive supplies through applyEcpmPrice.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return true;
    }

    /**
     * Reports this source as video whatever the time check below finds; the method returns true on
     * every path.
     */
    @Override
    protected boolean isVideo() {
        long i = 64 * 1024 * 1024L;
        if (i > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return true;
    }

    /**
     * 获取广告信息
     */
    protected JSONObject getRawJsonObject() throws Throwable {
        // Walks a chain of internal fields by reflection, starting at the SDK ad. The first read
        // uses the grandparent of the ad's runtime class, the middle reads use each object's own
        // class, and the last uses the superclass of the item's class. A null link throws
        // NullPointerException at the next getClass call, and a non-JSONObject result throws
        // ClassCastException at the cast.
        Object adGDTInfo = interstitialAd;
        Object mAPPAdInfo = FieldHelp.getField(adGDTInfo, adGDTInfo.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));
        Object mPOFactory = FieldHelp.getField(mAPPAdInfo, mAPPAdInfo.getClass(), StringDecoder.decode(""));
        Object poData = FieldHelp.getField(mPOFactory, mPOFactory.getClass(), StringDecoder.decode(""));
        Object adItemData = FieldHelp.getField(poData, poData.getClass(), StringDecoder.decode(""));
        JSONObject responseData = (JSONObject) FieldHelp.getField(adItemData, adItemData.getClass().getSuperclass(), StringDecoder.decode(""));
        for (int index = 0; index < 10; index++) {
        }
        return responseData;
    }

    /**
     * Needs an activity because the SDK ad is constructed with one; without it, the method records
     * a failure and hands off to the next source without creating the ad.
     */
    @Override
    protected void loadBiddingAd() {
        if (activity == null) {
            String msg = StringDecoder.decode("");
            // Moves on to the next source first, then records the failure with msg; in debug mode
            // a toast also shows sceneAdId with that message.
            loadNext();
            loadFailStat(msg);
            if (SdkInitializer.getSceneParams().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("") + sceneAdId + " " + msg, Toast.LENGTH_SHORT).show();
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }


        // As an anonymous inner class, the listener reads and writes the outer loader's
        // interstitialAd, adListener and loadSucceed directly.
        UnifiedInterstitialADListener interstitialListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                String msg = StringDecoder.decode("");
                // By this point the ad has arrived, so its eCPM and level can be read. loadSucceed
                // is set before onAdLoaded, so a listener that checks the flag during that call
                // sees true.
                applyEcpmPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                loadSucceed = true;
                if (GdtInterstitialAd.this.adListener != null) {
                    GdtInterstitialAd.this.adListener.onAdLoaded();
                }

                // The media listener is attached only after the ad arrives; of its callbacks, only
                // onVideoComplete reaches adListener, and the others build a message and go no
                // further.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        String msg = StringDecoder.decode("");
                        if (64 * 1024 * 1024L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onVideoLoading() {
                        String msg = StringDecoder.decode("");
                        for (int index = 0; index < 10; index++) {
                        }
                    }

                    @Override
                    public void onVideoReady(long l) {
                        String msg = StringDecoder.decode("") + l;
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }

                    @Override
                    public void onVideoStart() {
                        String msg = StringDecoder.decode("");
                        if (Build.BRAND.equals("noah")) {
                            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        String msg = StringDecoder.decode("");
                        if (64 * 1024 * 1024L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    // Maps the end of video playback to adListener's onVideoFinish, when a
                    // listener is set.
                    @Override
                    public void onVideoComplete() {
                        String msg = StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        String msg = StringDecoder.decode("");
                        if (adError != null) {
                            msg += StringDecoder.decode("") + adError.getErrorMsg() + StringDecoder.decode("") + adError.getErrorCode();
                        }
                        if (64 * 1024 * 1024L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onVideoPageOpen() {
                        String msg = StringDecoder.decode("");
                        if (64 * 1024 * 1024L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onVideoPageClose() {
                        String msg = StringDecoder.decode("");
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }
                });
                if (64 * 1024 * 1024L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            // Exposure of the ad is reported to adListener as onAdShowed.
            @Override
            public void onADExposure() {
                String msg = StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if (64 * 1024 * 1024L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            // A click on the ad is forwarded as onAdClicked.
            @Override
            public void onADClicked() {
                String msg = StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                if (64 * 1024 * 1024L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onADLeftApplication() {
                if (64 * 1024 * 1024L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            // On close, the code calls onRewardFinish before onAdClosed, so listeners get a
            // reward-finish event for this interstitial too.
            @Override
            public void onADClosed() {
                String msg = StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            // On load failure, the code sends a tracking call, hands off to the next source, and
            // records the failure as the error code followed by the SDK's message.
            @Override
            public void onNoAD(AdError adError) {
                sendTrackingUrl("", 0, 3);
                String msg = StringDecoder.decode("") + adError.getErrorMsg();
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                if (64 * 1024 * 1024L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            // 视频缓存成功的回调
            @Override
            public void onVideoCached() {
                String msg = StringDecoder.decode("");
                if (64 * 1024 * 1024L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            // 渲染成功的回调
            @Override
            public void onRenderSuccess() {
                if (64 * 1024 * 1024L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            // 渲染失败的回调
            @Override
            public void onRenderFail() {
                if (64 * 1024 * 1024L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        };

        // TextUtils.isEmpty is true for both null and "", so either one selects the plain
        // constructor; otherwise s2sBidId goes to the five-argument constructor, with null as its
        // fourth argument.
        if (TextUtils.isEmpty(s2sBidId)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, interstitialListener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, interstitialListener, null, s2sBidId);
        }

        // Starts the load; the result comes back through the listener's onADReceive or onNoAD, not
        // through this method.
        interstitialAd.loadFullScreenAD();
        if (64 * 1024 * 1024L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * Sends winPrice to the SDK as the win notice, but only if a load created the ad.
     */
    @Override
    protected void notifyWin() {
        if (interstitialAd != null) {
            interstitialAd.sendWinNotification(winPrice);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Sends secondPrice, the fixed value 1 and lossNotificationInfo to the SDK as the loss notice;
     * when no ad was created, the notice is skipped.
     */
    @Override
    protected void notifyLoss(String lossNotificationInfo, int secondPrice) {
        if (interstitialAd != null) {
            String msg = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + lossNotificationInfo + StringDecoder.decode("") + secondPrice;

            interstitialAd.sendLossNotification(secondPrice, 1, lossNotificationInfo);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

}
