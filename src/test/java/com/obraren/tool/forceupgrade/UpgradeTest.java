/*
 * Robolectric tests for the upgrade flow: the check that the main screen fires, the forced-upgrade
 * dialog, and handing a downloaded APK to the installer. The first test swaps in a Volley queue
 * that answers every request with one fixed JSON body, reached through reflection into
 * VolleyNetworkClient and NetworkManager, and restores the manager afterwards. The other two tests
 * work on their own objects and use no network.
 */
package com.obraren.tool.forceupgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obraren.tool.forceupgrade.bean.UpgradeBean;
import com.obraren.tool.forceupgrade.dialog.CheckUpgradeDialog;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.obraren.tool.network.core.NetworkManager;
import com.obraren.tool.network.volley.VolleyNetworkClient;
import com.obraren.tool.utils.MmkvUtils;
import com.quavafen.stepaward.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApkManager;
import unnamed.UpgradeManager;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    @Test
    public void mainScreenStartChecksForTheUpgradeAndItsDownloadEndsOnTheErrorPath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Every request receives this body with status 200. Its data names version 2.0.0 and a
        // forced update with an empty download URL.
        byte[] body = ("{\"\":true,\"data\":{\"url\":\"\",\"versionName\":\"2.0.0\","
                + "\"maxVersion\":5,\"isNeedForceUpdate\":true}}").getBytes(StandardCharsets.UTF_8);
        // NoCache and a lambda network mean no real I/O. start launches Volley's worker threads,
        // which is why the result is polled later.
        RequestQueue queue = new RequestQueue(new NoCache(),
                request -> new NetworkResponse(200, body, false, 0, Collections.emptyList()));
        queue.start();
        VolleyNetworkClient client = new VolleyNetworkClient(app);
        // The private fields are set by reflection, so the client uses this queue and the manager
        // uses this client. The field names must match the library's own.
        setField(VolleyNetworkClient.class, client, "requestQueue", queue);
        setField(NetworkManager.class, NetworkManager.getInstance(), "client", client);
        try {
            // 进入主界面即检查更新
            Robolectric.buildActivity(MainActivity.class).setup();

            // Volley delivers on the main looper. Each round idles that looper, sleeps 10 ms and
            // rereads storage, for at most 500 rounds (about five seconds), until the saved
            // upgrade record is non-empty.
            String saved = "";
            for (int i = 0; i < 500 && saved.isEmpty(); i++) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(10);
                saved = MmkvUtils.getString("");
            }
            UpgradeBean kept = JSON.parseObject(saved, UpgradeBean.class);
            assertEquals("2.0.0", kept.getVersionName());
            assertTrue(kept.getIsNeedForceUpdate());
            // With an empty download address, no APK is expected to be cached.
            assertFalse("the download of an empty address fails", UpgradeManager.hasCachedUpgrade());
        } finally {
            // Runs in finally so the fixed-answer client does not leak into other tests even when
            // an assertion fails.
            queue.stop();
            setField(NetworkManager.class, NetworkManager.getInstance(), "client", null);
        }
    }

    /**
     * Sets a declared field on target, bypassing access checks. It looks only in the given class,
     * not in superclasses.
     */
    private static void setField(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    @Test
    public void forcedUpgradeDialogShowsTheBeanAndReportsConfirm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpgradeBean bean = new UpgradeBean();
        bean.setVersionName("2.0.0");
        bean.setContent("fixes");
        bean.setIsNeedForceUpdate(true);
        List<String> events = new ArrayList<>();

        // The listener records each button callback by name, so the test can check exactly which
        // one fired.
        CheckUpgradeDialog dialog = new CheckUpgradeDialog(activity, bean);
        dialog.setListener(new CheckUpgradeDialog.UpgradeDialogListener() {
            @Override public void onCancel() { events.add("cancel"); }
            @Override public void onConfirm() { events.add("confirm"); }
            @Override public void onInstall() { events.add("install"); }
        });
        dialog.show();

        assertEquals("2.0.0", ((TextView) dialog.findViewById(R.id.tv_upgrade_version)).getText().toString());
        assertEquals("fixes", ((TextView) dialog.findViewById(R.id.tv_upgrade_content)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_upgrade_cancel).getVisibility());
        // Clicking confirm must report only confirm and, because the update is forced, leave the
        // dialog showing with cancel hidden.
        dialog.findViewById(R.id.tv_upgrade_confirm).performClick();
        assertEquals(List.of("confirm"), events);
        assertTrue("a forced upgrade keeps its dialog", dialog.isShowing());
    }

    @Test
    public void downloadedApkIsHandedToTheInstallerThroughFileProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // init runs before installApk. The file gets one byte so that it exists.
        ApkManager.init(app);
        File apk = new File(app.getExternalCacheDir(), "new.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(1);
        }

        assertTrue(ApkManager.installApk(apk));

        // Installing should start an activity whose data is a content URI with read permission
        // granted, not a file URI.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("content", started.getData().getScheme());
        assertTrue((started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // A file that does not exist makes installApk return false without starting anything.
        assertFalse(ApkManager.installApk(new File(app.getExternalCacheDir(), "missing.apk")));
    }
}
