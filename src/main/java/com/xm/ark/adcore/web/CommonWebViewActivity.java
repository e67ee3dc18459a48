/*
 * Hosts a web page inside a pull-to-refresh WebView and surrounds it with an action bar, a guide
 * bar, loading and error views, JS bridges, a file chooser and an optional browsing-task widget.
 * onCreate reads the intent extras into fields and registers for bus events. It then sets up the
 * window, builds the views in initView (chrome client, web view client, download listener,
 * bridges), starts the web task, calls loadPage, requests an ad and takes a pending close
 * callback. Load state is shared by hasError, pageFinished, loadingCompleted and progressFinished.
 * The web view callbacks, loadPage and a 30-second timeout runnable on mainHandler all read and
 * write these flags. File chooser callbacks are stored when the page asks for a file and answered
 * later in onActivityResult.
 */
package com.xm.ark.adcore.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdData;
import com.xm.ark.adcore.ad.view.CommonConfirmDialog;
import com.xm.ark.adcore.ad.view.CommonErrorView;
import com.xm.ark.adcore.ad.view.CommonPageLoading;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;
import com.xm.ark.adcore.ad.view.IconImageView;
import com.xm.ark.adcore.ad.view.ObservableWebView;
import com.xm.ark.adcore.ad.view.SceneGifView;
import com.xm.ark.adcore.ad.view.WebTaskView;
import com.xm.ark.adcore.base.views.DayRewardExitTipDialog;
import com.xm.ark.adcore.base.views.DayRewardFloatView;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.adcore.utils.common.CountdownRunner;
import com.xm.ark.adcore.utils.common.KeyboardResizeHelper;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.xm.ark.adcore.utils.graphics.UriPathUtils;
import com.xm.ark.adcore.web.actionbarbutton.data.ActionBarButtonList;
import com.xm.ark.adcore.web.actionbarbutton.view.ActionBarButtonController;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.common.BaseWebInterface;
import com.xm.ark.base.common.EventBusUtil;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.standard.PermissionHelper2;
import com.xm.ark.support.functions.utils.ColorParser;
import com.xm.ark.utils.StatusBarUtil;
import com.xm.ark.widget.CommonActionBar;
import com.obraren.step_obraren.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.DailyCheckStore;
import unnamed.EventMessage;
import unnamed.HdAdCallback;
import unnamed.HdAdRequester;
import unnamed.ItemListener;
import unnamed.LaunchConfig;
import unnamed.PendingLaunchState;
import unnamed.RefreshableLayout;
import unnamed.StringPair;
import unnamed.UserIdentifyEvent;
import unnamed.WebNotifyEvent;

/**
 * Implements IBaseWebViewContainer so the JS bridge objects can drive this screen, and
 * CommonWebChromeClient.Callback so file chooser requests from the chrome client reach this
 * activity.
 */
public class CommonWebViewActivity extends BaseActivity implements IBaseWebViewContainer, CommonWebChromeClient.Callback {
    /**
     * Single-Uri chooser callback stored by openFileChooserCallBack; onActivityResult answers it
     * and sets it back to null after it delivers a picked image.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Multi-Uri chooser callback stored by showFileChooserCallBack; when both callbacks are set,
     * onActivityResult delivers to uploadMessage first and uses this one only when uploadMessage
     * is null.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Taken from the runtime class in the constructor, so a subclass instance gets the subclass
     * name rather than this one.
     */
    private final String simpleClassName;

    // 选图与拍照请求码
    private static final int REQUEST_PHOTO_CODE = 10000;
    /**
     * onActivityResult uses these two codes to decide where the image comes from: the returned
     * content Uri for the gallery, or the file at cameraFileName under external storage for the
     * camera.
     */
    private static final int REQUEST_CAMERA_CODE = 10001;

    //沉浸式展示模式
    private final int defaultMode = 1;

    /**
     * Created fresh in readIntentExtras; entrance and source are filled only when the intent
     * carries an extras bundle.
     */
    private SceneAdPath adPath;

    private TextView titleView;
    private ImageView closeButton;
    private ImageView backButton;
    protected CommonActionBar actionBar;
    private View guideBar;
    private CommonErrorView errorView;
    private CommonPageLoading loadingPage;
    private CommonPullToRefreshWebView refreshWebView;
    private ObservableWebView webView;
    private ProgressBar progressBar;
    private ViewGroup bannerContainer;
    private IconImageView menuIcon;
    private ViewGroup nativeAdGroup;
    private View rewardTipView;
    private View energyTipView;
    private DayRewardFloatView rewardFloatView;
    /**
     * onCreate passes the negation of this flag to StatusBarUtil.setTranslate, so the default true
     * gives a false argument there.
     */
    private boolean statusBarLight = true;
    /**
     * 返回按钮是否使用黑色图标
     */
    private boolean darkBackIcon = true;

    /**
     * 展示模式
     */
    protected int displayMode;

    /**
     * Read once when the object is built; it is passed to the WebView settings and decides whether
     * onProgressChanged and the timeout task build their debug messages.
     */
    private final boolean localEnabled = SdkInitializer.isDebugMode();


    /**
     * 页面标题
     */
    protected String pageTitle;
    /**
     * 页面加载链接
     */
    protected String webUrl;
    /**
     * 是否添加外部请求头和json数据
     */
    protected boolean addHeaders = true;
    /**
     * When true, loadPage and shouldOverrideUrlLoading hand the URL and merged JSON to
     * UrlBuilder.loadUrlWithData instead of sending the JSON as HTTP headers.
     */
    protected boolean useNativeBridge;
    /**
     * 页面是否有底部导航栏
     */
    protected boolean guideBarEnabled;
    /**
     * Read from the intent and inspected only by logInitialUrl.
     */
    protected String dataUrl;
    /**
     * 返回键是否交给网页处理
     */
    protected boolean backPressEnabled;
    /**
     * Stored from the intent; nothing else in this class reads it.
     */
    protected String pageSource;
    /**
     * 是否具备返回上一级WebViewPage能力
     */
    protected boolean goBackInWebView;
    /**
     * 是否提供监听onPause和onResume
     */
    protected boolean pauseResumeEnabled;
    /**
     * 是否全屏模式
     */
    protected boolean fullScreen;
    /**
     * 额外合并到请求参数的json
     */
    protected String extraJson;

    /**
     * 是否显示ActionBar
     */
    protected boolean showActionBar;
    /**
     * 用户登陆后重新加载url
     */
    protected boolean reloadWhenLogin;
    /**
     * When non-empty, onPageFinished loads one more URL built from the request header and this
     * value after each finished page.
     */
    protected String extraParam;

