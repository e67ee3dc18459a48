/*
 * Robolectric tests of LaunchRouter.dispatch. setUp initializes SdkInitializer with Activity as
 * the main activity class. Each test hands dispatch a content string. It then inspects which
 * activities the application started and the custom channel that SdkInitializer reports.
 */
package com.xm.ark.adcore.core.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.SdkInitializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchRouterTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The first test compares the started component against this Activity class, so the two
        // must match.
        SdkInitializer.init(app, SceneAdParams.builder().setMainActivityClass(Activity.class).build());
    }

    @Test
    public void commonDataSetsChannelAndOpensMainPage() {
        // 落地页协议的通用参数：渠道与“打开主界面”（协议字段名在代码中是隐藏的空串）
        LaunchRouter.dispatch(app, "{\"\":{\"\":\"true\"}}");

        // getNextStartedActivity removes the Intent it returns, so the later assertNull checks for
        // a second start rather than seeing this one again.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("true", SdkInitializer.getCustomChannel());
        // 责任链中没有处理器认领这段内容
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void contentThatIsNoJsonPassesTheWholeChainWithoutLaunching() {
        LaunchRouter.dispatch(app, "not json");

        // Null here means dispatch queued no activity start at all for the non-JSON text.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
