/*
 * Frame layout holding a single centered text button that shows the refresh string. Callers attach
 * their own click handler to that button.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xm.ark.R;

/**
 * 网页加载失败时的提示，带一个刷新按钮
 */
public class CommonErrorView extends FrameLayout {

    private final TextView refreshButton;

    public CommonErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshButton = new TextView(context);
        refreshButton.setText(R.string.common_error_refresh);
        // Opaque blue text. The padding values are raw pixels, not dp, so the button's touch area
        // does not scale with screen density.
        refreshButton.setTextColor(0xFF1E88E5);
        refreshButton.setPadding(32, 16, 32, 16);
        addView(refreshButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setRefrshBtClickListner(OnClickListener listener) {
        refreshButton.setOnClickListener(listener);
    }
}
