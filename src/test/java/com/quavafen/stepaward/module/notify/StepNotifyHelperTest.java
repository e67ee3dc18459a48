/*
 * Tests StepNotifyHelper's remaining-reward notification. requestIfAllowed creates a notification
 * channel and channel group only when the install is not natural. GuideRewardCallback.onSuccess
 * posts the notification under id 30 and picks its layout from the user's guide state. postFor
 * posts a notification for a given state, and click presses a view in its inflated RemoteViews to
 * see which activity starts. A last test checks that scheduleNotifyIfDue updates its stored time
 * only once the period has passed.
 */
package com.quavafen.stepaward.module.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils;
import com.obraren.tool.utils.MmkvUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import unnamed.Preferences;

/**
 * The remaining-reward notification: channels, the notification for each guide state, its clicks.
 */
@RunWith(RobolectricTestRunner.class)
public class StepNotifyHelperTest {

    private Application app;
    /**
     * Shadow of the system NotificationManager, used to read channels and to look up posted
     * notifications by id.
     */
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Builds a RemainBean with remain "8.8" and a GuideRewardInfo holding the given new-user flag
     * and withdraw sum. It feeds them to GuideRewardCallback.onSuccess and returns what is posted
     * under id 30, or null if nothing is.
     */
    private Notification postFor(boolean newUser, int withdrawSum) {
        RemainBean remain = new RemainBean();
        remain.setRemain("8.8");
        GuideRewardInfo info = new GuideRewardInfo();
        info.setNewUser(newUser);
        info.setWithdrawSum(withdrawSum);
        new StepNotifyHelper.GuideRewardCallback(remain, app).onSuccess(info);
        return notifications.getNotification(30);
    }

    /**
     * Inflates the notification's contentView into a throwaway FrameLayout and clicks the view
     * with the given id. It then idles the main looper so work queued by the click runs, and
     * returns the next activity the application started.
     */
    private Intent click(Notification notification, int viewId) {
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        shown.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void requestCreatesTheChannelUnlessNaturalAndTheNotificationOpensLaunchActivity() {
        // a natural-channel install gets no notification
        boolean natural = Preferences.isCachedBool();
        Preferences.setCachedBool(true);
        StepNotifyHelper.INSTANCE.requestIfAllowed(app);
        // With the natural flag set, the request creates no channel.
        assertEquals(0, notifications.getNotificationChannels().size());

        Preferences.setCachedBool(false);
        StepNotifyHelper.INSTANCE.requestIfAllowed(app);
        Preferences.setCachedBool(natural);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, notifications.getNotificationChannels().size());
        assertEquals(1, ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannelGroups().size());

        Notification notification = postFor(true, 0);
        assertNotNull(notification);
        // The notification is ongoing, so the user cannot swipe it away.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // A new user with withdraw sum 0 has not finished the guide.
        assertFalse(GuideRewardUtils.isFinishGuide());
        Intent opened = click(notification, R.id.layout_notification);
        assertEquals("com.quavafen.stepaward.module.lauch.LaunchActivity", opened.getComponent().getClassName());
        // Both NEW_TASK and CLEAR_TASK must be set, so opening from the notification starts
        // LaunchActivity in a fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                opened.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Test
    public void guideStateChoosesTheLayoutAndTheCloseButtonRemovesTheNotification() {
        // A returning user with withdraw sum 5 has finished the guide and gets the traffic layout,
        // whose withdraw button opens LaunchAdActivity.
        Notification done = postFor(false, 5);
        assertTrue(GuideRewardUtils.isFinishGuide());
        assertEquals(R.layout.layout_traffic_notification, done.contentView.getLayoutId());
        Intent withdraw = click(done, R.id.rl_withdraw);
        assertEquals("com.quavafen.stepaward.module.lauch.LaunchAdActivity", withdraw.getComponent().getClassName());

        // Withdraw sum 0 leaves the guide unfinished and selects the cash layout; posting under
        // the same id 30 replaces the earlier notification.
        assertEquals(R.layout.layout_step_notification_cash, postFor(false, 0).contentView.getLayoutId());

        // The close button routes through NotifyTransplantActivity, and the notification is gone
        // only after that activity has been set up and destroyed.
        Intent close = click(notifications.getNotification(30), R.id.iv_close);
        assertEquals(NotifyTransplantActivity.class.getName(), close.getComponent().getClassName());
        // the relay page finishes at once, and is destroyed as the system does
        Robolectric.buildActivity(NotifyTransplantActivity.class, close).setup().destroy();
        assertNull(notifications.getNotification(30));
    }

    @Test
    public void periodicCheckRunsOncePerPeriod() {
        long now = System.currentTimeMillis();
        MmkvUtils.putLong("period_test", now - 1000L);
        // 1000 ms ago lies inside the 300000 ms period, so nothing runs and the stored time is
        // unchanged.
        StepNotifyHelper.INSTANCE.scheduleNotifyIfDue(app, "period_test", 300000L, true);
        assertEquals(now - 1000L, MmkvUtils.getLong("period_test"));

        MmkvUtils.putLong("period_test", now - 400000L);
        // 400000 ms ago exceeds the period, so the check runs and moves the stored time to at
        // least the test's start time.
        StepNotifyHelper.INSTANCE.scheduleNotifyIfDue(app, "period_test", 300000L, true);
        assertTrue(MmkvUtils.getLong("period_test") >= now);
    }
}
