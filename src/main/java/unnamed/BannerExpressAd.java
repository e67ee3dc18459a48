/*
 * Requests a single TTAdSdk banner express ad for a bidding flow and places it in the banner
 * container from the worker params. loadBiddingAd builds an AdSlot sized to that container, keeps
 * the first returned ad in expressAd, attaches an interaction listener and starts rendering. A
 * successful render reports onAdLoaded, while a load error or a render failure moves on through
 * loadNext. doShow later attaches the rendered view to the container, and onDestroy releases it.
 * getBiddingToken2 builds its own slot with the same buildAdSlot, so the token request and the ad
 * request share one slot description.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description bidding
 *
 */
public class BannerExpressAd extends BiddingAdLoader {
    /**
     * Holds only the first ad of the last load result; it is null before a load and after
     * onDestroy, which turns doShow into a no-op.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Created in onNativeExpressAdLoad and set on the ad again in doShow, so the show step keeps
     * the same callbacks as the render step.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener expressInteractionListener;
    /**
     * 期望的view的高度
     */
    protected int expressHeight = 0;

    /**
     * Only passes its arguments to the base loader; no ad work starts until loadBiddingAd runs.
     */
    public BannerExpressAd(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams,
                          String TAG) {
        super(context, source, positionConfigItem, adListener, adWorkerParams, TAG);
    }

    /**
     * The width is in dp and falls back to 320. Example: a container 1080 px wide with 30 px
     * padding on each side gives 1020 px, which px2dip then converts. The height is expressHeight,
     * which is 0 unless something changes it.
     */
    private AdSlot buildAdSlot() {
        int expressWidth = 320;
        if (params != null && params.getBannerContainer() != null) {
            //适配padding
            ViewGroup container = params.getBannerContainer();
            int expressContainWidth = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
            // A container that has not been laid out yet reports a width of 0, so the 320 fallback
            // stays in place.
            if (expressContainWidth > 0) {
                expressWidth = PxUtils.px2dip(expressContainWidth);
            }
        }
        //自适应高度
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                // 模版宽度
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(640, 320);

        // The bid token is attached only when the base class holds one; otherwise this is a plain
        // request.
        if (!TextUtils.isEmpty(bidToken2)) {
            adSlotBuilder.withBid(bidToken2);
        }
        // The base class applies its extra slot settings as the last builder step, before build.
        applyPrimeRitSettings(adSlotBuilder);

        return adSlotBuilder.build();
    }

    @Override
    protected void doShow(Activity activity) {
        // Nothing happens unless an ad is loaded, its view has no parent yet and a container
        // exists. addView throws if the view already has a parent, so calling show twice adds
        // nothing the second time.
        if (expressAd != null && expressAd.getExpressAdView().getParent() == null && params != null && params.getBannerContainer() != null) {
            expressAd.setDownloadListener(new AdDownloadListener(this));
            expressAd.setExpressInteractionListener(expressInteractionListener);
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    if (expressAd != null) {
                        ViewUtils.removeParent(expressAd.getExpressAdView());
                    }
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }
            });
            params.getBannerContainer().addView(expressAd.getExpressAdView());
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return extractAdvertisersInformation();
    }

    @Override
    protected void loadBiddingAd() {
        //step4:创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = buildAdSlot();
        //step5:创建广告请求对象
        TTAdNative mTTAdNative = createTtAdNative();
        //step6:调用Banner接口加载广告
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // The error code and message are joined with a decoded separator for the failure
                // statistic, and then the next source is tried.
                loadFailStat(i + StringDecoder.decode("") + s);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // In this case neither loadNext nor any listener callback is called.
                if (list == null || list.size() == 0) {
                    return;
                }
                expressAd = list.get(0);
                // The ad's media extra info feeds the base class statistics ids before any
                // callback fires.
                applyStatisticsIds(expressAd.getMediaExtraInfo());
                expressAd.setDownloadListener(new AdDownloadListener(BannerExpressAd.this));
                expressInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    // The base class flags mIsClick and mIsNotifyShowEvent are cleared on every
                    // show, so the click and show events of this impression can be reported again.
                    @Override
                    public void onAdShow(View view, int type) {
                        //重置广告平台回调重复变量
                        mIsClick = false;
                        mIsNotifyShowEvent = false;
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        // A render failure is handled like a load failure and falls through to the
                        // next source.
                        loadNext();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // onAdLoaded is reported only after rendering, so "loaded" here means the
                        // view is ready to attach.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }
                };
                expressAd.setExpressInteractionListener(expressInteractionListener);
                expressAd.render();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The base cleanup runs first. Nulling the field afterwards keeps doShow and the
        // reflection helper from touching a destroyed ad.
        super.onDestroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    /**
     * 获取推广方信息
     *
     * @return
     * @throws Throwable
     */
    protected JSONObject extractAdvertisersInformation() throws Throwable {
        // getDeclaredField searches only the ad's runtime class, not its superclasses. The field's
        // value then has a no-argument method called by a decoded name, and the result is cast to
        // JSONObject. A missing field or method, a wrong result type, or a null expressAd all
        // surface as a Throwable to the caller.
        Field f = expressAd.getClass().getDeclaredField(StringDecoder.decode(""));
        f.setAccessible(true);

        Object object = f.get(expressAd);
        Method m = object.getClass().getDeclaredMethod(StringDecoder.decode(""));
        Object invokeResult = m.invoke(object);

        return (JSONObject) invokeResult;
    }

    /**
     * 获取bidding token
     *
     * @return
     */
    @Override
    protected String getBiddingToken2() {
        // A fresh slot is built from the current container width, with one ad requested.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 1);
    }
}
