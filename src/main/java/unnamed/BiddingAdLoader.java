/*
 * Base loader for an ad source that takes part in server-to-server bidding and builds TTAdSdk ad
 * requests. In bidding mode, loadAfterInit first asks ConfigNetController for a bid using the
 * subclass's getBiddingToken2 value. A non-empty returned token is kept in bidToken2 and passed to
 * applyS2sBidResult with the price and callback lists, while any failure is handed to
 * notifyLoadFailure on the UI thread. createAdSlot later attaches bidToken2 to the request, and
 * startBiddingTimer first puts the win price into it. onBiddingWon, onBiddingLost and
 * biddingS2sHadLoadGetNoAD send GET requests to the URL lists stored as JSON in bidId or bidToken,
 * and outside bidding mode loading goes straight to loadBiddingAd.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AbstractBiddingAdLoader;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.base.net.GETNetRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class BiddingAdLoader extends AbstractBiddingAdLoader {

    /**
     * Token taken from the config response in loadAfterInit. createAdSlot passes it to withBid
     * when it is non-empty. startBiddingTimer calls replace on it, so it must be non-null by the
     * time that timer starts.
     */
    protected String bidToken2;
    /**
     * When true, createAdSlot calls supportRenderControl on the request builder.
     */
    protected boolean supportRenderControl;

    protected BiddingAdLoader(Context context,
                              AdSource adSource,
                              PositionConfigBean.PositionConfigItem positionConfig,
                              IAdListener adListener,
                              AdWorkerParams params,
                              String s) {
        super(context, adSource, positionConfig, adListener, params, s);
    }

    /**
     * Does nothing once the load has timed out, so a failure that arrives late neither starts the
     * next loader nor records a statistic. Otherwise it moves on to the next loader, records code
     * and message joined by a separator as the failure statistic, and sends the loss notice.
     */
    private void notifyLoadFailure(String code, String message) {
        if (isTimeOut) {
            return;
        }
        loadNext();
        String failureCode = code + StringDecoder.decode("") + message;
        loadFailStat(failureCode);
        onBiddingLost();
    }

    private void logBidError(VolleyError error) {
        String tag = AD_LOG_TAG + StringDecoder.decode("");
        String message = StringDecoder.decode("");
    }

    private void logPreloadError(VolleyError error) {
        String message = StringDecoder.decode("");
    }

    private void logBidSuccess(String response) {
        String tag = AD_LOG_TAG + StringDecoder.decode("");
        String message = StringDecoder.decode("");
    }

    private void logPreloadFailure(VolleyError error) {
        String tag = AD_LOG_TAG + StringDecoder.decode("");
        String message = StringDecoder.decode("");
    }

    /**
     * Every failure path goes through here, so loadNext and the statistics run on the UI thread
     * whatever thread the caller is on.
     */
    private void notifyFailOnUiThread(String code, String message) {
        ThreadUtils.runInUIThread(() -> notifyLoadFailure(code, message));
    }

    private void logReportSuccess(String response) {
        String tag = AD_LOG_TAG + StringDecoder.decode("");
        String message = StringDecoder.decode("");
    }

    private void logReportResponse(String response) {
        String message = StringDecoder.decode("");
    }

    /**
     * After the parent's handling, reads bidToken as a JSON array of URL strings and sends one GET
     * to each URL after one substitution. Responses go to logReportSuccess and errors to
     * logPreloadFailure. If the array cannot be read, no request is sent.
     */
    @Override
    protected void biddingS2sHadLoadGetNoAD() {
        super.biddingS2sHadLoadGetNoAD();
        List<String> bidCallback = JSON.parseArray(bidToken, String.class);
        if (bidCallback != null) {
            for (String url : bidCallback) {
                url = url.replace(StringDecoder.decode(""), StringDecoder.decode(""));
                String tag = AD_LOG_TAG + StringDecoder.decode("");
                String msg = StringDecoder.decode("") + url;
                ((GETNetRequest) GETNetRequest.requestBuilder(SdkInitializer.getApp())
                        .Url(url)
                        .Success(response -> logReportSuccess(response))
                        .Fail(error -> logPreloadFailure(error))
                        .build())
                        .request();
            }
        }
    }

    /**
     * Supplies the token sent with the bid request. An empty value fails the load with code 504
     * before any network call is made.
     */
    protected abstract String getBiddingToken2();

    @Override
    protected void loadAfterInit() {
        if (isBiddingMode()) {
            if (TextUtils.isEmpty(getBiddingToken2())) {
                notifyFailOnUiThread(String.valueOf(504), StringDecoder.decode(""));
                return;
            }
            // getBiddingToken2 is called a second time here, so it is read twice for each load.
            ConfigNetController.getInstance().requestConfig(
                    getBiddingToken2(), sceneAdId, positionId, new ICommonRequestListener() {
                        @Override
                        public void onSuccess(Object object) {
                            handleResponse((ConfigResponse) object);
                            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("i am a java");
                            }
                        }

                        @Override
                        public void onFail(String error) {
                            // A failed config request fails the load with code 504, using the
                            // error text as the message.
                            notifyFailOnUiThread(String.valueOf(504), error);
                            int i = 0;
                            while (i < 10) {
                                i++;
                            }
                        }

                        public void handleResponse(ConfigResponse response) {
                            // Response handling is moved to the UI thread, the same as the failure
                            // path through notifyFailOnUiThread.
                            ThreadUtils.runInUIThread(() -> handleConfigResponse(response));
                            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                        }

                        private void handleConfigResponse(ConfigResponse response) {
                            // A response that arrives after the timeout is dropped and nothing is
                            // reported.
                            if (isTimeOut) {
                                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                    System.out.println("i am a java");
                                }
                                return;
                            }
                            // The returned token is stored in bidToken2 before the emptiness
                            // check, so an empty token replaces any earlier one. The failure
                            // reports the response's own code and its message, or a fixed default
                            // text when the message is empty.
                            if (TextUtils.isEmpty(bidToken2 = response.token)) {
                                String errorCode = response.code;
                                String msg = response.message;
                                if (TextUtils.isEmpty(msg)) {
                                    msg = StringDecoder.decode("");
                                }
                                notifyFailOnUiThread(errorCode, msg);
                                if (Math.floorDiv(12, 10) < 0) {
                                    System.out.println("no, I am going to eat launch");
                                }
                                return;
                            }
                            try {
                                // price is parsed from a decimal string, so "12.5" gives 12.5. A
                                // null or malformed price throws, and the catch reports it the
                                // same way as a missing token.
                                Double winPrice = Double.parseDouble(response.price);
                                List<String> impressionCallback = response.impressionCallbacks;
                                List<String> clickCallback = response.clickCallbacks;
                                // The impression and click callback lists are serialized back to
                                // JSON text before being handed to applyS2sBidResult.
                                applyS2sBidResult(bidToken2, winPrice, JSON.toJSONString(impressionCallback), JSON.toJSONString(clickCallback));
                            } catch (Exception e) {
                                String errorCode = response.code;
                                String msg = response.message;
                                if (TextUtils.isEmpty(msg)) {
                                    msg = StringDecoder.decode("");
                                }
                                notifyFailOnUiThread(errorCode, msg);
                            }
                            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("i am a java");
                            }
                        }
                    });
        } else {
            loadBiddingAd();
        }
    }

    /**
     * Each call creates a new TTAdNative from the global ad manager, bound to this loader's
     * context.
     */
    protected TTAdNative createTtAdNative() {
        TTAdManager adManager = TTAdSdk.getAdManager();
        return adManager.createAdNative(context);
    }

    @Override
    protected void onBiddingWon() {
        // Win notices are sent only in bidding mode, and only when bidId holds a JSON array of
        // URLs. Each URL is requested with GET exactly as stored.
        if (bidId != null && isBiddingMode()) {
            List<String> bidCallback = JSON.parseArray(bidId, String.class);
            if (bidCallback != null) {
                for (String url : bidCallback) {
                    ((GETNetRequest) GETNetRequest.requestBuilder(SdkInitializer.getApp())
                            .Url(url)
                            .Success(response -> logReportResponse(response))
                            .Fail(error -> logPreloadError(error))
                            .build())
                            .request();
                }
            }
        }
    }

    @Override
    protected void startBiddingTimer() {
        // winPrice is divided by 1000 and then by 100, so 150000 becomes 1.5. That decimal
        // replaces the placeholder in bidToken2 before the parent starts the timer.
        double winPrice = (double) this.winPrice / 1000.0 / 100.0;
        bidToken2 = bidToken2.replace(
                StringDecoder.decode(""), String.valueOf(winPrice)
        );
        super.startBiddingTimer();
    }

    /**
     * Builds a request for a single ad sized to the app screen. Images get pixel sizes and express
     * views get the same sizes converted to dp, and the request also carries the reward callback
     * user id and extra data.
     */
    protected AdSlot createAdSlot() {
        int screenWidth = ScreenUtils.getAppScreenWidth();
        int screenHeight = ScreenUtils.getAppScreenHeight();
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(screenWidth, screenHeight)
                .setExpressViewAcceptedSize(SizeUtils.px2dp(screenWidth), SizeUtils.px2dp(screenHeight))
                .setUserID(makeRewardCallbackUserid())
                .setMediaExtra(makeRewardCallbackExtraData())
                .setOrientation(1);
        applyPrimeRitSettings(builder);
        if (supportRenderControl) {
            builder.supportRenderControl();
        }
        // The bid token is attached only when it is present, so a load without one sends a plain
        // request.
        if (!TextUtils.isEmpty(bidToken2)) {
            builder.withBid(bidToken2);
        }
        // Splash ads are resized to their container when it has a positive width and height; a
        // 1080x600 px container gives image size 1080x600 and the px2dp values of each for the
        // express view. If either side is zero, the screen size is set again. With no container,
        // the screen size set above stays.
        if (getAdSourceType() == AdSourceType.SPLASH) {
            AdWorkerParams adParams = params;
            ViewGroup bannerContainer =
                    adParams != null ? adParams.getBannerContainer() : null;
            if (bannerContainer != null) {
                int adExpressViewWidth = bannerContainer.getWidth();
                int adExpressViewHeight = bannerContainer.getHeight();
                if (adExpressViewWidth > 0 && adExpressViewHeight > 0) {
                    builder.setImageAcceptedSize(adExpressViewWidth, adExpressViewHeight);
                    builder.setExpressViewAcceptedSize(
                            SizeUtils.px2dp(adExpressViewWidth),
                            SizeUtils.px2dp(adExpressViewHeight));
                } else {
                    builder.setImageAcceptedSize(screenWidth, screenHeight);
                    builder.setExpressViewAcceptedSize(
                            SizeUtils.px2dp(screenWidth),
                            SizeUtils.px2dp(screenHeight));
                }
            }
        }
        return builder.build();
    }

    /**
     * When the prime rit feature is enabled globally, the request is pointed at targetCSJPrimeId
     * with randomCsjSeqId as the load sequence. Otherwise the builder is left unchanged.
     */
    protected void applyPrimeRitSettings(AdSlot.Builder builder) {
        boolean primeRitEnabled = AdConfigManager.getInstance().isPrimeRitEnabled();
        if (primeRitEnabled) {
            String msg =
                    StringDecoder.decode("")
                            + positionId + StringDecoder.decode("")
                            + targetCSJPrimeId + StringDecoder.decode("") + randomCsjSeqId;
            builder.setPrimeRit(targetCSJPrimeId)
                    .setAdloadSeq(randomCsjSeqId);
        } else {
            String msg =
                    StringDecoder.decode("")
                            + positionId + StringDecoder.decode("");
        }
    }

    @Override
    protected void onBiddingLost() {
        // Loss notices are sent only in bidding mode with a non-null bidToken. With no lossLoader,
        // or a source type that matches no entry, the reported winner name is empty.
        if (bidToken != null && isBiddingMode()) {
            String dspName;
            if (lossLoader != null) {
                String sourceType = lossLoader.getSource().getSourceType();
                // maps the winning loader's source type to the name reported in the loss notice
                int index = -1;
                // Switching on hashCode and then confirming with equals keeps a hash collision
                // from picking the wrong entry. A type that matches nothing leaves index at -1,
                // which falls through to the empty name.
                switch (sourceType.hashCode()) {
                    case -1818601297:
                        if (sourceType.equals(StringDecoder.decode(""))) {
                            index = 5;
                        }
                        break;
                    case -660666483:
                        if (sourceType.equals(StringDecoder.decode(""))) {
                            index = 4;
                        }
                        break;
                    case 70423:
                        if (sourceType.equals(StringDecoder.decode(""))) {
                            index = 0;
                        }
                        break;
                    case 72581929:
                        if (sourceType.equals(StringDecoder.decode(""))) {
                            index = 1;
                        }
                        break;
                    case 93498907:
                        if (sourceType.equals(StringDecoder.decode(""))) {
                            index = 2;
                        }
                        break;
                    case 1202078029:
                        if (sourceType.equals(StringDecoder.decode(""))) {
                            index = 3;
                        }
                        break;
                    default:
                        break;
                }
                switch (index) {
                    case 0:
                        dspName = StringDecoder.decode("");
                        break;
                    case 1:
                        dspName = StringDecoder.decode("");
                        break;
                    case 2:
                        dspName = StringDecoder.decode("");
                        break;
                    case 3:
                        dspName = StringDecoder.decode("");
                        break;
                    case 4:
                        dspName = StringDecoder.decode("");
                        break;
                    case 5:
                        dspName = StringDecoder.decode("");
                        break;
                    default:
                        dspName = "";
                }
            } else {
                dspName = "";
            }
            // Each URL in the bidToken array has three substitutions applied in order, the second
            // inserting lossPrice and the third the winner name. It is then requested with GET,
            // and the response and error go to logBidSuccess and logBidError.
            List<String> bidCallback = JSON.parseArray(bidToken, String.class);
            if (bidCallback != null) {
                for (String url : bidCallback) {
                    url = url
                            .replace(StringDecoder.decode(""), StringDecoder.decode(""))
                            .replace(StringDecoder.decode(""), String.valueOf(lossPrice))
                            .replace(StringDecoder.decode(""), dspName);

                    String tag = AD_LOG_TAG + StringDecoder.decode("");
                    String msg = StringDecoder.decode("") + lossPrice
                            + StringDecoder.decode("") + dspName;
                    ((GETNetRequest) GETNetRequest.requestBuilder(SdkInitializer.getApp())
                            .Url(url)
                            .Success(response -> logBidSuccess(response))
                            .Fail(error -> logBidError(error))
                            .build())
                            .request();
                }
            }
        }
    }

    /**
     * Copies the placement and CSJ request ids from the map into the statistics bean. A null map,
     * or a value that is not a String, leaves that field of the bean untouched.
     */
    protected void applyStatisticsIds(Map<String, Object> map) {
        if (map != null) {
            Object placement = map.get(StringDecoder.decode(""));
            Object csj = map.get(StringDecoder.decode(""));
            if (placement instanceof String) {
                mStatisticsAdBean.setPlacementRequestId((String) placement);
            }
            if (csj instanceof String) {
                mStatisticsAdBean.setCsjRequestId((String) csj);
            }
        }
    }

    /**
     * Reads advertiser details from getAdvertisersInformation, which is cast to an org.json
     * JSONObject. When it has the expected key, that key's string value is parsed as a nested
     * object, and two more top-level fields are copied into it. The finally block then copies app
     * name, developer, package, description and title from that nested object into the statistics
     * bean.
     */
    @Override
    protected void setAdvertisersEvent() {
        JSONObject realAd = null;
        try {
            JSONObject jsonAd = (JSONObject) getAdvertisersInformation();
            if (jsonAd != null && jsonAd.has(StringDecoder.decode(""))) {
                realAd = new JSONObject(
                        jsonAd.optString(StringDecoder.decode(""), StringDecoder.decode("")
                        )
                );
                realAd.put(StringDecoder.decode(""), jsonAd.optString(StringDecoder.decode(""), null));
                realAd.put(StringDecoder.decode(""), jsonAd.optString(StringDecoder.decode(""), null));
            }
        } catch (Throwable e) {
            StringDecoder.decode("");
            if (getAdInstance() != null) {
                mStatisticsAdBean.setAdReflectionAbnormalClassName(getAdInstance().getClass().getName());
            }
        } finally {
            if (realAd != null) {
                mStatisticsAdBean.setAdAppName(realAd.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdAppDeveloperName(realAd.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdAppPackageName(realAd.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdDesc(realAd.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdTitle(realAd.optString(StringDecoder.decode(""), null));
            }
        }
    }

    /**
     * Returns null here, so unless a subclass overrides it the abnormal class name is never
     * recorded.
     */
    @SuppressWarnings("WeakerAccess")
    protected Object getAdInstance() {
        return null;
    }

    /**
     * Reports that this loader can calculate eCPM.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
