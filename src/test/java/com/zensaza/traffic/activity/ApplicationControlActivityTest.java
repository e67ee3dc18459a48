/*
 * Seeds Hawk with two kept apps, opens the control list, and uses its edit button as a toggle: the
 * first tap shows a check box on each row, and the second removes the checked apps. The test then
 * reads Hawk back and expects only the unchecked app, the result code the activity sets, and the
 * activity finishing.
 */
package com.zensaza.traffic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;
import com.zensaza.traffic.R;
import com.zensaza.traffic.TrafficTestHost;
import com.zensaza.traffic.bean.ApplicationPackAgeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApplicationControlActivityTest {

    @Test
    public void editModeRemovesTheCheckedAppsFromTheKeptList() {
        TrafficTestHost.freshHawk();
        List<ApplicationPackAgeBean> kept = new ArrayList<>();
        for (String name : new String[]{"com.example.maps", "com.example.video"}) {
            ApplicationPackAgeBean bean = new ApplicationPackAgeBean();
            // Each package is registered with the shadow package manager under its own uid, 10000
            // then 10001, since kept.size() grows by one per pass.
            bean.setPackageInfo(ApplicationPackageListActivityTest.install(name, 10000 + kept.size()));
            bean.setTraffic(50f);
            kept.add(bean);
        }
        Hawk.put("", kept);

        ApplicationControlActivity activity = Robolectric.buildActivity(ApplicationControlActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_application);
        // A RecyclerView creates no view holders until it is measured and laid out, so the list is
        // laid out before rows are read; the edit tap changes the row views, hence the second
        // layout.
        TrafficTestHost.layout(list);
        assertEquals(2, list.getAdapter().getItemCount());

        activity.findViewById(R.id.tv_edit).performClick();
        TrafficTestHost.layout(list);
        View check = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_check);
        assertEquals(View.VISIBLE, check.getVisibility());
        check.performClick();
        activity.findViewById(R.id.tv_edit).performClick();

        List<ApplicationPackAgeBean> left = Hawk.get("");
        assertEquals(1, left.size());
        assertEquals("com.example.video", left.get(0).getApplicationInfo().packageName);
        assertEquals(5, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
