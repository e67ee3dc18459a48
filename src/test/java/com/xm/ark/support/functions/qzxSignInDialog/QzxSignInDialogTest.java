/*
 * Drives the QZX sign-in dialog from start to close under Robolectric. A bean goes to the SDK's
 * sign-in entry point, the started dialog activity is followed, and its views are checked against
 * the bean's fields. An EventBus post then stands in for the answered double request, and the
 * ticker must go from the reward of 5 to 10. Last, the more button must refuse the first tap and
 * accept a later one, which shows that it waits out a countdown.
 */
package com.xm.ark.support.functions.qzxSignInDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.beans.sign.SignInDoubleBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.support.R;
import com.xm.ark.support.SupportTestEnv;
import com.xm.ark.support.functions.signInDialog.event.SignInDataEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QzxSignInDialogTest {

    /**
     * Runs before each test. ImageLoader is a process-wide singleton, so the isInited guard
     * initializes it only once across tests. Later tests reuse the loader the first one set up.
     */
    @Before
    public void setUp() {
        Application app = SupportTestEnv.start();
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
    }

    /**
     * Reads the current text of a TextView in the dialog. It throws ClassCastException if the id
     * belongs to some other kind of view.
     */
    private static String text(QzxSignInDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSignInBeanDoublesTheRewardAndClosesAfterTheCountdown() {
        QzxSignInDialogBean bean = new QzxSignInDialogBean();
        bean.setReward(5);
        bean.setSignInTitle("signed");
        bean.setTipText("day 4");
        bean.setRedPackNumber(3);
        bean.setShowDouble(true);
        // as SignInActionHandler does
        SdkInitializer.showSignInDialog(bean, new SceneAdPath());
        QzxSignInDialog dialog = SupportTestEnv.follow(QzxSignInDialog.class);

        assertEquals(View.VISIBLE, dialog.findViewById(R.id.sceneadsdk_30daySign).getVisibility());
        assertEquals("signed", text(dialog, R.id.sceneadsdk_signInTitle));
        assertEquals("day 4", text(dialog, R.id.sceneadsdk_tipText));
        // Only the end of the text is checked, so any wording placed before the count of 3 still
        // passes.
        assertTrue(text(dialog, R.id.sceneadsdk_redPageNumber).endsWith("3"));
        // The ticker animates up to its number, so the test polls until it reads the bean's reward
        // of 5 instead of checking once.
        assertTrue(SupportTestEnv.await(() -> "5".equals(text(dialog, R.id.sceneAdSdk_ticker_view))));

        // the double request answered (what SignInDialogController posts after the rewarded video)
        EventBus.getDefault().post(new SignInDataEvent(1, new SignInDoubleBean()));
        // Doubling the reward of 5 must end with the ticker reading 10.
        assertTrue(SupportTestEnv.await(() -> "10".equals(text(dialog, R.id.sceneAdSdk_ticker_view))));

        // the more button closes only once its countdown is over
        dialog.findViewById(R.id.sceneAdSd_more_btn).performClick();
        // This first tap lands while the countdown still runs, so the dialog must not be finishing
        // yet.
        assertFalse(dialog.isFinishing());
        // The poll taps again on every round until a tap after the countdown finally closes the
        // dialog.
        assertTrue(SupportTestEnv.await(() -> {
            dialog.findViewById(R.id.sceneAdSd_more_btn).performClick();
            return dialog.isFinishing();
        }));
    }
}
