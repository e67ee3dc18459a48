/*
 * Shrinks an Activity's content view to the visible window height while the soft keyboard covers
 * enough of the screen, and restores MATCH_PARENT once it closes. It works from a global-layout
 * listener added in the constructor, and that listener stays until release() is called.
 */
package com.xm.ark.adcore.utils.common;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏页面弹出软键盘时把内容区缩到可见区域，键盘收起后复原
 */
public class KeyboardResizeHelper {

    private final View content;
    private final ViewTreeObserver.OnGlobalLayoutListener listener;
    private int lastVisibleHeight;

    public KeyboardResizeHelper(Activity activity) {
        FrameLayout root = activity.findViewById(android.R.id.content);
        // Uses the first child of the content frame, or the frame itself when it has no child.
        content = root.getChildCount() > 0 ? root.getChildAt(0) : root;
        listener = this::resize;
        content.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    private void resize() {
        Rect rect = new Rect();
        content.getWindowVisibleDisplayFrame(rect);
        int visibleHeight = rect.bottom - rect.top;
        // Unchanged or zero heights are skipped, so the layout is not re-requested on every layout
        // pass.
        if (visibleHeight != lastVisibleHeight && visibleHeight > 0) {
            ViewGroup.LayoutParams params = content.getLayoutParams();
            int full = content.getRootView().getHeight();
            // Resizes only when more than a quarter of the root is hidden. With a root of 2000 and
            // a visible height of 1200, the gap of 800 exceeds 500, so the height becomes 1200;
            // with a visible height of 1900, the gap of 100 restores MATCH_PARENT.
            params.height = full - visibleHeight > full / 4 ? visibleHeight : ViewGroup.LayoutParams.MATCH_PARENT;
            content.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }

    /**
     * Call this when the Activity goes away, or the listener keeps this helper and its view alive.
     */
    public void release() {
        content.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }
}
