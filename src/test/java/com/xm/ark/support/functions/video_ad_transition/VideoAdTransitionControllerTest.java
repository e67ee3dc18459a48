/*
 * Runs the video-ad transition through the controller's singleton with a bean that sets coins and
 * no ad slot. A WatchAdDelegateDialog must appear, close itself, and call the end callback.
 */
package com.xm.ark.support.functions.video_ad_transition;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.xm.ark.support.SupportTestEnv;
import com.xm.ark.support.functions.jindou_pendant.view.WatchAdDelegateDialog;
import com.xm.ark.support.functions.video_ad_transition.data.VideoAdTransitionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoAdTransitionControllerTest {

    @Test
    public void showsTheWatchAdDialogAndEndsTheTransitionWhenNoAdSlotIsSet() {
        SupportTestEnv.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoAdTransitionBean bean = new VideoAdTransitionBean();
        bean.setCoin(10);
        // A one-element array lets the lambda set a flag, because a lambda may only capture
        // effectively final locals.
        boolean[] ended = new boolean[1];

        VideoAdTransitionController.getIns().showTransitionIfNeed(activity, bean, () -> ended[0] = true);

        // Robolectric records the most recently shown dialog, which here is the one the controller
        // just opened.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof WatchAdDelegateDialog);
        assertTrue(shown.isShowing());
        // no ad slot: the dialog closes by itself after its minimum time
        assertTrue(SupportTestEnv.await(() -> ended[0]));
        // This is checked after the callback ran, so the dialog must already be hidden by the time
        // the transition reports its end.
        assertFalse(shown.isShowing());
    }
}
