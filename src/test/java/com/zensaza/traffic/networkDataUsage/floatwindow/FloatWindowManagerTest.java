/*
 * Exercises the float usage window: FloatWindowManager.show refuses without overlay permission and
 * otherwise adds a FloatWidgetView through the WindowManager, and the window slides in. The window
 * currently up is reached through FloatWindow.INSTANCE, so both tests read and move that same
 * window. The first test flings it away with the touch listener's INSTANCE; the second drives a
 * show animation through a window handle and then dismisses the window.
 */
package com.zensaza.traffic.networkDataUsage.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.quavafen.charge.module.networkDataUsage.floatwindow.AnimSet;
import com.quavafen.charge.module.networkDataUsage.floatwindow.FloatWindow;
import com.quavafen.charge.module.networkDataUsage.floatwindow.ShowAnimSetup1;
import com.zensaza.traffic.R;
import com.zensaza.traffic.networkDataUsage.widgets.FloatWidgetView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowManagerTest {

    @Test
    public void floatWindowNeedsOverlayPermissionSlidesInAndIsFlungAway() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(false);
        assertFalse(FloatWindowManager.show(context));

        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(FloatWindowManager.show(context));
        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf(context.getSystemService(WindowManager.class));
        // The newest view in the shadow window manager is the one that show just added.
        FloatWidgetView view = (FloatWidgetView) windows.getViews().get(windows.getViews().size() - 1);
        assertTrue(view.<android.widget.TextView>findViewById(R.id.tv_float_usage).getText().toString().startsWith("今日流量"));
        // 400 ms on the looper clock lets the slide-in finish before its position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // This converts 48 dp to pixels, truncated to an int; at density 2.0 it is 96, the y the
        // window rests at.
        int offset = (int) (48 * context.getResources().getDisplayMetrics().density);
        assertEquals(offset, FloatWindow.INSTANCE.getCurrent().getLayoutParams().y);

        // a fling on the window hides it: it slides out and is removed
        long t = SystemClock.uptimeMillis();
        View.OnTouchListener touch = com.quavafen.charge.module.networkDataUsage.floatwindow.FloatWindowTouchListener.INSTANCE;
        // All three events share one down time; the pointer travels 390 px sideways in 20 ms, a
        // fast horizontal swipe the listener treats as a fling.
        touch.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        touch.onTouch(view, MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 10, 0));
        touch.onTouch(view, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 400, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(FloatWindowManager.isShowing());
        assertFalse(windows.getViews().contains(view));
    }

    @Test
    public void aShowAnimationGivenTheWindowsHandleSlidesThatWindow() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(FloatWindowManager.show(context));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        FloatWindow.FloatWindowHandle handle = new FloatWindow.FloatWindowHandle(FloatWindow.INSTANCE.getCurrent());

        AnimSet set = new AnimSet();
        // After the set runs, the y of the current window is checked, which shows that the
        // animation reaches the window behind the handle.
        new ShowAnimSetup1(handle, 0, 100).invoke(set);
        set.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        assertEquals(0, FloatWindow.INSTANCE.getCurrent().getLayoutParams().y);
        // Dismissing the window and letting the slide-out run leaves no window up after the test.
        FloatWindowManager.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }
}
