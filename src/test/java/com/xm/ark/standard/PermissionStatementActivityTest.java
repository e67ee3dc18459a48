/*
 * Starts PermissionStatementActivity with a statement extra, checks that its text view shows it,
 * and checks that posting a PermissionEvent on the default EventBus finishes the activity.
 */
package com.xm.ark.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.xm.ark.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionStatementActivityTest {

    @Test
    public void showsTheStatementUntilThePermissionIsAnswered() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionStatementActivity.class)
                .putExtra(PermissionStatementActivity.extraStatement, "why the permission is asked");
        // setup brings the activity to the resumed state before the event is posted.
        PermissionStatementActivity activity = Robolectric.buildActivity(PermissionStatementActivity.class, intent).setup().get();

        assertEquals("why the permission is asked", ((TextView) activity.findViewById(R.id.text)).getText().toString());
        assertFalse(activity.isFinishing());

        EventBus.getDefault().post(new PermissionStatementActivity.PermissionEvent());
        // Idling lets any work the event handler posted to the main looper run before finishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }
}
