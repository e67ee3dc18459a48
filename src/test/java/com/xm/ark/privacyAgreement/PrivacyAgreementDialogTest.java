/*
 * Exercises the privacy agreement dialogs under Robolectric: agreeing, refusing once and being
 * asked again in a follow-up dialog, refusing twice, and the dialogs SdkInitializer.attachActivity
 * opens. setUp initializes module services and the SDK with default params and builds a resumed
 * activity to host the dialogs. show wires a new dialog to two flags, and the tests read them to
 * tell which callback ran.
 */
package com.xm.ark.privacyAgreement;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import com.xm.ark.R;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.deviceActivate.DeviceActivator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreementDialogTest {

    private Activity activity;
    /**
     * One-element arrays, so the callback lambdas can set a flag through a final field; each test
     * gets fresh ones with its new instance.
     */
    private final boolean[] agreed = new boolean[1];
    private final boolean[] refused = new boolean[1];

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ModuleService.init(app);
        SdkInitializer.init(app, SceneAdParams.builder().build());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Creates and shows a dialog whose agree and refuse callbacks set the two flags.
     */
    private PrivacyAgreementDialog show() {
        PrivacyAgreementDialog dialog = new PrivacyAgreementDialog(activity);
        dialog.showWithCallbacks(() -> agreed[0] = true, () -> refused[0] = true);
        return dialog;
    }

    @Test
    public void agreeRunsTheAgreeCallbackAndCloses() {
        PrivacyAgreementDialog dialog = show();

        dialog.findViewById(R.id.agree).performClick();
        // Idling runs whatever the click posted to the main looper before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(agreed[0]);
        assertFalse(refused[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void refusingAsksAgainAndAgreeingThenStillAgrees() {
        PrivacyAgreementDialog dialog = show();

        dialog.findViewById(R.id.disagree).performClick();
        // The first refusal opens a follow-up dialog instead of calling the refuse callback, as
        // the next assert requires.
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again instanceof PrivacyAgreementAgainDialog);
        assertFalse(refused[0]);

        again.findViewById(R.id.agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(agreed[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void refusingTwiceRunsTheRefuseCallback() {
        // The first refusal is on the dialog from show, and the second is on the follow-up dialog
        // ShadowDialog reports as latest.
        show().findViewById(R.id.disagree).performClick();

        ShadowDialog.getLatestDialog().findViewById(R.id.disagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(refused[0]);
        assertFalse(agreed[0]);
    }

    @Test
    public void agreeingLaterFromAWebPageStartsTheSdk() throws Exception {
        Field initialized = SdkInitializer.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        // setBoolean with a null target works only because the field is static; clearing it makes
        // agreement have to start the SDK itself.
        initialized.setBoolean(null, false);

        SdkInitializer.attachActivity(activity);
        // Agree is clicked on the latest dialog twice, so a second dialog must have appeared after
        // the first agree.
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(SdkInitializer.isPrivacyAgreed());
        assertTrue(SdkInitializer.isInitialized());
    }

    @Test
    public void disagreeingLaterFromAWebPageDoesNotAgree() {
        SdkInitializer.attachActivity(activity);
        // A single refusal, with no second answer, must leave privacy consent unset.
        ShadowDialog.getLatestDialog().findViewById(R.id.disagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(SdkInitializer.isPrivacyAgreed());
    }

    @Test
    public void anActivatedDeviceIsAskedAgainWithTheChangedVersionText() {
        // Marks the device as activated before the dialog is shown, which changes the layout of
        // the follow-up dialog.
        DeviceActivator.getInstance().setActivateState(true, true);

        show().findViewById(R.id.disagree).performClick();
        Dialog again = ShadowDialog.getLatestDialog();

        // For an activated device the follow-up shows tv_detail and has no tv_desc view.
        assertNotNull(again.findViewById(R.id.tv_detail));
        assertNull(again.findViewById(R.id.tv_desc));
    }
}
