/*
 * Loads one native feed ad through BaiduNativeManager for the configured position and wraps the
 * first response in BaiduNativeAd3 for display. On an SDK error, a no-ad result or an empty list,
 * it records a failure stat and calls loadNext to pass control to the next source. In bidding
 * mode, the response's eCPM level sets the source price at load time. That level is reported as a
 * win when the ad is shown, and a loss reason is reported when another loader wins. The
 * nativeResponse field links these steps, so the bidding reports only act after onNativeLoad has
 * stored a response.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdListenerProxy;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

public class BaiduNativeFeedAd extends BaseAdLoader {

    /**
     * Created after the super call returns, so the inherited positionId is read at that point; one
     * manager serves every load of this loader.
     */
    private final BaiduNativeManager baiduNativeManager;
    /**
     * Null until onNativeLoad gets a non-empty list; holds only the first response.
     */
    private NativeResponse nativeResponse;

    public BaiduNativeFeedAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener IAdListener, AdWorkerParams adWorkerParams, String realReqId) {
        super(context, adSource, positionConfigItem, IAdListener, adWorkerParams,realReqId);
        baiduNativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader lossLoader) {
        // The SDK is told of the loss only when a response was actually loaded; otherwise only the
        // base handling runs.
        super.biddingECPMLoss(lossLoader);

        if (nativeResponse != null) {
            String sourceKey = getBiddingLossReason();
            String json = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + sourceKey;
            // Passes the reason from getBiddingLossReason to the SDK unchanged.
            nativeResponse.biddingFail(sourceKey);
        }

    }

    @Override
    protected void doShow(Activity activity) {
        // nativeAdData is only assigned in onNativeLoad; if it is null, no show hook is attached,
        // but rendering below still runs.
        if (nativeAdData != null) {
            // The proxy forwards events to adListener; only onAdShowed is extended so that a win
            // is reported after the normal show event.
            nativeAdData.setAdListener(new AdListenerProxy(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if (isBiddingMode()) {
                        if (nativeResponse != null) {
                            String sourceKey = StringDecoder.decode("") + getSource().getSourceType()
                                    + StringDecoder.decode("") + positionId + StringDecoder.decode("")
                                    + nativeResponse.getECPMLevel();
                            // The win price reported is the same eCPM level string that was parsed
                            // into the source price at load time.
                            nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                        }
                    }
                }
            });
        }

        renderNativeView();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }

    @Override
    protected void loadAfterInit() {
        // Default request parameters, with no custom options.
        RequestParameters reqParam = new RequestParameters.Builder().build();
        baiduNativeManager.loadFeedAd(reqParam, new BaiduNativeManager.FeedAdListener() {

            @Override
            public void onLpClosed() {
            }

            @Override
            public void onNativeFail(int reason, String message) {
                String sourceKey = reason + StringDecoder.decode("") + message;
                String logMessage = StringDecoder.decode("") + sourceKey;
                // Record the failure first, then advance, so the stat belongs to this source
                // before the next one starts.
                loadFailStat(sourceKey);
                loadNext();

            }

            @Override
            public void onNativeLoad(List<NativeResponse> nativeResponses) {

                String sourceKey = StringDecoder.decode("");
                // A null or empty list is treated as a failure, just like onNoAd.
                if (nativeResponses == null || nativeResponses.size() == 0) {
                    loadFailStat(StringDecoder.decode(""));
                    loadNext();
                    return;
                }
                // Only the first response is kept; any others are ignored.
                nativeResponse = nativeResponses.get(0);

                if (isBiddingMode()) {
                    // The price is set before onAdLoaded fires, so listeners comparing bids
                    // already see it.
                    double ecpmPrice = parseEcpmPrice(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpmPrice);
                }

                // The wrapper gets the same adListener, so its events reach the same place as this
                // loader's events.
                nativeAdData = new BaiduNativeAd3(context, nativeResponse, adListener);

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAd(int reason, String message) {
                String sourceKey = reason + StringDecoder.decode("") + message;
                String logMessage = StringDecoder.decode("") + sourceKey;
                loadFailStat(sourceKey);
                loadNext();
            }

            @Override
            public void onVideoDownloadFailed() {
                String sourceKey = StringDecoder.decode("");
            }

            @Override
            public void onVideoDownloadSuccess() {
                String sourceKey = StringDecoder.decode("");
            }
        });
    }
}
