/*
 * Runs DeviceInfoUtils.setViewHeightToNavBar on a plain view under Robolectric and checks that the
 * layout height ends at 0 when no navigation-bar height is found.
 */
package com.quavafen.stepaward.base.utils;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoUtilsTest {

    @Test
    public void withoutANavigationBarHeightTheViewGetsNoHeight() {
        // the reflective lookup of the bar's dimension finds nothing here
        View view = new View(RuntimeEnvironment.getApplication());
        // The params start at 10, so a 0 afterwards shows the method overwrote the height.
        view.setLayoutParams(new ViewGroup.LayoutParams(10, 10));

        DeviceInfoUtils.setViewHeightToNavBar(view.getContext(), view);

        assertEquals(0, view.getLayoutParams().height);
    }
}
