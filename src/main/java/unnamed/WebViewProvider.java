/*
 * Router-registered web view service: prepareWebView delegates to WebViewHelper.prepare, while
 * init does nothing.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.tool.web.WebViewHelper;

@Route(path = "/toolwebview/provider/webviewService")
public class WebViewProvider implements WebViewService {

    @Override
    public void prepareWebView(Context context) {
        WebViewHelper.prepare(context);
    }

    @Override
    public void init(Context context) {

    }
}
