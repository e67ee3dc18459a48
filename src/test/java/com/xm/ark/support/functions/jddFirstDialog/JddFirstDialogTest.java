/*
 * Opens JddFirstDialog through its static open call, follows the activity it starts, and checks
 * that it has an ad container and finishes when its close button is clicked.
 */
package com.xm.ark.support.functions.jddFirstDialog;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.support.R;
import com.xm.ark.support.SupportTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JddFirstDialogTest {

    @Test
    public void opensWithItsAdSlotAndClosesFromTheCloseButton() {
        Application app = SupportTestEnv.start();
        JddFirstDialog.open(app, 50, 0, new SceneAdPath("entrance", "source"));
        JddFirstDialog dialog = SupportTestEnv.follow(JddFirstDialog.class);

        assertTrue(dialog.findViewById(R.id.xmSceneAdContainer) != null);
        // The close button finishes the activity during the click itself, since the next line
        // checks without idling.
        dialog.findViewById(R.id.sceneAdSdk_close).performClick();
        assertTrue(dialog.isFinishing());
    }
}
