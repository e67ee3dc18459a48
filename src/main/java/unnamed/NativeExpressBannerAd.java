/*
 * Loads one Tencent ad-union native express ad sized to the app's banner container and places it
 * in that container. loadBiddingAd builds a listener, works out a width in dp and requests a
 * single ad. onADLoaded keeps the first view in adView, applies its eCPM and reports the load, and
 * doShow later renders and attaches that same view. The bidding notifications and the reflective
 * advertiser lookup all read adView, so they depend on a load having succeeded first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.controller.ViewObserverHelper;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

import org.json.JSONObject;

/**
 * 腾讯联盟-NativeExpressAD 信息流广告加载器
 */
public class NativeExpressBannerAd extends GdtRewardVideoLoader {

    /**
     * 广告对象
     */
    private NativeExpressADView adView;

    public NativeExpressBannerAd(Context ctx, AdSource adSource,
                                 PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener,
                                 AdWorkerParams adWorkerParams, String tag) {
        super(ctx, adSource, positionConfigItem, listener, adWorkerParams, tag);
    }

    /**
     * All callbacks close over this loader's fields, so results reach adView and adListener only
     * through this listener.
     */
    @Override
    protected void loadBiddingAd() {

        NativeExpressAD.NativeExpressADListener lis = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError error) {
                sendTrackingUrl("", 0, 3);
                // No fill passes the request on to the next source before the failure is recorded.
                loadNext();
                loadFailStat(error.getErrorCode() + StringDecoder.decode("") + error.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                // An empty result also falls through to the next source, but without the tracking
                // call or failure stat that onNoAD sends.
                if (adList == null || adList.isEmpty()) {
                    loadNext();
                    return;
                }
                // Only the first view is kept, which matches the single ad requested by loadAD(1).
                adView = adList.get(0);
                AdData adData = adView.getBoundData();
                // Without bound data no price is applied, yet the load still counts as a success.
                if (adData != null) {
                    applyEcpmPrice(adData.getECPM(),
                            adData.getECPMLevel());
                }
                // The flag is set before onAdLoaded, so a listener checking the load state inside
                // that callback sees it as loaded.
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            // Render results are ignored, so doShow attaches the view without waiting for
            // rendering to finish.
            @Override
            public void onRenderSuccess(NativeExpressADView view) {
            }

            @Override
            public void onRenderFail(NativeExpressADView view) {
            }

            @Override
            public void onADExposure(NativeExpressADView view) {
                if (adListener != null) {
                    adListener.onAdShowed();
                }

            }

            @Override
            public void onADClicked(NativeExpressADView view) {
                if (adListener != null) {
                    adListener.onAdClicked();
                }

            }

            @Override
            public void onADClosed(NativeExpressADView view) {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView view) {
            }
        };

        // Prefers the activity and falls back to the application context when no activity is held.
        ContextWrapper loadActivity = activity != null ? activity : application;

        // banner 宽度取容器可用宽度，默认 320dp
        int width = 320;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup viewGroup = params.getBannerContainer();
            if (viewGroup != null) {
                // Example: a 1080 px container with 24 px padding on each side gives 1032 px,
                // which at density 3 becomes 344 dp. A width of zero or less, such as a container
                // not yet laid out, keeps the 320 dp default.
                int tmpW = viewGroup.getWidth() - viewGroup.getPaddingLeft() - viewGroup.getPaddingRight();
                if (tmpW > 0) {
                    width = SizeUtils.px2dp(tmpW);
                }
            }
        }

        NativeExpressAD adLoader;
        // An empty server bid id gives a plain request; otherwise the id is passed to the SDK for
        // server-side bidding.
        if (TextUtils.isEmpty(s2sBidId)) {
            adLoader = new NativeExpressAD(loadActivity, new ADSize(width,
                    ADSize.AUTO_HEIGHT), positionId, lis);
        } else {
            adLoader = new NativeExpressAD(loadActivity, new ADSize(width,
                    ADSize.AUTO_HEIGHT), positionId, lis, s2sBidId);
        }
        // Video creatives autoplay muted and only on Wi-Fi.
        adLoader.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true).build());
        adLoader.loadAD(1);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Returns true because onADLoaded supplies the eCPM from the ad's bound data.
        return true;
    }

    private void destroyAdView() {
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void doShow(Activity ctxActivity) {

        // The parent check stops the same view being added twice, so a second call after attaching
        // does nothing.
        if (adView != null && adView.getParent() == null && params != null && params.getBannerContainer() != null) {
            ViewGroup container = params.getBannerContainer();
            if (container != null) {
                adView.render();
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The wrapper spans the container's width and centres the wrap-content ad inside
                // it.
                FrameLayout frameLayout = new FrameLayout(ctxActivity);
                layoutParams.gravity = Gravity.CENTER;
                container.addView(frameLayout, layoutParams);
                FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams2.gravity = Gravity.CENTER;
                frameLayout.addView(adView, layoutParams2);
                // 监听容器，回调时销毁广告视图
                ViewObserverHelper.observeView(frameLayout, adView, () -> {
                    destroyAdView();
                });
            }
        }
    }

    /**
     * 获取服务商请求信息
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return extractAdvertisersJson();
    }

    // 通过反射逐层读取广告视图内部的数据对象
    protected JSONObject extractAdvertisersJson() throws Throwable {

        // Each step reads a field from the object returned by the step before, so a null result or
        // a missing field at any level throws out of this method.
        Object dataObject = FieldHelp.getField(adView, adView.getClass(), StringDecoder.decode(""));
        Object innerObject = FieldHelp.getField(dataObject, dataObject.getClass(), StringDecoder.decode(""));
        // The last two lookups search the superclass of the runtime class rather than the class
        // itself.
        Object baseObject = FieldHelp.getField(innerObject, innerObject.getClass().getSuperclass(), StringDecoder.decode(""));
        JSONObject jsonObject = (JSONObject) FieldHelp.getField(baseObject, baseObject.getClass().getSuperclass(), StringDecoder.decode(""));
        return jsonObject;
    }

    @Override
    protected void notifyWin() {
        // The cast runs before the null check, and the notification reports winPrice as the
        // winning price.
        IBidding bidding = (IBidding) adView;
        if (bidding != null) {
            bidding.sendWinNotification(winPrice);
        }

    }

    @Override
    protected void notifyLoss(String s, int loseEcpm) {

        // Loss is reported only once an ad has loaded, with loseEcpm, the code 1 and s passed
        // straight to the SDK.
        if (adView != null) {
            String ts = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId
                    + StringDecoder.decode("") + s + StringDecoder.decode("") + loseEcpm;
            ((IBidding) adView).sendLossNotification(loseEcpm, 1, s);
        }
    }

}
