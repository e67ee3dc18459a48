/*
 * Opens the coverage screen, checks that the single first page is shown and still loading, then
 * switches operator tabs and checks that the back button finishes the activity.
 */
package com.zensaza.traffic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zensaza.traffic.R;
import com.zensaza.traffic.TrafficTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoverageMapActivityTest {

    @Test
    public void eachOperatorTabShowsItsOwnCoveragePage() {
        CoverageMapActivity activity = Robolectric.buildActivity(CoverageMapActivity.class).setup().get();
        TrafficTestHost.idle();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        Fragment first = activity.getSupportFragmentManager().getFragments().get(0);
        // the page address is hidden, so the page keeps loading
        assertEquals(View.VISIBLE, first.requireView().findViewById(R.id.netLoadingView).getVisibility());

        ((ViewGroup) activity.findViewById(R.id.operator_tab)).getChildAt(2).performClick();
        TrafficTestHost.idle();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Two fragments after the switch, with the first hidden rather than removed, show that
        // tabs are added and toggled by show and hide, so an earlier page keeps its view while
        // another is visible.
        assertEquals(2, fragments.size());
        assertTrue(first.isHidden());
        assertFalse(fragments.get(1).isHidden());

        activity.findViewById(R.id.back_btn_flow).performClick();
        assertTrue(activity.isFinishing());
    }
}
