/*
 * Drives the real main screen: it waits for the tab bar to fill, taps two of its tabs, and checks
 * which fragment each one puts in the tab container. From the speed-test tab it also taps the
 * nearby-speed entry and reads the intent Robolectric recorded, so the check is on the activity
 * asked for, not on any screen drawn.
 */
package com.zensaza.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.quavafen.stepaward.module.main.MainActivity;
import com.zensaza.traffic.activity.NearbySpeedActivity;
import com.zensaza.traffic.fragment.TestFlowSpeedFragment;
import com.zensaza.traffic.fragment.TrafficMineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrafficTabsTest {

    @Test
    public void speedTestAndMineTabsOpenFromTheMainScreen() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout tabBar = main.findViewById(R.id.main_tab_bar);
        // The tabs appear asynchronously, so this polls: up to 200 rounds of 50 ms real sleep, at
        // most 10 s, each followed by draining the main looper, and it stops as soon as the bar
        // has a child.
        for (int i = 0; i < 200 && tabBar.getChildCount() == 0; i++) {
            Thread.sleep(50);
            TrafficTestHost.idle();
        }

        tabBar.getChildAt(1).performClick();
        TrafficTestHost.idle();
        Fragment speed = main.getSupportFragmentManager().findFragmentById(R.id.main_tab_container);
        assertTrue(speed instanceof TestFlowSpeedFragment);
        speed.requireView().findViewById(R.id.nearby_speed_entry).performClick();
        assertEquals(NearbySpeedActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        tabBar.getChildAt(3).performClick();
        TrafficTestHost.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_tab_container) instanceof TrafficMineFragment);
    }
}
