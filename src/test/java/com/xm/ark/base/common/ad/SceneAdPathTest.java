/*
 * Checks that a SceneAdPath given to JddFirstDialog.open travels in the Intent of the activity it
 * starts, and reads back with the same entrance and source. The dialog is opened on the
 * application context, so the started Intent is taken from the application's shadow.
 */
package com.xm.ark.base.common.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.xm.ark.support.functions.jddFirstDialog.JddFirstDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SceneAdPathTest {

    @Test
    public void theAdPathHandedToTheFirstCoinDialogIsReadBackAsItsParcelable() {
        Application app = RuntimeEnvironment.getApplication();

        JddFirstDialog.open(app, 5, 0, new SceneAdPath("entrance-1", "source-1"));
        // Null here would mean open started nothing, and the next line would then throw.
        Intent started = shadowOf(app).getNextStartedActivity();
        // 弹窗按 Parcelable 读取（键名是隐藏字符串）
        SceneAdPath read = started.getParcelableExtra("");

        assertEquals("entrance-1", read.getActivityEntrance());
        assertEquals("source-1", read.getActivitySource());
    }
}
