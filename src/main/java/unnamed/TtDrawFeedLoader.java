/*
 * Loads a single draw-feed video ad through the TTAdNative SDK as a bidding ad source and adapts
 * it to the shared native-ad pipeline. loadBiddingAd keeps the first returned ad, wraps it in
 * TtDrawNativeAd and notifies the listener, and doShow and destroy then work on that stored ad.
 * wrapperRender swaps in a VideoDrawStyle when a banner container is available.
 * getAdvertisersInformation extracts the ad's raw JSON by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.TtDrawNativeAd;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.ad.view.style.VideoDrawStyle;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * 穿山甲信息流
 */
@Deprecated
public class TtDrawFeedLoader extends BiddingAdLoader {

    /**
     * Set only by a successful load; doShow and getRawAdJson expect it to be present.
     */
    private TTDrawFeedAd drawFeedAd;

    public TtDrawFeedLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem sourceItem, IAdListener listener, AdWorkerParams workerParams, String consumeLevel) {
        super(context, source, sourceItem, listener, workerParams, consumeLevel);
    }

    @Override
    public void destroy() {
        if (drawFeedAd != null) {
            drawFeedAd.destroy();
        }
        super.destroy();
    }

    @Override
    protected void doShow(Activity activity) {
        // A null activity skips attaching one, but the ad is still rendered.
        if (activity != null) {
            drawFeedAd.setActivityForDownloadApp(activity);
        }
        renderNativeView();
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return getRawAdJson();
    }

    protected JSONObject getRawAdJson() throws Throwable {
        //通过反射读取父类的父类中的私有字段
        Field declaredField = drawFeedAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
        declaredField.setAccessible(true);
        Object o = declaredField.get(drawFeedAd);
        Class<?> aClass = o.getClass();
        //调用该字段对象的私有方法取得广告JSON
        Method method = aClass.getDeclaredMethod(StringDecoder.decode(""));
        return (JSONObject) method.invoke(o);
    }



    @Override
    protected void loadBiddingAd() {
        TTAdNative ttAdNative = createTtAdNative();
        ttAdNative.loadDrawFeedAd(createAdSlot(), new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int i, String s) {
                // Moves on to the next source, then records the failure with the code and message
                // joined by the decoded separator.
                loadNext();
                loadFailStat(i + StringDecoder.decode("") + s);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                // A null or empty result is handled as a failure, the same way as onError.
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                    return;
                }

                // Only the first ad is used; any others are dropped.
                drawFeedAd = ads.get(0);
                applyStatisticsIds(drawFeedAd.getMediaExtraInfo());
                drawFeedAd.setCanInterruptVideoPlay(true);  //置为可在其他页面打断播放
                // The wrapper exposes the ad to the shared native pipeline before the listener
                // hears of the load.
                nativeAdData = new TtDrawNativeAd(drawFeedAd, adListener, TtDrawFeedLoader.this);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected String getBiddingToken2() {
        // The token is built from the same kind of ad slot that the load uses.
        return TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), false, 9);
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender source) {
        INativeAdRender wrapperRender = super.wrapperRender(source);
        // An existing VideoDrawStyle, or a missing container, keeps the parent's render unchanged.
        if (wrapperRender instanceof VideoDrawStyle) {
            return wrapperRender;
        }
        ViewGroup viewGroup = params == null ? null : params.getBannerContainer();
        if (viewGroup == null) {
            return wrapperRender;
        }

        VideoDrawStyle videoDrawStyle = new VideoDrawStyle(application, viewGroup);
        // Button colours override the style defaults only when supplied; a text colour of 0 is
        // treated as not set.
        if (params.getDrawVideoBtnColors() != null) {
            videoDrawStyle.setBtnBackgroundColors(params.getDrawVideoBtnColors());
        }
        if (params.getDrawVideoBtnTextColor() != 0) {
            videoDrawStyle.setBtnTextColor(params.getDrawVideoBtnTextColor());
        }
        return videoDrawStyle;
    }
}
