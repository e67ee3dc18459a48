/*
 * Opens MainActivity, waits for the tab bar to fill, and switches to the third tab. It then
 * advances looper time so the safety detection list runs through its items. Every item must end in
 * STATE_DONE, the list must be scrolled to its last item, the pre-detection layout must be gone
 * and the result layout shown, and after 10 more seconds the rotating layout must be hidden.
 */
package com.xm.wifi.safedetect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavafen.stepaward.module.main.MainActivity;
import com.xm.wifi.R;
import com.xm.wifi.safedetect.data.DetectItem;
import com.xm.wifi.safedetect.data.DetectListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SafeDetectFragmentTest {

    @Test
    public void safetyTabScansEveryItemScrollsToTheEndThenSlidesInTheResult() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout tabBar = main.findViewById(com.quavafen.stepaward.R.id.main_tab_bar);
        // The tab bar fills later than setup, so the test polls up to 200 × 50 ms, about 10 s of
        // real time, and idles the looper each round.
        for (int i = 0; i < 200 && tabBar.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the third tab of the shipped tab list is /wifi/SafetyDetectFragment
        tabBar.getChildAt(2).performClick();
        // six items, one step each
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DetectListAdapter.DETECT_STEP_MILLIS * 7));
        // The fragment for the selected tab is the one placed in main_tab_container.
        SafeDetectFragment fragment = (SafeDetectFragment) main.getSupportFragmentManager()
                .findFragmentById(com.quavafen.stepaward.R.id.main_tab_container);
        View root = fragment.requireView();
        RecyclerView list = root.findViewById(R.id.rv_detect_list);
        DetectListAdapter adapter = (DetectListAdapter) list.getAdapter();
        // The size comes from the adapter, so the scroll check follows the actual list length.
        int size = adapter.getItemCount();
        for (DetectItem item : adapter.getData()) {
            assertEquals(DetectItem.STATE_DONE, item.getState());
        }
        // The last visible position must be the last index. With six items that is position 5.
        assertEquals(size - 1, ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition());
        assertEquals(View.GONE, root.findViewById(R.id.layout_before_detect).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_slide_in).getVisibility());
        // the rotation runs ten turns, then hides
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.GONE, root.findViewById(R.id.layout_rotate).getVisibility());
    }
}
