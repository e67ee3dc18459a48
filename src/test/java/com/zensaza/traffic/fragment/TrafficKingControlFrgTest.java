/*
 * Hosts the usage dashboard and walks its prompts: the usage-access grant prompt and its dialog,
 * the link to the plan settings screen, and the float-window monitor toggle, which acts on the
 * window that FloatWindowManager shows. A second test recreates the host to check that the grant
 * dialog comes back showing, and a third checks the start-of-day time used for today's usage.
 */
package com.zensaza.traffic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zensaza.traffic.R;
import com.zensaza.traffic.TrafficTestHost;
import com.zensaza.traffic.activity.CourseSettingActivity;
import com.zensaza.traffic.networkDataUsage.floatwindow.FloatWindowManager;
import com.zensaza.traffic.weight.TrafficPermisDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TrafficKingControlFrgTest {

    @Test
    public void dashboardPromptsForUsageAccessOpensSettingsAndClosesTheFloatWindow() {
        TrafficKingControlFrg fragment = new TrafficKingControlFrg();
        AppCompatActivity activity = TrafficTestHost.host(fragment);
        View root = fragment.requireView();

        // the usage-access state can't be read (hidden service name): the grant prompt stays
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_grant_permission).getVisibility());
        root.findViewById(R.id.tv_grant_permission).performClick();
        TrafficTestHost.idle();
        TrafficPermisDialog dialog = (TrafficPermisDialog) activity.getSupportFragmentManager().findFragmentByTag(" ");
        assertTrue(dialog.getDialog().isShowing());
        dialog.requireView().findViewById(R.id.tv_to_open).performClick();
        TrafficTestHost.idle();
        // After the open tap, the dialog fragment may have dropped its Dialog or only stopped
        // showing it, so either state counts as closed.
        assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());

        root.findViewById(R.id.tv_course_setting).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseSettingActivity.class.getName(), next.getComponent().getClassName());

        ShadowSettings.setCanDrawOverlays(true);
        // The float window is shown directly first, so the dashboard's close control has a live
        // window to act on; overlay permission is granted just above, and show reports true.
        assertTrue(FloatWindowManager.show(activity));
        root.findViewById(R.id.layout_start_monitor).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_monitor_on).getVisibility());
        root.findViewById(R.id.tv_float_window_close).performClick();
        TrafficTestHost.idle();
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_float_window_off).getVisibility());
        // The dashboard's off label and the manager's own isShowing both report the window as
        // closed.
        assertTrue(!FloatWindowManager.isShowing());
    }

    @Test
    public void usageAccessPromptSurvivesTheHostBeingRecreated() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        TrafficKingControlFrg fragment = new TrafficKingControlFrg();
        // The fragment is added by hand rather than through TrafficTestHost.host because the
        // controller is needed for recreate().
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TrafficTestHost.idle();
        fragment.requireView().findViewById(R.id.tv_grant_permission).performClick();
        TrafficTestHost.idle();

        controller.recreate();
        TrafficTestHost.idle();

        // The dialog is looked up in the new activity, where the fragment manager restored it
        // after recreation.
        TrafficPermisDialog dialog = (TrafficPermisDialog) controller.get().getSupportFragmentManager().findFragmentByTag(" ");
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void todaysUsageIsCountedFromMidnight() {
        Calendar afternoon = Calendar.getInstance();
        afternoon.set(2026, Calendar.MARCH, 14, 15, 30, 45);
        Calendar midnight = Calendar.getInstance();
        // clear() zeroes every field, milliseconds included, before the date is set, so this is
        // exactly local midnight; afternoon keeps the current milliseconds from getInstance(),
        // which normalizeTime drops as well, so 15:30:45.123 becomes 00:00:00.000 of the same day.
        midnight.clear();
        midnight.set(2026, Calendar.MARCH, 14);
        assertEquals(midnight.getTimeInMillis(), new TrafficKingControlFrg().normalizeTime(afternoon.getTimeInMillis()));
    }
}
