/*
 * Shows a web page inside a routed fragment and ties the web view to the fragment's lifecycle and
 * visibility. The router injects htmlUrl. initView finds the web view and may reserve a top space,
 * and loadUrl attaches a fresh BaseWebInterface before loading htmlUrl. PageEvents from the
 * message bus become script calls on the loaded page, and queued scripts run on resume. onDestroy
 * releases the web view and interface together.
 */
package com.xm.wifi.web.component;

import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.xm.ark.adcore.web.UrlBuilder;
import com.xm.wifi.R;
import com.xm.wifi.fragment.BaseFragment;
import com.xm.wifi.web.BaseWebInterface;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.core.bus.MessageBus;
import com.obraren.tool.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageEvent;

@Route(path = "/wifi/CommonWebViewFragment")
public class ClientCommonWebFragment extends BaseFragment {

    private SceneSdkWebView webView;
    private BaseWebInterface webInterface;
    @Autowired(name = "htmlUrl")
    protected String htmlUrl = "";
    /**
     * Scripts waiting for the next onResume, where each one is sent to the page and the list is
     * then cleared.
     */
    private final List<String> pendingScripts = new ArrayList<>();

    /**
     * Events that arrive before initView sets webView, or after onDestroy clears it, are dropped
     * here.
     */
    private void evaluateEventScript(PageEvent event) {
        if (webView == null) {
            return;
        }
        String script = event.getScript();
        StringDecoder.decode("");
        // Wraps the event's script with UrlBuilder.build and executes the result on the underlying
        // WebView.
        UrlBuilder.callJsMethod(webView.getWebView(), UrlBuilder.build(StringDecoder.decode(""), script));
    }

    private void subscribeEvents() {
        // Subscribes this fragment so that each posted PageEvent is evaluated against the current
        // web view.
        MessageBus.subscribe(StringDecoder.decode(""), this, PageEvent.class, event -> evaluateEventScript(event));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        String Curpath = StringDecoder.decode("");
        String fullUrl = Curpath + htmlUrl;
        webView = findViewById(R.id.sign_fuli_webview);

        View topSpace = findViewById(R.id.top_space);
        // The activity can be null when the fragment is detached; the top space then keeps its
        // layout defaults.
        if (getActivity() != null) {
            int st = getActivity().getWindow().getAttributes().flags;
            // Only reserve the top space when the window is not fullscreen
            if ((st & WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                // The top space is shown only for URLs containing this marker, and its height is
                // clamped so it never goes below zero.
                if (htmlUrl.contains(StringDecoder.decode(""))) {
                    topSpace.setVisibility(View.VISIBLE);
                    topSpace.getLayoutParams().height = Math.max(0, DeviceInfo.getReflectedDimensionSize(getContext()));
                }
            }
        }
    }

    @Override
    public void loadUrl() {
        if (webView != null) {
            webView.reloadPage();
            // A new interface is created on each load and replaces the field, so onDestroy
            // releases only the latest one.
            webInterface = new BaseWebInterface(webView.getWebView());
            webView.addJsInterface(webInterface);
            webView.loadWebUrl(htmlUrl, true);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.override_sceneadsdk_sign_fuli_fragment;
    }

    @Override
    public boolean onBackPressed() {
        if (webView != null) {
            // The web view decides whether Back is consumed, so the base behaviour runs only when
            // no web view exists.
            return webView.onBackPressed();
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        if (webInterface != null) {
            webInterface.destroy();
            webInterface = null;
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
    public void onResume() {
        super.onResume();
        // The web view is resumed only when the fragment is the visible page; later visibility
        // changes go through setUserVisibleHint.
        if (getUserVisibleHint()) {
            if (webView != null) {
                webView.onResume();
            }
        }
        if (pendingScripts.size() > 0) {
            for (String script : pendingScripts) {
                String formatted = StringDecoder.decode("") + script;
                UrlBuilder.callJsMethod(webView.getWebView(), script);
            }
            pendingScripts.clear();
        }
    }

    @Override
    protected void initEvents() {
        subscribeEvents();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists, so isViewCreated keeps pause and resume away
        // from an unbuilt view.
        if (isViewCreated) {
            if (webView != null) {
                if (isVisibleToUser) {
                    webView.onResume();
                } else {
                    webView.onPause();
                }
            }
        }
    }
}
