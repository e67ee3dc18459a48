// Stand-in for the Kuaishou ad SDK, which no registry serves: an interstitial (video) ad. Shown, it is a solid-colour view
// over the activity: a click on it is the ad's click; its "Close" button ends the "video" and closes the ad.
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.View;

public class KsInterstitialAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    private AdInteractionListener listener;
    private boolean shown;

    KsInterstitialAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** An ad shows once. */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        if (shown || activity == null) {
            return;
        }
        shown = true;
        View view = AdPlaceholder.create(activity, () -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        }, () -> {
            if (listener != null) {
                listener.onVideoPlayEnd();
                listener.onAdClosed();
                listener.onPageDismiss();
            }
        });
        AdPlaceholder.showFullScreen(activity, view);
        if (listener != null) {
            listener.onAdShow();
            listener.onVideoPlayStart();
        }
    }
}
