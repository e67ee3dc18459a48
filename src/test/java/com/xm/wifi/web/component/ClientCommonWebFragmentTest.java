package com.xm.wifi.web.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.obraren.step_obraren.StringDecoder;
import com.xm.wifi.R;
import com.xm.wifi.WifiTestEnv;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Before;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import wendu.dsbridge.DWebView;

@RunWith(RobolectricTestRunner.class)
public class ClientCommonWebFragmentTest {

    @Before
    public void start() throws Exception {
        WifiTestEnv.start();
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String url;
    private SceneSdkWebView container;
    private WebView webView;

    private void openPage() throws Exception {
        File page = folder.newFile("page.html");
        Files.write(page.toPath(), "<html><body>wifi</body></html>".getBytes());
        url = Uri.fromFile(page).toString();
        ClientCommonWebFragment fragment = new ClientCommonWebFragment();
        Bundle args = new Bundle();
        // the key the fragment's ARouter injector reads
        args.putString(StringDecoder.decode("WUVZWWBEXQ=="), url);
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        container = fragment.requireView().findViewById(R.id.sign_fuli_webview);
        webView = container.getWebView();
    }

    @Test
    public void loadsTheGivenPageWithTheJsBridgeAndShowsItWhenLoaded() throws Exception {
        openPage();
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(url, shadow.getLastLoadedUrl());
        assertEquals(View.VISIBLE, container.findViewById(R.id.page_loading).getVisibility());

        DWebView.Bridge bridge = (DWebView.Bridge) shadow.getJavascriptInterface("_dsbridge");
        // the page's own interface and the SDK's, through the one bridge
        assertEquals(0, new JSONObject(bridge.call("getNetworkStatus", "{\"data\":{}}")).getInt("code"));
        assertEquals(0, new JSONObject(bridge.call("getNetworkState", "{\"data\":{},\"_dscbstub\":\"cb1\"}")).getInt("code"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadow.getLastEvaluatedJavascript().contains("cb1("));

        shadow.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, container.findViewById(R.id.page_loading).getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void timeoutShowsTheErrorViewAndPullToRefreshReloads() throws Exception {
        openPage();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, container.findViewById(R.id.no_data_view).getVisibility());

        webView.loadUrl("about:blank");
        container.enablePullToRefresh(true);
        container.pullToRefresh();
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, container.findViewById(R.id.page_loading).getVisibility());
        assertTrue(container.findViewById(R.id.no_data_view).getVisibility() != View.VISIBLE);
    }
}
