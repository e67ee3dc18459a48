// Stand-in for the Baidu Mobads SDK, which no registry serves: only the members this app calls; no ad network behind it.
// A load answers with a placeholder video ad (or no fill, BDAdConfig.noFill); show() lays it over the top activity;
// a click on it is an ad click; its close word ends the video: completion, close.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.ActivityUtils;

public class FullScreenVideoAd {

    private final Context context;
    private final FullScreenVideoAdListener listener;
    private boolean loaded;

    public FullScreenVideoAd(Context context, String posId, FullScreenVideoAdListener listener, boolean useSurfaceView) {
        this.context = context;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (BDAdConfig.noFill) {
                listener.onAdFailed("no fill");
                return;
            }
            loaded = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public void show() {
        Activity activity = context instanceof Activity ? (Activity) context : ActivityUtils.getTopActivity();
        if (!loaded || activity == null) {
            listener.onAdFailed("ad not ready");
            return;
        }
        loaded = false;
        BDAdConfig.showOver(activity, BDAdConfig.placeholder(activity, v -> listener.onAdClick(), v -> {
            listener.playCompletion();
            listener.onAdClose(1f);
        }));
        listener.onAdShow();
    }

    public String getECPMLevel() {
        return "";
    }

    public void biddingSuccess(String price) {
    }

    public void biddingFail(String reason) {
    }

    public interface FullScreenVideoAdListener extends ScreenVideoAdListener {
    }
}
