/*
 * Hosts a pull-to-refresh WebView together with a loading page and an error view, and decides
 * which of them is visible while a page loads; it also serves as the container that the JavaScript
 * bridge calls back into. After inflation it registers on the event bus, finds its child views and
 * creates a main-looper handler with a timeout task. loadPage starts the timeout, builds request
 * data and loads firstUrl, and the chrome client's first progress report of 100 then shows either
 * the page or the error view. The flags needReload, timedOut and pageFinished are set by the
 * WebViewClient callbacks, the timeout and loadPage, and are read by the progress callback and
 * refreshPage. initJsInterface must run before loadPage can load anything, and destroy releases
 * the views, the handler and the event-bus registration.
 */
package com.xm.wifi.web.component;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.adcore.ad.view.CommonConfirmDialog;
import com.xm.ark.adcore.ad.view.CommonErrorView;
import com.xm.ark.adcore.ad.view.CommonPageLoading;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;
import com.xm.ark.adcore.ad.view.ObservableWebView;
import com.xm.ark.adcore.base.views.DayRewardExitTipDialog;
import com.xm.ark.adcore.base.views.DayRewardFloatView;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.adcore.web.BaseWebChromeClient;
import com.xm.ark.adcore.web.SceneSdkBaseWebInterface;
import com.xm.ark.adcore.web.UrlBuilder;
import com.xm.ark.adcore.web.WebLoadListener;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.common.EventBusUtil;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.statistics.StatsReporter;
import com.xm.wifi.R;
import com.obraren.step_obraren.StringDecoder;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.UserIdentifyEvent;
import unnamed.RefreshLayout;
import unnamed.ItemListener;
import unnamed.StringPair;
import unnamed.EventMessage;
import unnamed.WebNotifyEvent;

/**
 * Implements both the bridge container contract and the file-chooser listener. The two
 * file-chooser calls are only forwarded to fileChooserCallBack when one has been set.
 */
public class SceneSdkWebView extends RelativeLayout implements IBaseWebViewContainer, BaseWebChromeClient.FileChooserListener {

    /** 是否启用调试功能 */
    protected boolean configEnabled = SdkInitializer.isDebugMode();
    /**
     * URL that loadPage loads, set by loadWebUrl. It is reported as a stats event whenever it is
     * non-null, even when loadPage skips the actual load.
     */
    protected String firstUrl;
    protected final String simpleName = getClass().getSimpleName();

    protected CommonErrorView errorView;
    protected CommonPageLoading loadingPage;

    /**
     * Delay between loadPage posting timeoutRunnable and that task firing. If progress reaches 100
     * first, the task is removed and never runs.
     */
    protected final long timeoutMillis = 30_000;
    /**
     * Marks the current load as failed. It is set by a main-frame error, by a pre-M error, by the
     * timeout, or by a progress report while the network is down. It makes the completion callback
     * show the error view, and it makes refreshPage do a full loadPage instead of the in-page
     * refresh call.
     */
    private boolean needReload = false;
    /**
     * Set by the timeout so that the next completion report for the abandoned load is swallowed
     * once; the progress callback then clears it.
     */
    protected boolean timedOut = false;
    protected boolean pageLoaded = false;
    /**
     * When true, loadPage adds the device header JSON and the SDK request header to both the post
     * data and the header map.
     */
    protected boolean withDeviceInfo = true;
    /**
     * Defaults to true, so loadPage hands the URL and JSON to UrlBuilder.loadUrlWithData.
     * loadWebUrl sets it to false, which switches to a direct loadUrl with a header map.
     */
    private boolean useBridgeLoad = true;
    /**
     * Ensures the completion branch of the progress callback runs once per load. It is reset by
     * onPageStarted, by the URL override and by loadPage.
     */
    private boolean pageFinished = false;
    protected boolean reloadWhenLogin;
    protected boolean reloadOnResume = true;
    /**
     * Set through enableOnBackPressed. When true, onBackPressed calls into the page and tells the
     * caller that the back press was consumed.
     */
    private boolean backPressEnabled;
    /** 页面加载统计是否已上报 */
    private boolean loadStatReported = false;
    /** 加载耗时统计是否已上报*/
    private boolean loadTimeReported = false;
    /** 页面加载开始时间 */
    private long pageStartTime;

    /**
     * Looked up lazily by getNativeAdGroup and cached after the first lookup.
     */
    ViewGroup nativeAdGroup;
    private ViewGroup bannerContainer;
    private DayRewardFloatView rewardFloatView;
    private SceneAdPath adPath = null;
    /**
     * Gates the forwarding of EventMessage payloads into the page. onWebNotifyEvent recomputes it
     * by comparing the bridge's unique flag with the event data.
     */
    private boolean messageEnabled = true;

