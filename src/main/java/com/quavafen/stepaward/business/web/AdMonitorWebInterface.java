/*
 * Bridges ad placements to JavaScript running in a WebView. A page calls loadAdSdkMonitor to load
 * an ad for a place id and showAdMonitor to play it. Each ad lifecycle event is reported back
 * twice: through the bridge's completion handler, and by loading a URL that carries the status
 * JSON into the WebView. Workers are cached per place id in adWorkers, and adLoaded records
 * whether each has finished loading, so a show only acts after a successful load. adVideo instead
 * routes to another screen and completes the handler when that screen's callback fires. destroy
 * must be called when the page goes away; after it, load and show calls return early.
 */
package com.quavafen.stepaward.business.web;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.ext.AdWorkerExt;
import com.xm.ark.ext.SimpleAdListenerExt;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.utils.RootUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdLoader;

import wendu.dsbridge.CompletionHandler;

public class AdMonitorWebInterface {
    /**
     * Expected to be an Activity, since it is cast to Activity when creating ad workers and when
     * showing; destroy sets it to null.
     */
    protected Context context;
    /** WebView使用弱引用，避免内存泄露 */
    protected WeakReference<WebView> webViewRef;
    private final String logTag = RootUtils.TAG;
    /**
     * 页面是否已销毁
     */
    private boolean destroyed = false;

    /**
     * One ad worker per place id, created on the first load and reused by later loads. destroy
     * tears every worker down and sets this map to null, which is how load and show detect that
     * the page is gone.
     */
    HashMap<String, AdWorkerExt> adWorkers = new HashMap<>();
    /**
     * Whether the worker for a place id has finished loading. It is reset to false at the start of
     * every load, set true in onAdLoaded, and checked by showAdMonitor before showing.
     */
    HashMap<String, Boolean> adLoaded = new HashMap<>();

    public AdMonitorWebInterface(Context context, WebView webView) {
        this.context = context;
        webViewRef = new WeakReference<>(webView);
    }

    /**
     * 显示激励视频，记得回到主线程
     */
    private void showAd(AdWorkerExt adWorkerExt) {
        // A show can be posted to the UI thread before destroy and run after it, so this flag
        // stops it from touching a torn-down page.
        if (destroyed) {
            return;
        }
        // getActivity is protected and may be overridden; if it yields null, the context is cast
        // to Activity directly.
        Activity activity = getActivity();
        if (activity == null) {
            activity = (Activity) context;
        }
        adWorkerExt.show(activity);
    }

