package com.xm.ark.adcore.web;

import com.xm.ark.R;
import com.xm.ark.base.BaseFragment;
import com.xm.wifi.web.component.SceneSdkWebView;

/**
 * A tab fragment showing one H5 page, set with {@link #setUrl}, in the SDK's web view; subclasses add their
 * JavaScript bridges in {@link #initData()} after the page starts loading.
 */
public class SceneWebFragment extends BaseFragment {

    private SceneSdkWebView webView;
    private String url = "";

    public void setUrl(String url) {
        this.url = url == null ? "" : url;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sceneadsdk_sign_fuli_fragment;
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.sign_fuli_webview);
    }

    @Override
    protected void initData() {
        if (webView != null) {
            webView.reloadPage();
            webView.loadWebUrl(url, true);
        }
    }

    @Override
    public boolean onBackPressed() {
        if (webView != null) {
            return webView.onBackPressed();
        }
        return super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
