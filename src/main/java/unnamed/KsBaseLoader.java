/*
 * Common base for the Ks video ad loaders. It forwards every constructor argument unchanged to
 * BaseAdLoader2 and adds an isVideo hook, which stays false unless a subclass overrides it.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * 快手视频类广告加载器的基类
 */
public abstract class KsBaseLoader extends BaseAdLoader2 {

    public KsBaseLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                        IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, source, item, listener, params, sceneAdId);
    }

    protected boolean isVideo() {
        return false;
    }
}
