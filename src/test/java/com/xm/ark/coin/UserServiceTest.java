/*
 * Exercises the IUserService that ModuleService hands out once ModuleService and SdkInitializer
 * are set up with default params. One test saves a second attribution time and reads it back as
 * the user attribution time. The other asks for user info from the network and waits for onFail,
 * then checks that hasBindWxInfo is false.
 */
package com.xm.ark.coin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserServiceTest {

    private IUserService userService;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ModuleService.init(app);
        SdkInitializer.init(app, SceneAdParams.builder().build());
        // Fetched through ModuleService rather than constructed, so the test runs against the
        // registered implementation.
        userService = ModuleService.getService(IUserService.class);
    }

    @Test
    public void theSecondAttributionTimeFromActivationIsTheUsersAttributionTime() {
        // Any nonzero value would do; the test only needs it to survive the later call with 0.
        userService.saveUserSecondAttributionTime(1_700_000_000_000L);
        // 0 不覆盖已保存的时间
        userService.saveUserSecondAttributionTime(0);

        assertEquals(1_700_000_000_000L, userService.getUserAttributionTime());
    }

    @Test
    public void userInfoWithTheServerUnreachableEndsInOnFail() throws Exception {
        // A one-element array carries the message out of the callback. String.valueOf turns a null
        // msg into the text "null", so even a null message ends the wait.
        String[] failed = new String[1];
        userService.getUserInfoFromNet(new ICommonRequestListener<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
            }

            @Override
            public void onFail(String msg) {
                failed[0] = String.valueOf(msg);
            }
        });
        // Up to 100 rounds of 50 ms (about 5 s), idling the main looper each round so a posted
        // onFail can run.
        for (int i = 0; i < 100 && failed[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(failed[0]);
        // Read after the failed fetch; the test expects false with no user info loaded.
        assertFalse(userService.hasBindWxInfo());
    }
}
