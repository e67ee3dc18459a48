/*
 * Checks how DeviceActivateManager answers SdkInitializer callbacks after login state changes.
 * After a failed login, a newly registered callback receives code -2 at once; a later successful
 * login stops that answer. Before and after each test, the manager's static instance is cleared by
 * reflection and the SDK is set up again.
 */
package com.xm.ark.deviceActivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.services.ModuleService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceActivateManagerTest {

    @Before
    @After
    public void freshStart() throws Exception {
        // a process singleton: each test starts (and leaves) a fresh start-up
        Field instance = DeviceActivateManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // null is the receiver because the field is static.
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        ModuleService.init(app);
        SdkInitializer.init(app, SceneAdParams.builder().build());
    }

    @Test
    public void aLoginAfterAFailedOneNoLongerAnswersDeactivated() {
        List<Integer> codes = new ArrayList<>();
        // what UserBindManager reports: the user info request failed, then a later one succeeded
        DeviceActivateManager.getInstance().onLoginStateChanged(false);
        // Registered after the failed login and answered at once, with no looper idle, since codes
        // already holds -2 on the next line.
        SdkInitializer.registerCallback(0, bean -> codes.add(bean.code));
        assertEquals(List.of(-2), codes);
        // Cleared so the second check sees only answers to the next registration.
        codes.clear();

        DeviceActivateManager.getInstance().onLoginStateChanged(true);
        SdkInitializer.registerCallback(0, bean -> codes.add(bean.code));
        // Idling lets any posted answer arrive before the empty check, so even a late -2 fails the
        // test.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue("still answered as deactivated: " + codes, codes.isEmpty());
    }
}
