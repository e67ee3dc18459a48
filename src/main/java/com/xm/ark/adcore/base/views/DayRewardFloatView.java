/*
 * Floating label that shows today's and the total award as "today/total". It hides itself with
 * GONE when given no data.
 */
package com.xm.ark.adcore.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xm.ark.base.beans.AdModuleExcitationBean;

/**
 * 网页上的每日奖励浮层：显示今日/累计奖励
 */
public class DayRewardFloatView extends FrameLayout {

    private final TextView textView;
    private boolean auto;

    public DayRewardFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setTextColor(0xFF212121);
        addView(textView);
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public void setData(AdModuleExcitationBean data) {
        if (data == null) {
            setVisibility(GONE);
            return;
        }
        // Made visible again here, so after a null hides the view, the next non-null data shows
        // it.
        setVisibility(VISIBLE);
        // For example, today 5 and total 120 display as "5/120".
        textView.setText(data.getTodayAward() + "/" + data.getTotalAward());
    }
}
