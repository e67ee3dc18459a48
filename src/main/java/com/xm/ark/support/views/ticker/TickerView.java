/*
 * Text view that, when the current and new text both parse as integers and differ, counts from the
 * old value to the new one over 800 ms; otherwise it sets the text at once. Each call first
 * cancels a running count, and detaching from the window cancels it too.
 */
package com.xm.ark.support.views.ticker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 数字滚动显示：新旧值都是整数时，从旧值滚到新值；否则直接显示
 */
public class TickerView extends AppCompatTextView {
    private static final long DURATION = 800;

    private ValueAnimator animator;

    public TickerView(Context context) {
        this(context, null);
    }

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        setText(text, true);
    }

    public void setText(String text, boolean animate) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Reads the shown text, which mid-count is an intermediate number, so a new count starts
        // from where the last one stopped.
        Integer from = parse(String.valueOf(getText()));
        Integer to = parse(text);
        // For example "12" to "15" counts up, while "12" to "1.5k" or to " 12 " is set directly.
        if (!animate || from == null || to == null || from.equals(to)) {
            super.setText(text);
            return;
        }
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        // Writes through super so each frame doesn't re-enter setText(String, boolean), which
        // would cancel this animator.
        animator.addUpdateListener(animation -> super.setText(String.valueOf(animation.getAnimatedValue())));
        animator.start();
    }

    private static Integer parse(String text) {
        try {
            // Surrounding spaces are trimmed; text beyond int range, other non-integer text or
            // null text gives null.
            return Integer.valueOf(text.trim());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // Cancel stops at the last intermediate value shown rather than jumping to the target.
            animator.cancel();
        }
    }
}
