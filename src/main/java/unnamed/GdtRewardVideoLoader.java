/*
 * Loads GDT reward video ads inside the bidding framework and reports auction results, with
 * subclasses supplying notifyWin and notifyLoss. loadAfterInit chooses between two paths. When
 * property is 5 and biddingMode is 1, it sends a server-to-server bid request, takes the first
 * bid's price and hands it to applyS2sBidResult, or moves on to the next loader. Otherwise it
 * clears the S2S fields and calls loadBiddingAd. In S2S mode, results go out as GET requests:
 * sendTrackingUrl handles losses and failures through bidToken, and onBiddingWon handles wins
 * through bidId. In client-side bidding, biddingECPMWin and biddingECPMLoss call the abstract
 * hooks instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.InteractionAdRenderWrapper;
import com.xm.ark.adcore.ad.data.result.NativeAdRenderWrapper;
import com.xm.ark.adcore.ad.loader.AbstractBiddingAdLoader;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdSourceTypeResolver;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.base.net.GETNetRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.device.Md5Utils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.gdtcore.GDTSource;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public abstract class GdtRewardVideoLoader extends AbstractBiddingAdLoader {
    /**
     * Placeholders that sendTrackingUrl and onBiddingWon replace inside the reporting URLs. Each
     * is decoded once when the class loads.
     */
    private static final String countPlaceholder;
    private static final String idPlaceholder;
    private static final String indexPlaceholder;

    static {
        countPlaceholder = StringDecoder.decode("");
        idPlaceholder = StringDecoder.decode("");
        indexPlaceholder = StringDecoder.decode("");
    }

    /**
     * Read once at construction. The value 1 selects the server-to-server branch in loadAfterInit,
     * applyEcpmPrice, sendTrackingUrl and onBiddingWon.
     */
    protected final int biddingMode;
    /**
     * The context's own Activity, or else the current top activity. It can still be null, and then
     * isSupportCache returns false.
     */
    protected Activity activity;

    public GdtRewardVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                               IAdListener iAdListener, AdWorkerParams adWorkerParams, String extraInfo) {
        super(context, adSource, positionConfigItem, iAdListener, adWorkerParams, extraInfo);

        biddingMode = AdConfigManager.getInstance().getBiddingMode();

        activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
    }

    /**
     * Called only from biddingECPMWin, and only in client-side bidding mode.
     */
    protected abstract void notifyWin();

    /**
     * Receives a reason chosen from the winning loader's source type, together with lossPrice.
     */
    protected abstract void notifyLoss(String s, int i);

    /**
     * Success callback of the win-notice GET sent by onBiddingWon. The response body is not used.
     */
    private void onConfigSuccess(String response) {
        StringDecoder.decode("");
    }

    /**
     * Success callback of the GET sent by sendTrackingUrl.
     */
    private void onTrackSuccess(String response) {
        String tag = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    private void onConfigFail(VolleyError error) {
        StringDecoder.decode("");
    }

    private void onTrackFail(VolleyError error) {
        String tag = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    @Override
    protected void biddingECPMLoss(AdLoader loser) {
        super.biddingECPMLoss(loser);

        // S2S losses are reported through onBiddingLost and sendTrackingUrl, so this path covers
        // only client-side bidding.
        if (isBiddingMode() && !isBiddingModeS2s()) {
            String source = loser.getSource().getSourceType();
            String reason;

            // The reason depends only on whether the winning loader's source type equals one
            // decoded constant.
            if (source.equals(StringDecoder.decode(""))) {
                reason = StringDecoder.decode("");
            } else {
                reason = StringDecoder.decode("");
            }
            notifyLoss(reason, lossPrice);
        }
    }

    @Override
    protected void biddingECPMWin(AdLoader loser) {
        super.biddingECPMWin(loser);

        if (isBiddingMode() && !isBiddingModeS2s()) {
            notifyWin();
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceTypeResolver.resolveAdSourceType(this);
    }

    @Override
    protected boolean isBiddingModeS2s() {
        // S2S bidding is on only when the configured mode is exactly 1.
        return biddingMode == 1;
    }

    @Override
    public boolean isSupportCache() {
        // Caching is allowed only if the constructor found an Activity.
        return activity != null;
    }

    @Override
    protected void loadAfterInit() {
        // Only property 5 combined with biddingMode 1 takes the S2S request path. Every other
        // combination clears the S2S bid id and price and loads through loadBiddingAd.
        if (property == 5) {
            if (biddingMode == 1) {
                HashMap<String, String> params = new HashMap<>();

                // The buyer id comes from the GDT SDK and is sent along with this source's app id
                // and the position id.
                String buyerId = GDTAdSdk.getGDTAdManger().getBuyerId(params);

                String selfPackageName = getAppId2();
                WebReportClient.getInstance().requestReport(
                        selfPackageName, positionId,
                        buyerId, new ICommonRequestListener() {

                            @Override
                            public void onSuccess(Object o) {
                                // The listener result is cast to ReportResponse and processed on
                                // the UI thread.
                                onSuccessResult((ReportResponse) o);
                            }

                            @Override
                            public void onFail(String s) {
                                // A request failure is recorded with the fixed code 504 and the
                                // listener's message.
                                logLoadError(String.valueOf(504), s);
                            }

                            public void onSuccessResult(ReportResponse response) {
                                ThreadUtils.runInUIThread(() -> onLoadResult(response));
                            }

                            private void onLoadResult(ReportResponse wfBidResponse) {
                                // A response that arrives after the loader has timed out is
                                // dropped, so it cannot load or fail a loader that has already
                                // been given up.
                                if (isTimeOut) {
                                    return;
                                }

                                String reportId = wfBidResponse.id;
                                List<ReportResponse.SeatBid> seatItem = wfBidResponse.seatBids;
                                // Only the first seat and its first bid are examined. Any further
                                // seats or bids are ignored.
                                if (seatItem != null && !seatItem.isEmpty()) {
                                    List<ReportResponse.SeatBid.Bid> bid = seatItem.get(0).bids;
                                    if (bid != null && !bid.isEmpty()) {
                                        ReportResponse.SeatBid.Bid bidP = bid.get(0);
                                        if (bidP.price != null) {
                                            try {
                                                //价格
                                                String priceStr = bidP.price;
                                                // The price string is divided by 100, so "250" gives
                                                // 2.5. A non-numeric price throws, is caught, and
                                                // falls through to the failure branch below.
                                                Double d = Double.parseDouble(priceStr) / 100;

                                                applyS2sBidResult(reportId, d, bidP.winUrl, bidP.lossUrl);
                                                // Returning here stops the failure report that
                                                // follows from running once a usable bid has been
                                                // applied.
                                                return;
                                            } catch (Exception e) {
                                                // 价格无效，按竞价失败处理
                                            }
                                        }
                                    }
                                }
                                //竞价失败，未收到合法竞价信息
                                logLoadError(wfBidResponse.code, StringDecoder.decode(""));
                            }

                            private void logLoadError(String code, String reason) {
                                // Posts to the UI thread. It is used both for request failures and
                                // for responses that contain no usable bid.
                                ThreadUtils.runInUIThread(() -> onLoadFailed(code, reason));
                            }

                            private void onLoadFailed(String adError, String reason) {
                                if (isTimeOut) {
                                    return;
                                }

                                // After the timeout check, control passes to the next loader. A
                                // failure stat is then recorded from the code and the reason, and
                                // state 4 is reported with an empty reason and price 0.
                                loadNext();
                                loadFailStat(adError + StringDecoder.decode("") + reason);
                                sendTrackingUrl("", 0, 4);
                            }
                        });
            } else {
                // Clears the S2S bid id and price before the ordinary bidding load.
                s2sBidId = null;
                s2sPrice = null;

                loadBiddingAd();
            }
        } else {
            s2sBidId = null;
            s2sPrice = null;

            loadBiddingAd();
        }
    }

    /**
     * 处理不同竞价方式下的最终价格
     */
    protected void applyEcpmPrice(int price, String priceStr) {
        // On the property-5 client-side path the price is in hundredths, so 1234 becomes 12.34,
        // and -1 means no price, so nothing is set. The S2S path uses the s2sPrice stored earlier,
        // if there is one. Other properties parse priceStr, and an unparseable value leaves the
        // eCPM unchanged.
        if (property == 5) {
            if (biddingMode == 1) {
                if (s2sPrice != null) {
                    setCurADSourceEcpmPrice(s2sPrice);
                }
            } else {
                if (price != -1) {
                    setCurADSourceEcpmPrice(price / 100.0);
                }
            }
        } else {
            try {
                Double ecpm = Double.valueOf(priceStr);
                setCurADSourceEcpmPrice(ecpm);
            } catch (Exception e) {
                // 价格无法解析时不设置
            }
        }
    }

    public String getAppId2() {
        // Throws ClassCastException if this loader's source is not a GDTSource.
        GDTSource source = (GDTSource) getSource();
        return source.getAppId();
    }

    /**
     * Sends a request only when bidToken exists, property is 5 and biddingMode is 1. The price
     * placeholder becomes an empty string when price is 0. The reason and state placeholders are
     * filled from the arguments. bidToken is overwritten with the filled URL, so any later call
     * finds the placeholders already replaced. Callers pass state 1 for a lost auction and state 4
     * for a failed load.
     */
    protected void sendTrackingUrl(String reason, int price, int state) {
        if (bidToken != null) {
            if (property == 5) {
                //s2s竞价结果上报
                if (biddingMode == 1) {
                    String windPrice = price == 0 ? "" : String.valueOf(price);
                    bidToken = bidToken.replace(countPlaceholder, windPrice).replace(idPlaceholder, reason)
                            .replace(indexPlaceholder, String.valueOf(state));
                    String tag = AD_LOG_TAG + StringDecoder.decode("");
                    String message = StringDecoder.decode("") + bidToken;

                    GETNetRequest.requestBuilder(SdkInitializer.getApp())
                            .Url(bidToken)
                            .Success(response -> onTrackSuccess(response))
                            .Fail(error -> onTrackFail(error))
                            .build()
                            .request();
                }
            }
        }
    }

    @Override
    protected void onBiddingWon() {
        // In S2S mode only, fills the price placeholder with winPrice (empty when winPrice is 0)
        // and sends bidId as a GET request. bidId is overwritten with the filled URL.
        if (bidId != null) {
            if (property == 5) {
                if (biddingMode == 1) {
                    String windPrice = winPrice == 0 ? "" : String.valueOf(winPrice);
                    bidId = bidId.replace(countPlaceholder, windPrice);
                    GETNetRequest.requestBuilder(SdkInitializer.getApp())
                            .Url(bidId)
                            .Success(response -> onConfigSuccess(response))
                            .Fail(error -> onConfigFail(error))
                            .build()
                            .request();
                }
            }
        }
    }

    //创建广点通激励视频对象,基础对象
    protected RewardVideoAD createRewardVideoAd(Context context, String appId, RewardVideoADListener rewardVideoADListener, String reportId) {
        // mutedConfig 为 0 时不指定是否有声播放
        Boolean volumeOn = null;
        // A mutedConfig of 1 turns sound off, and any other non-zero value turns it on.
        if (mutedConfig != 0) {
            if (mutedConfig == 1) {
                volumeOn = false;
            } else {
                volumeOn = true;
            }
        }

        RewardVideoAD rewardVideoAD;

        // Without a report id, the volume argument is omitted when unspecified. With a report id,
        // an unspecified volume is passed as true.
        if (TextUtils.isEmpty(reportId)) {
            if (volumeOn == null) {
                rewardVideoAD = new RewardVideoAD(context, appId, rewardVideoADListener);
            } else {
                rewardVideoAD = new RewardVideoAD(context, appId, rewardVideoADListener, volumeOn);
            }
        } else {
            if (volumeOn != null) {
                rewardVideoAD = new RewardVideoAD(context, appId, rewardVideoADListener, volumeOn, reportId);
            } else {
                rewardVideoAD = new RewardVideoAD(context, appId, rewardVideoADListener, true, reportId);
            }
        }
        // Every created ad gets server-side verification options, built from the base class's
        // reward-callback user id and extra data.
        rewardVideoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                .setUserId(makeRewardCallbackUserid())
                .setCustomData(makeRewardCallbackExtraData())
                .build());

        return rewardVideoAD;
    }

    /**
     * 竞价失败时上报胜出方与价格
     **/
    @Override
    protected void onBiddingLost() {
        // The reason sent is the MD5 of the winner's source type, and the state is 1. The request
        // only goes out under the S2S conditions checked in sendTrackingUrl.
        sendTrackingUrl(Md5Utils.MD5Encode(lossLoader.getSource().getSourceType()), lossPrice, 1);
    }

    @Override
    protected void setAdvertisersEvent() {
        // Copies three fields directly, then parses a nested JSON string and copies two more from
        // it. Any exception, including a malformed nested string, is caught. Because info is
        // created before the puts, whatever fields were copied before a failure are still written
        // in the finally block. Missing values come through as null.
        JSONObject info = null;
        try {
            JSONObject advertisersInformation = null;
            advertisersInformation = (JSONObject) getAdvertisersInformation();
            if (advertisersInformation != null) {
                info = new JSONObject();
                info.put(StringDecoder.decode(""), advertisersInformation.optString(StringDecoder.decode(""), null));
                info.put(StringDecoder.decode(""), advertisersInformation.optString(StringDecoder.decode(""), null));
                info.put(StringDecoder.decode(""), advertisersInformation.optString(StringDecoder.decode(""), null));

                JSONObject dest = new JSONObject(advertisersInformation.optString(StringDecoder.decode(""), StringDecoder.decode("")));
                info.put(StringDecoder.decode(""), dest.optString(StringDecoder.decode(""), null));
                info.put(StringDecoder.decode(""), dest.optString(StringDecoder.decode(""), null));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            StringDecoder.decode("");
        } finally {
            if (info != null) {
                mStatisticsAdBean.setAdAppName(info.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdAppDeveloperName(info.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdAppPackageName(info.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdDesc(info.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdTitle(info.optString(StringDecoder.decode(""), null));
            }
        }
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender iNativeRender) {
        // Both wrapperRender overloads wrap the render in the framework's matching wrapper class.
        return new NativeAdRenderWrapper(iNativeRender);
    }

    @Override
    protected IInteractionAdRender wrapperRender(IInteractionAdRender render) {
        return new InteractionAdRenderWrapper(render);
    }
}
