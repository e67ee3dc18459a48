/*
 * Sets the plan's low-speed value through its input dialog and the billing day through a picker,
 * checks that each value is shown, then confirms and inspects the result code and intent handed
 * back to the caller.
 */
package com.zensaza.traffic.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zensaza.traffic.R;
import com.zensaza.traffic.TrafficTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CourseSettingActivityTest {

    @Test
    public void planSizeAndBillingDayAreSetAndHandedBack() {
        CourseSettingActivity activity = Robolectric.buildActivity(CourseSettingActivity.class).setup().get();

        activity.findViewById(R.id.layout_low_speed).performClick();
        TrafficTestHost.idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(" ");
        ((EditText) dialog.requireView().findViewById(R.id.et_traffic_num)).setText("20");
        dialog.requireView().findViewById(R.id.tv_confirm).performClick();
        TrafficTestHost.idle();
        assertEquals("20", ((TextView) activity.findViewById(R.id.tv_low_speed)).getText().toString());

        activity.findViewById(R.id.layout_day).performClick();
        // The day picker is a plain AlertDialog, not a fragment, so it is fetched as the latest
        // dialog Robolectric saw; pressing the positive button without changing anything accepts
        // the picker's starting day.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TrafficTestHost.idle();
        // The expectation is today's day of month, so the picker must start on today; on the 9th,
        // for example, the day label reads 9.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        assertEquals(String.valueOf(today), ((TextView) activity.findViewById(R.id.tv_day)).getText().toString());

        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals(11, shadowOf(activity).getResultCode());
        // the extras' names are hidden (""): the billing day, put last, is what the result holds
        assertEquals(today, shadowOf(activity).getResultIntent().getIntExtra("", -1));
    }
}
