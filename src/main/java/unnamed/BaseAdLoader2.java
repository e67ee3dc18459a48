package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * 快手广告加载器的基类：广告源初始化后发起请求。
 * 子类只覆写一个请求方法（loadAd/startRequest/doLoad，不同子类中名字不同）。
 */
public abstract class BaseAdLoader2 extends AdLoader {

    public BaseAdLoader2(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                         IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, source, item, listener, params, sceneAdId);
    }

    @Override
    protected void loadAfterInit() {
        loadAd();
        startRequest();
        doLoad();
    }

    protected void loadAd() {
    }

    protected void startRequest() {
    }

    protected void doLoad() {
    }
}
