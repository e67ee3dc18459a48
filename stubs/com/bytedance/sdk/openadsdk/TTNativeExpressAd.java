// Stand-in for the Pangle (ByteDance) ad SDK, which no registry serves: an express (template) ad whose view the app puts in
// its container: a solid-colour view; shown when attached, a click on it is the ad's click, its "Close" button is the
// "not interested" choice.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final AdSlot adSlot;
    private View view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private TTAppDownloadListener downloadListener;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.adSlot = adSlot;
        this.view = AdPlaceholder.create(context, () -> {
            if (listener != null) {
                listener.onAdClicked(view, 2);
            }
        }, () -> {
            if (dislikeCallback != null) {
                dislikeCallback.onSelected(0, "close", false);
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdShow(v, 2);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored here; the SDK uses it to show its dislike dialog.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("code_id", adSlot.getCodeId());
        return info;
    }

    /** The placeholder renders at once. */
    public void render() {
        // Render succeeds at once on the calling thread and reaches only a listener set
        // beforehand, whereas the SDK renders asynchronously. The size reported is the view's
        // current pixels, 0 before layout.
        if (listener != null) {
            listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
        }
    }

    public void destroy() {
        AdPlaceholder.removeFromParent(view);
        listener = null;
    }
}
