/*
 * Attaches a click listener to one view. release clears that listener and drops the view
 * reference, and after it setClickListener does nothing.
 */
package com.xm.ark.adcore.ad.view;

import android.view.View;

/**
 * 给一个视图挂点击处理，视图销毁时解除
 */
public class AdHelper {

    private View view;

    public AdHelper(View view) {
        this.view = view;
    }

    public void setClickListener(View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void release() {
        if (view != null) {
            view.setOnClickListener(null);
            view = null;
        }
    }
}
