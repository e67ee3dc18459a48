/*
 * Lazily builds one set of image display options and then reuses it. Memory and disk caching are
 * on, and bitmaps are decoded as RGB_565, which takes two bytes per pixel and drops alpha.
 */
package com.xm.ark.base.net.imageLoader;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Universal-Image-Loader 的默认显示参数：内存与磁盘缓存
 */
public class ImageOptionUtils {

    private static DisplayImageOptions sDefaultOption;

    public static DisplayImageOptions getDefaultOption() {
        if (sDefaultOption == null) {
            sDefaultOption = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return sDefaultOption;
    }
}
