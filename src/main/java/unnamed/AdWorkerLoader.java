/*
 * Singleton factory that builds a PreLoadAdWorker from an AdRequestConfig. When the config has no
 * request, a new SceneAdRequest is made from the config's scene id.
 */
package unnamed;

import android.app.Activity;

import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.wifi.web.adView.PreLoadAdWorker;

/**
 * 按广告请求配置创建先加载、后展示的广告
 */
public class AdWorkerLoader {

    private static final AdWorkerLoader INSTANCE = new AdWorkerLoader();

    public static AdWorkerLoader getInstance() {
        return INSTANCE;
    }

    /**
     * config must not be null; its worker params and listener are passed on as they are.
     */
    public PreLoadAdWorker createWorker(Activity activity, AdRequestConfig config) {
        SceneAdRequest request = config.getRequest() != null ? config.getRequest() : new SceneAdRequest(config.getSceneId());
        return new PreLoadAdWorker(activity, request, config.getWorkerParams(), config.getListener());
    }
}
