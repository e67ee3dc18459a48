/*
 * Loads a single Kuaishou draw ad and shows it inside the banner container from the worker params.
 * startRequest hands requestDrawAd to runTask. The SDK's DrawAdListener then does one of two
 * things: it stores the first ad and builds an interaction listener that forwards clicks and shows
 * to adListener, or it moves on with loadNext and records a failure. doShow and
 * getAdvertisersInformation both read drawAd, so they depend on a successful load.
 * getAdvertisersInformation reaches the ad's AdTemplate by reading a private field through
 * reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Kuaishou draw ad loader.
 */
public class DrawAdLoader extends BaseAdLoader2 {

    /**
     *Store the information returned by the interface
     */
    private KsDrawAd drawAd;
    /**
     * Kept as a field so doShow can set the same listener on the ad again just before its view is
     * added.
     */
    private KsDrawAd.AdInteractionListener adInteractionListener;


    public DrawAdLoader(Context ctx, AdSource ad, PositionConfigBean.PositionConfigItem positionItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sdkSupplier) {
        super(ctx, ad, positionItem, adListener, adWorkerParams, sdkSupplier);
    }

    @Override
    protected void startRequest() {
        // The SDK request is not made here directly but wrapped in the base class's runTask.
        runTask(() -> requestDrawAd());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private void requestDrawAd() {
        // The scene comes from the base class's createSceneBuilder, and the result arrives later
        // on this listener rather than as a return value.
        KsAdSDK.getLoadManager().loadDrawAd(createSceneBuilder().build(), new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String message) {
                String errorInfo = StringDecoder.decode("") + code + StringDecoder.decode("") + message;
                // 加载失败
                loadNext();
                // The next source is tried first, and the code and message are then recorded
                // together as the failure reason.
                loadFailStat(code + StringDecoder.decode("") + message);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }


            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> adList) {
                StringDecoder.decode("");

                //Loading successful
                if (adList != null && adList.size() > 0 && adList.get(0) != null) {
                    drawAd = adList.get(0);
                    adInteractionListener = new KsDrawAd.AdInteractionListener() {

                        @Override
                        public void onAdClicked() {
                            StringDecoder.decode("");
                            // adListener may be null, so each forward to it is guarded.
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                        }

                        @Override
                        public void onAdShow() {
                            StringDecoder.decode("");
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                            if (Math.floorDiv(12, 10) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }
                        }

                        // Video playback events are received but never forwarded to adListener.
                        @Override
                        public void onVideoPlayError() {
                            StringDecoder.decode("");
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            StringDecoder.decode("");
                            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                        }

                        @Override
                        public void onVideoPlayStart() {
                            StringDecoder.decode("");
                            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("i am a java");
                            }
                        }

                        @Override
                        public void onVideoPlayPause() {
                            StringDecoder.decode("");
                            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("i am a java");
                            }
                        }

                        @Override
                        public void onVideoPlayResume() {
                            StringDecoder.decode("");
                            for (int i = 0; i < 10; i++) {}
                        }

                    };
                    // The listener is attached before onAdLoaded is reported, so clicks and shows
                    // are forwarded from the first display.
                    drawAd.setAdInteractionListener(adInteractionListener);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    //Load failed
                    loadNext();
                    // The empty-result case follows the same path as an SDK error: try the next
                    // source, then record the failure.
                    loadFailStat(StringDecoder.decode(""));
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // The field name comes from StringDecoder. This throws NoSuchFieldException if the
        // concrete ad class lacks the field, and a NullPointerException if called before a
        // successful load.
        Field fromField = drawAd.getClass().getDeclaredField(StringDecoder.decode(""));
        fromField.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) fromField.get(drawAd);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        // Returns the first ad info entry, or null when the template is missing or its list is
        // empty.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            return adTemplate.adInfoList.get(0);
        }
        return null;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        // Unconditionally reports to the base class that this source supports eCPM calculation.
        return true;
    }

    @Override
    protected void doShow(Activity activity) {

        // The getParent() == null test keeps the view from being added twice, because Android's
        // addView throws for a child that already has a parent. A null activity, a missing ad,
        // null params or a missing container skips the show without any callback.
        if (drawAd != null && activity != null && drawAd.getDrawView(activity)
                .getParent() == null && params != null
                && params.getBannerContainer() != null) {
            drawAd.setAdInteractionListener(adInteractionListener);
            params.getBannerContainer().addView(drawAd.getDrawView(activity));
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
