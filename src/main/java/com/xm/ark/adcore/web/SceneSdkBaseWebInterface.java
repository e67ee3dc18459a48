package com.xm.ark.adcore.web;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderFactory;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.core.launch.LaunchRouter;
import com.xm.ark.adcore.logout.IBeforeLogoutHint;
import com.xm.ark.adcore.logout.LogoutHintActivity;
import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxResponseHandler;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.IAliLoginService;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.base.web.CompletionHandlerWrapper;
import com.xm.ark.base.wx.DefaultWxLoginListener;
import com.xm.ark.base.wx.WxBindResult;
import com.xm.ark.deviceActivate.operation.DeviceActivateManager;
import com.xm.ark.encode.AESUtils;
import com.xm.ark.encode.EncodeUtils;
import com.xm.ark.statistics.StatsReporter;
import com.obraren.step_obraren.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionGuard;
import unnamed.ApkDownloadManager;
import unnamed.NotificationUtils;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

public class SceneSdkBaseWebInterface {

    private static final String TAG = StringDecoder.decode("");

    protected WeakReference<WebView> webViewReference;
    protected Context mContext;
    protected boolean isDestory = false;

    protected WeakReference<IBaseWebViewContainer> containerReference;

    HashMap<String, AdWorker> mAdWorkers;
    HashMap<String, Boolean> mAdLoaded;

    /*----------原生信息流-----start--------*/

    /**
     * 广告对象集合
     */
    private HashMap<String, AdWorker> mAdWorkersForNative;
    /**
     * 是否加载成功
     */
    private HashMap<String, Boolean> mAdLoadedForNative;

    private Map<String, AdLoader> mAdLoaderMap;

    /**
     * 信息流广告注册的data数据
     */
    private Map<String, NativeAd<?>> mNativeADDataMap;

    /**
     * 广告点击的按钮承载View
     */
    private Map<String, View> mNativeAdRegViewMap;

    /*----------原生信息流-----end--------*/


    /**
     * 用来标记当前的WebInterface对象
     */
    private String mUniqueFlag;

    public SceneSdkBaseWebInterface(Context context, WebView webView, IBaseWebViewContainer container) {
        mContext = context;
        mUniqueFlag = UUID.randomUUID().toString();

        webViewReference = new WeakReference<>(webView);
        containerReference = new WeakReference<>(container);
        mAdWorkers = new HashMap<>();
        mAdLoaded = new HashMap<>();

        mAdWorkersForNative = new HashMap<>();
        mAdLoadedForNative = new HashMap<>();

        mAdLoaderMap = new HashMap<>();
        mNativeADDataMap = new HashMap<>();
        mNativeAdRegViewMap = new HashMap<>();
    }

    public String getUniqueFlag() {
        return mUniqueFlag;
    }

    /**
     * 获取网络状态
     *
     * @param data 参数
     * @param jsb  回调
     * @throws Exception 异常
     */
    @JavascriptInterface
    public void getNetworkState(JSONObject data, CompletionHandler jsb) throws Exception {
        String netType = Machine.buildNetworkState(mContext);
        jsb.complete(netType);
    }

    /**
     * 退出H5容器页面
     *
     * @param data 参数
     * @throws JSONException 异常
     */
    @JavascriptInterface
    public void close(JSONObject data) throws JSONException {
        IBaseWebViewContainer container = getContainer();
        if (container != null) {
            container.close();
        }
    }

