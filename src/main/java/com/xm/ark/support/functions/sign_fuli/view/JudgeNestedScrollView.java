/*
 * A NestedScrollView that takes over a drag only when the gesture is mainly vertical, has reached
 * the system touch slop, and scrolling is enabled. It also requires room to scroll in the
 * direction the finger is moving, so horizontal swipes and drags at an edge stay with the
 * children. ACTION_DOWN resets the running totals, and each ACTION_MOVE adds absolute distances on
 * both axes. setNeedScroll(false) turns interception off until a later measure finds that the
 * child's height has changed.
 */
package com.xm.ark.support.functions.sign_fuli.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

public class JudgeNestedScrollView extends NestedScrollView {

    private float lastX, lastY;
    private float totalDeltaX;
    private float totalDeltaY;
    /**
     * Minimum travel in pixels, scaled for screen density, before a drag counts as a scroll.
     */
    private int touchSlop;
    private boolean needScroll = true;
    /**
     * Starts at 0, so the first measure with a non-zero child height sets needScroll back to true.
     */
    private int lastChildHeight;


    public JudgeNestedScrollView(Context context) {
        this(context, null);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context.getApplicationContext());
        touchSlop = viewConfiguration.getScaledTouchSlop();

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean returnBool;

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                totalDeltaX = 0;
                totalDeltaY = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            // Example with a touch slop of 8: moves of (3,5) then (2,6) give totalDeltaX 5 and
            // totalDeltaY 11. That drag is mainly vertical and past the slop. The last deltaY is
            // +6, so it is intercepted if the content can still scroll toward its top.
            case MotionEvent.ACTION_MOVE:
                float nowX = ev.getX();
                float nowY = ev.getY();
                float deltaY = nowY - lastY;
                totalDeltaX += Math.abs(nowX - lastX);
                totalDeltaY += Math.abs(nowY - lastY);
                lastX = nowX;
                lastY = nowY;

                // 以纵向滑动为主且超过滑动阈值，并且该方向还能滚动时拦截
                boolean needIntercepted = totalDeltaX < totalDeltaY && totalDeltaY >= touchSlop && needScroll;
                // A positive deltaY is the finger moving down, which scrolls content toward the
                // top, so it needs canScrollVertically(-1). A negative deltaY needs
                // canScrollVertically(1).
                if ((needIntercepted && canScrollVertically(-1) && deltaY > 0)
                        || ((needIntercepted && canScrollVertically(1) && deltaY < 0))) {
                    returnBool = true;
                } else {
                    returnBool = false;
                }

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                // Moves return here without calling super, so the parent class's own intercept
                // logic never runs for ACTION_MOVE.
                return returnBool;
        }
        // ACTION_DOWN and every other non-move action still reach the parent class, which needs
        // the down event to set up its own drag state.
        returnBool = super.onInterceptTouchEvent(ev);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return returnBool;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The child's measured height is only valid after super.onMeasure has run, so that call
        // must come first.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            int childHeight = child.getMeasuredHeight();
            if (childHeight != lastChildHeight) {
                lastChildHeight = childHeight;
                needScroll = true;
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

    }

    /**
     * 设置是否需要scroll
     */
    public void setNeedScroll(boolean needScroll) {
        // A false value lasts only until the child's measured height changes, because onMeasure
        // then sets needScroll back to true.
        this.needScroll = needScroll;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
