// Stand-in for the Pangle (ByteDance) ad SDK, which no registry serves: a full-screen video ad. Shown, it is a solid-colour
// view over the activity: a click on it is the ad's click; its "Close" button ends the "video" and closes the ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private final AdSlot adSlot;
    private FullScreenVideoAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;
    private boolean shown;

    TTFullScreenVideoAd(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("code_id", adSlot.getCodeId());
        return info;
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String sceneTag) {
        showFullScreenVideoAd(activity);
    }

    /** An ad shows once. */
    public void showFullScreenVideoAd(Activity activity) {
        if (shown || activity == null) {
            return;
        }
        shown = true;
        View view = AdPlaceholder.create(activity, () -> {
            if (listener != null) {
                listener.onAdVideoBarClick();
            }
        }, () -> {
            if (listener != null) {
                listener.onVideoComplete();
                listener.onAdClose();
            }
        });
        AdPlaceholder.showFullScreen(activity, view);
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