    /**
     * 刷新H5容器
     *
     * @param data 参数
     * @throws JSONException 异常
     */
    @JavascriptInterface
    public void reload(JSONObject data) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.reload();
                }
            }
        });
    }

    @JavascriptInterface
    public void refreshWebViewSize(JSONObject data) {
    }

    @JavascriptInterface
    public String getAdheadString(JSONObject data) throws JSONException {
        String json = NetSeverUtils.getPheadJson(mContext).toString();
        return json;
    }

    @JavascriptInterface
    public String getPheadString(JSONObject data) throws JSONException {
        String json = SdkInitializer.buildRequestHeader().toString();
        return json;
    }

    @JavascriptInterface
    public String getSceneSDKStatusString(JSONObject data) throws JSONException {
        String json = SdkInitializer.getCommonStatusJson(mContext);
        return json;
    }

    /**
     * 广告初始化、广告条大小
     */
    @JavascriptInterface
    public void loadAdView(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null || mContext == null) {
            return;
        }
        String adId = jsonObject.optString(StringDecoder.decode(""));
        String activityEntrance = jsonObject.optString(StringDecoder.decode(""));
        String activitySource = jsonObject.optString(StringDecoder.decode(""));
        double bannerHeightDpDouble = jsonObject.optDouble(StringDecoder.decode(""));
        int bannerHeightPx = PxUtils.dip2px((float) bannerHeightDpDouble);
        final JSONObject resultJson = new JSONObject();
        resultJson.put(StringDecoder.decode(""), adId);

        AdWorker adWorker = mAdWorkersForNative.get(adId);
        mAdLoadedForNative.put(adId, false);
        if (adWorker == null) {
            FrameLayout bannerContainer = new FrameLayout(mContext);
            if (bannerHeightPx > 0) {
                bannerContainer.setLeft(0);
                bannerContainer.setRight(bannerHeightPx);
            }
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            adWorkerParams.setBannerContainer(bannerContainer);
            SceneAdRequest adRequest = new SceneAdRequest(adId);
            adRequest.setActivityEntrance(activityEntrance);
            adRequest.setActivitySource(activitySource);
            adWorker = new AdWorker((Activity) mContext, adRequest, adWorkerParams);
            mAdWorkersForNative.put(adId, adWorker);
        }
        adWorker.setListener(new AdEventListener() {
            @Override
            public void onAdLoaded() {
                if (isDestory) {
                    return;
                }
                mAdLoadedForNative.put(adId, true);
                try {
                    resultJson.put(StringDecoder.decode(""), 1);
                } catch (JSONException e) {
                }

                WebView webView = getWebView();
                if (webView != null) {
                    String url = StringDecoder.decode("") + resultJson.toString() + StringDecoder.decode("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }

                AdWorker adWorker = mAdWorkersForNative.get(adId);
                if (adWorker != null) {
                    final AdWorkerParams adWorkerParams = adWorker.getParams();
                    IBaseWebViewContainer container = getContainer();
                    if (container == null) {
                        return;
                    }
                    ViewGroup containerViewGroup = container.getBannerContainer();
                    if (containerViewGroup == null) {
                        return;
                    }

                    if (adWorkerParams != null) {
                        final ViewGroup bannerContainer = adWorkerParams.getBannerContainer();
                        if (bannerContainer == null) {
                            return;
                        }
                        if (bannerContainer.getParent() == null) {
                            containerViewGroup.addView(bannerContainer, bannerHeightPx, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }

                        bannerContainer.removeAllViews();
                        ViewGroup.LayoutParams lp = bannerContainer.getLayoutParams();
                        lp.width = bannerHeightPx <= 0 ? ViewGroup.LayoutParams.MATCH_PARENT : bannerHeightPx;
                        bannerContainer.setLayoutParams(lp);

                        Activity activity = getActivity();
                        if (activity == null) {
                            activity = (Activity) mContext;
                        }
                        adWorker.showOnActivity(activity);
                        bannerContainer.setVisibility(View.INVISIBLE);
                        bannerContainer.animate()
                                .translationX(ScreenUtils.getScreenWidth() + 100)  // 移动到屏幕外
                                .setDuration(0)
                                .start();


                        bannerContainer.post(() -> reportBannerSize(resultJson, bannerHeightPx, bannerContainer, adId, webView));
                    }
                }
            }

            /**
             * 上报广告容器大小
             */
            private void reportBannerSize(JSONObject resultJson, int bannerHeightPx, ViewGroup bannerContainer, String adId, WebView webView) {
                try {
                    resultJson.put(StringDecoder.decode(""), 9);
                    resultJson.put(StringDecoder.decode(""), PxUtils.px2dip(bannerHeightPx));
                    int bannerHeight = bannerContainer.getHeight();
                    if (bannerHeight <= 0) {
                        View.OnLayoutChangeListener onLayoutChangeListener = new View.OnLayoutChangeListener() {

                            @Override
                            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                if (isDestory) {
                                    return;
                                }
                                int newHeight = v.getHeight();
                                if (bannerHeightPx > 0 && newHeight > 50) {
                                    try {
                                        resultJson.put(StringDecoder.decode(""), PxUtils.px2dip(newHeight));

                                        if (webView != null) {
                                            String url = StringDecoder.decode("") + resultJson.toString() + StringDecoder.decode("");
                                            webView.loadUrl(url);
                                            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // 移除监听
                                    Object tag = bannerContainer.getTag();
                                    if (tag instanceof View.OnLayoutChangeListener) {
                                        bannerContainer.removeOnLayoutChangeListener((View.OnLayoutChangeListener) tag);
                                        bannerContainer.setTag(null);
                                    }
                                }
                            }
                        };
                        // 添加监听
                        Object tag = bannerContainer.getTag();
                        if (tag instanceof View.OnLayoutChangeListener) {
                            bannerContainer.removeOnLayoutChangeListener((View.OnLayoutChangeListener) tag);
                        }
                        bannerContainer.setTag(onLayoutChangeListener);
                        bannerContainer.addOnLayoutChangeListener(onLayoutChangeListener);
                    } else {
                        resultJson.put(StringDecoder.decode(""), PxUtils.px2dip(bannerHeight));
                        if (webView != null) {
                            String url = StringDecoder.decode("") + resultJson.toString() + StringDecoder.decode("");
                            webView.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                        }
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onAdClicked() {
                try {
                    resultJson.put(StringDecoder.decode(""), 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WebView webView = getWebView();
                if (webView != null) {
                    String url = StringDecoder.decode("") + resultJson.toString() + StringDecoder.decode("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }

            @Override
            public void onAdClosed() {
                try {
                    resultJson.put(StringDecoder.decode(""), 6);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WebView webView = getWebView();
                if (webView != null) {
                    String url = StringDecoder.decode("") + resultJson.toString() + StringDecoder.decode("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }

            @Override
            public void onAdFailed(String message) {
                if (isDestory) {
                    return;
                }
                try {
                    resultJson.put(StringDecoder.decode(""), 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WebView webView = getWebView();
                if (webView != null) {
                    String url = StringDecoder.decode("") + resultJson.toString() + StringDecoder.decode("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }

            @Override
            public void onAdShowFailed() {
                try {
                    resultJson.put(StringDecoder.decode(""), 5);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                WebView webView = getWebView();
                if (webView != null) {
                    String url = StringDecoder.decode("") + resultJson.toString() + StringDecoder.decode("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }

            }

            @Override
            public void onAdShowed() {
                try {
                    resultJson.put(StringDecoder.decode(""), 4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WebView webView = getWebView();
                if (webView != null) {
                    String url = StringDecoder.decode("") + resultJson.toString() + StringDecoder.decode("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }
        });

        adWorker.preload();
    }

    @JavascriptInterface
    public void showAdView(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return;
        }
        final int x = PxUtils.dip2px(jsonObject.optInt(StringDecoder.decode("")));
        final int y = PxUtils.dip2px(jsonObject.optInt(StringDecoder.decode("")));
        String adId = jsonObject.optString(StringDecoder.decode(""));


        final AdWorker adWorker = mAdWorkersForNative.get(adId);
        if (adWorker != null && mAdLoadedForNative.get(adId)) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {

                    if (isDestory) {
                        return;
                    }
                    final AdWorkerParams adWorkerParams = adWorker.getParams();
                    if (adWorkerParams != null) {
                        ViewGroup bannerContainer = adWorkerParams.getBannerContainer();
                        if (bannerContainer != null) {
                            bannerContainer.animate().setDuration(0).x(x).y(y).start();
                            bannerContainer.setVisibility(View.VISIBLE);
                        }

                    }

                }
            }, false);
        }
    }

    @JavascriptInterface
    public void hideAdView(JSONObject jsonObject) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {

                if (isDestory || mAdWorkersForNative == null) {
                    return;
                }
                String adId = jsonObject.optString(StringDecoder.decode(""));
                AdWorker adWorker = mAdWorkersForNative.get(adId);
                if (adWorker != null) {
                    ViewGroup bannerContainer = adWorker.getParams().getBannerContainer();
                    if (bannerContainer != null) {
                        bannerContainer.setVisibility(View.GONE);
                    }
                }
            }
        }, false);
    }

    /**
     * 复制文本
     */
    @JavascriptInterface
    public void copyToClipboard(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null)
            return;
        final String text = jsonObject.optString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(text))
            return;
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (mContext == null)
                    return;
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(StringDecoder.decode(""));
                cmb.setText(text);
            }
        }, false);
    }

    /**
     * 开关下拉刷新
     *
     * @param data 参数
     * @throws JSONException 异常
     */
    @JavascriptInterface
    public void enablePullToRefresh(JSONObject data) throws JSONException {

        if (data == null)
            return;
        final boolean isEnable = data.optBoolean(StringDecoder.decode(""), false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.enablePullToRefresh(isEnable);
                }
            }
        }, false);
    }

    /**
     * 开关上报广告sdk数据统计
     */
    @JavascriptInterface
    public void enableUploadAdSdkStatistic(JSONObject data) throws JSONException {

        if (data == null)
            return;
        data.optBoolean(StringDecoder.decode(""), false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                getContainer();
            }
        }, false);
    }

    /**
     * 处理下拉刷新
     *
     * @param data 参数
     * @throws JSONException 异常
     */
    @JavascriptInterface
    public void pullToRefresh(JSONObject data) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.pullToRefresh();
                }
            }
        }, false);
    }

    /**
     * 处理下拉刷完成
     *
     * @param data 参数
     * @throws JSONException 异常
     */
    @JavascriptInterface
    public void onRefreshComplete(JSONObject data) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.onRefreshComplete();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void enableOnBackpressed(JSONObject data) throws JSONException {
        if (data == null)
            return;
        final boolean isEnable = data.optBoolean(StringDecoder.decode(""), false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.enableOnBackPressed(isEnable);
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void enableOnResumeOnPause(JSONObject data) throws JSONException {
        if (data == null)
            return;
        final boolean isEnable = data.optBoolean(StringDecoder.decode(""), false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.enableOnResumeOnPause(isEnable);
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void enableReloadWhenLogin(JSONObject data) throws JSONException {
        if (data == null)
            return;
        final boolean isEnable = data.optBoolean(StringDecoder.decode(""), false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.enableReloadWhenLogin(isEnable);
                }
            }
        }, false);
    }

    /**
     * 获取剪切板数据
     *
     * @param data 参数
     * @throws JSONException 异常
     */
    @JavascriptInterface
    public void getClipboardText(JSONObject data, final CompletionHandler jsb) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (mContext == null) {
                    return;
                }
                try {
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(StringDecoder.decode(""));
                    CharSequence text = cmb.getText();
                    JSONObject textObj = new JSONObject();
                    textObj.put(StringDecoder.decode(""), text);
                    jsb.complete(textObj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);
    }

    /**
     * 获取当前步骤数
     *
     */
    @JavascriptInterface
    public void getCurrentStep(JSONObject jsonObject, CompletionHandler completionHandler) throws Exception {
        if (SdkInitializer.getSceneParams() != null && SdkInitializer.getSceneParams().getCurrentStepHandle() != null) {
            String step = SdkInitializer.getSceneParams().getCurrentStepHandle().get();
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(""), step);
            completionHandler.complete(data.toString());
        }

    }

    /**
     * 显示loading dialog
     */
    @JavascriptInterface
    public void showLoadingDialog(JSONObject data) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.showLoadingDialog();
                }
            }
        }, false);
    }

    /**
     * 隐藏 loading dialog
     */
    @JavascriptInterface
    public void hideLoadingDialog(JSONObject data) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.hideLoadingDialog();
                }
            }
        }, false);
    }

    /**
     * 显示页面级 loading
     */
    @JavascriptInterface
    public void showLoadingPage(JSONObject data) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.showLoadingPage();
                }
            }
        }, false);
    }

    /**
     * 隐藏页面级 loading
     */
    @JavascriptInterface
    public void hideLoadingPage(JSONObject data) throws JSONException {

        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.hideLoadingPage();
                }
            }
        }, false);
    }

    /**
     * 更新提示状态
     */
    @JavascriptInterface
    public void updateTipStatus(JSONObject data) throws JSONException {
        if (data == null)
            return;
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.updateTipStatus(data.optInt(StringDecoder.decode("")));
                }
            }
        }, false);
    }

    /**
     * 设置操作按钮
     */
    @JavascriptInterface
    public void setActionButtons(JSONObject data) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.setActionButtons(data.toString());
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void showVideoAdTip(JSONObject data) throws Exception {
        if (data == null)
            return;
    }

    @JavascriptInterface
    public void hideVideoAdTip(JSONObject data) throws Exception {
    }

    /**
     * 展示领奖dialog提示
     */
    @JavascriptInterface
    public void showGeneralWinningDialog(JSONObject data) throws JSONException {
        SceneAdPath adPath = new SceneAdPath();
        if (data != null) {
            JSONObject stateCodePath = data.optJSONObject(StringDecoder.decode(""));
            if (stateCodePath != null) {
                String entrance = stateCodePath.optString(StringDecoder.decode(""));
                String source = stateCodePath.optString(StringDecoder.decode(""));
                adPath.setActivityEntrance(entrance);
                adPath.setActivitySource(source);
            }
        }
        SdkInitializer.showWinningDialogById(data != null ? data.toString() : "", adPath);
    }

    /**
     * 展示奖励弹窗
     */
    @JavascriptInterface
    public void showRewardView(JSONObject data) throws Exception {
        AdModuleExcitationBean excitationBean = null;
        if (data != null) {
            excitationBean = JSON.parseObject(data.toString(), AdModuleExcitationBean.class);
        }

        final AdModuleExcitationBean finalExcitationBean = excitationBean;
        ThreadUtils.runInUIThread(() -> {
            IBaseWebViewContainer container = getContainer();
            if (container != null) {
                container.showRewardView(finalExcitationBean);
            }
        });

    }

    /**
     * 展示退出奖励弹窗
     */
    @JavascriptInterface
    public void showExitRewardView(JSONObject data) throws Exception {
        AdModuleExcitationBean excitationBean = null;
        if (data != null) {
            excitationBean = JSON.parseObject(data.toString(), AdModuleExcitationBean.class);
        }

        final AdModuleExcitationBean finalExcitationBean = excitationBean;
        ThreadUtils.runInUIThread(() -> {
            IBaseWebViewContainer container = getContainer();
            if (container != null) {
                container.showExitRewardView(finalExcitationBean);
            }
        });
    }

    /**
     * 展示微信登录
     */
    @JavascriptInterface
    public void callWxAuthorize(JSONObject data, final CompletionHandler handler) throws Exception {
        StringDecoder.decode("");
        if (mContext != null && SdkInitializer.getLoginCallback() != null) {
            SdkInitializer.getLoginCallback().startWxLogin(new DefaultWxLoginListener(new CompletionHandlerWrapper() {

                @Override
                public void setProgressData(String progress) {
                    if (handler != null) {
                        handler.setProgressData(progress);
                    }
                }

                @Override
                public void complete() {
                    if (handler != null) {
                        handler.complete();
                    }
                }

                @Override
                public void complete(String data) {
                    if (handler != null) {
                        handler.complete(data);
                    }
                }
            }));
        } else {
            WxBindResult wxBindResult = new WxBindResult();
            wxBindResult.setSuccess(false);
            wxBindResult.setCode(-1);
            wxBindResult.setMsg(StringDecoder.decode(""));
            if (handler != null) {
                handler.complete(JSON.toJSONString(wxBindResult));
            }
        }
    }

    @JavascriptInterface
    public void tryBindWxSilent(JSONObject data, final CompletionHandler handler) throws Exception {
        StringDecoder.decode("");
        if (mContext != null && SdkInitializer.getLoginCallback() != null) {
            if (SdkInitializer.getLoginCallback().getWxUserInfo() == null) {
                WxBindResult wxBindResult = new WxBindResult();
                wxBindResult.setSuccess(false);
                wxBindResult.setCode(-1);
                wxBindResult.setMsg(StringDecoder.decode(""));
                if (handler != null) {
                    handler.complete(JSON.toJSONString(wxBindResult));
                }
                return;
            }

            ModuleService.getService(IUserService.class).bindWeChatInfoToAccount(SdkInitializer.getLoginCallback().getWxUserInfo(), wxBindResult -> {
                if (handler != null) {
                    handler.complete(JSON.toJSONString(wxBindResult));
                }
            });
        } else {
            WxBindResult wxBindResult = new WxBindResult();
            wxBindResult.setSuccess(false);
            wxBindResult.setCode(-1);
            wxBindResult.setMsg(StringDecoder.decode(""));
            if (handler != null) {
                handler.complete(JSON.toJSONString(wxBindResult));
            }
        }
    }

    /**
     * 处理H5登录
     */
    @JavascriptInterface
    public void login(JSONObject data, CompletionHandler handler) {
        if (data == null) {
            return;
        }
        SdkInitializer.gotoLogin();
    }

    /**
     * 打开SDK页面
     */
    @JavascriptInterface
    public void launchSceneSdkPage(final JSONObject data) throws JSONException {
        String type = data.optString(StringDecoder.decode(""));

        if (TextUtils.equals(type, StringDecoder.decode("")) && ActionGuard.tryRun(() -> SdkInitializer.launchUrl(mContext, data.toString()))) {
            return;
        }
        SdkInitializer.launchUrl(mContext, data.toString());
    }

    @JavascriptInterface
    public void toast(JSONObject data) throws JSONException {
        if (data == null) {
            return;
        }
        final String msg = data.optString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (mContext == null) {
                    return;
                }
                ToastUtils.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        }, false);
    }


    /**
     * 发送消息
     */
    @JavascriptInterface
    public void sendMessage(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return;
        }
        String broadcastName = jsonObject.optString(StringDecoder.decode(""));
        String data = jsonObject.optString(StringDecoder.decode(""));

        SdkInitializer.postEvent(broadcastName, data);
    }

    /**
     * 返回事件
     */
    @JavascriptInterface
    public void backPrivacyAgreementAuthorize(JSONObject data) {
        if (getActivity() != null) {
            SdkInitializer.attachActivity(getActivity());
        }
    }

    /**
     * 金币变更
     */
    @JavascriptInterface
    public void changeGoldCoinsAmount(JSONObject data) {
        if (data == null) {
            return;
        }
        ModuleService.getService(ISupportService.class).openAddCoinDialog(mContext, data);
    }

    /**
     * 广告sdk组件调用
     */
    @JavascriptInterface
    public void loadAdSdk(JSONObject jsonObject, final CompletionHandler handler) throws JSONException {
        if (jsonObject == null || mAdWorkers == null) {
            return;
        }
        final String adId = jsonObject.optString(StringDecoder.decode(""));
        String entrance = jsonObject.optString(StringDecoder.decode(""));
        String source = jsonObject.optString(StringDecoder.decode(""));

        final JSONObject resultJson = new JSONObject();
        resultJson.put(StringDecoder.decode(""), adId);

        AdWorker adWorker = mAdWorkers.get(adId);
        mAdLoaded.put(adId, false);

        if (adWorker == null) {
            SceneAdRequest adRequest = new SceneAdRequest(adId);
            adRequest.setActivityEntrance(entrance);
            adRequest.setActivitySource(source);
            adWorker = new AdWorker((Activity) mContext, adRequest, null, new IAdListener() {

                // 广告加载
                @Override
                public void onAdLoaded() {
                    mAdLoaded.put(adId, true);

                    try {
                        resultJson.put(StringDecoder.decode(""), 1);
                        handler.setProgressData(resultJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decode("") + resultJson.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                // 广告点击
                @Override
                public void onAdClicked() {
                    try {
                        resultJson.put(StringDecoder.decode(""), 3);
                        handler.setProgressData(resultJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decode("") + resultJson.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                // 广告关闭
                @Override
                public void onAdClosed() {
                    try {
                        resultJson.put(StringDecoder.decode(""), 6);
                        handler.complete(resultJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decode("") + resultJson.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                // 广告失败
                @Override
                public void onAdFailed(final String message) {
                    try {
                        resultJson.put(StringDecoder.decode(""), 2);
                        handler.complete(resultJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decode("") + resultJson.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                // 广告显示失败回调
                @Override
                public void onAdShowFailed() {

                    try {
                        resultJson.put(StringDecoder.decode(""), 5);
                        handler.complete(resultJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decode("") + resultJson.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                // 广告显示
                @Override
                public void onAdShowed() {

                    try {
                        resultJson.put(StringDecoder.decode(""), 4);
                        handler.setProgressData(resultJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decode("") + resultJson.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                // 视频跳过
                @Override
                public void onSkippedVideo() {
                }

                // 视频完成
                @Override
                public void onVideoFinish() {

                    try {
                        resultJson.put(StringDecoder.decode(""), 7);
                        handler.setProgressData(resultJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decode("") + resultJson.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                // 广告奖励发放
                @Override
                public void onStimulateSuccess() {

                    try {
                        resultJson.put(StringDecoder.decode(""), 8);
                        handler.setProgressData(resultJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decode("") + resultJson.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }


                // 广告发放励完毕回调
                @Override
                public void onRewardFinish() {
                    try {
                        resultJson.put(StringDecoder.decode(""), 9);
                        handler.setProgressData(resultJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.decode("") + resultJson.toString() + StringDecoder.decode("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }
            });
            mAdWorkers.put(adId, adWorker);

        }
        adWorker.preload();

    }

    /**
     * 展示广告
     */
    @JavascriptInterface
    public void showAd(JSONObject jsonObject) throws JSONException {

        if (mAdWorkers == null) {

            return;
        }
        String adId = jsonObject.optString(StringDecoder.decode(""));
        AdWorker adWorker = mAdWorkers.get(adId);

        if (adWorker != null && mAdLoaded.get(adId)) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {

                    if (isDestory) {
                        return;
                    }
                    Activity currentActivity = getActivity();
                    if (currentActivity == null) {
                        currentActivity = (Activity) mContext;
                    }
                    adWorker.showOnActivity(currentActivity);

                }
            }, false);

        }
    }

    /**
     * 上报导流活动展示
     */
    @JavascriptInterface
    public void uploadActivityShow(JSONObject jsonObject) {
        if (mContext == null) {
            return;
        }
        String xmTrace = jsonObject.optString(StringDecoder.decode(""));
        String function = jsonObject.optString(StringDecoder.decode(""));

        StatsReporter.getInstance(mContext).reportActivityShown(xmTrace, function);
    }

    /**
     * 新用户弹框
     */
    @JavascriptInterface
    public void zjtxNewUserDialog(JSONObject data) throws JSONException {
        SdkInitializer.launchUrl(mContext, data.toString());
    }

    @JavascriptInterface
    public void getNetType(JSONObject data, CompletionHandler handler) {

        JSONObject netTypeObj = new JSONObject();
        try {
            String netType = Machine.buildNetworkState(mContext);
            netTypeObj.put(StringDecoder.decode(""), netType);
        } catch (Exception e) {
        }
        handler.complete(netTypeObj.toString());


    }

    @JavascriptInterface
    public String sGetItem(JSONObject jsonObject) {

        String spName = jsonObject.optString(StringDecoder.decode(""));
        String defVal = jsonObject.optString(StringDecoder.decode(""), "");
        SharePrefenceUtils sp = new SharePrefenceUtils(mContext, StringDecoder.decode(""));

        String result = sp.getString(StringDecoder.decode("") + spName);
        if (!TextUtils.isEmpty(result)) {
            defVal = result;
        }
        return defVal;
    }

    @JavascriptInterface
    public boolean sSetItem(JSONObject jsonObject) {

        String spName = jsonObject.optString(StringDecoder.decode(""));
        String spValue = jsonObject.optString(StringDecoder.decode(""));
        SharePrefenceUtils sp = new SharePrefenceUtils(mContext, StringDecoder.decode(""));
        sp.putString(StringDecoder.decode("") + spName, spValue);
        return true;
    }

    @JavascriptInterface
    public void sRemoveItem(JSONObject jsonObject) {
        SharePrefenceUtils sp = new SharePrefenceUtils(mContext, StringDecoder.decode(""));
        String spName = jsonObject.optString(StringDecoder.decode(""));
        sp.remove(StringDecoder.decode("") + spName);
    }

    /**
     * 检测有没有权限
     */
    @JavascriptInterface
    public void checkPermission(JSONObject data, final CompletionHandler handler) throws JSONException {
        if (data == null) {
            return;
        }
        String permission = data.optString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(permission)) {
            return;
        }

        boolean hasPermission = PermissionUtils.isGranted(permission);
        JSONObject resultParam = new JSONObject();
        resultParam.put(StringDecoder.decode(""), permission);
        resultParam.put(StringDecoder.decode(""), hasPermission ? 1 : 0);
        handler.complete(resultParam.toString());
    }

    /**
     * 请求权限
     */
    @JavascriptInterface
    public void requestPermission(JSONObject data, final CompletionHandler handler) throws JSONException {
        if (data == null) {
            return;
        }
        String permission = data.optString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(permission)) {
            return;
        }

        final JSONObject resultParam = new JSONObject();
        resultParam.put(StringDecoder.decode(""), permission);

        boolean hasPermission = PermissionUtils.isGranted(permission);
        if (!hasPermission) {
            PermissionUtils.permission(permission).callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    try {
                        resultParam.put(StringDecoder.decode(""), 1);
                        handler.complete(resultParam.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDenied() {
                    try {
                        resultParam.put(StringDecoder.decode(""), -1);
                        resultParam.put(StringDecoder.decode(""), StringDecoder.decode(""));
                        handler.complete(resultParam.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).request();
        } else {
            resultParam.put(StringDecoder.decode(""), 1);
            handler.complete(resultParam.toString());
        }
    }

    /**
     * 图文广告点击
     *
     */

    @JavascriptInterface
    public void nativeAdClick(JSONObject params) {
        if (params == null)
            return;

        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {

                //先尝试注册一遍
                registerNativeAd(params);
                View clickView = mNativeAdRegViewMap.get(params.optString(StringDecoder.decode("")));
                if (clickView != null) {
                    clickView.performClick();
                }
            }
        }, false);
    }

    /**
     * 图文广告注册
     *
     */
    @JavascriptInterface
    public void registerNativeAd(JSONObject params) {
        if (params == null) {
            return;
        }
        String posKey = params.optString(StringDecoder.decode(""));
        NativeAd nativeADData = mNativeADDataMap.get(posKey);
        if (nativeADData != null) {
            ThreadUtils.runInUIThread(() -> {
                if (getContainer() == null || mContext == null) {
                    return;
                }
                View clickView = mNativeAdRegViewMap.get(posKey);
                if (clickView == null) {
                    clickView = new View(mContext);
                    mNativeAdRegViewMap.put(posKey, clickView);
                    List<View> clickViewList = new ArrayList<>();
                    clickViewList.add(clickView);
                    nativeADData.registerView(getContainer().getNativeAdGroup(), clickView);
                    nativeADData.registerView(getContainer().getNativeAdGroup(), clickViewList);
                }
            }, false);
        }
    }


    /**
     * 图文广告加载
     */
    @JavascriptInterface
    public void loadNativeAdData(JSONObject jsonObject, final CompletionHandler callback) throws Exception {

        if (jsonObject == null) {
            return;
        }
        PositionConfigBean.PositionConfigItem configPositionItem = JSON.parseObject(jsonObject.toString(), PositionConfigBean.PositionConfigItem.class);
        //配置未读取成功
        if (configPositionItem == null) {
            if (callback != null) {
                callback.complete(StringDecoder.decode(""));
            }
            return;
        }
        AdSource matchAdSource = AdSourceManager.getInstance().getSource(configPositionItem.getAdPlatform());
        if (matchAdSource == null) {
            if (callback != null) {
                callback.complete(StringDecoder.decode(""));
            }
            return;
        }

        //以广告平台、广告id和加载时刻作为key
        final String configKey = createAdConfigKey(configPositionItem);
        AdLoader adLoader = AdLoaderFactory.createLoader(getActivity(), matchAdSource, configPositionItem, new AdEventListener() {
            @Override
            public void onAdLoaded() {
                AdLoader adLoader = mAdLoaderMap.get(configKey);
                if (adLoader != null && adLoader.getNativeADData() != null) {
                    NativeAd nativeADData = adLoader.getNativeADData();
                    JSONObject resultJsonData = nativeADData.toJSONData();
                    try {
                        resultJsonData.put(StringDecoder.decode(""), configKey);
                    } catch (JSONException ignored) {
                    }
                    mNativeADDataMap.put(configKey, nativeADData);
                    if (callback != null) {
                        callback.complete(StringDecoder.decode("") + resultJsonData.toString() + StringDecoder.decode(""));
                    }
                }
            }

            @Override
            public void onAdFailed(String message) {
                if (callback != null) {
                    callback.complete(StringDecoder.decode("") + message + StringDecoder.decode(""));
                }
            }
        }, null, configPositionItem.getAdId());

        adLoader.setSceneAdRequest(new SceneAdRequest(configPositionItem.getAdId()));
        mAdLoaderMap.put(configKey, adLoader);
        adLoader.load();

    }

    private static String createAdConfigKey(@NonNull PositionConfigBean.PositionConfigItem configPositionItem) {
        return configPositionItem.getAdPlatform() + StringDecoder.decode("") + configPositionItem.getAdId() + StringDecoder.decode("") + System.currentTimeMillis();
    }

    @JavascriptInterface
    public void launchH5(JSONObject jsonObject) {
        String page = jsonObject.optString(StringDecoder.decode(""));
        String title = jsonObject.optString(StringDecoder.decode(""));
        if (getActivity() != null) {
            LaunchRouter.dispatch(getActivity(), StringDecoder.decode("") + page + StringDecoder.decode("") + title + StringDecoder.decode(""));
        }
    }

    @JavascriptInterface
    public void launchApp(JSONObject jsonObject, CompletionHandler handler) {
        JSONObject result = new JSONObject();
        if (jsonObject == null) {
            try {
                result.put(StringDecoder.decode(""), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(result.toString());
            return;
        }
        String packageName = jsonObject.optString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(packageName)) {
            try {
                result.put(StringDecoder.decode(""), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(result.toString());
            return;
        } else {
            boolean isLaunch = AppUtils.launchApp(mContext, packageName);
            try {
                result.put(StringDecoder.decode(""), isLaunch ? 1 : 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(result.toString());
        }
    }

    @JavascriptInterface
    public void launchAppSetting(JSONObject jsonObject) {
        //打开系统应用详情页面
        if (getActivity() != null) {
            com.blankj.utilcode.util.AppUtils.launchAppDetailsSettings();
        }
    }

    @JavascriptInterface
    public void launchMini(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return;
        }

    }

    @JavascriptInterface
    public void openNotification(JSONObject jsonObject) throws JSONException {
        //打开通知设置页面
        NotificationUtils.openSettings(mContext);
    }

    /**
     * 获取推送通知权限状态
     *
     */
    @JavascriptInterface
    public void isNotificationEnabled(JSONObject jsonObject, CompletionHandler handler) throws JSONException {

        JSONObject resultParam = new JSONObject();
        boolean isNotificationEnabled = NotificationUtils.isEnabled(mContext);
        resultParam.put(StringDecoder.decode(""), isNotificationEnabled ? 1 : 0);
        handler.complete(resultParam.toString());
    }

    @JavascriptInterface
    public void openOfferWall(JSONObject jsonObject) throws JSONException {
    }

    @JavascriptInterface
    public void openWheelPage(JSONObject jsonObject, CompletionHandler handler) throws JSONException {
        if (SdkInitializer.isWheelPageBlocked()) {
            Toast.makeText(mContext, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 加密
     */
    @JavascriptInterface
    public void encryptAes(JSONObject jsonObject, CompletionHandler completionHandler) throws Exception {
        if (null == completionHandler) {
            return;
        }
        if (null == jsonObject || !jsonObject.has(StringDecoder.decode(""))) {
            return;
        }
        String text = jsonObject.optString(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(text)) {
            text = EncodeUtils.encrypt(text);
        }
        completionHandler.complete(text);
    }

    /**
     * 解密
     */
    @JavascriptInterface
    public void decryptAes(JSONObject jsonObject, CompletionHandler completionHandler) throws Exception {
        if (null == completionHandler) {
            return;
        }
        if (null == jsonObject || !jsonObject.has(StringDecoder.decode(""))) {
            return;
        }
        String message = jsonObject.optString(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(message)) {
            message = EncodeUtils.decrypt(message);
        }
        completionHandler.complete(message);
    }

    /**
     * 请求体签名
     */
    @JavascriptInterface
    public void signRequestBody(JSONObject jsonObject, CompletionHandler completionHandler) throws Exception {

        JSONObject result = new JSONObject();
        String body = jsonObject.optString(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(body)) {
            body = SdkInitializer.signRequestBody(body);
        } else {
            body = "";
        }
        result.put(StringDecoder.decode(""), body);
        completionHandler.complete(result.toString());
    }

    /**
     * 设置启动来源
     */
    @JavascriptInterface
    public void setSceneSdkStartFrom(JSONObject jsonObject) throws JSONException {
        String from = jsonObject.optString(StringDecoder.decode(""));
        SdkInitializer.setCustomChannel(from);
    }

    /**
     * 功能描述:调用支付
     *
     */
    @JavascriptInterface
    public void pay(final JSONObject params, final CompletionHandler handler) throws JSONException {
        if (mContext == null || params == null) {
            JSONObject object = new JSONObject();
            try {
                object.put(StringDecoder.decode(""), 0);
                object.put(StringDecoder.decode(""), StringDecoder.decode(""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(object.toString());
            return;
        }
        String payType = params.optString(StringDecoder.decode(""));
        if (payType.equals(StringDecoder.decode(""))) {
            ThreadUtils.runInUIThread(() -> {
                String orderInfoRealJson;
                try {
                    orderInfoRealJson = AESUtils.decrypt(params.optString(StringDecoder.decode("")));
                } catch (Exception e) {
                    e.printStackTrace();
                    JSONObject object = new JSONObject();
                    try {
                        object.put(StringDecoder.decode(""), 0);
                        object.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    } catch (JSONException ex) {
                        e.printStackTrace();
                    }
                    handler.complete(object.toString());
                    return;
                }
                ModuleService.getService(IWeChatService.class).pay(mContext, orderInfoRealJson, new IWXPayCallBack() {
                    @Override
                    public void payFail(int code, String errMessage) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put(StringDecoder.decode(""), 0);
                            object.put(StringDecoder.decode(""), errMessage);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        handler.complete(object.toString());
                    }

                    @Override
                    public void paySuccess() {
                        JSONObject object = new JSONObject();
                        try {
                            object.put(StringDecoder.decode(""), 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        handler.complete(object.toString());
                    }
                });
            }, false);
        }
    }

    @JavascriptInterface
    public void bind(JSONObject jsonObject, final CompletionHandler handler) throws Exception {
        if (mContext != null && jsonObject != null) {
            String wxBindType = jsonObject.optString(StringDecoder.decode(""));
            if (wxBindType.equals(StringDecoder.decode(""))) {
                //去绑定微信
                if (!AppUtils.isAppInstall(mContext, StringDecoder.decode(""))) {
                    //没有安装微信，直接返回
                    JSONObject wxBindObj = new JSONObject();
                    try {
                        wxBindObj.put(StringDecoder.decode(""), StringDecoder.decode(""));
                        wxBindObj.put(StringDecoder.decode(""), 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    handler.complete(wxBindObj.toString());
                    return;
                }
                StringDecoder.decode("");
                ModuleService.getService(IWeChatService.class).callWxLoginAuthorize(mContext, 2, new IWxCallback() {
                    @Override
                    public void onWxLoginAuthorizeResult(WxLoginResult resp) {
                        JSONObject bindOkObj = new JSONObject();

                        if (!resp.isSuccess()) {
                            //授权失败
                            try {
                                bindOkObj.put(StringDecoder.decode(""), 0);
                                bindOkObj.put(StringDecoder.decode(""), resp.getErrMsg());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            //授权成功
                            try {
                                bindOkObj.put(StringDecoder.decode(""), 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        handler.complete(bindOkObj.toString());
                    }

                    @Override
                    public void loginCallback(WxUserLoginResult result) {

                    }

                    @Override
                    public void onResp(BaseResp baseResp) {
                        WxResponseHandler.handleWxResp(this, baseResp);
                    }
                });
            } else if (wxBindType.equals(StringDecoder.decode(""))) {
                //去绑定支付宝
                if (!AppUtils.isInstallAlipay(mContext)) {
                    //没有安装支付宝，直接返回
                    JSONObject wxBindObj = new JSONObject();
                    try {
                        wxBindObj.put(StringDecoder.decode(""), StringDecoder.decode(""));
                        wxBindObj.put(StringDecoder.decode(""), 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    handler.complete(wxBindObj.toString());
                    return;
                }
                StringDecoder.decode("");
                ModuleService.getService(IAliLoginService.class).callAliLoginAuthorize(getActivity(), new IAliCallback() {
                    @Override
                    public void onLoginSuccessful(AliLoginResult aliLoginResult) {
                        //授权成功
                        JSONObject bindOkObj = new JSONObject();
                        try {
                            bindOkObj.put(StringDecoder.decode(""), 1);
                            bindOkObj.put(StringDecoder.decode(""), StringDecoder.decode(""));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        handler.complete(bindOkObj.toString());
                    }

                    @Override
                    public void onLoginFailure(String error) {
                        //授权失败
                        JSONObject bindFailObj = new JSONObject();
                        try {
                            bindFailObj.put(StringDecoder.decode(""), 0);
                            bindFailObj.put(StringDecoder.decode(""), error);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        handler.complete(bindFailObj.toString());
                    }
                });
            }
            return;
        }
        WxLoginResult loginResult = new WxLoginResult();
        loginResult.setResultCode(-1);
        loginResult.setErrMsg(StringDecoder.decode(""));
        handler.complete(JSON.toJSONString(loginResult));
    }

    /**
     * 跳出登出页面
     *
     */
    @JavascriptInterface
    public void openLogoutPage(JSONObject params) {
        if (getActivity() != null) {
            SdkInitializer.launchWebPage(getActivity());
        }
    }

    /**
     * 确认注销账号
     */
    @JavascriptInterface
    public void sureLogoutAccount(JSONObject params) throws Exception {
        LogoutHintActivity.markLogoutInProgress(mContext);

        IBaseWebViewContainer container = this.getContainer();
        if (container != null) {
            container.close();
        }
        try {
            if (SdkInitializer.getSceneParams().getBeforeLogoutHint() != null) {
                ((IBeforeLogoutHint) SdkInitializer.getSceneParams().getBeforeLogoutHint().newInstance()).run();
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
        DeviceActivateManager.getInstance().setCancelState(true, true, System.currentTimeMillis());
    }

    @JavascriptInterface
    public void downloadFile(JSONObject params) {
        if (params == null) {
            return;
        }
    }

    @JavascriptInterface
    public void downloadFile(String downloadUrl, String filePath) {
        if (mContext == null) {
            return;
        }
        if (filePath == null || TextUtils.isEmpty(filePath.trim())) {
            return;
        }
        //动态申请权限
        if (ContextCompat.checkSelfPermission(mContext, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            startDownloadFile(downloadUrl, filePath);
        } else {
            PermissionUtils.permission(StringDecoder.decode("")).rationale(new PermissionUtils.OnRationaleListener() {
                @Override
                public void rationale(final UtilsTransActivity activity, @NonNull final ShouldRequest shouldRequest) {
                    shouldRequest.again(true);
                }
            }).callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(@NonNull List<String> granted) {
                    startDownloadFile(downloadUrl, filePath);
                }

                @Override
                public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {
                }
            }).theme(new PermissionUtils.ThemeCallback() {
                @Override
                public void onActivityCreate(Activity activity) {
                    ScreenUtils.setFullScreen(activity);
                }
            }).request();
        }
    }

    @JavascriptInterface
    public void checkMethod(JSONObject params, CompletionHandler jsb) throws Exception {

        String methodName = params.optString(StringDecoder.decode(""));
        WebView webView = getWebView();
        boolean bExist = false;
        if (webView != null && webView instanceof DWebView) {
            bExist = ((DWebView) webView).checkMethod(methodName);
        }
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(""), bExist ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsb.complete(object.toString());
    }

    @JavascriptInterface
    public void appAction(JSONObject data) {
    }

    @JavascriptInterface
    public void filterApp(JSONObject data) {
    }


    private void startDownloadFile(String downloadUrl, String filePath) {
        ApkDownloadManager.getInstance(mContext).downloadInBackground(downloadUrl, filePath, null, false);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            //当前线程是主线程
            ToastUtils.makeText(mContext, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
        } else {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(mContext, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @JavascriptInterface
    public void isDownloadFinish(JSONObject data, CompletionHandler handler) throws JSONException {
        if (data == null) {
            return;
        }
    }

    @JavascriptInterface
    public void isAppInstall(JSONObject data, CompletionHandler handler) throws JSONException {
        if (data == null) {
            return;
        }
        String packageName = data.optString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        int isInstalled = AppUtils.isAppInstall(mContext, packageName) ? 1 : 0;
        JSONObject installObj = new JSONObject();
        installObj.put(StringDecoder.decode(""), isInstalled);
        handler.complete(installObj.toString());
    }

    protected IBaseWebViewContainer getContainer() {
        if (containerReference != null) {
            return containerReference.get();
        }
        return null;
    }

    protected WebView getWebView() {
        if (webViewReference != null) {
            return webViewReference.get();
        }
        return null;
    }

    protected Activity getActivity() {
        IBaseWebViewContainer container = getContainer();
        if (container != null) {
            return container.getActivity();
        }
        return null;
    }

    /**
     * 当前组件的销毁
     */
    public void destroy() {
        isDestory = true;
        if (webViewReference != null) {
            webViewReference.clear();
        }
        webViewReference = null;
        mContext = null;

        if (mAdWorkers != null) {
            Collection<AdWorker> values = mAdWorkers.values();
            for (AdWorker adWorker : values) {
                if (adWorker != null) {
                    adWorker.destroy();
                }
            }
            mAdWorkers.clear();
            mAdWorkers = null;
        }

        if (mAdWorkersForNative != null) {
            Collection<AdWorker> values = mAdWorkersForNative.values();
            for (AdWorker adWorker : values) {
                adWorker.destroy();
            }
            mAdWorkersForNative.clear();
        }

        if (mNativeAdRegViewMap != null) {
            mNativeAdRegViewMap.clear();
        }

        if (mNativeADDataMap != null) {
            mNativeADDataMap.clear();
        }

        if (mAdLoaderMap != null) {
            Collection<AdLoader> adLoaders = mAdLoaderMap.values();
            for (AdLoader loader : adLoaders) {
                if (loader != null) {
                    loader.destroy();
                }
            }
            mAdLoaderMap.clear();
        }

    }
}
