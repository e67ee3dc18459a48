/*
 * Checks that an event tracked through StatisticsTracker reaches the Sensors Analytics SDK. It
 * attaches an event listener to the SDK's shared instance and polls until the expected event name
 * shows up.
 */
package com.obraren.tool.statistics;

import static org.junit.Assert.assertTrue;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTrackerTest {

    @Test
    public void trackedEventReachesTheAnalyticsSdk() throws Exception {
        // Initialisation comes first, and only then is the listener attached to the SDK's shared
        // instance.
        StatisticsTracker.init(RuntimeEnvironment.getApplication(), true, false);
        // A copy-on-write list, because the SDK may report events from its own thread while the
        // test reads the list.
        List<String> events = new CopyOnWriteArrayList<>();
        SensorsDataAPI.sharedInstance().addEventListener(new SAEventListener() {
            @Override public void trackEvent(JSONObject eventInfo) { events.add(eventInfo.optString("event")); }
            @Override public void login() { }
            @Override public void logout() { }
            @Override public void identify() { }
            @Override public void resetAnonymousId() { }
        });

        StatisticsTracker.track("upgrade_check", new JSONObject().put("from", "test"));

        // Waits up to 300 rounds of 10 ms, about three seconds, and stops early once the name
        // appears.
        for (int i = 0; i < 300 && !events.contains("upgrade_check"); i++) {
            Thread.sleep(10);
        }
        // The failure message lists every event seen, to show what arrived instead.
        assertTrue(events.toString(), events.contains("upgrade_check"));
    }
}
