/*
 * Checks when MainActivity shows the notice that the privacy version has changed. setUp
 * pre-initializes the SDK and records in shared preferences that the agreement was accepted
 * before. Each test then stores the privacy version from the last start and launches MainActivity.
 */
package com.xm.ark.privacyAgreement;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.app.Dialog;

import com.quavafen.stepaward.module.main.MainActivity;
import com.xm.ark.adcore.core.SdkInitializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreementVChangeDialogTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SdkInitializer.preInit(app, false);
        // 上次启动时已同意隐私协议
        app.getSharedPreferences("scene_sdk_initializer", Context.MODE_PRIVATE).edit().putBoolean("privacy_agreed", true).commit();
    }

    /**
     * commit writes synchronously, so the stored version is in place before the activity is built.
     */
    private void lastStartHadPrivacyVersion(int version) {
        app.getSharedPreferences("scene_device_activator", Context.MODE_PRIVATE).edit().putInt("privacy_version", version).commit();
    }

    @Test
    public void aChangedPrivacyVersionShowsTheNoticeOnTheMainScreen() {
        // Version 0 is taken as different from the current one, while theSameVersionShowsNoNotice
        // uses 1 as the same.
        lastStartHadPrivacyVersion(0);

        Robolectric.buildActivity(MainActivity.class).setup();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyAgreementVChangeDialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void theSameVersionShowsNoNotice() {
        lastStartHadPrivacyVersion(1);

        Robolectric.buildActivity(MainActivity.class).setup();

        // Only the type of the latest dialog is checked, so another dialog may still show; with no
        // dialog at all, instanceof on null is false and the test passes.
        assertFalse(ShadowDialog.getLatestDialog() instanceof PrivacyAgreementVChangeDialog);
    }
}
