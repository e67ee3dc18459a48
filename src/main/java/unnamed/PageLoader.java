/*
 * Asks the WebView service from ProviderRouter to prepare with the application from BucketConfig.
 * Nothing happens when no service is registered.
 */
package unnamed;

import com.obraren.tool.bucket.BucketConfig;
import com.obraren.tool.router.ProviderRouter;

/**
 * 启动时预加载 WebView
 */
public class PageLoader {

    public static void prepare() {
        WebViewService service = ProviderRouter.getInstance().getWebViewService();
        if (service != null) {
            service.prepare(BucketConfig.getApplication());
        }
    }
}
