package com.xm.ark.support.functions.signInDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.xm.ark.base.beans.sign.SignInJddAwardBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.support.R;
import com.xm.ark.support.SupportTestEnv;
import com.xm.ark.support.functions.signInDialog.event.SignInJddDataEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The 3-day sign-in state. (The 7-day state highlights parts of hidden format strings, which are "" here.)
 */
@RunWith(RobolectricTestRunner.class)
public class SignInDialogTest {

    private static String text(SignInDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheRewardAndThe3DayProgressAddsTheVideoCoinsAndCloses() {
        SupportTestEnv.start();
        // as SignInHandler does for a sign-in launch action
        ModuleService.getService(ISupportService.class)
                .showSignInDialog("{\"reward\":10,\"sign3WithCount\":\"2\"}", new SceneAdPath());
        SignInDialog dialog = SupportTestEnv.follow(SignInDialog.class);

        assertTrue(SupportTestEnv.await(() -> "10".equals(text(dialog, R.id.sceneAdSdk_ticker_view))));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.sceneadsdk_signIn_3count).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.sceneadsdk_signIn).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.sceneAdSd_video_ad_btn).getVisibility());
        assertEquals("2", text(dialog, R.id.tv_sign_3count_point2));

        // the 3-day award after the video (what SignInDialogController posts) adds its coins
        SignInJddAwardBean award = new SignInJddAwardBean();
        award.setCoinCount(5);
        EventBus.getDefault().post(new SignInJddDataEvent(2, award));
        assertTrue(SupportTestEnv.await(() -> "15".equals(text(dialog, R.id.sceneAdSdk_ticker_view))));

        dialog.findViewById(R.id.sceneAdSd_more_btn).performClick();
        // BaseActivity reads the config string (same hidden extra key) as a back route: it finishes after routing
        assertTrue(SupportTestEnv.await(dialog::isFinishing));
    }

    @Test
    public void openedWithoutSignInDataItJustCloses() {
        SupportTestEnv.start();

        SignInDialog dialog = Robolectric.buildActivity(SignInDialog.class).setup().get();

        assertTrue(dialog.isFinishing());
    }
}
