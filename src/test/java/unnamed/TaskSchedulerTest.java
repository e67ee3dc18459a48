/*
 * The first scheduler (1000 ms delay, 5000 ms interval) runs once within 1500 ms and is cancelled.
 * A new scheduler with the same timings must not run in the next 1500 ms, so some state the
 * instances share has to record the earlier run.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xm.ark.support.SupportTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TaskSchedulerTest {

    @Test
    public void afterTheFirstDelayedRunANewSchedulerWaitsTheFullInterval() {
        SupportTestEnv.start();
        int[] firstRuns = new int[1];
        int[] laterRuns = new int[1];

        TaskScheduler first = new TaskScheduler();
        first.schedule(() -> firstRuns[0]++, 1000L, 5000L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        first.cancel();
        new TaskScheduler().schedule(() -> laterRuns[0]++, 1000L, 5000L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertEquals(1, firstRuns[0]);
        assertEquals(0, laterRuns[0]);
    }
}
