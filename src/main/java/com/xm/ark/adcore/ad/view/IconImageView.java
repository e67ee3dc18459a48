/*
 * Plain image view for title-bar icons, with no behavior added over ImageView.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 标题栏的图标按钮
 */
public class IconImageView extends ImageView {

    public IconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
