/*
 * Checks that a SpeedTester reports its speed value before it calls onFinish. It is built to take
 * one sample (maxCount 1) at a 10 ms interval, and each callback appends a tag to one shared list.
 * The test then drives Robolectric's main looper and compares the list with the expected order.
 */
package com.zensaza.traffic.util.speed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpeedTesterTest {

    @Test
    public void theSpeedValueArrivesBeforeTheFinishThatReadsIt() {
        List<String> calls = new ArrayList<>();
        new SpeedTester.Builder()
                .setSpeedValueListener(speed -> calls.add("value"))
                .setSpeedListener(new SpeedTester.SpeedListener() {
                    @Override
                    public void onProgress(long speed, long tempSpeed) {
                    }

                    @Override
                    public void onFinish(long speed, long tempSpeed) {
                        calls.add("finish");
                    }

                    @Override
                    public void onStart() {
                    }
                })
                .setMaxCount(1)
                .setInterval(10)
                .build()
                .start();
        // Robolectric's main looper runs nothing until it is advanced. Idling for one 10 ms
        // interval must be enough for the single sample to deliver both callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));

        // The list must hold exactly these two tags in this order, so a missing, repeated or
        // swapped callback fails.
        assertEquals(Arrays.asList("value", "finish"), calls);
    }
}
