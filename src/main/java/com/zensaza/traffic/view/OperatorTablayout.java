/*
 * A horizontal row of three equal-width text tabs, built in the constructor. Tapping a tab makes
 * its index the selection, recolours every tab and tells the listener the new index. Tapping the
 * chosen tab again does nothing, and tab 0 starts as the selection without any callback.
 */
package com.zensaza.traffic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaza.traffic.R;

/**
 * Tabs of the three mobile operators; the chosen tab is highlighted and reported to the listener.
 */
public class OperatorTablayout extends LinearLayout {

    public interface OnTabChangeListener {
        void onTabChange(int position);
    }

    /**
     * The array order fixes the positions reported to the listener: 0, 1 and 2.
     */
    private static final int[] TITLES = {R.string.operator_mobile, R.string.operator_unicom, R.string.operator_telecom};
    private OnTabChangeListener listener;
    private int selected = 0;

    public OperatorTablayout(Context context) {
        this(context, null);
    }

    public OperatorTablayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < TITLES.length; i++) {
            TextView tab = new TextView(context);
            tab.setText(TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            final int position = i;
            tab.setOnClickListener(v -> select(position));
            // Zero width with weight 1 splits the row evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        highlight();
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    public int getSelected() {
        return selected;
    }

    private void select(int position) {
        // A repeat tap on the chosen tab neither recolours nor notifies.
        if (position == selected) {
            return;
        }
        selected = position;
        highlight();
        if (listener != null) {
            listener.onTabChange(position);
        }
    }

    private void highlight() {
        for (int i = 0; i < getChildCount(); i++) {
            // The cast holds only while every child is a tab made in the constructor.
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == selected);
            tab.setTextColor(getResources().getColor(i == selected ? R.color.color_7291F3 : R.color.traffic_text_grey));
        }
    }
}
