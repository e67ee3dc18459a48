/*
 * Serves ad requests from a web page through dsbridge. loadAd keeps one PreLoadAdWorker per slot
 * id, preloads it and reports each ad event back to the page; showPreloadedAd later shows that
 * worker. The workers and loadedState maps are both keyed by slot id and shared by these methods.
 * A slot's flag is true only after onAdLoaded, so a show call must follow a successful load. Each
 * event goes out through the call's CompletionHandler and, when a WebView was given, also as a URL
 * built around the same JSON. destroy tears everything down and makes any pending show destroy its
 * worker instead.
 */
package com.xm.wifi.web.adView;

import android.webkit.WebView;

import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.utils.ThreadUtils2;

import java.util.Collection;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class WebAdBridge {

    /**
     * Worker per slot id. It is created by the first loadAd for that slot, reused by later loads
     * and by showPreloadedAd, and set to null by destroy.
     */
    HashMap<String, PreLoadAdWorker> workers = new HashMap<>();
    /**
     * Per-slot ready flag: loadAd puts false before each preload, onAdLoaded puts true, and
     * showPreloadedAd shows only when it reads true.
     */
    HashMap<String, Boolean> loadedState = new HashMap<>();

    /**
     * Set by destroy. showAd checks it because a show step handed to ThreadUtils2.runOnUi may run
     * after the bridge is gone.
     */
    private boolean destroyed = false;

    /**
     * Passes two values from the page's JSON as show parameters and shows the worker on the top
     * activity. If the bridge is already destroyed, it destroys the worker and shows nothing.
     */
    private void showAd(PreLoadAdWorker adWorker, JSONObject jsonObject) {
        if (destroyed) {
            adWorker.destroy();
            return;
        }
        adWorker.setShowParams(
                jsonObject.optString(StringDecoder.decode("")),
                jsonObject.optString(StringDecoder.decode("")));
        adWorker.showOnActivity(ActivityUtils.getTopActivity());
    }

    /**
     * Reads the slot id, activity entrance and activity source from jsonObject. Entrance and
     * source go into a SceneAdRequest only when the slot has no worker yet, so a reused worker
     * keeps those of its first request. A JSONException from the first result.put reaches the
     * caller.
     */
    public void loadAd(final JSONObject jsonObject, final CompletionHandler completionHandler, final WebView webView) throws JSONException {
        StringDecoder.decode("");
        final String slotId = jsonObject.optString(StringDecoder.decode(""));
        final String entrance = jsonObject.optString(StringDecoder.decode(""));
        final String source = jsonObject.optString(StringDecoder.decode(""));

        // One result object per call, holding the slot id. Every callback below puts its status
        // code into this same object, so each message carries the slot id plus everything put
        // before it.
        final JSONObject result = new JSONObject();
        result.put(StringDecoder.decode(""), slotId);

        PreLoadAdWorker worker = workers.get(slotId);
        // Reset before preloading so a show request cannot act on an earlier load of this slot
        // while the new one is running.
        loadedState.put(slotId, false);
        if (worker == null) {
            SceneAdRequest request = new SceneAdRequest(slotId);
            request.setActivityEntrance(entrance);
            request.setActivitySource(source);
            worker = new PreLoadAdWorker(ActivityUtils.getTopActivity(), request, null, null);
            workers.put(slotId, worker);
        }
        // A new listener is set on every call, bound to this call's handler, WebView and result.
        // Status codes: 1 loaded, 2 load failed, 3 clicked, 4 showed, 5 show failed, 6 closed, 7
        // video finished, 8 stimulate success, 9 reward finished. A skipped video sends nothing.
        worker.setListener(new IAdListener() {
            @Override
            public void onAdLoaded() {
                loadedState.put(slotId, true);
                StringDecoder.decode("");
                StringDecoder.decode("");
                try {
                    result.put(StringDecoder.decode(""), 1);
                    // setProgressData leaves the dsbridge call open, so later events of the same
                    // ad can still be sent. Load failure, show failure and close use complete
                    // instead, which ends the call.
                    completionHandler.setProgressData(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The WebView copy is sent only when a view was passed. With a null view, the page
                // still gets the handler message.
                if (webView != null) {
                    String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }

            @Override
            public void onAdFailed(String s) {
                String failMessage = StringDecoder.decode("") + s;
                try {
                    result.put(StringDecoder.decode(""), 2);
                    // A failed load ends the call with code 2, so no later event of this call
                    // reaches the page through the handler.
                    completionHandler.complete(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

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
                    result.put(StringDecoder.decode(""), 5);
                    completionHandler.complete(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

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
                    result.put(StringDecoder.decode(""), 4);
                    completionHandler.setProgressData(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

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
                    result.put(StringDecoder.decode(""), 3);
                    completionHandler.setProgressData(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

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
                    result.put(StringDecoder.decode(""), 6);
                    // Closing completes the call with code 6.
                    completionHandler.complete(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (webView != null) {
                    String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onVideoFinish() {
                StringDecoder.decode("");
                try {
                    result.put(StringDecoder.decode(""), 7);
                    completionHandler.setProgressData(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (webView != null) {
                    String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }

            @Override
            public void onStimulateSuccess() {
                StringDecoder.decode("");
                try {
                    result.put(StringDecoder.decode(""), 8);
                    completionHandler.setProgressData(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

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
                    result.put(StringDecoder.decode(""), 9);
                    completionHandler.setProgressData(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (webView != null) {
                    String url = StringDecoder.decode("") + result.toString() + StringDecoder.decode("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }
        });

        // Preload starts only after the listener is set, so any result it reports reaches this
        // call's handler.
        worker.preload();
    }

    /**
     * Shows only when the slot has a worker and its flag reads true; otherwise the request is
     * dropped with no reply. The show step is passed to ThreadUtils2.runOnUi rather than run here.
     */
    public void showPreloadedAd(final JSONObject jsonObject) {
        final String slotId = jsonObject.optString(StringDecoder.decode(""));
        final PreLoadAdWorker worker = workers.get(slotId);
        Boolean loaded = loadedState.get(slotId);
        if (worker != null && loaded) {
            ThreadUtils2.runOnUi(() -> {
                showAd(worker, jsonObject);
            });
        }

    }

    /**
     * The flag is set before teardown so that show steps still queued will destroy their worker in
     * showAd. Every stored worker is destroyed, then both maps are cleared and set to null.
     */
    public void destroy() {
        this.destroyed = true;

        loadedState.clear();
        loadedState = null;

        if (this.workers != null) {
            Collection<PreLoadAdWorker> values = workers.values();
            for (PreLoadAdWorker preWorker : values) {
                if (preWorker != null) {
                    preWorker.destroy();
                }
            }
            workers.clear();
            workers = null;
        }
    }
}
