/*
 * Resizes an Activity's content view when the soft keyboard appears. attach creates an instance
 * that listens for global layout changes on the first child of the content frame. On each change,
 * it compares the window's visible height with the screen height to decide whether the keyboard is
 * up, then sets the layout height to match.
 */
package com.quavafen.stepaward.business.web;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.quavafen.stepaward.base.utils.DeviceInfoUtils;

import java.lang.ref.WeakReference;

/**
 * 系统输入法弹出时，处理如何调整当前布局。
 */
public class SoftKeyboardAdjuster {

    private boolean translucent;

    private Activity activity;

    private View contentView;

    private FrameLayout.LayoutParams contentLayoutParams;

    /**
     * 上一次可见区域高度
     */
    private int lastVisibleHeight;

    /**
     * 私有构造函数。
     *
     * @param activity    activity
     * @param translucent 是否是沉浸式状态栏
     */
    private SoftKeyboardAdjuster(Activity activity, boolean translucent) {
        this.translucent = translucent;
        this.activity = new WeakReference<>(activity).get();
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        // With no child in the content frame, no listener is registered and the adjuster never
        // acts.
        if (contentView == null) {
            return;
        }
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustContentHeight();
            }
        });
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * 获取可见区域的高度
     *
     * @return height
     */
    private int getVisibleFrameHeight() {
        if (contentView == null) {
            return 0;
        }
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    /**
     * 软键盘弹出，调整布局，告知系统输入法大小。
     *
     * @param activity    当前页面activity
     * @param translucent 是否是沉浸式状态栏
     */
    public static void attach(Activity activity, boolean translucent) {
        // The instance is kept reachable only through the layout listener it registers, so the new
        // object is not stored.
        new SoftKeyboardAdjuster(activity, translucent);
    }

    /**
     * 调整内容区域大小，抵消软键盘占用的高度
     */
    private void adjustContentHeight() {
        if (contentView == null || contentLayoutParams == null || activity == null) {
            return;
        }
        int visibleHeight = getVisibleFrameHeight();
        // requestLayout below triggers another global layout, and this check stops that pass from
        // adjusting again. lastVisibleHeight starts at 0, so the first layout always adjusts.
        if (visibleHeight == lastVisibleHeight) {
            // 可见区域高度没有变化
            return;
        }
        Rect screenRect = new Rect();
        contentView.getRootView().getWindowVisibleDisplayFrame(screenRect);
        int screenHeight = screenRect.bottom - screenRect.top;
        // 非沉浸式的，要把虚拟导航栏高度算入键盘中
        if (!translucent) {
            // In translucent mode the navigation bar height is left out of the screen height.
            screenHeight += DeviceInfoUtils.getNavBarHeight(activity);
        }
        int diffHeight = screenHeight - visibleHeight;
        // A gap over a quarter of the screen counts as the keyboard. With screen 2000 and visible
        // 1200, the gap of 800 exceeds 500 and the height becomes 1200. With visible 1900, the gap
        // of 100 does not, so the height returns to 2000.
        if (diffHeight > screenHeight / 4) {
            // 说明键盘弹出了，故意把高度减少键盘的高度，系统输入法会自动调整当前布局
            contentLayoutParams.height = screenHeight - diffHeight;
        } else {
            contentLayoutParams.height = screenHeight;
        }
        contentView.requestLayout();
        lastVisibleHeight = visibleHeight;
    }
}
