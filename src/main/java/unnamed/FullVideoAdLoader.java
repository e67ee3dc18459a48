/*
 * Loads and shows a full-screen video ad through the SDK's RewardVideoAd and forwards its
 * callbacks to the shared IAdListener. loadAfterInit creates the ad with a callback object,
 * configures it and starts loading. A successful video download, not the load callback, is what
 * reports the ad as loaded, and in bidding mode its price is recorded first. Load and download
 * failures are reported and then hand over to the next source through loadNext.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

/**
 * 全屏视频的广告加载逻辑
 *
 *
 */
public class FullVideoAdLoader extends BaseAdLoader {

    /**
     * Assigned in loadAfterInit and then used by the callbacks, by biddingECPMLoss and by doShow;
     * it is null before loading starts.
     */
    private RewardVideoAd rewardVideoAd;

    public FullVideoAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem info, IAdListener adListener, AdWorkerParams adWorkerParams, String extraParam) {
        super(context, source, info, adListener, adWorkerParams, extraParam);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }

    @Override
    protected void loadAfterInit() {
        rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if (rewardVideoAd != null) {
                    String bidInfo = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + rewardVideoAd.getECPMLevel();
                    // When the ad is shown, the SDK is told it won the bid, using the ad's own
                    // ECPM level as the price.
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }
            }

            @Override
            public void onAdClick() {
                //监测点击
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }


            @Override
            public void onAdClose(float playScale) {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                String errorInfo = StringDecoder.decode("") + reason;
                //埋点上报--》请求失败
                loadFailStat(reason);
                loadNext();
            }

            @Override
            public void onAdLoaded() {
                StringDecoder.decode("");
            }

            @Override
            public void onAdSkip(float playScale) {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                StringDecoder.decode("");
                // In bidding mode the SDK's ECPM level is parsed into a price and set on this
                // source before onAdLoaded, so the price is already in place when listeners react.
                if (isBiddingMode()) {
                    //获取出价
                    double ecpmPrice = parseEcpmPrice(rewardVideoAd.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpmPrice);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                //视频素材下载成功后可调用show方法播放视频
            }


            @Override
            public void onVideoDownloadFailed() {
                StringDecoder.decode("");
                // A download failure is handled like a load failure: a fixed reason is recorded
                // and the next source is tried.
                loadFailStat(StringDecoder.decode(""));
                loadNext();
            }

            @Override
            public void playCompletion() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
            }
        }, false);
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        // The user id and extra data come from the base class and are attached for the reward
        // callback.
        rewardVideoAd.setUserId(makeRewardCallbackUserid());
        rewardVideoAd.setExtraInfo(makeRewardCallbackExtraData());
        rewardVideoAd.load();
    }

    @Override
    protected void biddingECPMLoss(AdLoader highECPMAdLoad) {
        // The base class handles the loss first, and then the SDK is told it lost, with the reason
        // the base class provides.
        super.biddingECPMLoss(highECPMAdLoad);
        if (rewardVideoAd != null) {
            String reason = getBiddingLossReason();
            rewardVideoAd.biddingFail(reason);
        }

    }

    @Override
    protected void doShow(Activity activity) {
        // rewardVideoAd is set only in loadAfterInit, so this relies on loading having started.
        rewardVideoAd.show();
    }
}
