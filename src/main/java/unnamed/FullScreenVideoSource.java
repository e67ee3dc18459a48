/*
 * Loads and shows a full-screen video ad from the imported FullScreenVideoAd SDK, driven by the
 * BaseAdLoader lifecycle. loadAfterInit creates the SDK ad with a listener and starts the request,
 * and that listener turns SDK callbacks into IAdListener events. A load or video download failure
 * is recorded and control passes to the next source through loadNext. A finished download stores
 * the bidding price and reports the ad as loaded. doShow and the bidding calls use the SDK ad that
 * loading created, so loadAfterInit must run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

/**
 * @desc : 全屏视频广告
 */

public class FullScreenVideoSource extends BaseAdLoader {

    /**
     * Stays null until loadAfterInit runs. The bidding and listener code check for null, but
     * doShow does not.
     */
    private FullScreenVideoAd fullScreenAd;

    public FullScreenVideoSource(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
    }

    /**
     * After the base bookkeeping, passes the reason from getBiddingLossReason to the SDK ad as its
     * loss notice. This is skipped if no ad was created.
     */
    @Override
    protected void biddingECPMLoss(AdLoader loser) {
        super.biddingECPMLoss(loser);
        if (fullScreenAd != null) {
            String reason = getBiddingLossReason();
            fullScreenAd.biddingFail(reason);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // This loader always reports the full-video source type.
        AdSourceType type = AdSourceType.FULL_VIDEO;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return type;
    }

    @Override
    protected void doShow(Activity activity) {
        // If loadAfterInit has not run yet, fullScreenAd is still null and this call throws a
        // NullPointerException.
        fullScreenAd.show();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Keeps the base class's answer unchanged.
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return supportCalculateECPM;
    }

    /**
     * Sets up the SDK ad for positionId and then calls load. Each callback below checks adListener
     * for null before forwarding to it, because it may be absent.
     */
    @Override
    protected void loadAfterInit() {

        //第二个参数为广告位ID
        fullScreenAd = new FullScreenVideoAd(context, positionId, new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdShow() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                //媒体可以向DSP汇报竞价结果
                if (fullScreenAd != null) {
                    String price = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + fullScreenAd.getECPMLevel();
                    // Reports the win back to the SDK, using the ad's own ECPM level as the
                    // winning price.
                    fullScreenAd.biddingSuccess(fullScreenAd.getECPMLevel());
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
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
            public void onAdClose(float playScale) {
                // 广告关闭
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onAdFailed(String reason) {
                String message = StringDecoder.decode("") + reason;
                // A failed load is recorded with the SDK's reason, and loading moves to the next
                // source. adListener is not told about the failure.
                loadFailStat(reason);
                loadNext();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdLoaded() {
                // Nothing is forwarded here. The loaded event goes to adListener only from
                // onVideoDownloadSuccess, once the video itself is available.
                StringDecoder.decode("");
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onAdSkip(float playScale) {
                StringDecoder.decode("");
                if (adListener != null) {
                    // A skip is forwarded as onSkippedVideo, and onAdClosed is not sent.
                    adListener.onSkippedVideo();
                }
                for (int i = 0; i < 10; i++) {}
            }

            @Override
            public void onVideoDownloadFailed() {
                StringDecoder.decode("");
                // A failed video download is handled like a failed load: it is recorded and
                // loading moves on to the next source.
                loadFailStat(StringDecoder.decode(""));
                loadNext();
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                StringDecoder.decode("");
                if (isBiddingMode()) {
                    // In bidding mode, the SDK's ECPM level string is parsed to a double and
                    // stored as this source's price. This happens before onAdLoaded, so the price
                    // is already set when loading is reported.
                    double outEcpmPrice = parseEcpmPrice(fullScreenAd.getECPMLevel());
                    setCurADSourceEcpmPrice(outEcpmPrice);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void playCompletion() {
                StringDecoder.decode("");
                if (adListener != null) {
                    // Full playback is forwarded as onVideoFinish. It is separate from onAdClose,
                    // which fires when the ad is dismissed.
                    adListener.onVideoFinish();
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        }, false);

        fullScreenAd.load();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
