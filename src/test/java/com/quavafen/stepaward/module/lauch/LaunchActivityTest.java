/*
 * Starts LaunchActivity under Robolectric and follows its privacy-consent flow. Agreeing opens
 * MainActivity and finishes the launch screen. Refusing in the first dialog and again in the
 * second finishes it without starting anything. Another test seeds Preferences as a returning,
 * attributed user with no network and checks that launching creates one notification channel.
 * Delayed work is reached by advancing the main looper two seconds.
 */
package com.quavafen.stepaward.module.lauch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.main.MainActivity;
import com.xm.ark.privacyAgreement.PrivacyAgreementAgainDialog;
import com.xm.ark.privacyAgreement.PrivacyAgreementDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.Preferences;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Test
    public void consentLeadsToMainActivity() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The consent dialog is taken as the latest dialog shown, so this holds only if nothing
        // else opened a dialog during setup.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyAgreementDialog && dialog.isShowing());

        dialog.findViewById(R.id.agree).performClick();
        // Moving to the next screen is delayed, so two seconds of looper time pass before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void aReturningUsersActivationResultSchedulesTheRemainingRewardNotification() {
        Application app = RuntimeEnvironment.getApplication();
        // an earlier activation gave an attributed channel
        Preferences.setCachedValue("channel");
        // false marks the install as not natural, the case in which the remaining-reward
        // notification is allowed.
        Preferences.setCachedBool(false);
        // offline, the activation result arrives at once
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        Robolectric.buildActivity(LaunchActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // One channel shows the notification work ran once the activation result came back.
        assertEquals(1, shadowOf(notifications).getNotificationChannels().size());
    }

    @Test
    public void refusingTwiceClosesTheApp() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The first refusal shows a second dialog instead of closing.
        ShadowDialog.getLatestDialog().findViewById(R.id.disagree).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again instanceof PrivacyAgreementAgainDialog && again.isShowing());

        again.findViewById(R.id.disagree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // No started activity together with a finishing launch screen means the app closes instead
        // of moving on.
        assertNull(shadowOf(launch).getNextStartedActivity());
        assertTrue(launch.isFinishing());
    }
}
