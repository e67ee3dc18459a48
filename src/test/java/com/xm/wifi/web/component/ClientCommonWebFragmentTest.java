/*
 * Exercises the common web page in both of its shells: the activity route through ARouter, and the
 * fragment route inside ARouterShellActivity. A temporary local HTML file serves as the page
 * address. The activity must end on its error view after the load timeout. The fragment must load
 * the address, answer the page's and the SDK's methods through the one dsbridge object, and
 * inflate the reward view on request. It must also reveal the page at 100% progress, keep one
 * fragment after recreation, and show the error view on timeout and reload the address on
 * pull-to-refresh.
 */
package com.xm.wifi.web.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;
import com.xm.ark.adcore.base.views.DayRewardFloatView;
import com.xm.wifi.R;
import com.xm.wifi.activity.ARouterShellActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import wendu.dsbridge.DWebView;

@RunWith(RobolectricTestRunner.class)
public class ClientCommonWebFragmentTest {

    /**
     * The rule gives each test a fresh folder and deletes it afterwards, so page.html can be
     * created in every test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Holds the last page address written by page(), so tests can compare loaded URLs with it.
     */
    private String url;
    /**
     * Set by openFragment. Together with webView, this field is what every fragment test works on.
     */
    private SceneSdkWebView container;
    private WebView webView;

    /**
     * Writes a minimal HTML file and returns its file URI. The assignment expression also stores
     * that URI in url.
     */
    private String page() throws Exception {
        File page = folder.newFile("page.html");
        Files.write(page.toPath(), "<html><body>wifi</body></html>".getBytes());
        return url = Uri.fromFile(page).toString();
    }

    /** 与页面路由相同：Fragment 路由放进空壳 Activity，参数原样交给页面 */
    private ActivityController<ARouterShellActivity> openFragment() throws Exception {
        // The route path extra tells the shell which fragment to host.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ARouterShellActivity.class)
                .putExtra(ARouterShellActivity.EXTRA_ROUTE_PATH, "/wifi/CommonWebViewFragment")
                // the key the fragment's ARouter injector reads
                .putExtra(StringDecoder.decode("WUVZWWBEXQ=="), page());
        // setup runs create, start, and resume, so the fragment is attached and its views can be
        // found right away.
        ActivityController<ARouterShellActivity> controller = Robolectric.buildActivity(ARouterShellActivity.class, intent).setup();
        // The fragment's web container is found through the activity by the sign_fuli_webview id.
        container = controller.get().findViewById(R.id.sign_fuli_webview);
        webView = container.getWebView();
        return controller;
    }

    /**
     * Polls up to 200 × 50 ms, about 10 s, stopping as soon as the condition holds. It ends
     * quietly otherwise, so callers assert afterwards.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void activityRouteOpensThePageContainerThatEndsOnTheErrorView() throws Exception {
        // Navigation without a context starts the activity from the application, where the
        // application shadow records it.
        ARouter.getInstance().build("/wifi/CommonWebViewActivity").withString(StringDecoder.decode(""), page()).navigation();
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the recorded intent so it can be used once the
        // loop ends.
        idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);

        // Robolectric only records the start, so the activity is built here from the recorded
        // intent.
        ClientCommonWebActivity activity = Robolectric.buildActivity(ClientCommonWebActivity.class, started[0]).setup().get();
        WebView page = ((CommonPullToRefreshWebView) activity.findViewById(R.id.webView)).getRefreshableView();
        // every extra key is hidden (""), so the page address is also read as the extra JSON; it is none, so nothing loads
        assertNull(shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.page_loading).getVisibility());
        // Moves the looper clock 31 s ahead, past the page's load timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data_view).getVisibility());
    }

    @Test
    public void fragmentLoadsThePageWithTheJsBridgeAndShowsItWhenLoaded() throws Exception {
        openFragment();
        ShadowWebView shadow = shadowOf(webView);
        // The address is loaded during creation, before any further looper work.
        assertEquals(url, shadow.getLastLoadedUrl());
        assertEquals(View.VISIBLE, container.findViewById(R.id.page_loading).getVisibility());

        // dsbridge registers its JavaScript object under "_dsbridge". Its call method takes a
        // method name and a JSON argument string.
        DWebView.Bridge bridge = (DWebView.Bridge) shadow.getJavascriptInterface("_dsbridge");
        // the page's own interface and the SDK's, through the one bridge
        assertEquals(0, new JSONObject(bridge.call("getNetworkStatus", "{\"data\":{}}")).getInt("code"));
        // With _dscbstub set, the answer is also sent to the page as a cb1(...) script, which runs
        // once the looper idles.
        assertEquals(0, new JSONObject(bridge.call("getNetworkState", "{\"data\":{},\"_dscbstub\":\"cb1\"}")).getInt("code"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadow.getLastEvaluatedJavascript().contains("cb1("));
        // the page's request goes out through the Wi-Fi network request; with no host it answers empty
        bridge.call("request", "{\"data\":{},\"_dscbstub\":\"cb2\"}");
        // The request answers asynchronously, so the test polls for the cb2 script. The assertion
        // after it catches a poll that timed out.
        idleUntil(() -> shadow.getLastEvaluatedJavascript().contains("cb2("));
        assertTrue(shadow.getLastEvaluatedJavascript().contains("cb2("));
        // the SDK's reward view inflates from its stub
        bridge.call("showRewardView", "{\"data\":{\"todayAward\":3,\"totalAward\":5}}");
        shadowOf(Looper.getMainLooper()).idle();
        // Keeps the last DayRewardFloatView among the container's children. If none is found it
        // stays null, and the visibility check fails with an exception.
        DayRewardFloatView reward = null;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof DayRewardFloatView) {
                reward = (DayRewardFloatView) container.getChildAt(i);
            }
        }
        assertEquals(View.VISIBLE, reward.getVisibility());

        // Calling the chrome client directly with 100 simulates a finished page load.
        shadow.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, container.findViewById(R.id.page_loading).getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void rotatingTheShellKeepsOnePageInItsContainer() throws Exception {
        // recreate rebuilds the activity, and get returns the new instance.
        ARouterShellActivity shell = openFragment().recreate().get();

        // A single fragment means the restored one was not added a second time.
        assertEquals(1, shell.getSupportFragmentManager().getFragments().size());
        assertNotNull(shell.findViewById(R.id.sign_fuli_webview));
    }

    @Test
    public void timeoutShowsTheErrorViewAndPullToRefreshReloads() throws Exception {
        openFragment();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, container.findViewById(R.id.no_data_view).getVisibility());

        // Loading about:blank first means that seeing the page URL afterwards proves the refresh
        // loaded it again.
        webView.loadUrl("about:blank");
        // Pull-to-refresh is enabled first, before the refresh is triggered.
        container.enablePullToRefresh(true);
        container.pullToRefresh();
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, container.findViewById(R.id.page_loading).getVisibility());
        assertTrue(container.findViewById(R.id.no_data_view).getVisibility() != View.VISIBLE);
    }
}
