/*
 * Keeps the first usable last-fully-visible row reported and scrolls the list to its end when
 * progress reaches the row after it. The instance and the recorded position are static, so they
 * outlive any one screen.
 */
package com.xm.wifi.safedetect;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollPositionHelper {
    private static int position = -1;
    private boolean hasRecorded = false;
    private static ScrollPositionHelper instance;

    public static ScrollPositionHelper getInstance() {

        if (instance == null) {
            instance = new ScrollPositionHelper();
        }
        return instance;
    }

    /**
     * -1 is ignored; only the first other value is kept, and later values make no change.
     */
    public ScrollPositionHelper recordPosition(int lastVisibleItem) {
        if (-1 == lastVisibleItem) {
            return this;
        }
        if (!hasRecorded) {
            hasRecorded = true;
            position = lastVisibleItem;
        }
        return this;
    }

    /**
     * Example: with position 3 and size 6, current 4 scrolls to row 5, and any other current does
     * nothing.
     */
    public void smoothScrollIfNeeded(int current, RecyclerView recyclerView, int size) {

        if (-1 == position) {
            return;
        }
        // 滚动到底
        if (position == size) {
            return;
        }

        int next = position + 1;
        if (current == next) {
            recyclerView.smoothScrollToPosition(size - 1);
        }


    }


}
