/*
 * Base class for JS interface classes. It keeps the Context as a normal field, but holds the
 * WebView and container only through weak references. Subclasses must therefore check get() for
 * null before using either one.
 */
package com.xm.ark.base.common;

import android.content.Context;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * 额外 JS 接口的基类：接入方登记的接口类用 (Context, WebView, IBaseWebViewContainer) 构造后加到 H5 容器
 */
public class BaseWebInterface {

    protected final Context mContext;
    protected final WeakReference<WebView> webViewReference;
    protected final WeakReference<IBaseWebViewContainer> containerReference;

    public BaseWebInterface(Context context, WebView webView, IBaseWebViewContainer container) {
        this.mContext = context;
        this.webViewReference = new WeakReference<>(webView);
        this.containerReference = new WeakReference<>(container);
    }
}
