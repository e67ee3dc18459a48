/*
 * Fakes a medium font weight by drawing glyphs with fill plus a 0.8 px stroke on the view's own
 * paint, then redraws the view.
 */
package com.xm.ark.base.utils;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * 中粗字体：用描边加粗文字
 */
public class TextViewUtils {

    public static void setTextMedium(TextView textView) {
        if (textView == null) {
            return;
        }
        Paint paint = textView.getPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(0.8f);
        textView.invalidate();
    }
}
