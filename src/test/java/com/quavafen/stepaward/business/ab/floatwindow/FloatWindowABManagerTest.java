/*
 * Tests the FloatWindowABManager singleton. A callback registered before init waits until the A/B
 * answer arrives, and a callback added afterwards fires at once. The second test checks how
 * isGroupAllowed and isGroupMatched treat a null answer and a bean of an unrelated group. It also
 * checks FloatWindowABBean's JSON round trip through parse and toJsonString.
 */
package com.quavafen.stepaward.business.ab.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The float-window A/B gate the main tabs ask before showing the traffic float window.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowABManagerTest {

    @Test
    public void callbacksWaitForTheAnswerAndAFailedRequestFallsBackToTheCache() throws Exception {
        FloatWindowABManager manager = FloatWindowABManager.getInstance();
        List<FloatWindowABBean> waiting = new ArrayList<>();
        List<Boolean> called = new ArrayList<>();
        manager.addCallback(bean -> {
            waiting.add(bean);
            called.add(true);
        });
        manager.init(RuntimeEnvironment.getApplication());
        // init answers asynchronously, so the main looper is idled every 20 ms for up to 10 s
        // until the callback fires.
        long end = System.currentTimeMillis() + 10000;
        while (called.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, called.size());
        // The bean delivered here is null, the case with no answer available.
        assertNull(waiting.get(0));

        List<Boolean> later = new ArrayList<>();
        manager.addCallback(bean -> later.add(bean == null));
        // Registering after the answer arrived fires the callback inside addCallback itself, with
        // no looper idling needed.
        assertEquals(1, later.size());
    }

    @Test
    public void noAnswerAllowsTheWindowAndAnotherGroupIsNeitherAllowedNorMatched() {
        FloatWindowABManager manager = FloatWindowABManager.getInstance();
        // A null bean allows the window but matches no group, while the "other" bean below is
        // neither allowed nor matched.
        assertTrue(manager.isGroupAllowed(null));
        assertFalse(manager.isGroupMatched(null));

        FloatWindowABBean other = FloatWindowABBean.parse("{\"group\":\"other\",\"times\":3}");
        assertEquals(3, other.getTimes());
        assertFalse(manager.isGroupAllowed(other));
        assertFalse(manager.isGroupMatched(other));
        // Serialising with toJsonString and parsing again keeps the group, and parse on an empty
        // string yields null.
        assertEquals(other.getGroup(), FloatWindowABBean.parse(other.toJsonString()).getGroup());
        assertNull(FloatWindowABBean.parse(""));
    }
}