    /**
     * 外部js桥类名
     */
    protected String bridgeClassName;
    /**
     * 是否开启网页任务
     */
    private boolean webTaskEnabled;

    /**
     * Stays false until the first intercepted navigation; after that, each later navigation
     * restarts the web task.
     */
    private boolean taskViewShown;
    /**
     * Uptime in milliseconds of the previous scroll callback. It starts at 0, so the first
     * interval is huge and adds no task progress.
     */
    private long lastScrollTime;

    /**
     * Both flags are cleared together whenever a new load starts, in loadPage and in
     * shouldOverrideUrlLoading.
     */
    private boolean loadFinished;
    private boolean pendingReload;
    /**
     * Makes the 100% branch of onProgressChanged run once per load; onPageStarted, loadPage and
     * shouldOverrideUrlLoading reset it to false.
     */
    private boolean loadingCompleted;
    /**
     * Set by main-frame load errors, by the offline check during progress and by the timeout task;
     * at 100% it decides between the error view and the page.
     */
    private boolean hasError;
    /**
     * Becomes true only after a load reaches 100% without error; both back paths hand the back
     * action to the page only while this is true.
     */
    private boolean pageFinished;
    /**
     * Set by the timeout task so that the next 100% progress event for that load is swallowed once
     * and the error view stays up.
     */
    private boolean progressFinished;
    /**
     * 事件是否发给当前页面
     */
    private boolean messageMatched = true;
    /**
     * actionbar背景颜色
     */
    private String titleColor = StringDecoder.decode("");
    /**
     * actionbar文字颜色
     */
    private String navColor = StringDecoder.decode("");


    /**
     * Created lazily by the first setActionButtons call and reused for later button lists;
     * destroyed in onDestroy.
     */
    private ActionBarButtonController actionButtonController;

    /**
     * Created in onCreate and released in onDestroy.
     */
    private KeyboardResizeHelper keyboardHelper;

    // 拍照文件路径
    private String cameraFileName;
    /**
     * 主线程handler
     */
    private Handler mainHandler;

    /**
     * Posted by loadPage to fire after loadTimeout; removed once progress reaches 100%, and in
     * onDestroy.
     */
    private Runnable loadTimeoutTask;
    /**
     * Despite its name, this task hides the progress bar; updateProgress posts it 300 ms after
     * progress reaches 100%.
     */
    private Runnable hideGuideBarTask;

    /**
     * Both are assigned by initClickListeners, which initView runs before attaching them to the
     * outer back and close buttons.
     */
    private View.OnClickListener backClickListener;
    private View.OnClickListener closeClickListener;

    /**
     * 30 * 1000 = 30000 ms before loadTimeoutTask declares the page failed.
     */
    private final long loadTimeout = 30 * 1000L;
    /**
     * Set to the current wall-clock time whenever loadPage or an intercepted navigation starts a
     * load.
     */
    private long lastLoadTime;

    /**
     * Inflated from its ViewStub only by initWebTask, so it stays null when the web task is off or
     * was already done today.
     */
    private WebTaskView webTaskView;

    /**
     * Created in initJsBridge; loadPage returns early while it is null, and the download dialog
     * and onResume use it.
     */
    private SceneSdkBaseWebInterface webInterface;

    /**
     * Taken from PendingLaunchState at the end of onCreate and notified in finish.
     */
    private LaunchConfig closeCallback;

    /**
     * Takes the class name from getClass(), so each subclass records its own name.
     */
    public CommonWebViewActivity() {
        simpleClassName = getClass().getSimpleName();
    }


