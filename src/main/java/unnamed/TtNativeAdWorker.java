/*
 * Loads a single native ad from the ad SDK for one position and plugs it into the shared loading
 * flow of BiddingAdLoader. loadBiddingAd builds a slot, attaching the bid token when one is set,
 * and on success keeps the first ad, wraps it in TtNativeAdData and notifies the listener. An SDK
 * error or an empty result both move on with loadNext and record a failure. Showing renders the
 * wrapped view, destroy releases the SDK ad before the base cleanup, and advertiser details are
 * pulled from the ad object by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.data.result.TtNativeAdData;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class TtNativeAdWorker extends BiddingAdLoader {
    private TTNativeAd ttNativeAd;

    public TtNativeAdWorker(Context context,
                            AdSource adSource,
                            PositionConfigBean.PositionConfigItem nativeAdAppConfig,
                            IAdListener listener,
                            AdWorkerParams adWorkerParams,
                            String positionId) {
        super(context, adSource, nativeAdAppConfig, listener, adWorkerParams, positionId);
    }

    /**
     * Requests exactly one native ad with a 600x257 image; the bid token from the base class is
     * attached only when it is non-empty, then applyPrimeRitSettings gets the builder before it is
     * built.
     */
    private AdSlot buildAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(1)
                //单次拉取1条广告
                .setAdCount(1);
        if (!TextUtils.isEmpty(bidToken2)) {
            builder.withBid(bidToken2);
        }
        applyPrimeRitSettings(builder);
        return builder.build();
    }

    @Override
    public void destroy() {
        // Null when no ad has loaded, in which case only the base cleanup runs.
        if (ttNativeAd != null) {
            ttNativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeView();
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return readAdvertiserInfo();
    }

    @Override
    protected void loadBiddingAd() {
        AdSlot adSlot = buildAdSlot();
        createTtAdNative()
                //加载广告
                .loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // Both failure paths call loadNext before recording the failure text.
                        loadNext();
                        loadFailStat(code + StringDecoder.decode("") + message);
                    }

                    @Override
                    public void onNativeAdLoad(List<TTNativeAd> ads) {
                        if (ads == null || ads.isEmpty()) {
                            loadNext();
                            loadFailStat(StringDecoder.decode(""));
                            return;
                        }
                        // Only the first ad is used, matching the count of 1 requested in the
                        // slot.
                        ttNativeAd = ads.get(0);

                        applyStatisticsIds(ttNativeAd.getMediaExtraInfo());
                        // nativeAdData is assigned before onAdLoaded fires, so a listener reacting
                        // to the load already finds the wrapped ad.
                        nativeAdData = new TtNativeAdData(ttNativeAd, adListener, TtNativeAdWorker.this);

                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }
                });
    }

    /**
     * 通过反射读取广告对象内部的广告主信息
     */
    protected JSONObject readAdvertiserInfo() throws Throwable {
        // The field is declared on the ad's superclass, hence getSuperclass; its value's declared
        // no-argument method is invoked and the result cast to JSONObject. Any missing member, a
        // null ad before loading, or a wrong result type is thrown to the caller of
        // getAdvertisersInformation.
        Field adField = ttNativeAd.getClass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
        adField.setAccessible(true);
        Object adObject = adField.get(ttNativeAd);
        Method infoMethod = adObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
        return (JSONObject) infoMethod.invoke(adObject);
    }

    @Override
    protected String getBiddingToken2() {
        // The slot is built fresh, so it includes a bid token only if bidToken2 is already set.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 1);
    }

}
