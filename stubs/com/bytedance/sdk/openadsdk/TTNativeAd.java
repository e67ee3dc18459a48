// Stand-in for the Pangle (ByteDance) ad SDK, which no registry serves: a native (self-rendered) feed ad. Its material is
// placeholder text and no image; the app draws it in its own views: shown when the container is attached, a click on a
// registered view is the ad's click.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TTNativeAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    private final AdSlot adSlot;

    TTNativeAd(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDescription() {
        return "Placeholder ad";
    }

    public String getButtonText() {
        return "Open";
    }

    public String getSource() {
        return "";
    }

    /** No art is fetched: no icon or image URLs. */
    public String getIconUrl() {
        return null;
    }

    public List<String> getImageUrls() {
        return new ArrayList<>();
    }

    /** A placeholder ad opens no app download. */
    public boolean isDownloadAd() {
        return false;
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("code_id", adSlot.getCodeId());
        return info;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        if (container.isAttachedToWindow()) {
            listener.onAdShow(this);
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShow(TTNativeAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void destroy() {
    }
}
