/*
 * Connects an SDK splash-screen ad to the BaseAdLoader2 lifecycle. loadAd queues a request through
 * runTask. The load callback then either stores the returned ad and reports onAdLoaded, or calls
 * loadNext and records a failure stat. doShow later builds the ad's view and attaches it to the
 * container that params supplies. The splashScreenAd field is the state shared by loading, showing
 * and getAdvertisersInformation, so showing and the advertiser lookup need a successful load
 * first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;

/**
 * Holds at most one loaded splash ad per adapter instance; each later successful load overwrites
 * the stored ad.
 */
public class KsSplashAdapter extends BaseAdLoader2 {

    //广告内容
    private KsSplashScreenAd splashScreenAd;

    /**
     * Passes every argument unchanged to BaseAdLoader2; the adapter keeps no state of its own
     * until a load succeeds.
     */
    public KsSplashAdapter(Context ctx, AdSource sourceConfig, PositionConfigBean.PositionConfigItem positionItem,
                           IAdListener userAdListener, AdWorkerParams requestInfo, String adId) {
        super(ctx, sourceConfig, positionItem, userAdListener, requestInfo, adId);
    }

    @Override
    protected void loadAd() {
        // The SDK request runs inside runTask, and its outcome arrives later through the listener
        // callbacks, so loadAd itself returns before any result is known.
        runTask(() -> loadSplashAd());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void doShow(Activity activity) {
        //获取广告容器
        if (splashScreenAd != null && params != null && params.getBannerContainer() != null) {
            // Reached only when a load has stored an ad and params supplies a banner container; if
            // either is missing, doShow returns without calling any listener method, so the caller
            // gets neither a shown nor a failed event.
            showSplashView(activity, params.getBannerContainer());
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        // Always reports eCPM calculation as supported for this source.
        return true;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a field of the SDK ad object by reflection; getDeclaredField searches only the
        // ad's own runtime class, and a missing field raises NoSuchFieldException, which escapes
        // through the throws clause. splashScreenAd must be non-null here, which means a prior
        // successful load.
        Field templateField = splashScreenAd.getClass().getDeclaredField(StringDecoder.decode(""));
        templateField.setAccessible(true);
        // The field value is cast to AdTemplate, so a value of any other type throws
        // ClassCastException to the caller.
        AdTemplate template = (AdTemplate) templateField.get(splashScreenAd);
        AdInfo adInfo = null;
        // Only the first AdInfo in the template's list is used; a null template or an empty list
        // leaves adInfo null.
        if (template != null && template.adInfoList.size() > 0) {
            adInfo = template.adInfoList.get(0);
        }
        for (int i = 0; i < 10; i++) {
        }
        // Returns null when no ad info was found, so callers must handle a missing result.
        return adInfo;
    }

    /**
     * Builds the request from createSceneBuilder and registers an anonymous listener; every
     * outcome comes back through its callbacks, which write into the outer adapter's field and
     * listener.
     */
    private void loadSplashAd() {
        //加载开屏广告
        KsAdSDK.getLoadManager().loadSplashScreenAd(createSceneBuilder().build(), new KsLoadManager.SplashScreenAdListener() {
            // On an SDK error the adapter falls through to the next source and records the numeric
            // code and message, joined into one string, as a load failure.
            @Override
            public void onError(int i, String s) {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                //广告加载失败
                String error = StringDecoder.decode("") + i + StringDecoder.decode("") + s;
                // loadNext runs before loadFailStat, so the next source's request starts before
                // this failure is recorded.
                loadNext();
                for (int i1 = 0; i1 < 10; i1++) {
                }
                loadFailStat(i + StringDecoder.decode("") + s);
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            // A successful request report is not treated as a load; success is decided only in
            // onSplashScreenAdLoad.
            @Override
            public void onRequestResult(int adNumber) {
                //请求接口成功
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            // The SDK can deliver a null ad, and that case is handled like an error: the adapter
            // moves to the next source and records a load failure.
            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd splashScreenAd) {
                for (int i1 = 0; i1 < 10; i1++) {
                }
                String error = StringDecoder.decode("") + splashScreenAd;
                if (null == splashScreenAd) {
                    loadNext();
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    loadFailStat(StringDecoder.decode(""));
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                } else {
                    //广告加载成功
                    KsSplashAdapter.this.splashScreenAd = splashScreenAd;
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    // The ad is stored before adListener hears of it, so a show started from
                    // onAdLoaded already finds splashScreenAd set; with no listener, the load
                    // succeeds silently.
                    if (adListener != null) {
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        adListener.onAdLoaded();
                    }
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Asks the loaded ad for its view, passing an interaction listener, then attaches the view to
     * the given container; splashScreenAd must be non-null, which doShow checks before calling.
     */
    private void showSplashView(Activity activity, ViewGroup adContainer) {
        //获取开屏广告视图
        View splashView = splashScreenAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            // Clicks are forwarded to the listener only; unlike render errors, they record no
            // stat.
            @Override
            public void onAdClicked() {
                //广告被点击.
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                StringDecoder.decode("");
                for (int i = 0; i < 10; i++) {
                }
                if (adListener != null) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    adListener.onAdClicked();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            // A normal end of playback maps to onAdClosed, the same event a skip sends, so
            // listeners cannot tell the two apart from the event alone.
            @Override
            public void onAdShowEnd() {
                //广告正常播放结束
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                if (adListener != null) {
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    adListener.onAdClosed();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            // Render failures are recorded through showFailStat and also forwarded as
            // onAdShowFailed; the stat is recorded even when no listener is set.
            @Override
            public void onAdShowError(int i, String s) {
                //广告渲染出错
                for (int i1 = 0; i1 < 10; i1++) {
                }
                String error = StringDecoder.decode("") + i + StringDecoder.decode("") + s;
                showFailStat(error);
                if (adListener != null) {
                    adListener.onAdShowFailed();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            // onAdShowed fires here, when the SDK reports display has started, not when the view
            // is added to the container.
            @Override
            public void onAdShowStart() {
                //广告开始展示
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                StringDecoder.decode("");
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                if (adListener != null) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    adListener.onAdShowed();
                }
                for (int i = 0; i < 10; i++) {
                }
            }

            // From the listener's side, a skip is the same as a normal end: both call onAdClosed.
            @Override
            public void onSkippedAd() {
                //跳过广告
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                StringDecoder.decode("");
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                if (adListener != null) {
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    adListener.onAdClosed();
                }
                for (int i = 0; i < 10; i++) {
                }
            }

            // The three download-tips dialog callbacks forward nothing to adListener.
            @Override
            public void onDownloadTipsDialogShow() {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onDownloadTipsDialogCancel() {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });
        // getView can return null; in that case nothing is added to the container and this method
        // raises no listener event.
        if (splashView != null) {
            adContainer.addView(splashView);
        }
        for (int i = 0; i < 10; i++) {
        }
    }
}
