/*
 * Exposes native methods to a WebView's JavaScript through DSBridge, and each @JavascriptInterface
 * method takes the call's JSON argument. Network status, the debug toast, storage and routing go
 * straight to WebBridgeHelper. request forwards the call to the module's network request and
 * always completes the JS handler. The ad methods share one WebAdBridge owned by this object, and
 * destroy releases only that bridge.
 */
package com.xm.wifi.web;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.obraren.tool.network.response.IResponse;
import com.xm.wifi.net.WifiNetRequestsKt;
import com.xm.wifi.web.adView.WebAdBridge;
import com.xm.wifi.web.inter.WebBridgeHelper;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * Wi-Fi 模块 H5 页面的 JS 接口：网络状态、本地存储、路由跳转与广告
 */
public class BaseWebInterface {

    private final WebView webView;
    /**
     * One bridge per interface, so an ad prepared through loadAd can later be shown by showAd on
     * the same page.
     */
    private final WebAdBridge webAdBridge = new WebAdBridge();

    public BaseWebInterface(WebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public String getNetworkStatus(JSONObject arg) {
        // arg is not read; the helper builds the JSON string that JS receives.
        return WebBridgeHelper.getNetworkStatusJson();
    }

    @JavascriptInterface
    public void showDebugToast(JSONObject arg) {
        WebBridgeHelper.showDebugToast(arg);
    }

    @JavascriptInterface
    public String getStorage(JSONObject arg) {
        return WebBridgeHelper.getStorageValue(arg);
    }

    @JavascriptInterface
    public boolean putStorage(JSONObject arg) {
        return WebBridgeHelper.putStorageValue(arg);
    }

    @JavascriptInterface
    public void route(JSONObject arg) {
        // null is passed as the completion handler, so JS receives no result from a route call.
        WebBridgeHelper.routeFromJs(arg, null);
    }

    @JavascriptInterface
    public void request(JSONObject arg, CompletionHandler handler) {
        // 经 Wi-Fi 模块的网络请求发出，失败时回空结果
        WifiNetRequestsKt.sendRequest(arg, new IResponse<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // The Boolean result reaches JS as the text "true" or "false" (or "null").
                handler.complete(String.valueOf(data));
            }

            @Override
            public void onFailure(String code, String msg) {
                // On failure JS still gets a reply: the helper answers empty, using the WebView's
                // context.
                WebBridgeHelper.respondEmpty(webView.getContext(), arg, handler);
            }
        });
    }

    @JavascriptInterface
    public void loadAd(JSONObject arg, CompletionHandler handler) throws JSONException {
        // A JSONException from the ad bridge is passed on to the bridge's caller.
        webAdBridge.loadAd(arg, handler, webView);
    }

    @JavascriptInterface
    public void showAd(JSONObject arg) {
        webAdBridge.showPreloadedAd(arg);
    }

    public void destroy() {
        webAdBridge.destroy();
    }
}
