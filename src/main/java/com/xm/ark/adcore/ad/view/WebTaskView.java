/*
 * Horizontal progress bar over a 0 to 100 range that callers push forward in steps. restartTask
 * and release both reset it to zero.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 浏览任务的进度条：页面停留/滑动时累加进度
 */
public class WebTaskView extends FrameLayout {

    private final ProgressBar progressBar;

    public WebTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addProgress(long progress) {
        // Clamped at the max before the cast: at 90, adding 25 gives 100, not 115.
        progressBar.setProgress((int) Math.min(progressBar.getMax(), progressBar.getProgress() + progress));
    }

    public void restartTask() {
        progressBar.setProgress(0);
    }

    public void release() {
        progressBar.setProgress(0);
    }
}
