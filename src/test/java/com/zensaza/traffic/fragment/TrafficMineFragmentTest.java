/*
 * Taps the feedback item twice: the first tap goes through the permission guide activity and then
 * opens feedback, and the second opens feedback straight away.
 */
package com.zensaza.traffic.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.obraren.tool.utils.permission.PermissionGuideActivity;
import com.zensaza.traffic.R;
import com.zensaza.traffic.TrafficTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrafficMineFragmentTest {

    @Test
    public void feedbackAsksForStorageOnceThenOpensDirectly() {
        TrafficMineFragment fragment = new TrafficMineFragment();
        AppCompatActivity activity = TrafficTestHost.host(fragment);

        fragment.requireView().findViewById(R.id.feedback_item).performClick();
        // getNextStartedActivity consumes recorded intents in order, so each call here sees the
        // host activity's next launch.
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionGuideActivity.class.getName(), guide.getComponent().getClassName());
        // The guide receives the write-permission tip text under the tips extra.
        assertEquals(activity.getString(R.string.write_permission_tips), guide.getStringExtra("tips"));
        // the guide hands back its result (the hidden permission name asks for nothing) and feedback opens
        Robolectric.buildActivity(PermissionGuideActivity.class, guide).setup();
        // Running the guide with the recorded intent lets it deliver its result, after which the
        // fragment starts a SENDTO intent.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(activity).getNextStartedActivity().getAction());

        // granted once: the next feedback opens at once
        fragment.requireView().findViewById(R.id.feedback_item).performClick();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
