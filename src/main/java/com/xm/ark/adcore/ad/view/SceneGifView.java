/*
 * Image view that loads a URL through Glide, which also handles animated images. A null or empty
 * URL is ignored and leaves the current image in place.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 显示网络图片（含动图）的视图
 */
public class SceneGifView extends ImageView {

    public SceneGifView(Context context) {
        super(context);
    }

    public SceneGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(getContext()).load(url).into(this);
        }
    }
}
