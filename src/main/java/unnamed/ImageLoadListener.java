package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

/**
 * 图片加载回调监听
 */
public interface ImageLoadListener {

    /**
     * 图片加载完成
     *
     * @param bitmap        内存图片
     * @param imageInfo     图片信息
     * @param loadedFrom    图片来源
     */
    void onImageLoaded(Bitmap bitmap, ImageLoadInfo imageInfo, LoadedFrom loadedFrom);
}
