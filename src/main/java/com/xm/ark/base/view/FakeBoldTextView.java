/*
 * Makes text look bold by painting each glyph both filled and outlined with a thin stroke, set
 * once in the constructor.
 */
package com.xm.ark.base.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 伪粗体 TextView：用描边加粗，避免中文粗体字体缺失
 */
public class FakeBoldTextView extends AppCompatTextView {

    public FakeBoldTextView(Context context) {
        // Delegating keeps the paint setup in one constructor, so both entry points draw the same
        // way.
        this(context, null);
    }

    public FakeBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        // The 0.8 px stroke thickens every glyph edge slightly.
        getPaint().setStrokeWidth(0.8f);
    }
}
