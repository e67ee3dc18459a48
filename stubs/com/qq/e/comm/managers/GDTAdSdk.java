// Stand-in for the Tencent GDT (Youlianghui) ad SDK, which no registry serves: only the members this app calls; no ad network behind it.
// A load answers with a plain placeholder ad (a solid-colour view with a close word), or with no fill when a test sets noFill.
package com.qq.e.comm.managers;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Map;

public class GDTAdSdk {

    /** Set by a test's own call: loads answer with no fill instead of a placeholder ad. */
    public static volatile boolean noFill;

    private static String appId;

    public static void init(Context context, String id) {
        appId = id;
    }

    public static String getAppId() {
        return appId;
    }

    public static GDTAdManager getGDTAdManger() {
        return new GDTAdManager();
    }

    public static class GDTAdManager {
        public String getBuyerId(Map<String, String> params) {
            return appId == null ? "" : appId;
        }
    }

    /** The placeholder ad: the body is the ad (a click on it is an ad click), the word in its corner closes it. */
    public static FrameLayout placeholder(Context context, View.OnClickListener onClick, View.OnClickListener onClose) {
        FrameLayout ad = new FrameLayout(context);
        ad.setBackgroundColor(Color.rgb(0x3F, 0x51, 0xB5));
        ad.setMinimumHeight(150);
        ad.setOnClickListener(onClick);
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setPadding(16, 8, 16, 8);
        close.setOnClickListener(v -> {
            if (ad.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) ad.getParent()).removeView(ad);
            }
            onClose.onClick(v);
        });
        ad.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return ad;
    }

    /** Shows a full-screen placeholder ad over an activity's content. */
    public static void showOver(android.app.Activity activity, View ad) {
        ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).addView(ad,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
