/*
 * Adapts the Baidu mobile ads RewardVideoAd to the ad-loader framework provided by BaseAdLoader.
 * loadAfterInit builds an SDK listener, creates the ad for positionId, sets the reward-callback
 * user id and extra info, and starts loading. The listener turns SDK callbacks into adListener
 * events, records failures and calls loadNext, and in bidding mode stores the platform eCPM once
 * the video has downloaded. When the ad is shown it reports a bidding win at its own eCPM level,
 * and biddingECPMLoss reports a loss. The rewardVideoAd field is shared by all of these and is set
 * only in loadAfterInit, so loading must come before showing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

public class RewardVideoAdSource extends BaseAdLoader {

    /**
     * SDK ad object, null until loadAfterInit runs; read by doShow, the bidding reports and the
     * listener callbacks.
     */
    private RewardVideoAd rewardVideoAd;

    public RewardVideoAdSource(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String positionId) {
        super(context, source, positionConfigItem, listener, params, positionId);
    }

    @Override
    protected void doShow(Activity activity) {
        // Relies on loadAfterInit having run first; with rewardVideoAd still null this throws a
        // NullPointerException.
        rewardVideoAd.show();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected void biddingECPMLoss(AdLoader adWorker) {
        // The base class handles the loss first, then the SDK is told the reason from
        // getBiddingLossReason; nothing is sent to the SDK if no ad was ever created.
        super.biddingECPMLoss(adWorker);
        if (rewardVideoAd != null) {
            String baiduLossReason = getBiddingLossReason();
            String s = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + baiduLossReason;
            rewardVideoAd.biddingFail(baiduLossReason);
        }
        for (int i = 0; i < 10; i++) {

        }
    }

    @Override
    protected boolean isVideo() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Passes the base class's answer through unchanged.
        boolean result = super.isSupportCalculateECPM();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }

    @Override
    protected void loadAfterInit() {
        RewardVideoAd.RewardVideoAdListener rewardVideoAdListener = new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if (rewardVideoAd != null) {
                    String log = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + rewardVideoAd.getECPMLevel();
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onAdClick() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onAdLoaded() {
                StringDecoder.decode("");
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                String log = StringDecoder.decode("") + rewardVerify;
                if (adListener != null) {
                    adListener.onRewardFinish();
                    if (rewardVerify) {
                        StringDecoder.decode("");
                        adListener.onStimulateSuccess();
                    }
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdFailed(String s) {
                String log = StringDecoder.decode("") + s;
                // The failure reason from the SDK is recorded before loadNext is called, so
                // loading can move on after this source fails.
                loadFailStat(s);
                loadNext();
                for (int i = 0; i < 10; i++) {

                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                StringDecoder.decode("");
                // The price is read after the download rather than at onAdLoaded, and only in
                // bidding mode; parseEcpmPrice turns the SDK's ECPM level into the price stored
                // for this source.
                if (isBiddingMode()) {
                    double platformEcpmPrice = parseEcpmPrice(rewardVideoAd.getECPMLevel());
                    setCurADSourceEcpmPrice(platformEcpmPrice);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                StringDecoder.decode("");
                // A failed video download is handled the same way as a load failure: recorded,
                // then loadNext.
                loadFailStat(StringDecoder.decode(""));
                loadNext();
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void playCompletion() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdClose(float v) {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdSkip(float v) {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
                for (int i = 0; i < 10; i++) {

                }
            }
        };
        // The listener has to exist before this point because it is passed to the constructor; the
        // field is assigned here, so the callbacks above read the ad through it.
        rewardVideoAd = new RewardVideoAd(context, positionId, rewardVideoAdListener, false);
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        // The user id and extra info are set before load() so they are already in place when the
        // request starts.
        String userId = makeRewardCallbackUserid();
        rewardVideoAd.setUserId(userId);
        String extraData = makeRewardCallbackExtraData();
        rewardVideoAd.setExtraInfo(extraData);
        rewardVideoAd.load();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
