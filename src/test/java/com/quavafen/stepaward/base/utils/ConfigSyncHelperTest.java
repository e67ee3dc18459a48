/*
 * Exercises ConfigSyncHelper.runIfDue, which takes a skip callback, a sync callback, a string, a
 * timestamp key and an interval in milliseconds. Each call is preceded by writing a last-run time
 * under the key through MmkvUtils. Afterwards the test checks which callback ran, the flag in
 * Preferences and the stored time. The first call answers synchronously, but the second finishes
 * asynchronously and has to be pumped on the main looper.
 */
package com.quavafen.stepaward.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obraren.tool.utils.MmkvUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import unnamed.Preferences;

/**
 * The server-flag sync the main tabs run: once per interval, and a failed request sets the flag.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigSyncHelperTest {

    @Test
    public void withinTheIntervalAnUnsetFlagSkipsAndAFailedSyncSetsIt() throws Exception {
        List<String> calls = new ArrayList<>();
        Preferences.setFlagValue(false);
        // Stored 1000 ms ago against a 60000 ms interval, so the run is not due and the skip
        // callback runs at once, before runIfDue returns.
        MmkvUtils.putLong("sync_test", System.currentTimeMillis() - 1000L);
        ConfigSyncHelper.INSTANCE.runIfDue(() -> { calls.add("skipped"); return Unit.INSTANCE; },
                () -> { calls.add("synced"); return Unit.INSTANCE; }, "", "sync_test", 60000L);
        assertEquals(1, calls.size());
        assertEquals("skipped", calls.get(0));

        // 120000 ms ago exceeds the 60000 ms interval, so this call starts a request whose
        // callback lands later.
        MmkvUtils.putLong("sync_test", System.currentTimeMillis() - 120000L);
        ConfigSyncHelper.INSTANCE.runIfDue(() -> { calls.add("skipped"); return Unit.INSTANCE; },
                () -> { calls.add("synced"); return Unit.INSTANCE; }, "", "sync_test", 60000L);
        // Polls for up to 10 s, idling the main looper every 20 ms, until the second callback has
        // been recorded.
        long end = System.currentTimeMillis() + 10000;
        while (calls.size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // the server address is hidden, so the request fails: the flag is set and the failure path runs
        assertEquals("skipped", calls.get(1));
        assertTrue(Preferences.getFlagValue());
        // A stored time within the last 60000 ms shows the key was rewritten to the time of this
        // run.
        assertTrue(MmkvUtils.getLong("sync_test") > System.currentTimeMillis() - 60000L);
    }
}
