/*
 * Loads one express draw-feed ad through TTAdNative as a bidding loader. The ad is sized to the
 * banner container when that container has been laid out, and to the app screen otherwise. Success
 * is signalled only after rendering: onNativeExpressAdLoad stores the first ad, sets download and
 * interaction listeners, then calls render, and onRenderSuccess fires onAdLoaded. Load errors and
 * render failures record a stat and move to the next source. The expressAd field is shared by
 * doShow, destroy and the reflective advertiser-info read, so those only have an ad to work on
 * after a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class ToutiaoExpressAd extends BiddingAdLoader {

    /**
     * Null before a non-empty load result and again after destroy.
     */
    TTNativeExpressAd expressAd;

    public ToutiaoExpressAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item, IAdListener IAdListener, AdWorkerParams adWorkerParams,String realReqId) {
        super(context, adSource, item, IAdListener,adWorkerParams,realReqId);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (null != expressAd) {
            expressAd.destroy();
            // Clearing the field makes a later doShow a no-op instead of touching a destroyed ad.
            expressAd = null;
        }
    }

    @Override
    protected void doShow(Activity activity) {

        if (expressAd != null) {
            // Android rejects adding a view that already has a parent, so repeated show calls
            // attach the view only once.
            if (expressAd.getExpressAdView().getParent() == null) {
                // Without a container, nothing is attached and the ad stays off screen.
                if (null != params && null != params.getBannerContainer()){
                    params.getBannerContainer().addView(expressAd.getExpressAdView());
                }

            }
        }
    }


    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Any reflection failure inside getExpressAdJson propagates to the caller as a Throwable.
        JSONObject extInfo = getExpressAdJson();
        return extInfo;
    }

    @Override
    protected void loadBiddingAd() {
        AdSlot adSlot = buildAdSlot();
        TTAdNative mTTAdNative = createTtAdNative();
        mTTAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                String sourceKey = StringDecoder.decode("") + code + StringDecoder.decode("") + message;
                // The stat key is the SDK error code joined with its message.
                loadFailStat(code + StringDecoder.decode("") + message);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {

                // An empty result advances to the next source without recording a failure stat,
                // unlike onError.
                if (list == null || list.size() == 0) {
                    loadNext();
                    return;
                }

                expressAd = list.get(0);
                applyStatisticsIds(expressAd.getMediaExtraInfo());
                expressAd.setCanInterruptVideoPlay(true);
                // Download events are routed back through this loader.
                expressAd.setDownloadListener(new AdDownloadListener(ToutiaoExpressAd.this));
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        String sourceKey = StringDecoder.decode("") + msg;

                        // Unlike onError, this advances before recording the stat.
                        loadNext();
                        loadFailStat(code + StringDecoder.decode("") + msg );
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }
                });

                // Rendering is asynchronous; the outcome arrives in onRenderSuccess or
                // onRenderFail above.
                expressAd.render();
            }
        });
    }

    private AdSlot buildAdSlot() {

        // Screen size is the fallback. For example, a container measured at 1080x400 px replaces
        // it, while an unmeasured container with width 0 keeps the full screen size.
        int adWidth = ScreenUtils.getAppScreenWidth();
        int adHeight = ScreenUtils.getAppScreenHeight();

        if (null != params) {
            ViewGroup container = params.getBannerContainer();
            if(null != container){
                int width = container.getWidth();
                int height = container.getHeight();
                if(width> 0 && height >0){
                    adWidth = width;
                    adHeight = height;
                }
            }

        }

        AdSlot.Builder adBuilder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(PxUtils.px2dip(adWidth), PxUtils.px2dip(adHeight))
                .setImageAcceptedSize(adWidth, adHeight)
                .setOrientation(TTAdConstant.VERTICAL);

        // A bid token is attached only when one was obtained; otherwise a plain request is built.
        if(!TextUtils.isEmpty(bidToken2)){
            adBuilder.withBid(bidToken2);
        }
        // Prime settings are applied last, so they can adjust anything set above before build.
        applyPrimeRitSettings(adBuilder);

        AdSlot adSlot = adBuilder.build();
        return adSlot;
    }

    // Reads extra info from the SDK's inner ad object via reflection
    protected JSONObject getExpressAdJson() throws Throwable{
        // Walks two levels up from the ad's runtime class to find a declared field, so this
        // depends on the SDK's internal class hierarchy; if the field is not found, a
        // NoSuchFieldException is thrown to the caller.
        Field innerField = expressAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
        // Allows reading the field even when it is not public.
        innerField.setAccessible(true);
        Object innerAd = innerField.get(expressAd);
        // The method is looked up on the inner object's own class and takes no arguments.
        Method infoMethod = innerAd.getClass().getDeclaredMethod(StringDecoder.decode(""));
        JSONObject extInfo = (JSONObject) infoMethod.invoke(innerAd);
        return extInfo;
    }

    @Override
    protected String getBiddingToken2() {
        // Builds a fresh slot, so the token reflects the container size at the moment it is
        // requested.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 9);
    }
}
