/*
 * Checks LimitedTickTimer, built with 60000 ms, 1000 ms and a count of 1, when halt is called
 * before the first start. The main looper is first advanced two minutes, so any time counted from
 * before start would show in the first tick. After halt and start, the first tick must report 0
 * elapsed, and onRepeat must never run.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TickTimerTest {

    @Test
    public void haltBeforeFirstStartCountsNoTime() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        List<Long> ticks = new ArrayList<>();
        List<Integer> repeats = new ArrayList<>();
        LimitedTickTimer timer = new LimitedTickTimer(60_000L, 1_000L, 1) {
            @Override
            public void onTick(long totalElapsedTime) {
                ticks.add(totalElapsedTime);
            }

            @Override
            protected void onRepeat(int remainingCount) {
                repeats.add(remainingCount);
            }
        };

        timer.halt();
        timer.start();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Long.valueOf(0L), ticks.get(0));
        assertTrue(repeats.isEmpty());
    }
}
