/*
 * Opens the nearby-speed list and checks that it shows ten networks, with the first row's speed
 * not below the second's.
 */
package com.zensaza.traffic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensaza.traffic.R;
import com.zensaza.traffic.TrafficTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NearbySpeedActivityTest {

    @Test
    public void listsNearbyNetworksFastestFirst() {
        NearbySpeedActivity activity = Robolectric.buildActivity(NearbySpeedActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.nearbySpeedRw);
        TrafficTestHost.layout(list);
        assertEquals(10, list.getAdapter().getItemCount());
        int first = speedOf(list, 0);
        int second = speedOf(list, 1);
        assertTrue(first >= second);
    }

    /**
     * Reads the speed shown in a row by stripping the Mbps suffix and parsing the rest as an int,
     * so 85Mbps gives 85; text with decimals or spaces makes parseInt throw. It indexes laid-out
     * children, which match adapter positions only while the list is unscrolled.
     */
    private static int speedOf(RecyclerView list, int row) {
        String text = ((TextView) list.getChildAt(row).findViewById(R.id.tv_speed)).getText().toString();
        return Integer.parseInt(text.replace("Mbps", ""));
    }
}
