/*
 * Robolectric tests for three shell activities that forward their lifecycle to whatever
 * IActivityLifecycle is registered under KEY in ProxyRegistry. The first test registers a recorder
 * for each shell, drives it through create, start and resume, then presses back. It checks that
 * the recorder received the activity and exactly those four calls in order, and that the activity
 * did not finish. The second test builds a shell with nothing registered and expects it to be
 * finishing right after create.
 */
package com.mirelin.server.ctsbreath.huyimagicoapath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.component.IActivityLifecycle;

import com.mirelin.server.ctsbreath.huyimagicoapath.cjpxvk10.Yxxxwk10Activity;
import com.mirelin.server.ctsbreath.huyimagicoapath.uzhwua0.Poqtga0Activity;
import com.mirelin.server.ctsbreath.huyimagicoapath.xviuobb27.Jcasybb27Activity;

import net.proxy.recycle.ProxyRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShellActivityTest {

    /** The shell activities' key (a hidden string, so empty). */
    private static final String KEY = "";

    /**
     * Runs after each test because the registry is static. A lifecycle left registered would
     * otherwise leak into the next test, such as the one that expects none.
     */
    @After
    public void clearHost() {
        ProxyRegistry.register(KEY, null);
    }

    @Test
    public void eachVariantForwardsCreateResumeAndBackToTheRegisteredLifecycle() {
        for (Class<? extends FragmentActivity> shell : Arrays.asList(
                Poqtga0Activity.class, Yxxxwk10Activity.class, Jcasybb27Activity.class)) {
            // A fresh recorder per shell keeps each variant's call list separate, so the four-call
            // check holds for each one alone.
            RecordingLifecycle lifecycle = new RecordingLifecycle();
            // Registration has to happen before create, since onCreate is the first call the
            // recorder expects.
            ProxyRegistry.register(KEY, lifecycle);

            ActivityController<? extends FragmentActivity> controller =
                    Robolectric.buildActivity(shell).create().start().resume();
            FragmentActivity activity = controller.get();
            // Back is pressed after resume, so onBackPressed must come last in the list. The
            // recorder returns true, and the activity is expected to stay open.
            activity.onBackPressed();

            assertSame(shell.getSimpleName(), activity, lifecycle.activity);
            assertEquals(shell.getSimpleName(),
                    Arrays.asList("onCreate", "onStart", "onResume", "onBackPressed"), lifecycle.calls);
            assertFalse("back handled by the lifecycle keeps " + shell.getSimpleName(), activity.isFinishing());
        }
    }

    @Test
    public void finishesWhenNoLifecycleIsRegistered() {
        // Only create runs. The after hook cleared the registry, so nothing is registered and the
        // activity should already be finishing.
        Activity activity = Robolectric.buildActivity(Jcasybb27Activity.class).create().get();

        assertTrue(activity.isFinishing());
    }

    /**
     * Records the name of each forwarded call in order and keeps the activity it was given. finish
     * is recorded too, so an unexpected finish would break the expected list. The remaining
     * callbacks do nothing.
     */
    private static class RecordingLifecycle implements IActivityLifecycle {
        final List<String> calls = new ArrayList<>();
        Activity activity;

        @Override public void setActivity(Activity activity) { this.activity = activity; }
        @Override public void finish() { calls.add("finish"); }
        @Override public Resources getResources(Resources resources) { return resources; }
        @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { }
        @Override public void onAttachedToWindow() { }
        /**
         * Returns true, and the test then expects the shell not to be finishing.
         */
        @Override public boolean onBackPressed() { calls.add("onBackPressed"); return true; }
        @Override public void onCreate(Bundle savedInstanceState) { calls.add("onCreate"); }
        @Override public void onDestroy() { }
        @Override public void onDetachedFromWindow() { }
        @Override public void onNewIntent(Intent intent) { }
        @Override public void onPause() { }
        @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { }
        @Override public void onRestart() { }
        @Override public void onRestoreInstanceState(Bundle savedInstanceState) { }
        @Override public void onResume() { calls.add("onResume"); }
        @Override public void onSaveInstanceState(Bundle outState) { }
        @Override public void onStart() { calls.add("onStart"); }
        @Override public void onStop() { }
        @Override public void onWindowFocusChanged(boolean hasFocus) { }
    }
}
