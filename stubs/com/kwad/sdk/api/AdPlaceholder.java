// Stand-in for the Kuaishou ad SDK, which no registry serves: the placeholder ad that a load answers with
// (one solid-colour view; a "Close" button on it for ads that the user closes). No ad network behind it.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

final class AdPlaceholder {

    private AdPlaceholder() {
    }

    /** A solid-colour view: a click on it is the ad's click, its "Close" button (if onClose is given) closes it. */
    static FrameLayout create(Context context, Runnable onClick, Runnable onClose) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(Color.rgb(255, 183, 77));
        view.setContentDescription("ad");
        view.setOnClickListener(v -> onClick.run());
        if (onClose != null) {
            Button close = new Button(context);
            close.setText("Close");
            close.setOnClickListener(v -> {
                removeFromParent(view);
                onClose.run();
            });
            view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return view;
    }

    /** Shows the view over the whole activity (full-screen ads). */
    static void showFullScreen(Activity activity, View view) {
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    static void removeFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
