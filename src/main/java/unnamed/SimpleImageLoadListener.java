package unnamed;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 只关心部分回调的图片加载监听
 */
public abstract class SimpleImageLoadListener extends SimpleImageLoadingListener {
}
