/*
 * Shows a web page in a WebView and switches among a loading indicator, the page and a no-network
 * panel. loadUrl resets the per-load flags, shows the loading state, arms a 15-second timeout on a
 * main-thread Handler and then starts the load. The chrome client's progress callback settles each
 * load once, at 100%: it shows the page, or the error panel if the network was reported down or
 * the timeout fired first. The URL survives recreation through the saved-instance Bundle, and
 * geolocation is granted only to an origin with the same scheme, host and port as that URL.
 */
package com.zensaza.traffic.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.base.fragment.BaseFragment;
import com.xm.ark.base.utils.device.Machine;
import com.zensaza.traffic.R;
import com.zensaza.traffic.view.LoadingView;
import com.obraren.step_obraren.StringDecoder;

@Route(path = "/traffic/FiveGFragment")
public class FiveGFragment extends BaseFragment {
    /**
     * Empty until setUrl or a restored Bundle supplies one; onCreateView starts a load only when
     * the trimmed value is non-empty.
     */
    private String url = "";
    // 加载webPage 的 webView
    private WebView webView;
    // 无网络的页面
    private LinearLayout errorNetRegion;
    // 进度条
    private LoadingView loadingView;
    // 重新加载;
    private TextView retryView;
    // 加载超时的对象
    protected Handler mainHandler;
    // 加载webPage 超时监听
    protected Runnable timeoutRunnable;
    // 超时时长（毫秒）
    protected final long timeoutMillis = 15000;
    // 超时标示
    protected boolean loadingTimedOut = false;
    // 超时任务已执行，下一次加载完成回调直接忽略
    protected boolean timeoutFlag = false;
    /**
     * Cleared at the start of every load and set once the finished page is shown.
     */
    protected boolean showingLoading = false;
    protected boolean retryEnabled = true;
    private boolean progressEnabled = true;
    // 本次加载是否已完成
    private boolean pageFinished = false;
    protected boolean webVisible = true;
    private boolean errorShown = false;
    private boolean loadFailed = false;

    /**
     * The runnable reads the view fields only when it runs, so the views must be found before the
     * timeout can fire. It sets both flags: timeoutFlag makes the next 100% progress report return
     * early, and loadingTimedOut makes the report after that show the error panel.
     */
    protected void initTimeoutTask() {
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                timeoutFlag = true;
                loadingTimedOut = true;
                loadingView.setVisibility(View.INVISIBLE);
                errorNetRegion.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }
        };
    }

    /**
     * @Description: 初始化  Handler
     */
    private void initHandler() {
        // Bound to the main looper so that the timeout runnable changes views on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 展示WebView
     */
    private void showWebView() {
        loadingView.setVisibility(View.GONE);
        errorNetRegion.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * 加载错误页面
     */
    private void showErrorView() {
        loadingView.setVisibility(View.GONE);
        errorNetRegion.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
    }

    /**
     * 加载进度页面
     */
    private void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        errorNetRegion.setVisibility(View.GONE);
        // Unlike the error state, the WebView stays visible while the loading indicator is shown.
        webView.setVisibility(View.VISIBLE);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private boolean isPageOrigin(String origin) {
        if (origin == null || url == null) {
            return false;
        }
        Uri page = Uri.parse(url.trim());
        Uri requester = Uri.parse(origin);
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(requester.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(requester.getHost())
                && page.getPort() == requester.getPort();
    }

    /**
     * Flags are reset before the timeout is re-armed. Removing any pending runnable first means a
     * retry does not leave an older timeout queued that could cut the new load short.
     */
    public void loadUrl() {
        timeoutFlag = false;
        loadingTimedOut = false;
        showingLoading = false;
        pageFinished = false;
        showLoadingView();
        if (mainHandler != null && timeoutRunnable != null) {
            mainHandler.removeCallbacks(timeoutRunnable);
            mainHandler.postDelayed(timeoutRunnable, timeoutMillis);
        }
        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
    }

    /**
     * Retry reloads the current URL and reports the click to the analytics helper.
     */
    @SensorsDataInstrumented
    private void onRetryClick(View view) {
        loadUrl();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.webview_fragment, container, false);
        webView = view.findViewById(R.id.operatorWebview);
        errorNetRegion = view.findViewById(R.id.error_net_region);
        loadingView = view.findViewById(R.id.netLoadingView);
        retryView = view.findViewById(R.id.retryTv);
        loadingView.setVisibility(View.VISIBLE);
        retryView.setOnClickListener(view1 -> onRetryClick(view1));
        // Both must exist before the loadUrl call at the end of this method, or the null checks in
        // loadUrl skip arming the timeout.
        initTimeoutTask();
        initHandler();
        // A saved URL replaces the field only when it is non-empty, so a URL set earlier through
        // setUrl is not overwritten with an empty value.
        if (savedInstanceState != null) {
            String url = savedInstanceState.getString(StringDecoder.decode(""));
            if (url != null && url.length() != 0) {
                this.url = url;
            }
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(true);//开启数据库存储的API
        // The geolocation database is kept in an app-private directory.
        String dir = getHostActivity().getApplicationContext().getDir(StringDecoder.decode(""), Context.MODE_PRIVATE)
                .getPath();
        settings.setGeolocationDatabasePath(dir);//设置定位数据库路径
        settings.setGeolocationEnabled(true);//开启使用WebView的Geolocation
        settings.setDomStorageEnabled(true);//开启 DOM storage API 功能

        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                //仅对当前加载页面的来源开启使用 Geolocation
                callback.invoke(origin, isPageOrigin(origin), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // pageFinished makes this block run once per load. After a timeout, the first 100%
                // report only clears timeoutFlag and returns with pageFinished still false. A
                // later 100% report then finds loadingTimedOut set and shows the error panel.
                if (!pageFinished && newProgress >= 100) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    if (timeoutFlag) {
                        timeoutFlag = false;
                        return;
                    }
                    pageFinished = true;
                    if (!loadingTimedOut) {
                        showingLoading = true;
                        showWebView();
                    } else {
                        loadingTimedOut = false;
                        showErrorView();
                    }
                    // Once the load is settled, the pending timeout is cancelled so that it cannot
                    // replace the shown page with the error panel.
                    if (mainHandler != null && timeoutRunnable != null) {
                        mainHandler.removeCallbacks(timeoutRunnable);
                    }
                } else if (!Machine.isNetworkOK(getContext())) {
                    loadingTimedOut = true;
                }
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }
        };
        webView.setWebChromeClient(webChromeClient);
        // With a WebViewClient set, links open inside this WebView and are not handed to an
        // external browser.
        webView.setWebViewClient(new WebViewClient());

        //有地址时加载页面
        if (url.trim().length() != 0) {
            loadUrl();
        }
        return view;
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreateView reads back.
        outState.putString(StringDecoder.decode(""), url);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initData() {
    }
}
