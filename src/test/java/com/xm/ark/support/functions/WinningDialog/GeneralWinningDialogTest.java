/*
 * Shows the general winning dialog through SdkInitializer.showWinningDialog and follows the
 * activity that call starts. It checks that the ticker shows the reward, that a WheelEvent on
 * EventBus changes it to the reward times the multiple, and that the more button finishes the
 * dialog. await pumps the main looper until each expected ticker text appears.
 */
package com.xm.ark.support.functions.WinningDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.common.events.WheelEvent;
import com.xm.ark.support.R;
import com.xm.ark.support.SupportTestEnv;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeneralWinningDialogTest {

    @Before
    public void setUp() {
        SupportTestEnv.start();
    }

    /**
     * Returns a TextView's text as a String; an id that is missing or not a TextView fails with an
     * exception, not a false result.
     */
    private static String text(GeneralWinningDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheWonCoinsDoublesThemAndClosesFromTheMoreButton() {
        GeneralWinningDialogBean bean = new GeneralWinningDialogBean();
        bean.setReward(100);
        // Turns the more button on, so its text can be read and it can be clicked below.
        bean.setIsShowMoreBtn(1);
        bean.setMoreBtnText("OK");
        bean.setMoreBtnJumpType(-1);
        // The multiple is a string: reward 100 with "3" gives the 100 × 3 = 300 checked after the
        // WheelEvent.
        bean.setMultiple("3");
        // as VideoAdTransitionController does after a rewarded video
        SdkInitializer.showWinningDialog(bean, new SceneAdRequest("pos"));
        GeneralWinningDialog dialog = SupportTestEnv.follow(GeneralWinningDialog.class);

        // await is needed because the text reaches 100 only after the main looper has run.
        assertTrue(SupportTestEnv.await(() -> "100".equals(text(dialog, R.id.sceneAdSdk_ticker_view))));
        assertEquals("OK", text(dialog, R.id.sceneAdSd_more_btn));

        // the wheel double request answered: the reward times the multiple
        EventBus.getDefault().post(new WheelEvent(12));
        assertTrue(SupportTestEnv.await(() -> "300".equals(text(dialog, R.id.sceneAdSdk_ticker_view))));

        // The more button, with the jump type set above, must finish the dialog right away.
        dialog.findViewById(R.id.sceneAdSd_more_btn).performClick();
        assertTrue(dialog.isFinishing());
    }
}
