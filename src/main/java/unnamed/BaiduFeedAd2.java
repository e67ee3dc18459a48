/*
 * Loads one Baidu feed ad for this position, keeps the first response, and reports bidding results
 * back to Baidu. The constructor binds a BaiduNativeManager to positionId, and loadAfterInit
 * starts an asynchronous request whose callbacks either record a failure and call loadNext, or
 * wrap the response as the loader's native ad and notify adListener. The nativeResponse field is
 * shared by the load callback, the loss report and the show-time win report, so neither report
 * reaches Baidu until a load has succeeded. doShow must run after a successful load for the win
 * report to be attached.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.listener.AdListenerWrapper;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

public class BaiduFeedAd2 extends BaseAdLoader {

    /**
     * Created once per loader in the constructor, so every request from this loader uses the same
     * position.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Assigned only in onNativeLoad; while it is null, both the loss report and the win report are
     * skipped.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAd2(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams params, String requestId) {
        super(context, source, positionConfig, adListener, params, requestId);
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader loader) {
        // The parent handling runs first; Baidu is told of the loss only when a response was
        // actually loaded.
        super.biddingECPMLoss(loader);
        if (nativeResponse != null) {
            String lossReason = getBiddingLossReason();
            String ecpmReason = StringDecoder.decode("") + getSource().getSourceType()
                    + StringDecoder.decode("") + positionId
                    + StringDecoder.decode("") + lossReason;
            // Baidu receives the loss reason itself, not the composed description
            nativeResponse.biddingFail(lossReason);
        }
        for (int i = 0; i < 10; i++) {

        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // The parent's answer is returned unchanged.
        boolean isSupportCalculateECPM = super.isSupportCalculateECPM();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return isSupportCalculateECPM;
    }

    @Override
    protected void loadAfterInit() {
        // A default request with no custom parameters.
        RequestParameters requestParameters = new RequestParameters.Builder().build();
        // Results arrive later through these callbacks, so loadAfterInit returns before any ad is
        // available.
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onLpClosed() {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onNativeFail(int errorCode, String msg) {
                // The failure text is the error code followed by the SDK message, and it is what
                // loadFailStat records.
                String failMsg = errorCode + StringDecoder.decode("") + msg;
                String logMsg = StringDecoder.decode("") + failMsg;
                // The failure is recorded before loadNext is called.
                loadFailStat(failMsg);
                loadNext();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                StringDecoder.decode("");
                // A null or empty list is handled like a failure, and the return keeps list.get(0)
                // from throwing on an empty list.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(""));
                    loadNext();
                    for (int i = 0; i < 10; i++) {

                    }
                    return;
                }
                // Only the first response is kept; any others in the list are ignored.
                nativeResponse = list.get(0);
                // In bidding mode the ECPM level string is parsed and stored as this source's
                // price before onAdLoaded fires, so the price is already set when the listener is
                // notified.
                if (isBiddingMode()) {
                    double ecpmValue = parseEcpmPrice(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpmValue);
                }
                // The ad object is built before onAdLoaded so the listener can find it when
                // notified.
                nativeAdData = new BaiduNativeAd3(context, nativeResponse, adListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onNoAd(int errorCode, String msg) {
                // A no-fill result is treated exactly like onNativeFail: same message format,
                // statistic, then loadNext.
                String failMsg = errorCode + StringDecoder.decode("") + msg;
                String logMsg = StringDecoder.decode("") + failMsg;
                loadFailStat(failMsg);
                loadNext();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                StringDecoder.decode("");
                for (int i = 0; i < 10; i++) {

                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // The field is read once into a local for the null check and the call below.
        NativeAd nativeAdData = this.nativeAdData;
        if (nativeAdData != null) {
            // The wrapper passes events to the original adListener through super and adds the win
            // report on show.
            nativeAdData.setAdListener(new AdListenerWrapper(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // In bidding mode, report the win to Baidu once the ad is shown
                    if (BaiduFeedAd2.this.isBiddingMode() && nativeResponse != null) {
                        String ecpmReason = StringDecoder.decode("")
                                + BaiduFeedAd2.this.getSource().getSourceType()
                                + StringDecoder.decode("")
                                + positionId
                                + StringDecoder.decode("")
                                + nativeResponse.getECPMLevel();
                        // The same ECPM level that was parsed into the bid price is sent to Baidu
                        // as the winning price.
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    for (int i = 0; i < 10; i++) {

                    }
                }
            });
        }
        // Rendering is requested even when no ad object is present.
        renderNativeInteraction(activity);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
