/*
 * Opens the log debug page of ADLogPageDebug on a set-up activity. It checks that the page's
 * AlertDialog list has one row per LogConfigE value, and that clicking the first row enables
 * USER_TAG logging.
 */
package com.xm.ark.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.xm.ark.base.log.LogConfigE;
import com.xm.ark.base.log.LogManagement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ADLogPageDebugTest {

    @Test
    public void theLogPageListsEachLogSwitchAndAClickTurnsItOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty array enables no switch, so USER_TAG starts out disabled, as the next assertion
        // confirms.
        LogManagement.getInstance().initEnableLog(new LogConfigE[0]);
        assertTrue(LogManagement.getInstance().isDisEnable(LogConfigE.USER_TAG.getValue()));

        new ADLogPageDebug(activity).showLogDebugPage();
        // The page is taken as the latest dialog Robolectric saw, so it must be the last dialog
        // shown.
        AlertDialog page = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(LogConfigE.values().length, page.getListView().getCount());

        // The test treats row 0 as USER_TAG; if the page orders its rows differently, this click
        // toggles another switch and the last assertion fails.
        shadowOf(page).clickOnItem(0);

        assertFalse(LogManagement.getInstance().isDisEnable(LogConfigE.USER_TAG.getValue()));
    }
}
