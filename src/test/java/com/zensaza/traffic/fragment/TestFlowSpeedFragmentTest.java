/*
 * Runs the speed test against ShadowTrafficStats: the tests set the total received and sent byte
 * counters, tap the start button, and advance the main-looper clock so the fragment's sampling
 * runs. Speeds come from counter growth between samples, so changing the counters before a tick
 * sets what that tick measures. Other tests watch the dashboard's sweep animation through the
 * view's invalidation flag and check that stopping the test or removing the fragment halts
 * sampling and the sweep.
 */
package com.zensaza.traffic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zensaza.traffic.R;
import com.zensaza.traffic.TrafficTestHost;
import com.zensaza.traffic.view.SpeedLineChart;
import com.zensaza.traffic.view.SpeedPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TestFlowSpeedFragmentTest {

    @Test
    public void speedTestReportsTheMeasuredSpeedsAndDrawsThem() {
        TestFlowSpeedFragment fragment = new TestFlowSpeedFragment();
        TrafficTestHost.host(fragment);
        View root = fragment.requireView();
        // The counters are set before the start tap so a baseline is in place when the test
        // starts; the growth set after the tap is what the first interval sees.
        ShadowTrafficStats.setTotalRxBytes(1000);
        ShadowTrafficStats.setTotalTxBytes(1000);

        root.findViewById(R.id.start_test_button).performClick();
        // 100 KB received and 20 KB sent in the first 2-second interval
        ShadowTrafficStats.setTotalRxBytes(1000 + 102400);
        ShadowTrafficStats.setTotalTxBytes(1000 + 20480);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // 102400 bytes over 2 s is 51200 bytes per second, which is 50.00 in units of 1024;
        // likewise 20480 bytes gives 10.00, shown with two decimals.
        assertEquals("50.00", ((TextView) root.findViewById(R.id.download_speed_text)).getText().toString());
        assertEquals("10.00", ((TextView) root.findViewById(R.id.upload_speed_text)).getText().toString());

        // 200 s at one sample per 2 s gives the 100 chart points asserted next; with the counters
        // unchanged after the first interval, the test expects the speed value to read 0 at the
        // end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(200));
        assertEquals(100, ((SpeedLineChart) root.findViewById(R.id.speed_chart)).getDownloads().size());
        assertEquals("0", ((TextView) root.findViewById(R.id.speed_value_text)).getText().toString());
    }

    @Test
    public void leavingTheScreenStopsARunningSpeedTest() {
        TestFlowSpeedFragment fragment = new TestFlowSpeedFragment();
        AppCompatActivity activity = TrafficTestHost.host(fragment);
        TextView download = fragment.requireView().findViewById(R.id.download_speed_text);
        ShadowTrafficStats.setTotalRxBytes(1000);
        ShadowTrafficStats.setTotalTxBytes(1000);
        fragment.requireView().findViewById(R.id.start_test_button).performClick();
        String shown = download.getText().toString();

        // The fragment is removed before any tick, and then the counters change and 200 s pass; if
        // the download text still matches its value at the start tap, no sample ran after removal.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        ShadowTrafficStats.setTotalRxBytes(1000 + 102400);
        ShadowTrafficStats.setTotalTxBytes(1000 + 20480);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(200));

        assertEquals(shown, download.getText().toString());
    }

    /**
     * Lays the dashboard out again, which starts its sweep. (Robolectric caps the endless sweep to one
     * repeat, so the sweep started by the first layout has already ended while hosting.)
     */
    private static SpeedPanel relaidDashboard(TestFlowSpeedFragment fragment) {
        SpeedPanel dashboard = fragment.requireView().findViewById(R.id.speed_dashboard);
        TrafficTestHost.layout(dashboard);
        return dashboard;
    }

    /** Whether the dashboard's sweep animation redraws it during the next second. */
    private static boolean sweeps(View dashboard) {
        // Clearing the flag first means the result reflects only redraws within the coming second.
        shadowOf(dashboard).clearWasInvalidated();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(dashboard).wasInvalidated();
    }

    @Test
    public void aStoppedSpeedTestKeepsTheDashboardStillAcrossARelayout() {
        TestFlowSpeedFragment fragment = new TestFlowSpeedFragment();
        TrafficTestHost.host(fragment);
        SpeedPanel dashboard = relaidDashboard(fragment);
        View startStop = fragment.requireView().findViewById(R.id.start_test_button);
        startStop.performClick();
        startStop.performClick();

        // Per relaidDashboard, this relayout is what would restart the sweep; the assertion
        // expects the stopped state to keep it still.
        TrafficTestHost.layout(dashboard);

        assertFalse("the dashboard still sweeps", sweeps(dashboard));
    }

    @Test
    public void leavingTheScreenStopsTheDashboardSweep() {
        TestFlowSpeedFragment fragment = new TestFlowSpeedFragment();
        AppCompatActivity activity = TrafficTestHost.host(fragment);
        SpeedPanel dashboard = relaidDashboard(fragment);

        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();

        assertFalse("the dashboard still sweeps", sweeps(dashboard));
    }
}
