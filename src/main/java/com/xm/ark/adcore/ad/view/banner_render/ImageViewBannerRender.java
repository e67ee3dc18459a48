/*
 * Shows the first image URL of a native ad in the supplied ImageView through the shared image
 * loader; no sizing or ratio logic is applied.
 */
package com.xm.ark.adcore.ad.view.banner_render;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;

import java.util.List;

public class ImageViewBannerRender extends AbstractBannerRender {

    private ImageView imageView;

    public ImageViewBannerRender(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void render(NativeAd<?> model) {
        if (imageView != null) {
            List<String> imgs = model.getImageUrlList();
            // A null or empty URL list leaves the ImageView unchanged, and any URLs after the
            // first are ignored.
            if (imgs != null && !imgs.isEmpty()) {
                ImageLoader.getInstance().displayImage(imgs.get(0), imageView, ImageOptionUtils.getDefaultOption());
            }
        }
    }
}
