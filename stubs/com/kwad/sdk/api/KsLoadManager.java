// Stand-in for the Kuaishou ad SDK, which no registry serves: ad requests. Each load answers on the main thread with a
// placeholder ad (a solid-colour view), or with no fill when a test has set KsAdSDK.noFill.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds its placeholder ads on the device and posts each answer to the main looper without
 * sending any ad request, unlike the real SDK, which fetches ads from its servers; the scene's
 * position id is ignored here and only its ad count is read.
 */
public class KsLoadManager {

    public static final int NO_FILL = 40003;

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    private interface Answer<T> {
        void fill(List<T> ads);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    KsLoadManager() {
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        answer(scene, KsInterstitialAd::new, listener::onError, ads -> {
            listener.onRequestResult(ads.size());
            listener.onInterstitialAdLoad(ads);
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        answer(scene, KsSplashScreenAd::new, listener::onError, ads -> {
            listener.onRequestResult(ads.size());
            listener.onSplashScreenAdLoad(ads.get(0));
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        answer(scene, KsFullScreenVideoAd::new, listener::onError, ads -> {
            listener.onFullScreenVideoResult(ads);
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        answer(scene, KsDrawAd::new, listener::onError, listener::onDrawAdLoad);
    }

    private <T> void answer(KsScene scene, NewAd<T> newAd, ErrorCallback onError, Answer<T> onLoad) {
        mainHandler.post(() -> {
            if (KsAdSDK.noFill) {
                onError.onError(NO_FILL, "no fill");
                return;
            }
            List<T> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, scene.getAdNum()); i++) {
                ads.add(newAd.create());
            }
            onLoad.fill(ads);
        });
    }

    private interface NewAd<T> {
        T create();
    }

    private interface ErrorCallback {
        void onError(int code, String msg);
    }
}
