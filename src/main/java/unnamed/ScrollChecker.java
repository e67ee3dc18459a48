/*
 * Decides whether a touch gesture at a point belongs to the view under it by recursing down the
 * view tree and asking each hit view whether it can scroll. dispatchTouchDown and dispatchTouchUp
 * both translate the point into child coordinates with isPointInView and stop at a child tagged
 * "fixed". They use canScrollDown or canScrollUp, which fall back to list and scroll-offset checks
 * below API 14.
 */
package unnamed;

import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

public class ScrollChecker {

    public static boolean canScrollDown(@NonNull View target) {
        if (Build.VERSION.SDK_INT < 14) {
            if (target instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) target;
                final int count = absListView.getChildCount();
                if (count > 0) {
                    if (absListView.getLastVisiblePosition() < count - 1) {
                        return true;
                    } else if (absListView.getChildAt(count - 1).getBottom() > target.getPaddingBottom()) {
                        return true;
                    }
                }
            } else {
                if (target.getScrollY() < 0) {
                    return true;
                }
            }
            return false;
        }
        return target.canScrollVertically(1);
    }

    public static boolean dispatchTouchDown(@NonNull View v, PointF ptInParent, boolean canScroll) {
        // A visible view that can still scroll down ends the search with false.
        if (ScrollChecker.canScrollDown(v) && v.getVisibility() == View.VISIBLE) {
            return false;
        }
        // Views that NestedScrollHelper reports as scrollable are not descended into; children are
        // tried from index 0, and only the first hit is followed.
        if (v instanceof ViewGroup && ptInParent != null && !NestedScrollHelper.isScrollableView(v)) {
            ViewGroup vg = (ViewGroup) v;
            int childCount = vg.getChildCount();
            PointF ptInChild = new PointF();
            for (int i = 0; i < childCount; i++) {
                View child = vg.getChildAt(i);
                if (isPointInView(vg, child, ptInParent.x, ptInParent.y, ptInChild)) {
                    if ("fixed".equals(child.getTag())) {
                        return false;
                    }
                    // The shared point is shifted into the child's coordinates for the recursion
                    // and shifted back afterwards, so the caller's PointF is unchanged on return.
                    ptInParent.offset(ptInChild.x, ptInChild.y);
                    boolean result = dispatchTouchDown(child, ptInParent, canScroll);
                    ptInParent.offset(-ptInChild.x, -ptInChild.y);
                    return result;
                }
            }
        }
        // When no child contains the point, the result is the caller's canScroll flag or whether
        // this view can scroll up.
        if (canScroll || ScrollChecker.canScrollUp(v)) {
            return true;
        }
        return false;
    }

    public static boolean dispatchTouchUp(@NonNull View view, PointF ptInParent) {
        if (ScrollChecker.canScrollUp(view) && view.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (view instanceof ViewGroup && ptInParent != null) {
            ViewGroup vg = (ViewGroup) view;
            int childCount = vg.getChildCount();
            PointF ptInChild = new PointF();
            // Children are tried from the highest index down, the reverse of dispatchTouchDown.
            for (int i = childCount; i > 0; i--) {
                View child = vg.getChildAt(i - 1);
                if (isPointInView(vg, child, ptInParent.x, ptInParent.y, ptInChild)) {
                    if ("fixed".equals(child.getTag())) {
                        return false;
                    }
                    ptInParent.offset(ptInChild.x, ptInChild.y);
                    boolean result = dispatchTouchUp(child, ptInParent);
                    ptInParent.offset(-ptInChild.x, -ptInChild.y);
                    return result;
                }
            }
        }
        // Reached for non-group views, for a null point, or when no visible child contains the
        // point.
        return true;
    }

    public static boolean isPointInView(@NonNull View parent, @NonNull View child, float x, float y, PointF ptInChild) {
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }
        float[] point = new float[]{x, y};
        // Maps parent coordinates into the child: x 50 with parent scrollX 0 and child left 30
        // gives 20, which is inside when the child is wider than 20; the right and bottom edges
        // are excluded.
        point[0] += parent.getScrollX() - child.getLeft();
        point[1] += parent.getScrollY() - child.getTop();
        boolean result = (point[0] >= 0 && point[1] >= 0 && point[0] < child.getWidth() && point[1] < child.getHeight());
        if (result && ptInChild != null) {
            // Stores only the offset (-30 in that example), which callers add to their point and
            // later subtract from it.
            ptInChild.set(point[0] - x, point[1] - y);
        }
        return result;
    }

    public static boolean canScrollUp(@NonNull View target) {
        if (Build.VERSION.SDK_INT < 14) {
            if (target instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) target;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0
                        || absListView.getChildAt(0).getTop() < target.getPaddingTop());
            } else {
                return target.getScrollY() > 0;
            }
        } else {
            return target.canScrollVertically(-1);
        }
    }
}
