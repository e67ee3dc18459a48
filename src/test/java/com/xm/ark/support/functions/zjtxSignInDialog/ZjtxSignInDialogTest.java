/*
 * Starts ZjtxSignInDialog directly from an intent that carries its config JSON under
 * CONFIG_STRING, rather than through the support service. The ticker must show the reward of 40. A
 * signDay of 7 must show the seven-day text and hide the ticker layout. A ZjtxSignInDataEvent must
 * double the ticker to 80, and the more button must close the dialog only after its countdown.
 */
package com.xm.ark.support.functions.zjtxSignInDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.xm.ark.base.beans.sign.SignInDoubleBean;
import com.xm.ark.support.R;
import com.xm.ark.support.SupportTestEnv;
import com.xm.ark.support.functions.zjtxSignInDialog.event.ZjtxSignInDataEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZjtxSignInDialogTest {

    private static String text(ZjtxSignInDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSignInBeanDoublesTheRewardAndClosesAfterTheCountdown() {
        Application app = SupportTestEnv.start();
        Intent intent = new Intent(app, ZjtxSignInDialog.class)
                .putExtra(ZjtxSignInDialog.CONFIG_STRING, "{\"reward\":40,\"signDay\":7,\"showDouble\":true}");
        ZjtxSignInDialog dialog = Robolectric.buildActivity(ZjtxSignInDialog.class, intent).setup().get();

        // The ticker animates, so the test polls until it reads 40.
        assertTrue(SupportTestEnv.await(() -> "40".equals(text(dialog, R.id.sceneAdSdk_ticker_view))));
        // seven days signed: the 7-day texts replace the day count and the ticker
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.sceneadsdk_signIn7Txt).getVisibility());
        // Only the layout is hidden; the ticker's text stays readable, so the checks that follow
        // still work.
        assertEquals(View.GONE, dialog.findViewById(R.id.sceneAdSdk_ticker_linner_layout).getVisibility());

        // Event code 1 with an empty double bean is the answer the test expects to double the
        // ticker from 40 to 80.
        EventBus.getDefault().post(new ZjtxSignInDataEvent(1, new SignInDoubleBean()));
        assertTrue(SupportTestEnv.await(() -> "80".equals(text(dialog, R.id.sceneAdSdk_ticker_view))));

        dialog.findViewById(R.id.sceneAdSd_more_btn).performClick();
        // This tap comes during the countdown, so the dialog must stay open.
        assertFalse(dialog.isFinishing());
        // Tapping again on every poll round closes the dialog on the first tap after the countdown
        // ends.
        assertTrue(SupportTestEnv.await(() -> {
            dialog.findViewById(R.id.sceneAdSd_more_btn).performClick();
            return dialog.isFinishing();
        }));
    }
}
