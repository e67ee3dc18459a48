/*
 * Small view helpers, each of which does nothing when given null.
 */
package com.xm.ark.adcore.utils.common;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 视图显示/隐藏等小工具
 */
public class ViewUtils {

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            // GONE removes the view from layout as well as hiding it.
            view.setVisibility(View.GONE);
        }
    }

    public static void removeParent(View view) {
        // Only a ViewGroup parent is detached, which lets the view be added to another parent
        // afterwards.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * 中等粗细（伪粗体）文字
     */
    public static void setTextMedium(TextView textView) {
        if (textView != null) {
            // The typeface is reset first, so fake bold applies to a regular face rather than
            // doubling an existing bold style.
            textView.setTypeface(Typeface.DEFAULT);
            textView.getPaint().setFakeBoldText(true);
        }
    }
}