    protected CommonPullToRefreshWebView refreshLayout;
    protected ObservableWebView webView;
    protected SceneSdkBaseWebInterface jsInterface;
    /**
     * When non-empty, loadPage parses it and copies each top-level key into the JSON post data
     * only, not into the header map. Invalid JSON throws inside loadPage's try block and abandons
     * the load.
     */
    private String extraJson;

    /**
     * Bound to the main looper, so the timeout task runs on the UI thread like the WebView
     * callbacks it races with.
     */
    protected Handler handler;
    protected Runnable timeoutRunnable;

    private BaseWebChromeClient.FileChooserListener fileChooserCallBack;

    private WebLoadListener cusWebLoadListener;
    private LoadListener loadListener;
    private ObservableWebView.ScrollChangedCallback scrollChangedCallback;

    public SceneSdkWebView(Context context) {
        super(context);
    }

    public SceneSdkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected JSONObject getPostData() {
        return null;
    }

    /**
     * All setup happens here: the constructors initialise nothing, so an instance that is not
     * inflated from a layout with these child ids has no web view, no handler and no timeout task.
     * The handler is created after findViews, and initWebView does not use it.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        EventBusUtil.register(this);
        findViews();
        initBase();
    }

    protected void findViews() {
        errorView = findViewById(R.id.no_data_view);
        // The retry button on the error view restarts the whole load through loadPage, which
        // restarts the timeout as well.
        errorView.setRefrshBtClickListner(view -> {
            loadPage();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        loadingPage = findViewById(R.id.page_loading);
        refreshLayout = findViewById(R.id.share_order_webView);
        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh starts disabled, and the bridge can turn it on later through
        // enablePullToRefresh.
        enablePullToRefresh(false);
        bannerContainer = findViewById(R.id.fl_ad_container);
        initWebView();
    }

    private void initBase() {
        initHandler();
        initTimeoutRunnable();
    }

    private void initHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Timeout task posted by loadPage. It swaps the loading page for the error view and sets both
     * flags, so that a late completion is ignored and a later refreshPage does a full reload.
     */
    protected void initTimeoutRunnable() {
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                needReload = true;
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                hideWebView();
                hideLoadingPage();
                showErrorView();
            }
        };
    }

    protected void initWebView() {
        // The WebView is the refreshable child of the pull-to-refresh layout, cast to
        // ObservableWebView for its scroll callback and its bridge methods.
        webView = (ObservableWebView) refreshLayout.getRefreshableView();
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        UrlBuilder.initWebSettings(getContext(), webView, configEnabled);
        webView.setWebChromeClient(new BaseWebChromeClient(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only the first report at 100 after a reset is treated as completion; later
                // reports at 100 fall through to the network check. Any report that is not treated
                // as completion marks the load as failed while the device is offline.
                if (!pageFinished && newProgress >= 100) {
                    if (loadListener != null) {
                        // The load listener and the end of the refresh animation run before the
                        // timeout check, so they also fire for a completion that arrives after the
                        // timeout.
                        loadListener.onLoaded();
                    }
                    onRefreshComplete();
                    // 超时之后到达的加载完成不再处理
                    if (timedOut) {
                        // The return skips setting pageFinished, so a further report at 100 for
                        // the same load is handled normally.
                        timedOut = false;
                        return;
                    }
                    pageFinished = true;
                    // With needReload clear the page is shown; otherwise the error view replaces
                    // it and the flag is cleared. Either way the pending timeout is cancelled just
                    // below.
                    if (!needReload) {
                        pageLoaded = true;
                        hideLoadingPage();
                        hideErrorView();
                        showWebView();
                        showRefreshLayout();
                    } else {
                        showErrorView();
                        hideLoadingPage();
                        hideWebView();
                        hideRefreshLayout();
                        needReload = false;
                    }
                    if (handler != null && timeoutRunnable != null) {
                        handler.removeCallbacks(timeoutRunnable);
                    }
                    if (cusWebLoadListener != null) {
                        cusWebLoadListener.onComplete();
                    }
                    // Sent once per load, with the elapsed milliseconds since pageStartTime and
                    // the current URL; loadPage and the URL override re-arm it.
                    if (!loadStatReported) {
                        Map<String, Object> map = new HashMap<>();
                        map.put(StringDecoder.decode(""), System.currentTimeMillis() - pageStartTime);
                        map.put(StringDecoder.decode(""), view.getUrl());
                        StatsReporter.getInstance(getContext()).sendEventWithMap(StringDecoder.decode(""), map);
                        loadStatReported = true;
                    }
                } else if (!Machine.isNetworkOK(getContext())) {
                    needReload = true;
                }
                if (cusWebLoadListener != null) {
                    cusWebLoadListener.onProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (cusWebLoadListener != null) {
                    cusWebLoadListener.onTitleReceived(title);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                reportLoadTime(view, true);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Clearing the flags here keeps a failure from the previous page from leaking into
                // the new one.
                needReload = false;
                pageLoaded = false;
                pageFinished = false;
                StringDecoder.decode("");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The legacy callback only marks failure before Android M; from M on, the
                // request-based overload below decides, and this one only reports the load time.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    needReload = true;
                    StringDecoder.decode("");
                }
                reportLoadTime(view, false);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures mark the page as failed. A failed subresource still
                // calls reportLoadTime with false, which records a failure if it arrives before
                // onPageFinished.
                if (request.isForMainFrame()) {
                    needReload = true;
                    StringDecoder.decode("");
                }
                reportLoadTime(view, false);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When UrlBuilder handles the URL as a deep link, returning true keeps the WebView
                // from loading it at all.
                boolean isDeeplink = UrlBuilder.handleDeepLink(getContext(), url);
                if (isDeeplink) {
                    return true;
                }
                pageLoaded = false;
                needReload = false;
                // Otherwise the view loads the URL itself with a one-entry header map holding the
                // current page URL, and it resets the stats flags and the start time so the new
                // navigation is measured from here. No timeout is posted for this navigation.
                Map<String, String> map2 = new HashMap<>();
                map2.put(StringDecoder.decode(""), view.getUrl());
                view.loadUrl(url, map2);
                SensorsDataAutoTrackHelper.loadUrl2(view, url, map2);
                loadStatReported = false;
                loadTimeReported = false;
                pageFinished = false;
                pageStartTime = System.currentTimeMillis();
                if (cusWebLoadListener != null) {
                    cusWebLoadListener.onUrlOverride(url);
                }
                return true;
            }


        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The dialog is built on getActivity(), which returns null when the view's context
                // is not an Activity.
                final CommonConfirmDialog dialog = new CommonConfirmDialog(getActivity());
                String fileName = "";
                // Splits the URL on a separator and takes the first non-empty segment that
                // contains a marker. The name is that segment cut just after the first occurrence
                // of the marker.
                if (url != null) {
                    String[] tempArray = url.split(StringDecoder.decode(""));
                    for (String str : tempArray) {
                        if (!TextUtils.isEmpty(str) && str.contains(StringDecoder.decode(""))) {
                            int fromIndex = str.indexOf(StringDecoder.decode(""));
                            int dotIndex = fromIndex + StringDecoder.decode("").length();
                            fileName = str.substring(0, dotIndex);
                            break;
                        }
                    }
                }

                // Used only when the URL gave no name. The name is the rest of the disposition
                // header, starting 9 characters past where the searched token begins.
                if (TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(contentDisposition)) {
                    int startIndex = contentDisposition.indexOf(StringDecoder.decode(""));
                    if (startIndex >= 0) {
                        fileName = contentDisposition.substring(startIndex + 9);
                    }
                }

                try {
                    // If decoding fails, the name is kept undecoded.
                    fileName = URLDecoder.decode(fileName, StringDecoder.decode(""));
                } catch (Exception ignore) {

                }

                String host = "";
                if (url != null) {
                    Uri uri = Uri.parse(url);
                    // The host is null when the URL has no authority part, and it goes into the
                    // formatted text as it is.
                    host = uri.getHost();
                }
                dialog.setTitleText(StringDecoder.decode(""));
                dialog.setContentText(String.format(StringDecoder.decode(""), host, TextUtils.isEmpty(fileName) ? "" : StringDecoder.decode("") + fileName + StringDecoder.decode("")));
                dialog.setConfirmText(StringDecoder.decode(""));
                dialog.setCancelText(StringDecoder.decode(""));
                // An effectively final copy is needed because the anonymous listener captures it,
                // and fileName itself is reassigned above.
                String finalFileName = fileName;
                dialog.setConfirmListener(new CommonConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        try {
                            // Any exception from the bridge download, including a null
                            // jsInterface, is swallowed, and the dialog is still dismissed.
                            jsInterface.downloadFile(finalFileName, url);
                        } catch (Exception ignore) {
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });
        // Applies a callback that was set before inflation; setOnScrollChangedCallback applies
        // later ones directly.
        webView.setOnScrollChangedCallback(scrollChangedCallback);
        refreshLayout.setOnRefreshListener(new ItemListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull gesture goes through refreshPage, so it reloads fully only after a
                // failure and otherwise asks the page to refresh itself.
                if (webView != null) {
                    refreshPage();
                }
            }
        });
    }


    /**
     * Invoked on every first completion report, including ones that arrive after a timeout or end
     * in the error view.
     */
    public interface LoadListener {
        void onLoaded();
    }

    @Override
    public void enableOnBackPressed(boolean enabled) {
        backPressEnabled = enabled;
    }

    public boolean onBackPressed() {
        if (backPressEnabled) {
            UrlBuilder.callJsMethod(webView, StringDecoder.decode(""));
        }
        return backPressEnabled;
    }

    public void setCusWebLoadListener(WebLoadListener cusWebLoadListener) {
        this.cusWebLoadListener = cusWebLoadListener;
    }

    public void setOnScrollChangedCallback(
            final ObservableWebView.ScrollChangedCallback onScrollChangedCallback) {
        this.scrollChangedCallback = onScrollChangedCallback;
        // The callback is stored because webView does not exist until inflation, and initWebView
        // applies the stored one.
        if (webView != null) {
            webView.setOnScrollChangedCallback(onScrollChangedCallback);
        }
    }

    /**
     * These page calls are sent only while reloadOnResume is true, which enableOnResumeOnPause
     * controls.
     */
    public void onResume() {
        if (reloadOnResume) {
            UrlBuilder.callJsMethod(webView, StringDecoder.decode(""));
        }
    }

    public void onPause() {
        if (jsInterface != null) {
            UrlBuilder.notifyPageState(0, jsInterface.getUniqueFlag());
        }
        if (reloadOnResume) {
            UrlBuilder.callJsMethod(webView, StringDecoder.decode(""));
        }
    }

    /**
     * Nulls every view and listener, so the null-guarded methods become no-ops after this call.
     */
    public void destroy() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.clearAnimation();
            refreshLayout = null;
        }
        if (webView != null) {
            UrlBuilder.destroyWebView(webView);
            webView = null;
        }
        if (jsInterface != null) {
            jsInterface.destroy();
            jsInterface = null;
        }
        if (loadingPage != null) {
            loadingPage.clearAnimation();
            loadingPage = null;
        }
        if (errorView != null) {
            errorView.setRefrshBtClickListner(null);
            errorView = null;
        }
        if (cusWebLoadListener != null) {
            cusWebLoadListener = null;
        }
        setLoadListener(null);
        setFileChooserCallBack(null);
        if (handler != null) {
            // Removing all callbacks drops a pending timeout, which would otherwise run on views
            // that have been released.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        timeoutRunnable = null;
        EventBusUtil.unregister(this);
    }

    /**
     * Must run after inflation and before loadPage, which does nothing but report stats while
     * jsInterface is null. A null container makes this view the bridge's container.
     */
    public void initJsInterface(IBaseWebViewContainer container) {
        if (webView == null) {
            return;
        }
        if (container == null) {
            jsInterface = new SceneSdkBaseWebInterface(getContext(), webView, this);
        } else {
            jsInterface = new SceneSdkBaseWebInterface(getContext(), webView, container);
        }
        webView.setJavascriptInterface(jsInterface);
    }


    @Override
    public Activity getActivity() {
        Context context = getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    /**
     * Switches to the direct loadUrl path, then loads immediately with the given device-info
     * choice.
     */
    public void loadWebUrl(String url, boolean withDeviceInfo) {
        this.useBridgeLoad = false;
        this.firstUrl = url;
        this.withDeviceInfo = withDeviceInfo;
        loadPage();
    }

    /**
     * Resets the per-load stats state and, when both the web view and the bridge exist, shows the
     * loading page and restarts the timeout before loading.
     */
    protected void loadPage() {
        loadStatReported = false;
        loadTimeReported = false;
        pageFinished = false;
        pageStartTime = System.currentTimeMillis();
        if (webView != null && jsInterface != null) {
            pageLoaded = false;
            needReload = false;

            showLoadingPage();
            onRefreshComplete();
            hideErrorView();
            hideWebView();
            if (handler != null && timeoutRunnable != null) {
                // Removing before posting restarts the 30-second timer, so repeated calls never
                // stack timeout tasks.
                handler.removeCallbacks(timeoutRunnable);
                handler.postDelayed(timeoutRunnable, timeoutMillis);
            }
            try {
                // The same values are built twice: as JSON for the bridge load and as string
                // headers for the direct load.
                JSONObject postData = new JSONObject();
                HashMap<String, String> map = new HashMap<>();
                if (adPath != null) {
                    JSONObject activityJson = new JSONObject();
                    activityJson.put(StringDecoder.decode(""), adPath.getActivityEntrance());
                    activityJson.put(StringDecoder.decode(""), adPath.getActivitySource());
                    postData.put(StringDecoder.decode(""), activityJson);
                    map.put(StringDecoder.decode(""), activityJson.toString());
                }
                if (withDeviceInfo) {
                    JSONObject headJson = NetSeverUtils.getPheadJson(getContext());
                    postData.put(StringDecoder.decode(""), headJson);
                    map.put(StringDecoder.decode(""), headJson.toString());
                    postData.put(StringDecoder.decode(""), SdkInitializer.buildRequestHeader());
                    map.put(StringDecoder.decode(""), SdkInitializer.buildRequestHeader().toString());
                }
                if (extraJson != null && !TextUtils.isEmpty(extraJson)) {
                    JSONObject extraObject = new JSONObject(extraJson);
                    Iterator<String> iterator = extraObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        Object value = extraObject.get(key);
                        postData.put(key, value);
                    }
                }
                if (useBridgeLoad) {
                    UrlBuilder.loadUrlWithData(webView, firstUrl, postData);
                } else {
                    String postDataStr = postData.toString();
                    // Headers are sent only when the serialised post data is non-empty and differs
                    // from a fixed constant; otherwise the URL is loaded bare.
                    if (!TextUtils.isEmpty(postDataStr) && !postDataStr.equals(StringDecoder.decode(""))) {
                        webView.loadUrl(firstUrl, map);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, firstUrl, map);
                    } else {
                        webView.loadUrl(firstUrl);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, firstUrl);
                    }
                }
            } catch (Exception e) {
            }
        }
        // Reported independently of whether the load above ran.
        if (firstUrl != null) {
            Map<String, Object> map = new HashMap<>();
            map.put(StringDecoder.decode(""), firstUrl);
            StatsReporter.getInstance(getContext()).sendEventWithMap(StringDecoder.decode(""), map);
        }
    }

    public void setAdPath(SceneAdPath adPath) {
        this.adPath = adPath;
    }

    /**
     * 页面加载耗时统计上报
     */
    private void reportLoadTime(WebView view, boolean success) {
        // Sends at most one load-time event per load, with elapsed milliseconds, URL and the
        // success flag; loadPage and the URL override re-arm it.
        if (!loadTimeReported) {
            loadTimeReported = true;
            Map<String, Object> map = new HashMap<>();
            map.put(StringDecoder.decode(""), System.currentTimeMillis() - pageStartTime);
            map.put(StringDecoder.decode(""), view.getUrl());
            map.put(StringDecoder.decode(""), success);
            StatsReporter.getInstance(getContext()).sendEventWithMap(StringDecoder.decode(""), map);
        }
    }

    /**
     * Notified from onRefreshComplete, which runs both when a load starts and when it completes.
     */
    public interface RefreshProxyListener {
        void onComplete();
    }

    private RefreshProxyListener refreshProxyListener;

    public void setOnRefreshProxyListener(RefreshProxyListener refreshProxyListener) {
        this.refreshProxyListener = refreshProxyListener;
    }

    @Override
    public void pullToRefresh() {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * A failed page is loaded again from scratch; a healthy page only receives a JavaScript call
     * to refresh in place.
     */
    public void refreshPage() {
        if (webView != null) {
            if (needReload) {
                loadPage();
            } else {
                UrlBuilder.callJsMethod(webView, StringDecoder.decode(""));
            }
        }
    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void enableOnResumeOnPause(boolean enabled) {
        reloadOnResume = enabled;
    }

    @Override
    public void enablePullToRefresh(boolean enable) {
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(enable);
        }
    }

    @Override
    public void enableReloadWhenLogin(boolean enabled) {
        this.reloadWhenLogin = enabled;
    }

    /**
     * Also called at the start of loadPage, so any refresh animation still running stops before
     * the new load.
     */
    @Override
    public void onRefreshComplete() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        if (refreshProxyListener != null) {
            refreshProxyListener.onComplete();
        }
    }

    @Override
    public void showLoadingDialog() {

    }

    public WebView getWebView() {
        return webView;
    }

    public void addJsInterface(Object object) {
        webView.addJavascriptInterface(object);
    }

    @Override
    public void close() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }


    /**
     * Only rebuilds the bridge with this view as its container; it does not load anything.
     */
    public void reloadPage() {
        initJsInterface(null);
    }

    @Override
    public void reload() {
        loadPage();
    }

    @Override
    public void updateTipStatus(int status) {

    }

    @Override
    public void setActionButtons(String data) {

    }

    public void setFileChooserCallBack(BaseWebChromeClient.FileChooserListener fileChooserCallBack) {
        this.fileChooserCallBack = fileChooserCallBack;
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback) {
        if (fileChooserCallBack != null) {
            fileChooserCallBack.showFileChooserCallBack(filePathCallback);
        }
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        if (fileChooserCallBack != null) {
            fileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserIdChangeEvent(UserIdentifyEvent event) {
        if (event == null || webView == null) {
            return;
        }
        // Reloads only for an event whose what is 1 and only if reloadWhenLogin has been enabled.
        if (event.getWhat() == 1 && reloadWhenLogin) {
            loadPage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebMessageEvent(EventMessage event) {
        // Forwards the event's string pair into the page as a formatted JavaScript call, while
        // messageEnabled allows it.
        if (messageEnabled && event != null && webView != null && event.getWhat() == 0) {
            StringPair data = event.getData();
            String message = StringDecoder.decode("") + data.getSecond();
            UrlBuilder.callJsMethod(webView,
                    UrlBuilder.formatJs(StringDecoder.decode(""), data.getFirst(), data.getSecond()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebNotifyEvent(WebNotifyEvent event) {
        // For example, a bridge flag "a" and event data "b" disable forwarding until a notify with
        // matching data arrives. A missing bridge or missing data re-enables it.
        if (event != null && webView != null && event.getWhat() == 0) {
            String uniqueFlag;
            // 只有与当前页面标识一致时才接收网页消息
            if (jsInterface != null && event.getData() != null) {
                uniqueFlag = jsInterface.getUniqueFlag();
                messageEnabled = uniqueFlag.equals(event.getData());
            } else {
                messageEnabled = true;
                uniqueFlag = "";
            }
            String message = StringDecoder.decode("") + uniqueFlag
                    + StringDecoder.decode("") + messageEnabled;
        }
    }

    public String getFirstUrl() {
        return firstUrl;
    }

    @Override
    public void showLoadingPage() {
        ViewUtils.show(loadingPage);
    }

    @Override
    public void hideLoadingPage() {
        ViewUtils.hide(loadingPage);
    }

    protected void hideErrorView() {
        ViewUtils.hide(errorView);
    }

    protected void hideRefreshLayout() {
        ViewUtils.hide(refreshLayout);
    }

    protected void hideWebView() {
        ViewUtils.hide(webView);
    }

    protected void showWebView() {
        ViewUtils.show(webView);
    }

    protected void showRefreshLayout() {
        ViewUtils.show(refreshLayout);
    }

    protected void showErrorView() {
        ViewUtils.show(errorView);
    }

    /**
     * 获取模板广告容器
     */
    @Override
    public ViewGroup getNativeAdGroup() {

        // Found on first use and cached, so the lookup runs once.
        if (null == nativeAdGroup) {
            nativeAdGroup = findViewById(R.id.native_ad_group);
        }
        return nativeAdGroup;
    }

    /**
     * 获取Banner广告容器
     */
    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    /**
     * 显示退出挽留弹窗
     *
     * @param data 奖励弹窗数据
     */
    @Override
    public void showExitRewardView(AdModuleExcitationBean data) {
        if (data != null) {
            // Shown only for non-null data; getActivity() may be null when the context is not an
            // Activity.
            new DayRewardExitTipDialog(getActivity())
                    .showWithData(data);
        }
    }

    /**
     * 显示每日领取激励弹窗
     *
     * @param data 奖励弹窗数据
     */
    @Override
    public void showRewardView(AdModuleExcitationBean data) {
        // A ViewStub can be inflated only once and is replaced in the hierarchy, so the inflated
        // view is cached for later calls.
        if (rewardFloatView == null) {
            ViewStub rewardLayout = findViewById(R.id.day_reward_container);
            rewardFloatView = (DayRewardFloatView) rewardLayout.inflate();
        }
        rewardFloatView.setAuto(false);
        rewardFloatView.setData(data);
    }

}
