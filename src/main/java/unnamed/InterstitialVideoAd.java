/*
 * Loads and shows a full-screen interstitial video ad through the GDT UnifiedInterstitialAD SDK,
 * reporting it as a reward-video source. loadBiddingAd needs an Activity; it builds a listener,
 * creates the ad (using the server bid id when one is set), applies the mute setting and starts
 * the load. SDK callbacks then forward click, exposure, close and video-finish events to the
 * shared adListener, record the eCPM and set loadSucceed, or on no fill fall back to the next
 * source through loadNext. The interstitialAd field is shared by show, destroy, bidding
 * notifications and the reflective bid-response lookup; all but that lookup do nothing while it is
 * null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * GDT 插屏视频
 */
public class InterstitialVideoAd extends GdtRewardVideoLoader {

    /**
     * Created only in loadBiddingAd and null until then, which is why show, destroy and the
     * win/loss notifications check it first.
     */
    private UnifiedInterstitialAD interstitialAd;

    public InterstitialVideoAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem codeServerAd, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, codeServerAd, adListener, adWorkerParams, sceneAdId);
    }

    /**
     * 配置声音
     */
    private void configureVideoOption() {
        if(interstitialAd != null) {
            //为0时不设置
            if (mutedConfig != 0) {
                //为1时静音播放，其他值开启声音
                boolean muted = mutedConfig == 1;
                // The same flag drives both autoplay and detail-page muting, so mutedConfig 1
                // mutes both and a value such as 2 turns sound on for both.
                interstitialAd.setVideoOption(new VideoOption.Builder()
                        .setAutoPlayMuted(muted)
                        .setDetailPageMuted(muted)
                        .build());
            }
        }

    }

    @Override
    public void destroy() {
        // Base-class cleanup runs first; the SDK ad is destroyed only if a load was ever started.
        super.destroy();
        if(interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if(interstitialAd != null) {
            // Called before any load, this silently shows nothing.
            interstitialAd.showFullScreenAD(activity);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Reported as the reward-video type; matching this, onADClosed fires onRewardFinish before
        // onAdClosed.
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Any reflection failure in extractInnerJson propagates to the caller as a Throwable.
        JSONObject bidResponse = extractInnerJson();
        return bidResponse;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // The price behind this comes from applyEcpmPrice in onADReceive.
        return true;
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    protected JSONObject extractInnerJson() throws Throwable {

        // Walks a chain of private fields by reflection: the first lookup uses the ad's
        // grandparent class, the middle three use each object's own class, and the last uses the
        // superclass of the fourth object, casting the result to JSONObject. It throws if called
        // before the ad exists, if any field is absent, or if the final value is not a JSONObject.
        Object Interstitial2AD = FieldHelp.getField(interstitialAd, interstitialAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));
        Object adView = FieldHelp.getField(Interstitial2AD, Interstitial2AD.getClass(), StringDecoder.decode(""));
        Object adManger = FieldHelp.getField(adView, adView.getClass(), StringDecoder.decode(""));
        Object adBadAD = FieldHelp.getField(adManger, adManger.getClass(), StringDecoder.decode(""));
        JSONObject bidResponse = (JSONObject) FieldHelp.getField(adBadAD, adBadAD.getClass().getSuperclass(), StringDecoder.decode(""));

        return bidResponse;
    }

    @Override
    protected void loadBiddingAd() {
        // UnifiedInterstitialAD is constructed with an Activity, so without one the load moves to
        // the next source, records the failure, and in debug builds also shows a toast carrying
        // sceneAdId.
        if (activity == null) {
            String msg = StringDecoder.decode("");
            loadNext();
            loadFailStat(msg);
            if (SdkInitializer.getSceneParams().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("") + sceneAdId + " " + msg, Toast.LENGTH_SHORT).show();
            }

            return;
        }

        // Built first because the ad constructor takes the listener.
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            @Override
            public void onADClicked() {
                StringDecoder.decode("");
                if (InterstitialVideoAd.this.adListener != null) {
                    InterstitialVideoAd.this.adListener.onAdClicked();
                }
            }

            @Override
            public void onADClosed() {
                StringDecoder.decode("");
                if (InterstitialVideoAd.this.adListener != null) {
                    // Reward completion is reported before the close, so the reward is handled
                    // before the close.
                    InterstitialVideoAd.this.adListener.onRewardFinish();
                    InterstitialVideoAd.this.adListener.onAdClosed();
                }
            }

            @Override
            public void onADExposure() {
                StringDecoder.decode("");
                if (InterstitialVideoAd.this.adListener != null) {
                    InterstitialVideoAd.this.adListener.onAdShowed();
                }

            }

            @Override
            public void onADOpened() {
                StringDecoder.decode("");
            }

            @Override
            public void onADReceive() {
                StringDecoder.decode("");


                // The price is applied before loadSucceed and onAdLoaded, so anything reacting to
                // the load already sees the eCPM.
                applyEcpmPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());

                loadSucceed = true;
                if (InterstitialVideoAd.this.adListener != null) {
                    InterstitialVideoAd.this.adListener.onAdLoaded();
                }

                // The media listener is attached on receive; its completion callback is what
                // drives onVideoFinish.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoComplete() {
                        StringDecoder.decode("");

                        if (InterstitialVideoAd.this.adListener != null) {
                            InterstitialVideoAd.this.adListener.onVideoFinish();
                        }
                    }


                    @Override
                    public void onVideoError(AdError error) {
                        // error may be null, in which case the message carries no detail.
                        String errorMsg = StringDecoder.decode("") + (error != null ?
                                StringDecoder.decode("") + error.getErrorMsg()
                                        + StringDecoder.decode("") + error.getErrorCode() : "");

                    }

                    @Override
                    public void onVideoInit() {
                        StringDecoder.decode("");
                    }

                    @Override
                    public void onVideoLoading() {
                        StringDecoder.decode("");
                    }


                    @Override
                    public void onVideoPause() {
                        StringDecoder.decode("");

                    }

                    @Override
                    public void onVideoReady(long duration) {
                        String readyMsg = StringDecoder.decode("") + duration;

                    }

                    @Override
                    public void onVideoStart() {
                        StringDecoder.decode("");
                    }

                    @Override
                    public void onVideoPageOpen() {
                        StringDecoder.decode("");

                    }

                    @Override
                    public void onVideoPageClose() {
                        StringDecoder.decode("");


                    }
                });
            }

            @Override
            public void onADLeftApplication() {

            }


            @Override
            public void onNoAD(AdError error) {
                // Reports the no-fill through sendTrackingUrl before falling back with loadNext
                // and recording the error code and message.
                sendTrackingUrl("", 0, 3);
                String errorMsg = StringDecoder.decode("") + error.getErrorMsg();
                loadNext();
                loadFailStat(error.getErrorCode() + StringDecoder.decode("") + error.getErrorMsg());
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }

            @Override
            public void onVideoCached() {
                StringDecoder.decode("");

            }
        };
        // An empty or null s2sBidId uses the plain constructor; otherwise the bid token is passed
        // to the server-to-server constructor.
        if (TextUtils.isEmpty(s2sBidId)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener, null, s2sBidId);
        }

        // Must follow construction, since configureVideoOption needs a non-null ad, and precede
        // loadFullScreenAD so the option applies to this load.
        configureVideoOption();
        interstitialAd.loadFullScreenAD();
    }

    @Override
    protected void notifyWin() {
        if (interstitialAd != null) {
            // winPrice is inherited state set by the base class.
            interstitialAd.sendWinNotification(winPrice);
        }
    }

    @Override
    protected void notifyLoss(String channel, int secPrice) {
        if (interstitialAd != null) {
            String logMsg = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId
                    + StringDecoder.decode("") + channel + StringDecoder.decode("") + secPrice;
            // Passes the second price, reason code 1 and the winning channel straight to the SDK.
            interstitialAd.sendLossNotification(secPrice, 1, channel);

        }
    }
}
