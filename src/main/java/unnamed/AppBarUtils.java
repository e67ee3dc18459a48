/*
 * Wires app bar collapse and expand events into an AppBarStateListener. configureCoordinator only
 * acts when the view is a CoordinatorLayout: it turns off nested scrolling on the layout from
 * statusApplicant, then registers one offset listener on every direct AppBarLayout child.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarUtils {

    public static void configureCoordinator(View view, LayoutKernel statusApplicant, AppBarStateListener listener) {
        // Any Throwable is swallowed, so a failure just leaves the listeners partly or wholly
        // unattached.
        try {
            if (view instanceof CoordinatorLayout) {
                statusApplicant.getLayout().setNestedScrollEnabled(false);
                attachOffsetListeners((ViewGroup) view, listener);
            }
        } catch (Throwable ignored) {
        }
    }

    private static void attachOffsetListeners(ViewGroup view, AppBarStateListener listener) {
        int childCount = view.getChildCount();
        // Walks the children from last to first and only looks at direct children.
        for (int i = childCount - 1; i >= 0; i--) {
            View childView = view.getChildAt(i);

            if (childView instanceof AppBarLayout) {
                ((AppBarLayout) childView).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    // For a scroll range of 200, an offset of 0 reports expanded, and an offset of
                    // -200 reports collapsed (200 + -200 <= 0).
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // first flag: fully expanded, second flag: fully collapsed
                        listener.onAppBarStateChanged(verticalOffset >= 0, appBarLayout.getTotalScrollRange() + verticalOffset <= 0);
                    }
                });
            }
        }
    }
}
