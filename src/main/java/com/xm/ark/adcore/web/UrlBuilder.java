/*
 * Static helpers for the SDK's web containers. They apply shared WebView settings, build a quoted
 * JS call and run it on the view's thread, load a URL with JSON data added as query parameters,
 * hand non-http links to the system, and post page-state events over EventBus. They also detach
 * and destroy a WebView. Several methods are thin aliases of others with identical behavior.
 */
package com.xm.ark.adcore.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;


import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.Iterator;

import unnamed.WebNotifyEvent;

/**
 * 网页容器的工具：设置WebView、调用网页JS、带参数加载页面、处理外部协议链接、销毁WebView
 */
public class UrlBuilder {

    private static final String JS_PREFIX = "javascript:";

    /**
     * 网页容器共用的WebView设置
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void initWebSettings(Context context, WebView webView, boolean debugEnabled) {
        WebSettings settings = webView.getSettings();
        // JavaScript, DOM storage and the database are enabled for H5 pages; mixed content is
        // never allowed, so https pages do not load http resources.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // This is a static switch, so it affects every WebView in the process, not just this one.
        WebView.setWebContentsDebuggingEnabled(debugEnabled);
    }

    public static void initWebViewSettings(Context context, WebView webView, boolean debugEnabled) {
        initWebSettings(context, webView, debugEnabled);
    }

    /**
     * 组装一次JS调用：name(arg1, arg2)，参数按字符串传入
     */
    public static String buildJsCall(String function, String... args) {
        StringBuilder sb = new StringBuilder(function).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            // Each argument becomes a quoted JS string literal with quotes escaped, and null
            // becomes "". For example, buildJsCall("cb", "a\"b", null) gives cb("a\"b","").
            sb.append(JSONObject.quote(args[i] == null ? "" : args[i]));
        }
        return sb.append(')').toString();
    }

    public static String formatJs(String function, String arg1, String arg2) {
        return buildJsCall(function, arg1, arg2);
    }

    public static String build(String function, String arg) {
        return buildJsCall(function, arg);
    }

    /**
     * 在网页里执行一段JS
     */
    public static void callJsMethod(WebView webView, String script) {
        if (webView == null || TextUtils.isEmpty(script)) {
            return;
        }
        // The "javascript:" prefix is removed because evaluateJavascript takes bare script rather
        // than a URL.
        String js = script.startsWith(JS_PREFIX) ? script.substring(JS_PREFIX.length()) : script;
        // Posted so the WebView is called on its own UI thread whatever thread the caller is on;
        // the script's return value is ignored.
        webView.post(() -> webView.evaluateJavascript(js, null));
    }

    public static void callJs(WebView webView, String script) {
        callJsMethod(webView, script);
    }

    /**
     * 把参数拼到链接后加载
     */
    public static void loadUrlWithData(WebView webView, String url, JSONObject data) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (data != null) {
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                builder.appendQueryParameter(key, data.optString(key));
            }
        }
        webView.loadUrl(builder.build().toString());
    }

    /**
     * 非http(s)链接交给系统打开（应用内跳转等）
     *
     * @return 是否已处理
     */
    public static boolean handleDeepLink(Context context, String url) {
        // Empty links and http/https links return false so the WebView loads them itself.
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // A non-Activity context needs NEW_TASK to start an Activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // 没有能打开该链接的应用
        }
        // True is returned even when startActivity threw, so the caller treats the link as handled
        // and the WebView does not try to load it.
        return true;
    }

    public static boolean handleSpecialUrl(Activity activity, String url) {
        return handleDeepLink(activity, url);
    }

    /**
     * 通知各网页容器：当前活动的网页（按唯一标识）
     */
    public static void notifyPageState(int what, String uniqueFlag) {
        // Posted on the default EventBus, so every registered subscriber for WebNotifyEvent
        // receives it.
        EventBus.getDefault().post(new WebNotifyEvent(what, uniqueFlag));
    }

    public static void updateActiveFlag(int what, String uniqueFlag) {
        notifyPageState(what, uniqueFlag);
    }

    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        // The view is detached from its parent and stopped before destroy(), which expects a
        // WebView that is no longer in the view hierarchy.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }
}
