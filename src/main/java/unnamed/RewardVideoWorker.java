/*
 * Loads and shows one rewarded video ad through RewardVideoAD and relays its callbacks to the
 * shared IAdListener. loadBiddingAd creates the ad with an anonymous listener; that listener's
 * onADLoad records the eCPM and marks the worker loaded, and doShow later plays the ad once.
 * notifyWin and notifyLoss report the bidding outcome on the same rewardAd. The loaded and shown
 * flags stop a second show and decide whether an SDK error counts as a load or a show failure.
 * loadBiddingAd must run first, because rewardAd stays null until then.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringDecoder;

import java.util.Map;

import org.json.JSONObject;

/**
 * 广点通激励视频广告的加载与展示
 *
 */
public class RewardVideoWorker extends GdtRewardVideoLoader {

    /**
     * 标记广告是否已加载
     */
    private boolean loaded = false;
    /**
     * 标记广告是否已展示
     */
    private boolean shown = false;
    /**
     * 广点通激励视频广告
     */
    private RewardVideoAD rewardAd;

    /**
     * Only passes the arguments to the superclass; no ad object exists until loadBiddingAd runs.
     */
    public RewardVideoWorker(Context ctx, AdSource source,
                             PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                             AdWorkerParams adWorkerParams, String sceneId) {
        super(ctx, source, positionConfigItem, adListener, adWorkerParams, sceneId);
    }

    @Override
    protected void doShow(Activity activity) {
        // Any call after the first successful show returns here, so showAD is called at most once
        // per worker.
        if (shown) {
            StringDecoder.decode("");
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        // When loading has not started, rewardAd is null and the call does nothing. When the SDK
        // already reports the ad as shown, shown stays false, but isShow still returns true
        // through hasShown.
        if (rewardAd != null) {
            if (!rewardAd.hasShown()) {
                // The flag is set before showAD, so a repeated doShow call stops at the first
                // check.
                shown = true;
                rewardAd.showAD();
            } else {
                StringDecoder.decode("");
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 获取广告主信息
     *
     * @return 广告主信息
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Exceptions from the reflective lookup in getAdInfoJson are not caught and reach the
        // caller.
        JSONObject jsonObject = getAdInfoJson();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return jsonObject;
    }

    /**
     * 广告是否已展示
     *
     * @return 广告是否已展示
     */
    @Override
    public boolean isShow() {
        // && binds tighter than ||, so this reads shown || (rewardAd != null &&
        // rewardAd.hasShown()). It covers both shows started by doShow and shows the SDK records
        // itself.
        boolean show = shown || rewardAd != null && rewardAd.hasShown();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return show;
    }

    /**
     * 广告是否支持缓存
     *
     * @return 是否支持缓存
     */
    @Override
    public boolean isSupportCache() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return true;
    }

    /**
     * 广告是否支持计算ecpm
     *
     * @return 是否支持计算ecpm
     */
    @Override
    public boolean isSupportCalculateECPM() {
        // Returns true, matching onADLoad, which always passes the SDK's eCPM to applyEcpmPrice.
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return true;
    }

    @Override
    protected boolean isVideo() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return true;
    }

    /**
     * 通过反射逐层读取广告对象内部保存的广告主信息
     */
    protected JSONObject getAdInfoJson() throws Throwable {
        // Follows a chain of four private fields. The first is declared on the grandparent class
        // of rewardAd, the second on the class of that value, and the last two on the parent
        // classes of the adapter objects. A null rewardAd or a null link throws
        // NullPointerException at the next getClass call. A final value that is not a JSONObject
        // throws ClassCastException.
        Object rewardVideoAD = FieldHelp.getField(rewardAd, rewardAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));
        Object adapter = FieldHelp.getField(rewardVideoAD, rewardVideoAD.getClass(), StringDecoder.decode(""));
        Object adapterBase = FieldHelp.getField(adapter, adapter.getClass().getSuperclass(), StringDecoder.decode(""));
        JSONObject jsonObject = (JSONObject) FieldHelp.getField(adapterBase, adapterBase.getClass().getSuperclass(), StringDecoder.decode(""));
        return jsonObject;
    }