    /**
     * Called only from initWebTask right after the task view is inflated, so scroll and click
     * tracking exist only when webTaskView is non-null. A click adds 1000 to the task progress;
     * scrolling adds an amount based on the time between scrolls.
     */
    private void bindWebViewListeners() {
        webView.setOnScrollChangedCallback((x, y, oldX, oldY) -> onScrollChanged(x, y, oldX, oldY));
        webView.setCustomOncliclListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                webTaskView.addProgress(1000);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Color.parseColor throws on a null or malformed titleColor, and the catch then falls back to
     * ColorParser with white as the default. The action bar and the fade status view get the same
     * color, and the fade view is sized to the status bar height.
     */
    private void applyStatusBarStyle() {
        View view = findViewById(R.id.common_webview_fade_status);
        int titleColorInt;
        try {
            titleColorInt = Color.parseColor(titleColor);
        } catch (Exception e) {
            titleColorInt = ColorParser.parse(StringDecoder.decode(""), Color.WHITE);
        }
        actionBar.setBackgroundColor(titleColorInt);
        view.setBackgroundColor(titleColorInt);
        StatusBarUtil.setFadeStatusBarHeight(getApplicationContext(), view);
    }

    /**
     * Copies the device Android ID to the clipboard and shows a toast; returning true consumes the
     * long click so no normal click follows.
     */
    private boolean copyDeviceIdOnLongClick(View btn) {
        ClipboardManager cm = (ClipboardManager) getSystemService(StringDecoder.decode(""));
        cm.setText(Machine.getAndroidId(this));
        ToastUtils.showShort(StringDecoder.decode(""));
        return true;
    }

    /**
     * When the page has taken over back handling and has finished loading without error, the back
     * action is sent to the page as a JS call and the activity stays open. Otherwise the activity
     * finishes; unlike onBackPressed, this path never steps back through WebView history.
     */
    @SensorsDataInstrumented
    private void onBackClicked(View btn) {
        if (backPressEnabled) {
            if (webView != null && pageFinished && !hasError) {
                UrlBuilder.callJs(webView, StringDecoder.decode(""));
                SensorsDataAutoTrackHelper.trackViewOnClick(btn);
                return;
            }
        }
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(btn);
    }

    /**
     * applyStatusBarStyle needs actionBar, so the lookup comes first. initClickListeners must run
     * before the outer buttons take backClickListener and closeClickListener, or they would get
     * null listeners. initJsBridge needs webView, which exists only after the refresh view is
     * looked up.
     */
    @SuppressLint("JavascriptInterface")
    private void initView() {
        actionBar = findViewById(R.id.actionbar);
        //全面屏渐变设置
        applyStatusBarStyle();
        actionBar.setTitle(pageTitle);//default show
        // Same fallback as the title color: a null or malformed navColor makes parseColor throw,
        // and ColorParser supplies the text color instead.
        int navColorInt;
        try {
            navColorInt = Color.parseColor(navColor);
        } catch (Exception e) {
            navColorInt = ColorParser.parse(StringDecoder.decode(""));
        }
        actionBar.getTitle().setTextColor(navColorInt);
        actionBar.getMenu().setTextColor(navColorInt);
        actionBar.getBackButton().setImageResource(darkBackIcon ? R.mipmap.icon_common_back_black : R.mipmap.icon_common_back_white);
        //test copy deviceid
        actionBar.getTitle().setOnLongClickListener(this::copyDeviceIdOnLongClick);
        actionBar.setBackButtonOnClickListener(this::onBackClicked);

        // Fills backClickListener and closeClickListener, which the lines below read.
        initClickListeners();

        guideBar = findViewById(R.id.webview_guide_bar);
        titleView = findViewById(R.id.outter_webview_title);
        titleView.setText(pageTitle);
        backButton = findViewById(R.id.outter_webview_back_bt);
        backButton.setOnClickListener(backClickListener);
        closeButton = findViewById(R.id.outter_webview_close_bt);
        closeButton.setOnClickListener(closeClickListener);
        menuIcon = findViewById(R.id.menu_img);
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A non-empty title from the intent forces the action bar on, even if the intent asked to
        // hide it.
        if (!TextUtils.isEmpty(pageTitle)) {
            showActionBar = true;
        }
        // Fullscreen hides every bar. Otherwise the action bar and guide bar exclude each other.
        // For example, showActionBar=true with guideBarEnabled=true shows the guide bar and hides
        // the action bar.
        if (fullScreen) {
            hideActionBar();
            hideGuideBar();
            findViewById(R.id.common_webview_fade_status).setVisibility(View.GONE);
        } else {
            if (showActionBar && !guideBarEnabled) {
                showActionBar();
            } else {
                hideActionBar();
            }
            if (guideBarEnabled) {
                showGuideBar();
            } else {
                hideGuideBar();
            }
        }
        errorView = findViewById(R.id.no_data_view);
        // Retry reruns loadPage, which resets the load flags and restarts the timeout.
        errorView.setRefrshBtClickListner(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                loadPage();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        loadingPage = findViewById(R.id.page_loading);

        refreshWebView = findViewById(R.id.webView);
        // Pull-to-refresh starts disabled; the page can turn it on through enablePullToRefresh.
        enablePullToRefresh(false);
        refreshWebView.setOnRefreshListener(new ItemListener() {
            @Override
            public void onPullRefresh(@NonNull RefreshableLayout refreshLayout) {
                refreshWebPage();
            }
        });
        webView = (ObservableWebView) refreshWebView.getRefreshableView();
        // Display mode 1 makes the refresh container and the WebView fully transparent.
        if (displayMode == defaultMode) {
            refreshWebView.setBackgroundColor(Color.TRANSPARENT);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getBackground().setAlpha(0);// 设置填充透明度 范围：0-255
        }
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Creates webInterface, which the download confirm and loadPage later depend on.
        initJsBridge();

        UrlBuilder.initWebViewSettings(getApplicationContext(), webView, localEnabled);
        // This chrome client runs the load state machine: progress updates lead to the content
        // view, the error view, or nothing yet.
        CommonWebChromeClient mWebViewChromeClient = new CommonWebChromeClient(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (localEnabled) {
                    String msg = StringDecoder.decode("") + newProgress;
                }
                updateProgress(newProgress);
                // Example: on a normal load, progress reaches 100 with loadingCompleted,
                // progressFinished and hasError all false, so the page is shown. After the timeout
                // has fired, progressFinished is true: the first 100 just clears it and returns,
                // leaving loadingCompleted false so a later 100 is processed.
                if (!loadingCompleted && newProgress >= 100) {
                    if (progressFinished) {
                        progressFinished = false;
                        return;
                    }
                    loadingCompleted = true;
                    if (hasError == false) {
                        pageFinished = true;
                        // 页面加载完成后进行其他操作
                        hideLoadingPage();
                        hideErrorView();
                        if (fullScreen) {
                            hideActionBar();
                            hideGuideBar();
                            findViewById(R.id.common_webview_fade_status).setVisibility(View.GONE);
                        } else {
                            // Reapplies the same bar rules as initView, since loadPage may have
                            // shown the action bar while loading.
                            if (showActionBar && !guideBarEnabled) {
                                showActionBar();
                            } else {
                                hideActionBar();
                            }
                            if (guideBarEnabled) {
                                showGuideBar();
                            } else {
                                hideGuideBar();
                            }
                        }
                        showWebView();
                        updateCloseButtonVisibility();
                    } else {
                        // Error path: shows the error view and resets hasError so the next load
                        // starts clean.
                        showErrorView();
                        hideLoadingPage();
                        hideLoadingDialog();
                        hideWebView();
                        hasError = false;
                    }
                    // The load has ended either way, so the pending timeout must not fire and
                    // overwrite the result.
                    if (mainHandler != null && loadTimeoutTask != null) {
                        mainHandler.removeCallbacks(loadTimeoutTask);
                    }
                } else {
                    // Below 100%, losing the network marks the load as failed, so the eventual
                    // 100% event shows the error view.
                    if (!Machine.isNetworkOK(getApplicationContext())) {
                        hasError = true;
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title is used only when the intent supplied no title.
                if (TextUtils.isEmpty(pageTitle)) {
                    titleView.setText(title != null ? title : "");
                    actionBar.setTitle(title != null ? title : "");
                }
            }
        };
        webView.setWebChromeClient(mWebViewChromeClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each finished page with extraParam set, another URL is loaded, built from
                // StringDecoder pieces, the request header JSON with one string replaced, and
                // extraParam.
                if (!TextUtils.isEmpty(extraParam)) {
                    String append = StringDecoder.decode("");
                    append = append + SdkInitializer.buildRequestHeader().toString().replace(StringDecoder.decode(""), StringDecoder.decode("")) + StringDecoder.decode("");
                    append = append + StringDecoder.decode("");
                    append = append + StringDecoder.decode("") + extraParam + StringDecoder.decode("");
                    append = append + StringDecoder.decode("");
                    append = append + StringDecoder.decode("");
                    String url2 = StringDecoder.decode("") + append;
                    view.loadUrl(url2);
                    SensorsDataAutoTrackHelper.loadUrl2(view, url2);
                }
                String msg = StringDecoder.decode("") + url;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A new page clears the flags, so the 100% branch in onProgressChanged can run
                // again for it.
                hasError = false;
                pageFinished = false;
                loadingCompleted = false;
                String msg = StringDecoder.decode("") + url;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                //断网or网络慢 或者 网络错误，http状态码错误时回调该方法
                String msg = StringDecoder.decode("");
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    hasError = true;
                }
            }

            // On any certificate error the load is cancelled and never continued.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书校验失败时取消加载
                handler.cancel();
            }

            // Handles each navigation the WebView asks about. Special URLs are passed to
            // UrlBuilder.handleSpecialUrl and consumed. Any other URL is reloaded here with the
            // same JSON and headers as loadPage. The method returns true on every path, so the
            // WebView never navigates by itself. Unlike loadPage, it does not show the loading
            // page or restart the timeout.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String jumpMsg = StringDecoder.decode("") + url;
                showWebTaskOnStart(view, url);
                if (UrlBuilder.handleSpecialUrl(CommonWebViewActivity.this, url)) {
                    return true;
                }
                pageFinished = false;
                hasError = false;

                try {
                    JSONObject mixJson = new JSONObject();
                    HashMap<String, String> header = new HashMap<String, String>();

                    // The phead JSON (with the logout style added) and the request header go both
                    // into mixJson and into the HTTP header map.
                    if (addHeaders) {
                        JSONObject pheadJson = NetSeverUtils.getPheadJson(getApplicationContext());
                        pheadJson.put(StringDecoder.decode(""), SdkInitializer.getLogoutStyle().toString());
                        mixJson.put(StringDecoder.decode(""), pheadJson);
                        header.put(StringDecoder.decode(""), pheadJson.toString());

                        mixJson.put(StringDecoder.decode(""), SdkInitializer.buildRequestHeader());
                        header.put(StringDecoder.decode(""), SdkInitializer.buildRequestHeader().toString());

                        String callJs = StringDecoder.decode("") + header.get(StringDecoder.decode(""));
                    }

                    // Top-level keys of extraJson overwrite same-named keys in mixJson. Malformed
                    // JSON throws and lands in the catch, so no load call is made for that URL.
                    if (extraJson != null && !TextUtils.isEmpty(extraJson)) {
                        JSONObject extra = new JSONObject(extraJson);
                        Iterator<String> itor = extra.keys();
                        while (itor.hasNext()) {
                            String key = itor.next();
                            mixJson.put(key, extra.get(key));
                        }
                    }
                    if (useNativeBridge) {
                        UrlBuilder.loadUrlWithData(view, url, mixJson);
                    } else {
                        String viewJson = mixJson.toString();
                        // Header-based loading is used unless the serialized JSON is empty or
                        // equals the string from StringDecoder; the plain loadUrl is used then.
                        if (!TextUtils.isEmpty(viewJson) && !viewJson.equals(StringDecoder.decode(""))) {
                            view.loadUrl(url, header);
                            SensorsDataAutoTrackHelper.loadUrl2(view, url, header);
                        } else {
                            view.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(view, url);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Marks a fresh load that is not yet completed and records when it began.
                loadFinished = false;
                pendingReload = false;
                loadingCompleted = false;
                lastLoadTime = System.currentTimeMillis();
                return true;
            }

            // From API 23 only errors on the main frame count, so a failed image or script does
            // not switch the page to the error view.
            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                String msg = StringDecoder.decode("");
                if (request.isForMainFrame()) {
                    hasError = true;
                }
            }
        });

        // Asks the user to confirm each download and, on confirm, passes the file name and URL to
        // webInterface.downloadFile.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                final CommonConfirmDialog dialog = new CommonConfirmDialog(CommonWebViewActivity.this);
                String name = "";
                if (url != null) {
                    // The name comes first from the URL: it is split on a StringDecoder separator,
                    // and the first non-empty piece containing a StringDecoder marker is cut off
                    // just after that marker.
                    String arr[] = url.split(StringDecoder.decode(""));
                    for (String str : arr) {
                        if (!TextUtils.isEmpty(str) && str.contains(StringDecoder.decode(""))) {
                            name = str.substring(0, str.indexOf(StringDecoder.decode("")) + StringDecoder.decode("").length());
                            break;
                        }
                    }
                }
                // Fallback when the URL gave no name: the rest of the Content-Disposition text
                // starting 9 characters after the matched index.
                if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(contentDisposition)) {
                    int index = contentDisposition.indexOf(StringDecoder.decode(""));
                    if (index >= 0) {
                        name = contentDisposition.substring(index + 9);
                    }
                }
                // URL-decodes the name; if decoding fails, the raw name is kept.
                try {
                    name = URLDecoder.decode(name, StringDecoder.decode(""));
                } catch (Exception e) {
                }
                // The host shown in the prompt is empty when the URL is null.
                String host = url != null ? Uri.parse(url).getHost() : "";
                dialog.setTitleText(StringDecoder.decode(""));
                // The prompt holds the host and, only when a name was found, the name wrapped in
                // StringDecoder pieces.
                String hint = String.format(StringDecoder.decode(""), host,
                        TextUtils.isEmpty(name) ? "" : StringDecoder.decode("") + name + StringDecoder.decode(""));
                dialog.setContentText(hint);
                dialog.setConfirmText(StringDecoder.decode(""));
                dialog.setCancelText(StringDecoder.decode(""));
                // Copied into a final local so the anonymous listener can capture it.
                String finalName = name;
                dialog.setOnButtonClickListener(new CommonConfirmDialog.OnButtonClickListener() {
                    @Override
                    public void onConfirm() {
                        // Download failures are swallowed; the dialog is dismissed either way.
                        try {
                            webInterface.downloadFile(finalName, url);
                        } catch (Exception e) {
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
        // Looked up last, but still before loadPage runs in onCreate, so updateProgress finds
        // progressBar on the first progress event.
        progressBar = findViewById(R.id.common_webview_progressBar);
        bannerContainer = findViewById(R.id.fl_ad_container);
        nativeAdGroup = findViewById(R.id.native_ad_group);
    }

    private void showWebView() {
        String msg = StringDecoder.decode("");
        ViewUtils.show(webView);
    }

    private void hideWebView() {
        String msg = StringDecoder.decode("");
        ViewUtils.hide(webView);
    }

    private void hideErrorView() {
        String msg = StringDecoder.decode("");
        ViewUtils.hide(errorView);
    }

    private void hideActionBar() {
        String msg = StringDecoder.decode("");
        ViewUtils.hide(actionBar);
    }

    private void showActionBar() {
        String msg = StringDecoder.decode("");
        ViewUtils.show(actionBar);
    }

    private void showGuideBar() {
        String msg = StringDecoder.decode("");
        ViewUtils.show(guideBar);
    }

    /**
     * The only public one of these visibility helpers; the rest are private.
     */
    public void hideGuideBar() {
        String msg = StringDecoder.decode("");
        ViewUtils.hide(guideBar);
    }

    /**
     * Opens an image picker with a StringDecoder action; the result returns through
     * onActivityResult under REQUEST_PHOTO_CODE.
     */
    protected void openGallery() {
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode(""));
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, StringDecoder.decode(""));
        startActivityForResult(intent, REQUEST_PHOTO_CODE);
    }

    /**
     * Back is handled in this order: first the page via JS (when enabled, loaded and error-free),
     * then WebView history when goBackInWebView allows it, and last the default finish.
     */
    @Override
    public void onBackPressed() {
        if (backPressEnabled) {
            if (webView != null && pageFinished && !hasError) {
                UrlBuilder.callJs(webView, StringDecoder.decode(""));
                return;
            }
        }
        if (goBackInWebView && webView.canGoBack()) {
            // After stepping back, the close button is shown or hidden to match the new history
            // state.
            webView.goBack();
            updateCloseButtonVisibility();
            return;
        }
        logInitialUrl();
        super.onBackPressed();
    }

    private void logInitialUrl() {
        String url = dataUrl;
        if (url != null) {
            TextUtils.isEmpty(url.trim());
        }
    }

    /**
     * Each exit path goes through here (back, the close button, close() from the bridge), so the
     * close callback fires after super.finish. onDestroy clears the callback, so a finish after
     * destruction notifies nobody.
     */
    @Override
    public void finish() {
        super.finish();
        if (closeCallback != null) {
            closeCallback.onClose();
        }
    }

    /**
     * Routed through finish so the close callback still fires.
     */
    @Override
    public void close() {
        finish();
    }

    @Override
    public void enableOnBackPressed(boolean flag) {
        this.backPressEnabled = flag;
    }

    @Override
    public void enableOnResumeOnPause(boolean flag) {
        this.pauseResumeEnabled = flag;
    }

    /**
     * The null check covers calls that arrive before initView has bound the refresh view.
     */
    @Override
    public void enablePullToRefresh(boolean flag) {
        if (refreshWebView != null) {
            refreshWebView.setEnableRefresh(flag);
        }
    }

    @Override
    public void enableReloadWhenLogin(boolean flag) {
        this.reloadWhenLogin = flag;
    }

    @Override
    public void pullToRefresh() {
        if (refreshWebView != null) {
            refreshWebView.autoRefresh();
        }
    }

    @Override
    public void onRefreshComplete() {
        if (refreshWebView != null) {
            refreshWebView.finishRefresh();
        }
    }

    @Override
    public void showLoadingPage() {
        String msg = StringDecoder.decode("");
        ViewUtils.show(loadingPage);
    }

    @Override
    public void hideLoadingPage() {
        String msg = StringDecoder.decode("");
        ViewUtils.hide(loadingPage);
    }

    /**
     * Does nothing here; the timeout and error paths still call hideLoadingDialog.
     */
    @Override
    public void showLoadingDialog() {
        //do nothing
    }

    @Override
    public void hideLoadingDialog() {
        //do nothing
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Only stores the callback; the answer comes later from onActivityResult.
     */
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        uploadMessage = uploadMsg;
    }

    /**
     * The gallery opens only when webUrl contains a StringDecoder marker; otherwise the callback
     * is kept and nothing is opened.
     */
    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback) {
        this.filePathCallback = filePathCallback;
        //调用打开相册或者打开相机等方法。
        if (webUrl.contains(StringDecoder.decode(""))) {
            requestStoragePermission();
        }
    }

