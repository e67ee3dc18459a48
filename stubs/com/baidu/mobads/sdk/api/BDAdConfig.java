// Stand-in for the Baidu Mobads SDK, which no registry serves: only the members this app calls; no ad network behind it.
// A load answers with a plain placeholder ad (a solid-colour view with a close word), or with no fill when a test sets noFill.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BDAdConfig {

    /** Set by a test's own call: loads answer with no fill instead of a placeholder ad. */
    public static volatile boolean noFill;

    /** The placeholder ad: the body is the ad (a click on it is an ad click), the word in its corner closes it. */
    static FrameLayout placeholder(Context context, View.OnClickListener onClick, View.OnClickListener onClose) {
        FrameLayout ad = new FrameLayout(context);
        ad.setBackgroundColor(Color.rgb(0x29, 0x79, 0xFF));
        ad.setMinimumHeight(150);
        ad.setOnClickListener(onClick);
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setPadding(16, 8, 16, 8);
        close.setOnClickListener(v -> {
            if (ad.getParent() instanceof ViewGroup) {
                ((ViewGroup) ad.getParent()).removeView(ad);
            }
            onClose.onClick(v);
        });
        ad.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return ad;
    }

    /** Shows a placeholder ad over the whole content of an activity. */
    static void showOver(Activity activity, View ad) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(ad,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void init() {
    }

    public static class Builder {

        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setAppsid(String appsid) {
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig();
        }
    }
}