    @Override
    protected void loadBiddingAd() {
        // Every callback below runs on this worker's state through RewardVideoWorker.this, so they
        // share loaded, rewardAd and adListener with the outer methods.
        RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {

            @Override
            public void onADLoad() {
                String message = RewardVideoWorker.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
                // A repeated onADLoad is ignored, so the price is applied and onAdLoaded fires
                // only once.
                if (loaded) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }
                loaded = true;
                // The eCPM and its level are recorded before loadSucceed is set and before the
                // listener is told about the load.
                applyEcpmPrice(rewardAd.getECPM(), rewardAd.getECPMLevel());
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onVideoCached() {
                String message = RewardVideoWorker.this.toString() + StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onADShow() {
                String message = RewardVideoWorker.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
                if (adListener != null) {
                    // The show event reaches the listener only through this callback; doShow
                    // itself never calls onAdShowed.
                    adListener.onAdShowed();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onADExpose() {
                String message = RewardVideoWorker.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                String message = RewardVideoWorker.this.toString() + StringDecoder.decode("");
                Object info = map.get(StringDecoder.decode(""));
                String rewardMessage = RewardVideoWorker.this.toString() + info;
                if (adListener != null) {
                    // Each onReward call notifies the listener; repeated rewards are not filtered.
                    adListener.onStimulateSuccess();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onADClose() {
                String message = RewardVideoWorker.this.toString() + StringDecoder.decode("");
                if (adListener != null) {
                    // A close is reported as reward finish first and then as ad close, in that
                    // order.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onADClick() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }


            @Override
            public void onError(AdError error) {
                String message = RewardVideoWorker.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + ((error != null) ? error.getErrorMsg() : "");
                // A null error is ignored entirely: no statistics are sent and the listener is not
                // called.
                if (error != null) {
                    // The loaded flag separates the two cases. After a successful load, an error
                    // is a show failure. Before it, the error is a load failure, and the next
                    // source is tried.
                    if (loaded) {
                        // 已加载成功，属于展示失败
                        showFailStat(error.getErrorCode() + StringDecoder.decode("") + error.getErrorMsg());

                        if (adListener != null) {
                            adListener.onAdShowFailed();
                        }
                    } else {
                        //加载失败
                        sendTrackingUrl("", 0, 3);
                        // The failure text joins the SDK error code and message.
                        loadFailStat(error.getErrorCode() + StringDecoder.decode("") + error.getErrorMsg());
                        //加载下一个
                        loadNext();
                    }
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onVideoComplete() {
                String message = RewardVideoWorker.this.toString() + StringDecoder.decode("");
                if (adListener != null) {
                    // Completion of video playback is relayed as onVideoFinish, separate from the
                    // reward and close events.
                    adListener.onVideoFinish();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

        };

        // rewardAd is assigned before loadAD starts. That way onADLoad, which reads
        // rewardAd.getECPM, finds it set.
        rewardAd = createRewardVideoAd(application, positionId, rewardVideoADListener, s2sBidId);
        rewardAd.loadAD();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    protected void notifyWin() {
        if (rewardAd != null) {
            // Reports the stored winPrice to the SDK; nothing happens when loading never started.
            rewardAd.sendWinNotification(winPrice);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void notifyLoss(String adnId, int price) {
        if (rewardAd != null) {
            String message = StringDecoder.decode("") + getSource().getSourceType()
                    + StringDecoder.decode("") + positionId
                    + StringDecoder.decode("")
                    + adnId + StringDecoder.decode("") + price;
            // Passes the competing price and adnId to the SDK, only if an ad was created.
            rewardAd.sendLossNotification(price, 1, adnId);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
