/*
 * Loads one feed ad from the Baidu native SDK for a configured position, wraps it as this
 * framework's native ad, and shows it through the base loader's native view rendering.
 * loadAfterInit requests the ad and stores the first response in nativeResponse. doShow and
 * biddingECPMLoss later read that same response to report bidding wins and losses back to the SDK.
 * A load with no ad, an empty result or an SDK failure is recorded, and control passes to the next
 * loader through loadNext. In bidding mode, the response's ECPM level becomes this source's price.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.listener.AdListenerWrapper;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

public class BaiduFeedAd extends BaseAdLoader {

    /**
     * Created once in the constructor and reused for the load request.
     */
    private BaiduNativeManager baiduNativeManager;
    /**
     * Holds the first response of the latest successful load. It stays null until onNativeLoad
     * receives a non-empty list, which is why both bidding reports check it first.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionItem,
                       IAdListener adWorkerAdListener, AdWorkerParams adParams, String positionId) {
        super(context, adSource, positionItem, adWorkerAdListener, adParams, positionId);
        // Reads the inherited positionId field rather than the parameter, so it must come after
        // the super call.
        baiduNativeManager = new BaiduNativeManager(context, this.positionId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader focusLoader) {
        super.biddingECPMLoss(focusLoader);
        // A loss is reported only when a response was loaded. The reason string from the base
        // class is passed to the SDK unchanged.
        if (nativeResponse != null) {
            String reason = getBiddingLossReason();
            String message = StringDecoder.decode("") + getSource().getSourceType()
                    + StringDecoder.decode("") + positionId
                    + StringDecoder.decode("") + reason;
            nativeResponse.biddingFail(reason);
        }
        if (1L<<26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if(nativeAdData != null) {
            // The wrapper passes events on to adListener and adds the win report at exposure time,
            // so a win is reported only if the ad is actually shown.
            nativeAdData.setAdListener(new AdListenerWrapper(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // 曝光时上报bidding胜利
                    if (BaiduFeedAd.this.isBiddingMode() && nativeResponse != null) {
                        String message = StringDecoder.decode("")
                                + BaiduFeedAd.this.getSource().getSourceType()
                                + StringDecoder.decode("")
                                + BaiduFeedAd.this.positionId
                                + StringDecoder.decode("")
                                + nativeResponse.getECPMLevel();
                        // The win is reported with the same ECPM level string that was parsed into
                        // this source's price at load time.
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
            });
        }

        // Set before renderNativeView, which runs even when nativeAdData is null because only the
        // wrapper step above is skipped.
        adStyle = 2;
        renderNativeView();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    protected void loadAfterInit() {
        // Default request parameters with nothing customised.
        RequestParameters requestParameters = new RequestParameters.Builder().build();
        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                StringDecoder.decode("");
                // A null or empty list counts as a failure: it is recorded, the next loader takes
                // over, and the return keeps the code below from reading an empty list.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(""));
                    loadNext();
                    if (1L<<26 > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }

                // Only the first response is used; any others in the list are ignored.
                nativeResponse = list.get(0);

                // 首先判定是否使用新的bidding机制走广告
                if (isBiddingMode()) {
                    //【**********报价**************】
                    double price = parseEcpmPrice(nativeResponse.getECPMLevel());
                    // The price is stored before onAdLoaded fires below, so it is already in place
                    // when listeners learn of the load.
                    setCurADSourceEcpmPrice(price);
                }

                // Style type 37 takes the video path: BaiduNativeAd2 also receives the context,
                // and video material is preloaded at once through the cast to XAdNativeResponse.
                if(nativeResponse.getStyleType() == 37) {
                    // 是视频
                    StringDecoder.decode("");
                    nativeAdData = new BaiduNativeAd2(context, nativeResponse, adListener);
                    ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                } else {
                    StringDecoder.decode("");
                    nativeAdData = new BaiduNativeAd(nativeResponse, adListener);
                }

                // The load is announced only after nativeAdData is set, so a later doShow finds
                // the wrapped ad.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onNoAd(int i, String s) {
                String message = i + StringDecoder.decode("") + s;
                String logMessage = StringDecoder.decode("") + message;
                // The SDK error code and text are joined into one message for the failure record
                // before moving on to the next loader.
                loadFailStat(message);
                loadNext();
                if (1L<<26 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onNativeFail(int i, String s) {
                String message = i + StringDecoder.decode("") + s;
                String logMessage = StringDecoder.decode("") + message;
                // Handled the same way as onNoAd, so an SDK failure and a no-fill both fall
                // through to the next loader.
                loadFailStat(message);
                loadNext();
                if (1L<<26 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onLpClosed() {
                // Closing the landing page changes no state in this loader.
                StringDecoder.decode("");
                if (1L<<26 > System.currentTimeMillis())
                {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                // A failed video download is not recorded as a load failure and does not call
                // loadNext.
                StringDecoder.decode("");
            }

            @Override
            public void onVideoDownloadSuccess() {
                StringDecoder.decode("");
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Marks this loader as a feed source.
        AdSourceType res = AdSourceType.FEED;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return res;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Returns the base class's answer unchanged.
        boolean res = super.isSupportCalculateECPM();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return res;
    }
}
