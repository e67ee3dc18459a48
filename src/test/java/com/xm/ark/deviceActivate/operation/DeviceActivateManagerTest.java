/*
 * Tests the start-up activation check of this DeviceActivateManager. checkActivate registers an
 * ActivateCallback that stays unanswered until onActivateResult delivers a DeviceActivateBean.
 * Code 200 with isShowNotice set answers true and starts AppStopOperationActivity. Code 500
 * answers false and starts nothing. setUp clears the static instance of this manager and of
 * DeviceActivator by reflection, then sets up ModuleService and SdkInitializer.
 */
package com.xm.ark.deviceActivate.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.deviceActivate.DeviceActivateBean;
import com.xm.ark.deviceActivate.DeviceActivator;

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

    private Application app;
    /**
     * Each passExec value in arrival order; JUnit builds a new test instance per method, so every
     * test starts with an empty list.
     */
    private final List<Boolean> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // both managers are process singletons: each test starts from a fresh start-up
        resetSingleton(DeviceActivateManager.class);
        resetSingleton(DeviceActivator.class);
        app = RuntimeEnvironment.getApplication();
        ModuleService.init(app);
        SdkInitializer.init(app, SceneAdParams.builder().build());
    }

    /**
     * Sets the static field named instance to null; getDeclaredField throws NoSuchFieldException
     * if the class has no such field, which fails setUp.
     */
    private static void resetSingleton(Class<?> type) throws Exception {
        Field instance = type.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Only onComplete records anything; onDismiss is empty, so a dismissal would show up as no
     * result at all.
     */
    private void checkActivate() {
        DeviceActivateManager.getInstance().checkActivate(new ActivateCallback() {
            @Override
            public void onComplete(boolean passExec) {
                results.add(passExec);
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    @Test
    public void anAppStopNoticeOpensTheAppStopPageAndStopsTheStart() {
        checkActivate();
        // Checked right after the call, before any result is delivered.
        assertTrue("waits for the activation result", results.isEmpty());

        DeviceActivateBean bean = new DeviceActivateBean();
        bean.code = 200;
        bean.isShowNotice = true;
        bean.noticeTitle = "notice";
        // Code 200 with isShowNotice true and a title is the case expected to lead to the app stop
        // page.
        DeviceActivateManager.getInstance().onActivateResult(bean);
        // Lets work posted to the main looper run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(true), results);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AppStopOperationActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aFailedActivationLetsTheStartGoOn() {
        checkActivate();

        DeviceActivateBean bean = new DeviceActivateBean();
        bean.code = 500;
        DeviceActivateManager.getInstance().onActivateResult(bean);
        shadowOf(Looper.getMainLooper()).idle();

        // A single false answer, delivered only after the result came in.
        assertEquals(List.of(false), results);
        // A failed activation starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