    /**
     * 看广告
     */
    @JavascriptInterface
    public void adVideo(JSONObject jsobj, final CompletionHandler handler) {
        try {
            // Reads one string field from the page's argument and passes it as an extra to the
            // routed screen. If the field is missing, getString throws, the catch below swallows
            // it, nothing is navigated and the handler is never completed.
            String jsonString = jsobj.getString(StringDecoder.decode(""));
            ARouter.getInstance().build(StringDecoder.decode(""))
                    .withString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .withString(StringDecoder.decode(""), jsonString)
                    .navigation();

            // Registered after navigation starts. When invoked, the callback completes the
            // JavaScript call with no result and then clears the shared holder's callback.
            AdVideoCallbackHolder.INSTANCE.setCallback(() -> {
                handler.complete();
                AdVideoCallbackHolder.INSTANCE.clearCallback();
                return null;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    protected Activity getActivity(){
        return (Activity) context;
    }

    /**
     * 界面销毁，需要手动调用
     */
    public void destroy() {
        // Set first so that any show already queued on the UI thread returns without showing.
        destroyed = true;
        if (webViewRef != null) {
            webViewRef.clear();
        }
        webViewRef = null;
        context = null;
        // Each cached worker is destroyed before the map is dropped. Nulling adWorkers makes
        // loadAdSdkMonitor and showAdMonitor return early from then on.
        if (adWorkers != null) {
            for (AdWorkerExt adWorkerExt : adWorkers.values()) {
                if (adWorkerExt != null) {
                    adWorkerExt.destroy();
                }
            }
            adWorkers.clear();
            adWorkers = null;
        }
    }

    /**
     * Returns null after destroy or once the WebView has been collected, so every caller checks
     * before using it.
     */
    protected WebView getWebView() {
        if (webViewRef != null) {
            return webViewRef.get();
        }
        return null;
    }

    @JavascriptInterface
    public void loadAdSdkMonitor(JSONObject jsobj, final CompletionHandler completionHandler) throws JSONException {
        // On a null argument or after destroy the page receives no callback at all.
        if (jsobj == null || adWorkers == null) {
            return;
        }

        String placeId = jsobj.optString(StringDecoder.decode(""));
        String activityEntrance = jsobj.optString(StringDecoder.decode(""));
        String activitySource = jsobj.optString(StringDecoder.decode(""));

        // One result object per load call, shared by every listener callback below. Each event
        // writes its status into it and sends its whole current content, so the place id put here
        // is part of every message.
        final JSONObject result = new JSONObject();
        result.put(StringDecoder.decode(""), placeId);
        // get or create
        AdWorkerExt adWorkerExt = adWorkers.get(placeId);
        // Reset before loading, so a show request that arrives before onAdLoaded is ignored, even
        // if this worker loaded earlier.
        adLoaded.put(placeId, false);
        // Only the first load for a place id builds a request carrying entrance and source. Later
        // loads reuse the cached worker, so changed entrance or source values are not applied.
        if (adWorkerExt == null) {
            SceneAdRequest request = new SceneAdRequest(placeId);
            request.setActivityEntrance(activityEntrance);
            request.setActivitySource(activitySource);
            adWorkerExt = AdLoader.createAdWorker((Activity) context, request, null);
            adWorkers.put(placeId, adWorkerExt);
        }
        // A new listener, bound to this call's completion handler and result object, is attached
        // on every load.
        adWorkerExt.setAdListener(new SimpleAdListenerExt() {
            @Override
            public void onAdLoaded() {
                // Marks the place ready before reporting, so the page may call showAdMonitor as
                // soon as it sees status 1.
                adLoaded.put(placeId, true);
                StringDecoder.decode("");
                try {
                    // 1 表示广告加载成功
                    result.put(StringDecoder.decode(""), 1);
                    // Loaded, showed, clicked, video-finished, stimulate-success and reward-finish
                    // events use setProgressData, which keeps the JavaScript call open for further
                    // events. Failure, show failure and close use complete, which ends it.
                    completionHandler.setProgressData(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                WebView webView = getWebView();
                if (webView != null) {
                    // Besides the bridge callback, the status is pushed to the page by loading a
                    // URL with the result JSON embedded between two fixed pieces of text. The
                    // tracking helper is handed the same WebView and URL.
                    String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");

                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }

            @Override
            public void onAdFailed(String msg) {
                String logMsg = StringDecoder.decode("") + msg;
                try {
                    // 2 表示广告加载失败
                    result.put(StringDecoder.decode(""), 2);
                    // A load failure ends the call; adLoaded stays false, so showAdMonitor will
                    // not show this worker.
                    completionHandler.complete(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WebView webView = getWebView();
                if (webView != null) {
                    String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");

                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }

            @Override
            public void onAdClosed() {
                StringDecoder.decode("");
                try {
                    // 6 表示广告被关闭
                    result.put(StringDecoder.decode(""), 6);
                    // Closing completes the JavaScript call, and adLoaded is left unchanged.
                    completionHandler.complete(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                WebView webView = getWebView();
                if (webView != null) {
                    String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");

                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }

            @Override
            public void onAdShowFailed() {
                StringDecoder.decode("");
                try {
                    // 5 表示广告播放失败
                    result.put(StringDecoder.decode(""), 5);
                    // A failed show also ends the call, so events after this are not delivered
                    // through this handler.
                    completionHandler.complete(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                WebView webView = getWebView();
                if (webView != null) {
                    String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");

                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }

            @Override
            public void onAdShowed() {
                StringDecoder.decode("");
                try {
                    // 4 表示广告开始播放
                    result.put(StringDecoder.decode(""), 4);
                    completionHandler.setProgressData(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                WebView webView = getWebView();
                if (webView != null) {
                    String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");

                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }

            @Override
            public void onAdClicked() {
                StringDecoder.decode("");
                try {
                    // 3 表示广告点击
                    result.put(StringDecoder.decode(""), 3);
                    completionHandler.setProgressData(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                WebView webView = getWebView();
                if (webView != null) {
                    String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");

                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }

            // Skipping the video sends nothing to the page.
            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onStimulateSuccess() {
                StringDecoder.decode("");
                try {
                    // 8 表示激励成功
                    result.put(StringDecoder.decode(""), 8);
                    completionHandler.setProgressData(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                WebView webView = getWebView();
                if (webView != null) {
                    String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");

                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }

            @Override
            public void onVideoFinish() {
                StringDecoder.decode("");
                try {
                    // 7 表示广告视频播放完成
                    result.put(StringDecoder.decode(""), 7);
                    completionHandler.setProgressData(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                WebView webView = getWebView();
                if (webView != null) {
                    String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");

                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }

            @Override
            public void onRewardFinish() {
                StringDecoder.decode("");
                try {
                    // 9 表示广告播放完成，准备发放奖励
                    result.put(StringDecoder.decode(""), 9);
                    completionHandler.setProgressData(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                WebView webView = getWebView();
                if (webView != null) {
                    String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");

                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }
        });
        // Loading starts only after the listener is attached, so early events reach it.
        adWorkerExt.load();
    }

    @JavascriptInterface
    public void showAdMonitor(JSONObject jsobj) throws JSONException {
        // Nothing happens after destroy.
        if (adWorkers == null) {
            return;
        }
        String placeId = jsobj.optString(StringDecoder.decode(""));
        final AdWorkerExt adWorkerExt = adWorkers.get(placeId);
        // A worker exists only after loadAdSdkMonitor, which always puts an adLoaded entry first.
        // So whenever the worker is non-null, the adLoaded lookup has a value.
        if (adWorkerExt != null && adLoaded.get(placeId)) {
            // 回到主线程
            ThreadUtils.runInUIThread(() -> showAd(adWorkerExt), false);
        }
    }

}
