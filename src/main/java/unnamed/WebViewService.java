/*
 * A router service whose prepare only forwards to prepareWebView. That method does nothing unless
 * an implementation overrides it.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * WebView 预加载服务
 */
public interface WebViewService extends IProvider {

    default void prepare(Context applicationContext) {
        prepareWebView(applicationContext);
    }

    default void prepareWebView(Context context) {
    }
}
