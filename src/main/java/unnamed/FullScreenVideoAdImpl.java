/*
 * Loads one full-screen video ad through the ad SDK's load manager and later plays it in an
 * Activity. loadAd hands the request to the base loader's runAfterInit. A successful load keeps
 * the first returned ad in a shared field and reports onAdLoaded; a failure moves on with loadNext
 * and records a fail stat. doShow needs that field to be filled: it attaches an interaction
 * listener that forwards playback events to adListener, then starts the ad.
 * getAdvertisersInformation also reads the loaded ad, pulling an AdInfo out of it by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

public class FullScreenVideoAdImpl extends KsBaseLoader {
    /**
     * Null until a load callback stores the first returned ad here; doShow and
     * getAdvertisersInformation both read it.
     */
    private com.kwad.sdk.api.KsFullScreenVideoAd fullScreenVideoAd;

    public FullScreenVideoAdImpl(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
            IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, source, item, listener, params, sceneAdId);
    }

    @java.lang.Override()
    protected void loadAd() {
        // Wraps loadFullAd in a callback passed to the base loader's runAfterInit, which decides
        // when the request is actually issued.
        runAfterInit(() -> loadFullAd());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @java.lang.Override()
    protected boolean isVideo() {
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return true;
    }

    @java.lang.Override()
    public boolean isSupportCalculateECPM() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return true;
    }

    @java.lang.Override()
    protected java.lang.Object getAdvertisersInformation() throws Throwable {
        // getDeclaredField looks only at the ad's runtime class, not its superclasses, and throws
        // NoSuchFieldException if the field is absent; the throws Throwable clause lets that reach
        // the caller.
        java.lang.reflect.Field field = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        // The private field's value is cast to AdInfo, so a value of another type throws
        // ClassCastException.
        com.kwad.sdk.core.response.model.AdInfo adInfo = (com.kwad.sdk.core.response.model.AdInfo) field.get(fullScreenVideoAd);
        if (java.lang.System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return adInfo;
    }

    @java.lang.Override()
    protected void doShow(Activity activity) {
        // All three checks must pass: an ad is loaded, the ad reports isAdEnable true, and the
        // activity is non-null. Otherwise the method does nothing, attaches no listener and shows
        // nothing.
        com.kwad.sdk.api.KsFullScreenVideoAd fullScreenAd = this.fullScreenVideoAd;
        if (fullScreenAd != null && fullScreenAd.isAdEnable() && activity != null) {
            // showLandscape(false) asks for portrait playback.
            com.kwad.sdk.api.KsVideoPlayConfig playConfig = new com.kwad.sdk.api.KsVideoPlayConfig.Builder().showLandscape(false).build();
            // The listener is attached before showFullScreenVideoAd so that callbacks raised by
            // the show reach it. Every forwarding callback below first checks that adListener is
            // non-null.
            this.fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new com.kwad.sdk.api.KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @java.lang.Override()
                public void onAdClicked() {
                    if (67108864 > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    StringDecoder.decode("");
                    if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    if (adListener != null) {
                        if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        // A click on the playing ad is passed on as onAdClicked.
                        adListener.onAdClicked();
                    }
                    if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

                @java.lang.Override()
                public void onPageDismiss() {
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    StringDecoder.decode("");
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    if (adListener != null) {
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                        // A dismissed page is reported as two events in a fixed order:
                        // onRewardFinish first, then onAdClosed.
                        adListener.onRewardFinish();
                        if (67108864 > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        adListener.onAdClosed();
                    }
                    if (67108864 > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @java.lang.Override()
                public void onSkippedVideo() {
                    if (67108864 > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    StringDecoder.decode("");
                    if (67108864 > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    if (adListener != null) {
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                        // A skip during playback is forwarded as onSkippedVideo.
                        adListener.onSkippedVideo();
                    }
                    if (java.lang.System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }

                @java.lang.Override()
                public void onVideoPlayEnd() {
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    StringDecoder.decode("");
                    if (67108864 > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    if (adListener != null) {
                        if (java.lang.System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        // The end of playback is forwarded as onVideoFinish, which is separate
                        // from the close that comes when the page is dismissed.
                        adListener.onVideoFinish();
                    }
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @java.lang.Override()
                public void onVideoPlayError(int code, int extra) {
                    for (int callback = 0; callback < 10; callback++) {
                    }
                    java.lang.String builder = (StringDecoder.decode("") + code) + StringDecoder.decode("") + extra;
                    for (int callback = 0; callback < 10; callback++) {
                    }
                }

                @java.lang.Override()
                public void onVideoPlayStart() {
                    if (java.lang.System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    StringDecoder.decode("");
                    if (67108864 > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    if (adListener != null) {
                        if (67108864 > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        // onAdShowed is reported when playback starts, not when
                        // showFullScreenVideoAd is called.
                        adListener.onAdShowed();
                    }
                    if (67108864 > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            });
            // Starts the ad in the given activity with the portrait play config; the callbacks
            // above fire as playback goes on.
            this.fullScreenVideoAd.showFullScreenVideoAd(activity, playConfig);
        }
        if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    private void loadFullAd() {
        // Requests ads for the scene built by the base loader's createSceneBuilder; the result
        // comes back through one of the listener methods below.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(createSceneBuilder().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @java.lang.Override()
            public void onError(int code, String msg) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                String message = StringDecoder.decode("") + code + StringDecoder.decode("") + msg;
                // On an error, loadNext runs first and the failure is then recorded with the SDK's
                // code and message.
                loadNext();
                for (int i = 0; i < 10; i++) {
                }
                loadFailStat(code + StringDecoder.decode("") + msg);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @java.lang.Override()
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                for (int i = 0; i < 10; i++) {
                }
                StringDecoder.decode("");
                // Only the first ad is kept. For example, with three ads returned, element 0 is
                // stored and the other two are dropped. A null list, an empty list or a null first
                // element takes the failure path.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    fullScreenVideoAd = list.get(0);
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    if (adListener != null) {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        // The field is assigned before onAdLoaded, so a listener that shows the ad
                        // from inside onAdLoaded finds it ready.
                        adListener.onAdLoaded();
                    }
                } else {
                    // Failure path for an unusable list: like onError, it calls loadNext before
                    // loadFailStat, but there is no SDK code to record.
                    loadNext();
                    for (int i = 0; i < 10; i++) {
                    }
                    loadFailStat(StringDecoder.decode(""));
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @java.lang.Override()
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
        for (int i = 0; i < 10; i++) {
        }
    }
}