    /**
     * Sends null to both chooser callbacks so the WebView gets an answer; used when the storage
     * permission is refused. The fields keep their references.
     */
    private void clearFileCallbacks() {
        try {
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
            }
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Only successful photo or camera results go to the worker thread; a cancel sends null to both
     * callbacks; any other result code does nothing.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (requestCode == REQUEST_PHOTO_CODE || requestCode == REQUEST_CAMERA_CODE)) {
            ThreadUtils.runInGlobalWorkThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String path = null;
                        // Gallery results turn the returned content Uri into a file path; a null
                        // Uri leaves path null.
                        if (requestCode == REQUEST_PHOTO_CODE) { //从相册中获取
                            if (data.getData() != null) {
                                path = UriPathUtils.getFilePathLegacy(getApplicationContext(), data.getData());
                            }
                        } else if (requestCode == REQUEST_CAMERA_CODE) { //拍摄
                            // Camera results read the file at external storage plus
                            // cameraFileName, and only when it exists as a regular file.
                            File camera = new File(
                                    Environment.getExternalStorageDirectory() + cameraFileName);
                            if (camera.exists() && camera.isFile()) {
                                path = camera.getPath();
                            }
                        }
                        Uri uri = null;
                        if (path != null) {
                            // The image is decoded within 1280x1280, JPEG-compressed at quality 80
                            // into a buffer, and the bitmap is inserted into MediaStore with a
                            // StringDecoder prefix plus the current millis as title; the returned
                            // string is parsed into the Uri.
                            Bitmap bitmap = UriPathUtils.decodeSampledBitmap(path, 1280, 1280);
                            if (bitmap != null) {
                                ByteArrayOutputStream out = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                                uri = Uri.parse(MediaStore.Images.Media.insertImage(CommonWebViewActivity.this.getContentResolver(), bitmap, StringDecoder.decode("") + System.currentTimeMillis(), null));
                            }
                        }
                        // Without a Uri both waiting callbacks get null. With one, only
                        // uploadMessage receives it if set, otherwise filePathCallback gets it as
                        // a one-element array, and the callback used is cleared.
                        if (uploadMessage != null || filePathCallback != null) {
                            if (uri == null) {
                                if (uploadMessage != null) {
                                    uploadMessage.onReceiveValue(null);
                                }
                                if (filePathCallback != null) {
                                    filePathCallback.onReceiveValue(null);
                                }
                                return;
                            }
                            if (uploadMessage != null) {
                                uploadMessage.onReceiveValue(uri);
                                uploadMessage = null;
                            } else {
                                filePathCallback.onReceiveValue(new Uri[]{uri});
                                filePathCallback = null;
                            }
                        }
                    } catch (Exception e) {
                    }
                }

            });
        } else if (resultCode == RESULT_CANCELED) {
            try {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                }
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Reports this page's unique flag to UrlBuilder.updateActiveFlag with 0, then tells the page
     * through JS when pause/resume events are enabled.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (webInterface != null) {
            UrlBuilder.updateActiveFlag(0, webInterface.getUniqueFlag());
        }
        if (pauseResumeEnabled) {
            UrlBuilder.callJs(webView, StringDecoder.decode(""));
        }
    }


    /**
     * Sends the page its pause notice only when the page asked for pause/resume events.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (pauseResumeEnabled) {
            UrlBuilder.callJs(webView, StringDecoder.decode(""));
        }
    }


    /**
     * The close button is visible only while WebView history allows going back.
     */
    private void updateCloseButtonVisibility() {
        if (webView == null) {
            return;
        }
        // 能回退时显示关闭按钮
        if (webView.canGoBack()) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only when the task is enabled and DailyCheckStore says it has not run today. The view
     * is inflated and its listeners bound once; each call makes it visible and starts a countdown
     * that feeds updateTaskProgress.
     */
    public void initWebTask() {
        if (webTaskEnabled && !DailyCheckStore.isLaunchedToday()) {
            if (webTaskView == null) {
                ViewStub viewStub = findViewById(R.id.scenesdk_web_activity_webview_task_view_viewstub);
                webTaskView = (WebTaskView) viewStub.inflate();
                bindWebViewListeners();
            }
            webTaskView.setVisibility(View.VISIBLE);
            CountdownRunner.start(progress -> updateTaskProgress(progress));
        }
    }

    /**
     * The first intercepted navigation only marks the task as shown; each later one restarts the
     * task.
     */
    private void showWebTaskOnStart(WebView view, String url) {
        if (webTaskEnabled && webTaskView != null) {
            if (taskViewShown) {
                webTaskView.restartTask();
            }
            taskViewShown = true;
        }
    }

    /**
     * The outer back button steps back through WebView history when it can and finishes the
     * activity otherwise.
     */
    private void initClickListeners() {
        backClickListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (webView == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (webView.canGoBack()) {
                    webView.goBack();
                    updateCloseButtonVisibility();
                } else {
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        closeClickListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish(); // 关闭 Activity
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
    }

    /**
     * When it fires, progressFinished lets onProgressChanged skip the late 100% once, and hasError
     * plus the view swap show the error view. It runs on the main looper through mainHandler.
     */
    private void initLoadTimeoutTask() {
        loadTimeoutTask = new Runnable() {
            @Override
            public void run() {
                if (localEnabled) {
                    String msg = StringDecoder.decode("");
                }
                progressFinished = true;
                hasError = true;
                hideWebView();
                hideLoadingPage();
                hideLoadingDialog();
                showErrorView();
            }
        };
    }

    /**
     * Hides the progress bar, not the guide bar.
     */
    private void initHideGuideBarTask() {
        hideGuideBarTask = new Runnable() {
            @Override
            public void run() {
                ViewUtils.hide(progressBar);
            }
        };
    }

    /**
     * Defaults when extras are absent: displayMode 0, addHeaders, showActionBar, darkBackIcon and
     * statusBarLight true, other flags false, strings null. titleColor and navColor are
     * overwritten, possibly with null, which the color parsing later handles through its fallback.
     */
    protected void readIntentExtras(Intent intent) {
        displayMode = intent.getIntExtra(StringDecoder.decode(""), 0);
        pageTitle = intent.getStringExtra(StringDecoder.decode(""));
        webUrl = intent.getStringExtra(StringDecoder.decode(""));
        addHeaders = intent.getBooleanExtra(StringDecoder.decode(""), true);
        useNativeBridge = intent.getBooleanExtra(StringDecoder.decode(""), false);
        guideBarEnabled = intent.getBooleanExtra(StringDecoder.decode(""), false);
        dataUrl = intent.getStringExtra(StringDecoder.decode(""));
        backPressEnabled = intent.getBooleanExtra(StringDecoder.decode(""), false);
        pauseResumeEnabled = intent.getBooleanExtra(StringDecoder.decode(""), false);
        fullScreen = intent.getBooleanExtra(StringDecoder.decode(""), false);
        showActionBar = intent.getBooleanExtra(StringDecoder.decode(""), true);
        extraJson = intent.getStringExtra(StringDecoder.decode(""));
        goBackInWebView = intent.getBooleanExtra(StringDecoder.decode(""), false);
        pageSource = intent.getStringExtra(StringDecoder.decode(""));
        extraParam = intent.getStringExtra(StringDecoder.decode(""));

        bridgeClassName = intent.getStringExtra(StringDecoder.decode(""));
        webTaskEnabled = intent.getBooleanExtra(StringDecoder.decode(""), false);

        titleColor = intent.getStringExtra(StringDecoder.decode(""));
        navColor = intent.getStringExtra(StringDecoder.decode(""));
        darkBackIcon = intent.getBooleanExtra(StringDecoder.decode(""), true);
        statusBarLight = intent.getBooleanExtra(StringDecoder.decode(""), true);

        // Entrance and source come from the extras bundle, using StringDecoder defaults when the
        // keys are missing.
        adPath = new SceneAdPath();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String activityEntrance = bundle.getString(StringDecoder.decode(""), StringDecoder.decode(""));
            String activitySource = bundle.getString(StringDecoder.decode(""), StringDecoder.decode(""));
            adPath.setActivityEntrance(activityEntrance);
            adPath.setActivitySource(activitySource);
        }
    }

    /**
     * Ignored once the activity is destroyed. The JSON is parsed with fastjson into
     * ActionBarButtonList and the buttons are built in the action bar menu container, tied to the
     * WebView.
     */
    @Override
    public void setActionButtons(String json) {
        if (isDestroyed()) {
            return;
        }
        if (actionButtonController == null) {
            actionButtonController = new ActionBarButtonController(getApplicationContext());
        }
        ActionBarButtonList buttonList = JSON.parseObject(json, ActionBarButtonList.class);
        actionButtonController.setupButtons(buttonList, actionBar.getMenuContainer(), webView);
    }

    /**
     * Delivered on the main thread. It is dropped while messageMatched is false. For what == 0 the
     * pair's first and second values are passed to a JS call on the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebMessageEvent(EventMessage message) {
        if (!messageMatched) {
            return;
        }
        if (message != null && webView != null) {
            if (message.getWhat() == 0) {
                StringPair pair = message.getData();
                String tagInfo = StringDecoder.decode("") + pair.getSecond();
                UrlBuilder.callJs(webView, UrlBuilder.buildJsCall(StringDecoder.decode(""), pair.getFirst(), pair.getSecond()));
            }
        }
    }

    /**
     * For what == 0 with data present, later messages are accepted only if the data equals this
     * page's unique flag; without data or without a bridge, messages are accepted again. Example:
     * with pages A and B open, a notify carrying A's flag makes B ignore messages until the next
     * notify.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebNotifyEvent(WebNotifyEvent message) {
        if (message != null && webView != null) {
            if (message.getWhat() == 0) {
                String tag;
                if (webInterface != null && message.getData() != null) {
                    tag = webInterface.getUniqueFlag();
                    messageMatched = tag.equals(message.getData());
                } else {
                    messageMatched = true;
                    tag = "";
                }
                String msg = StringDecoder.decode("") + tag;
                msg = msg + StringDecoder.decode("") + messageMatched;
            }
        }
    }

    /**
     * Reloads the page only for what == 1 and only when the page asked to reload after login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserIdChangeEvent(UserIdentifyEvent event) {
        if (event == null || webView == null) {
            return;
        }
        //是否重新加载页面。
        if (event.getWhat() == 1 && reloadWhenLogin) {
            loadPage();
        }
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    @Override
    public ViewGroup getNativeAdGroup() {
        return nativeAdGroup;
    }

    /**
     * The reward float view is inflated from its stub on first use and reused afterwards, with
     * auto mode off.
     */
    @Override
    public void showRewardView(AdModuleExcitationBean tipsBean) {
        if (rewardFloatView == null) {
            ViewStub viewStub = findViewById(R.id.day_reward_container);
            rewardFloatView = (DayRewardFloatView) viewStub.inflate();
        }

        rewardFloatView.setAuto(false);
        rewardFloatView.setData(tipsBean);
    }


    /**
     * The timing and load flags are reset even when the WebView or bridge is missing, before the
     * early return. The timeout is removed before being posted again, so repeated calls keep only
     * one pending timer.
     */
    protected void loadPage() {
        lastLoadTime = System.currentTimeMillis();
        loadFinished = false;
        pendingReload = false;
        loadingCompleted = false;
        if (webView == null || webInterface == null) {
            return;
        }
        pageFinished = false;
        hasError = false;

        showLoadingPage();
        // Ends any running pull-to-refresh, because a failed refresh reloads through this method.
        onRefreshComplete();
        hideErrorView();
        // Shows the action bar without checking guideBarEnabled; the 100% handler then reapplies
        // the full bar rules.
        if (!fullScreen && showActionBar) {
            showActionBar();
        }
        if (mainHandler != null && loadTimeoutTask != null) {
            mainHandler.removeCallbacks(loadTimeoutTask);
            mainHandler.postDelayed(loadTimeoutTask, loadTimeout);
        }

        // Builds the same JSON and header map as shouldOverrideUrlLoading, with extraJson keys
        // overwriting earlier ones.
        try {
            JSONObject mixJson = new JSONObject();
            HashMap<String, String> header = new HashMap<String, String>();

            if (addHeaders) {
                JSONObject pheadJson = NetSeverUtils.getPheadJson(getApplicationContext());
                pheadJson.put(StringDecoder.decode(""), SdkInitializer.getLogoutStyle().toString());
                mixJson.put(StringDecoder.decode(""), pheadJson);
                header.put(StringDecoder.decode(""), pheadJson.toString());

                mixJson.put(StringDecoder.decode(""), SdkInitializer.buildRequestHeader());
                header.put(StringDecoder.decode(""), SdkInitializer.buildRequestHeader().toString());

                String callJs = StringDecoder.decode("") + header.get(StringDecoder.decode(""));
            }

            if (extraJson != null && !TextUtils.isEmpty(extraJson)) {
                JSONObject extra = new JSONObject(extraJson);
                Iterator<String> itor = extra.keys();
                while (itor.hasNext()) {
                    String key = itor.next();
                    mixJson.put(key, extra.get(key));
                }
            }
            // The native-bridge path loads through UrlBuilder and skips the header-based load
            // below.
            if (useNativeBridge) {
                UrlBuilder.loadUrlWithData(webView, webUrl, mixJson);
                return;
            }

            String viewJson = mixJson.toString();
            if (!TextUtils.isEmpty(viewJson) && !viewJson.equals(StringDecoder.decode(""))) {
                webView.loadUrl(webUrl, header);
                SensorsDataAutoTrackHelper.loadUrl2(webView, webUrl, header);
            } else {
                webView.loadUrl(webUrl);
                SensorsDataAutoTrackHelper.loadUrl2(webView, webUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests an ad under a StringDecoder key. When it arrives it is ignored if the activity is
     * gone; otherwise a 35dp square animated view showing the ad image is registered with the ad
     * and added to the action bar menu.
     */
    protected void loadHdAd() {
        HdAdRequester.getInstance(getApplicationContext()).requestHdAd(StringDecoder.decode(""), new HdAdCallback() {

            @Override
            public void onAdLoaded(HdAdData cache) {
                if (isDestory()) {
                    return;
                }
                if (actionBar != null) {
                    SceneGifView view = new SceneGifView(getActivity());
                    view.setImageUrl(cache.getImage());
                    cache.registerView(view);
                    actionBar.getMenuContainer().addView(view, PxUtils.dip2px(35.0F), PxUtils.dip2px(35.0F));
                }
            }
        });
    }

    /**
     * With the permission granted the gallery opens; with it refused, both chooser callbacks get
     * null so the page is not left waiting.
     */
    protected void requestStoragePermission() {
        PermissionHelper2.getInstance().requestWithFallback(this, StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                openGallery();//调用相册
            }
        }, new Runnable() {
            @Override
            public void run() {
                clearFileCallbacks();
            }
        });
    }

    /**
     * Codes 1 and 3 inflate a tip into the content root of the current top activity; 2 and 4 hide
     * them; any other code hides both. Each 1 or 3 adds a new view and overwrites the field, so
     * hiding affects only the newest one.
     */
    @Override
    public void updateTipStatus(int status) {
        switch (status) {
            case 1:
                try {
                    Activity activity = SdkInitializer.getTopActivity();
                    View activityRootView = activity.findViewById(android.R.id.content);
                    if (activityRootView instanceof ViewGroup) {
                        // Reward tip, wrap-content sized, added to the top activity taken from
                        // SdkInitializer.
                        rewardTipView = View.inflate(this, R.layout.scenesdk_common_energy_tip_layout, null);
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        ((ViewGroup) activityRootView).addView(rewardTipView, params); // 直接添加到根部局里
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                if (rewardTipView != null) {
                    rewardTipView.setVisibility(View.GONE);
                }
                break;
            case 3:
                try {
                    Activity activity = ActivityUtils.getTopActivity();
                    View activityRootView = activity.findViewById(android.R.id.content);
                    if (activityRootView instanceof ViewGroup) {
                        // Energy tip fills the whole content root of the top activity from
                        // ActivityUtils and hides itself when tapped.
                        energyTipView = View.inflate(this, R.layout.scenesdk_common_energy_close_tip_layout, null);
                        energyTipView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                if (energyTipView != null) {
                                    energyTipView.setVisibility(View.GONE);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        ((ViewGroup) activityRootView).addView(energyTipView, params); // 直接添加到根部局里
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                if (energyTipView != null) {
                    energyTipView.setVisibility(View.GONE);
                }
                break;
            default:
                if (rewardTipView != null) {
                    rewardTipView.setVisibility(View.GONE);
                }

                if (energyTipView != null) {
                    energyTipView.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void showExitRewardView(AdModuleExcitationBean tipsBean) {
        // A null bean shows no dialog.
        if (tipsBean != null) {
            new DayRewardExitTipDialog(this).showReward(tipsBean);
        }
    }


    /**
     * Each countdown tick adds a fixed 500 to the task, whatever progress value is passed.
     */
    private void updateTaskProgress(int progress) {
        webTaskView.addProgress(500L);
    }

    /**
     * At 100% or more the bar is hidden after 300 ms; below that any pending hide is cancelled and
     * the bar is shown again, so a new load keeps the bar visible.
     */
    private void updateProgress(int progress) {
        progressBar.setProgress(progress);
        if (progress >= MAX_PROGRESS) {
            if (mainHandler != null && hideGuideBarTask != null) {
                mainHandler.postDelayed(hideGuideBarTask, 300L);
            }
        } else {
            if (mainHandler != null && loadTimeoutTask != null) {
                mainHandler.removeCallbacks(hideGuideBarTask);
            }
            ViewUtils.show(progressBar);
        }
    }

    private void showErrorView() {
        String msg = StringDecoder.decode("");
        ViewUtils.show(errorView);
    }

    /**
     * After a failed load, pull-to-refresh runs a full loadPage; otherwise it sends a JS refresh
     * call to the page.
     */
    private void refreshWebPage() {
        if (webView != null) {
            if (hasError) {
                loadPage();
            } else {
                UrlBuilder.callJs(webView, StringDecoder.decode(""));
            }
        }
    }

    private static final int MAX_PROGRESS = 100;

    /**
     * Example: two scrolls 40 ms apart add 5 × 40 = 200 to the task; a 150 ms gap adds nothing but
     * still becomes the new reference time.
     */
    private void onScrollChanged(int x, int y, int oldX, int oldY) {
        long curMillStarmp = SystemClock.elapsedRealtime();
        long interval = curMillStarmp - lastScrollTime;
        //两次滚动间隔不超过100毫秒时累计任务进度
        if (interval <= 100) {
            webTaskView.addProgress(5 * interval);
        }
        lastScrollTime = curMillStarmp;
    }

    /**
     * The base bridge is always installed. An extra class named by the intent is built with its
     * no-argument constructor. A pending (name, class) pair is taken from PendingLaunchState and
     * built with a (Context, WebView, container) constructor. A failure in either optional bridge
     * is caught and loading goes on.
     */
    @SuppressLint("JavascriptInterface")
    private void initJsBridge() {
        if (webView == null) {
            return;
        }

        webInterface = new SceneSdkBaseWebInterface(this, webView, this);
        webView.setJavascriptInterface(webInterface);

        if (!TextUtils.isEmpty(bridgeClassName)) {

            try {
                Class clz = Class.forName(bridgeClassName);
                Object jsInstance = clz.newInstance();
                webView.addJavascriptInterface(jsInstance);
            } catch (Exception e) {
                String log = StringDecoder.decode("");
            }
        }
        Pair pair = PendingLaunchState.getInstance().takePendingInterface();
        if (pair != null && pair.second != null && pair.first != null) {
            Class clz = (Class) pair.second;
            try {
                BaseWebInterface jsInterface = (BaseWebInterface) clz.getDeclaredConstructor(Context.class, WebView.class, IBaseWebViewContainer.class).newInstance(this, webView, this);
                webView.addJavascriptInterface(jsInterface, (String) pair.first);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reload from the bridge goes through the full loadPage path, including the loading view and
     * the timeout.
     */
    @Override
    public void reload() {
        loadPage();
    }

    /**
     * Extras are read before requesting window features, which must come before setContentView.
     * mainHandler and both tasks exist before initView and loadPage, because loadPage posts the
     * timeout. The close callback is taken last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras(getIntent());
        EventBusUtil.register(this);
        if (fullScreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        StatusBarUtil.setTranslate(this, !statusBarLight);
        setContentView(R.layout.scenesdk_web_activity_common_webview_fix);

        // Display mode 1 hides the fade status view, although applyStatusBarStyle still colors it.
        if (displayMode == defaultMode) {
            View view = findViewById(R.id.common_webview_fade_status);
            view.setVisibility(View.GONE);
        }

        keyboardHelper = new KeyboardResizeHelper(this);
        mainHandler = new Handler(Looper.getMainLooper());
        initLoadTimeoutTask();
        initHideGuideBarTask();
        initView();
        initWebTask();
        loadPage();
        loadHdAd();
        closeCallback = PendingLaunchState.getInstance().takePendingConfig();
    }


    /**
     * The WebView is destroyed and set to null, so bus events arriving late hit the null checks in
     * the handlers. All handler callbacks are dropped before the handler is discarded, and the bus
     * registration from onCreate is undone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            UrlBuilder.destroyWebView(webView);
            webView = null;
        }
        if (webInterface != null) {
            webInterface.destroy();
            webInterface = null;
        }
        if (loadingPage != null) {
            loadingPage.clearAnimation();
            loadingPage = null;
        }
        if (errorView != null) {
            errorView.setRefrshBtClickListner(null);
            errorView = null;
        }

        if (mainHandler != null) {
            mainHandler.removeCallbacks(loadTimeoutTask);
            mainHandler.removeCallbacks(hideGuideBarTask);
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        loadTimeoutTask = null;
        if (keyboardHelper != null) {
            keyboardHelper.release();
            keyboardHelper = null;
        }

        if (actionButtonController != null) {
            actionButtonController.destroy();
            actionButtonController = null;
        }
        if (closeCallback != null) {
            closeCallback = null;
        }
        EventBusUtil.unregister(this);
    }

    /**
     * Destroys the WebView if onDestroy has not already done so; whichever runs first sets it to
     * null, so it is destroyed only once. The task view is released here.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (webView != null) {
            UrlBuilder.destroyWebView(webView);
            webView = null;
        }
        if (webTaskView != null) {
            webTaskView.release();
        }
    }

}
