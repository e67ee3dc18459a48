/*
 * Launches the permission guide from a plain activity with a tips text and a result callback. It
 * then builds the guide from the intent the caller started and checks the tips shown, the single
 * result reported and that the guide closes itself.
 */
package com.obraren.tool.utils.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.obraren.tool.forceupgrade.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionGuideActivityTest {

    @Test
    public void guideWithoutAPermissionToAskReportsGrantedAndCloses() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> results = new ArrayList<>();

        // the callers' permission names are hidden strings, so empty
        PermissionGuideActivity.launch(caller, "tips", (allGranted, granted, denied) -> results.add(allGranted), "");
        // launch only starts an intent. The guide is built separately from that intent so the test
        // can inspect the activity.
        Intent started = shadowOf(caller).getNextStartedActivity();
        PermissionGuideActivity guide = Robolectric.buildActivity(PermissionGuideActivity.class, started).setup().get();

        assertEquals("tips", ((TextView) guide.findViewById(R.id.tv_permission_tips)).getText().toString());
        // The callback must run exactly once with allGranted true, and the guide must be
        // finishing.
        assertEquals(List.of(true), results);
        assertTrue(guide.isFinishing());
    }
}
