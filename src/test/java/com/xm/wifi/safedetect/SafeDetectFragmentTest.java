package com.xm.wifi.safedetect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xm.wifi.R;
import com.xm.wifi.WifiTestEnv;
import com.xm.wifi.safedetect.data.DetectItem;
import com.xm.wifi.safedetect.data.DetectListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SafeDetectFragmentTest {

    @Before
    public void start() throws Exception {
        WifiTestEnv.start();
    }

    @Test
    public void scanDetectsEveryItemScrollsToTheEndThenSlidesInTheResult() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SafeDetectFragment fragment = new SafeDetectFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.requireView();
        RecyclerView list = root.findViewById(R.id.rv_detect_list);
        DetectListAdapter adapter = (DetectListAdapter) list.getAdapter();
        int size = adapter.getItemCount();
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_before_detect).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DetectListAdapter.DETECT_STEP_MILLIS * (size + 1)));

        for (DetectItem item : adapter.getData()) {
            assertEquals(DetectItem.STATE_DONE, item.getState());
        }
        assertEquals(size - 1, ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition());
        assertEquals(View.GONE, root.findViewById(R.id.layout_before_detect).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_slide_in).getVisibility());

        // the rotation runs ten turns, then hides
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.GONE, root.findViewById(R.id.layout_rotate).getVisibility());
    }
}
