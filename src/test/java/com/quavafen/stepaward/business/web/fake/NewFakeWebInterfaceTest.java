/*
 * Hosts NewFakeFragment with a local HTML file, then calls the traffic bridge methods through the
 * DSBridge object registered on the fragment's web view under "_dsbridge". Each test goes through
 * callAsync, which sends a JSON call carrying a callback stub. callAsync then waits for the web
 * view's last evaluated script to call that stub and parses the returned data. The tests cover
 * usage-access permission read from AppOpsManager, the stored mobile traffic limit, traffic
 * queries, and the network speed test.
 */
package com.quavafen.stepaward.business.web.fake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import com.quavafen.stepaward.R;
import com.xm.wifi.web.component.SceneSdkWebView;
import com.zensaza.traffic.TrafficTestHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import wendu.dsbridge.DWebView;

/**
 * The traffic H5 bridge as a page calls it: through the DSBridge object of the H5 tab's loaded page.
 */
@RunWith(RobolectricTestRunner.class)
public class NewFakeWebInterfaceTest {

    /**
     * Reassigned by openPage before every test: the application, the page URL, the shadow of the
     * page's web view and its bridge object.
     */
    private Application app;
    private String url;
    private ShadowWebView page;
    private DWebView.Bridge bridge;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void openPage() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A real file under the rule's temporary folder gives the fragment a loadable file URI,
        // and the folder is removed after each test.
        File html = folder.newFile("traffic.html");
        Files.write(html.toPath(), "<html><body>traffic</body></html>".getBytes());
        url = Uri.fromFile(html).toString();
        // the H5 tab as MainTabPresenter creates it, shown as the main screen shows a tab
        NewFakeFragment fragment = new NewFakeFragment();
        fragment.setUrl(url);
        // TrafficTestHost attaches the fragment so its view exists before requireView is called on
        // the next line.
        TrafficTestHost.host(fragment);
        SceneSdkWebView container = fragment.requireView().findViewById(R.id.sign_fuli_webview);
        page = shadowOf(container.getWebView());
        // The bridge is taken from the shadow's registered JavaScript interfaces, so calls reach
        // Java directly without running page script.
        bridge = (DWebView.Bridge) page.getJavascriptInterface("_dsbridge");
    }

    @Test
    public void theTabLoadsItsPageWhoseScriptReachesTheSdkBridgeToo() throws Exception {
        assertEquals(url, page.getLastLoadedUrl());
        // isAppInstall is a method of the SDK bridge (SceneSdkBaseWebInterface), not of NewFakeWebInterface
        assertEquals(1, callAsync("isAppInstall", new JSONObject().put("", app.getPackageName())).getInt(""));
    }

    /**
     * Counter behind the callback names cb1, cb2 and so on, so within one test an answer cannot be
     * mistaken for an earlier call's answer.
     */
    private int calls;

    /** Calls a bridge method as the page's script does; the async answer comes back as script. */
    private JSONObject callAsync(String method, JSONObject data) throws Exception {
        String callback = "cb" + (++calls);
        String call = new JSONObject().put("data", data).put("_dscbstub", callback).toString();
        // A code of 0 in the synchronous reply shows the call was accepted; the actual result
        // arrives later as evaluated script.
        assertEquals(0, new JSONObject(bridge.call(method, call)).getInt("code"));
        long end = System.currentTimeMillis() + 5000;
        String script = "";
        // Polls every 20 ms for up to 5 s, rereading the last evaluated script until it contains
        // the callback name followed by an opening parenthesis.
        while (!script.contains(callback + "(") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            script = String.valueOf(page.getLastEvaluatedJavascript());
        }
        assertTrue("no answer to " + method, script.contains(callback + "("));
        // Takes the text between "cbN(" and the first ");", which is a quoted JSON string.
        // Wrapping it as {"r":...} lets the JSON parser unescape it. The resulting object's data
        // field is itself a JSON string, which is parsed into the returned object.
        String quoted = script.substring(script.indexOf(callback + "(") + callback.length() + 1, script.indexOf(");"));
        String answer = new JSONObject("{\"r\":" + quoted + "}").getString("r");
        return new JSONObject(new JSONObject(answer).getString("data"));
    }

    /**
     * Sets the usage-stats app-op mode for this app's uid and package on the shadow AppOpsManager,
     * where checkHasUsagePermission reads it.
     */
    private void setUsageMode(int mode) {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void usagePermissionIsReadFromAppOpsAndRequestedInSettings() throws Exception {
        setUsageMode(AppOpsManager.MODE_ALLOWED);
        assertTrue(callAsync("checkHasUsagePermission", new JSONObject()).getBoolean(""));
        setUsageMode(AppOpsManager.MODE_IGNORED);
        assertFalse(callAsync("checkHasUsagePermission", new JSONObject()).getBoolean(""));

        // requestUsagePermission is sent without waiting for a script answer; its effect is
        // checked through the activity it starts.
        bridge.call("requestUsagePermission", "{\"data\":{}}");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, started.getAction());
    }

    @Test
    public void trafficLimitIsStoredAndUnsetLimitAnswersMinusOne() throws Exception {
        // The limit reads -1 before anything is recorded; 1073741824 then reads back unchanged as
        // a long.
        assertEquals(-1L, callAsync("getMobileTrafficLimit", new JSONObject()).getLong(""));
        bridge.call("recordMobileTrafficLimit", "{\"data\":{\"\":1073741824}}");
        assertEquals(1073741824L, callAsync("getMobileTrafficLimit", new JSONObject()).getLong(""));
    }

    @Test
    public void trafficQueriesAnswerFromTheSystemStatsWithoutUsageAccess() throws Exception {
        long now = System.currentTimeMillis();
        JSONObject span = new JSONObject().put("", now);
        // With no usage access granted, mobile traffic answers 0 and per-app traffic an empty JSON
        // array.
        assertEquals(0L, callAsync("getMobileTrafficByTimestamp", span).getLong(""));
        assertEquals("[]", callAsync("getAppTrafficByTimestamp", span).getString(""));
    }

    @Test
    public void speedTestStartsNotEndedAndCurrentSpeedIsMeasured() throws Exception {
        assertFalse(callAsync("networkSpeedTest", new JSONObject().put("", "")).getBoolean(""));
        // Three seconds of looper time let the speed test take samples before the current speed is
        // read, which only has to be non-negative.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(callAsync("getCurrentNetSpeed", new JSONObject()).getLong("") >= 0);
    }
}
