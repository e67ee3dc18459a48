/*
 * Image view whose measured width is the width spec's size and whose height follows the drawable's
 * aspect ratio.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 宽度铺满、高度按图片比例自适应的图片
 */
public class AdaptationImageView extends ImageView {

    public AdaptationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d != null && d.getIntrinsicWidth() > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Multiplies before dividing in integer math: width 1080 with a 600x400 image gives
            // 1080*400/600 = 720.
            int height = width * d.getIntrinsicHeight() / d.getIntrinsicWidth();
            setMeasuredDimension(width, height);
        } else {
            // Used when there is no drawable or its intrinsic width is not positive, which also
            // avoids dividing by zero.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
