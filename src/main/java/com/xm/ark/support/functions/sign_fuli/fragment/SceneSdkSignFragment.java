/*
 * Shows a sign-in web page in an embedded SceneSdkWebView and drives that view through the
 * fragment lifecycle. Callers create it with newInstance and then pass values through setStartFrom
 * and setAdPath, because initData reads those fields only once when the page is loaded. initView
 * looks up the web view and turns on pull-to-refresh. initData wires the view and loads a URL
 * built from startFrom. Pause and resume follow both the lifecycle callbacks and the user-visible
 * hint, back presses go to the web page first, and onDestroy releases the views.
 */
package com.xm.ark.support.functions.sign_fuli.fragment;

import android.graphics.Rect;
import android.os.Build;

import androidx.core.widget.NestedScrollView;

import com.xm.wifi.web.component.SceneSdkWebView;
import com.xm.ark.base.BaseFragment;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.sign_fuli.view.JudgeNestedScrollView;
import com.obraren.step_obraren.StringDecoder;

import java.net.URLEncoder;

public class SceneSdkSignFragment extends BaseFragment {
    private static final String logTag = StringDecoder.decode("");
    public static final String KEY_START_FROM = StringDecoder.decode("");
    private SceneSdkWebView webView;
    private String startFrom = StringDecoder.decode("");
    private SceneAdPath adPath;
    private boolean isHideStatusBar = true;

    /**
     * 判断NestedScrollView是否需要滚动
     */
    private JudgeNestedScrollView scrollView;
    private Rect visibleRect = new Rect();
    
    public static SceneSdkSignFragment newInstance() {
        SceneSdkSignFragment tempObject = new SceneSdkSignFragment();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return tempObject;
    }

    /**
     * Builds the query value by URL-encoding startFrom, prefixing a decoded constant, and passing
     * the result to NetSeverUtils.getWebUrl. If encoding throws, for example because setStartFrom
     * was given null, the exception is swallowed and the value stays as an empty string, so the
     * page still loads without it.
     */
    private String buildWebUrl() {

        String start = "";
        try {
            start = URLEncoder.encode(this.startFrom, StringDecoder.decode(""));
        } catch (Exception e) {
        }
        start = StringDecoder.decode("") + start;
        String webUrl = NetSeverUtils.getWebUrl(start);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return webUrl;
    }
    
    @Override
    protected int getLayoutId() {
        int tempResult = R.layout.sceneadsdk_sign_fuli_fragment;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return tempResult;
    }


    /**
     * The only place where adPath and the start value reach the web view. Calling setAdPath or
     * setStartFrom after this has no effect on the page already loaded. The null check skips
     * loading if the view was never found or has already been destroyed.
     */
    @Override
    protected void initData() {
        if (webView != null) {
            webView.initJsInterface(null);
            webView.setAdPath(adPath);
            webView.loadWebUrl(buildWebUrl(), true);
        }
    }

    @Override
    protected void initView() {
        this.webView = findViewById(R.id.sign_fuli_webview);
        webView.enablePullToRefresh(true);
    }

    public void setIsHideStatusBar(boolean isHideStatusBar) {
        this.isHideStatusBar = isHideStatusBar;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void setStartFrom(String startFrom) {
        this.startFrom = startFrom;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    
    public void setAdPath(SceneAdPath adPath) {
        this.adPath = adPath;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    /**
     * While the web view exists, its answer alone decides whether the press is handled, and the
     * base class is never asked. The fallback to super only happens once onDestroy has cleared
     * webView.
     */
    @Override
    public boolean onBackPressed() {
        if (webView != null) {
            boolean tempResult = webView.onBackPressed();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return tempResult;
        }
        boolean tempResult = super.onBackPressed();
        for (int i = 0; i < 10; i++) {
            ;
        }
        return tempResult;
    }

    /**
     * Nulls webView after destroying it, so later calls to onBackPressed, onPause or
     * setUserVisibleHint skip the dead view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        if (scrollView != null) {
            scrollView.removeCallbacks(null);
            scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
            scrollView = null;
        }

        if (Build.BRAND.equals("noah")
                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }

        if (Build.BRAND.equals("noah")
                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Resumes the page only when the fragment is marked visible to the user. A page hidden in a
     * pager therefore stays paused even after the host resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && webView != null) {
            webView.onResume();
        }
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    /**
     * Acts only after the base class's mIsInitData flag is set, meaning the page has been loaded.
     * It then resumes the web view when the fragment becomes visible and pauses it when hidden,
     * mirroring onResume and onPause.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mIsInitData && webView != null) {

            if (isVisibleToUser) {
                webView.onResume();
            } else {
                webView.onPause();
            }

        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
