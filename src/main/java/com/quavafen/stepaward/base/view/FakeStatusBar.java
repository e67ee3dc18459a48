/*
 * A blank placeholder view that, once its posted task runs, stretches to the full parent width and
 * takes the system status bar height, so content laid out after it starts below the status bar.
 */
package com.quavafen.stepaward.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.obraren.tool.utils.StatusBarUtils;

/**
 * 占位使用的空白View，布局完成后宽度铺满、高度设为状态栏高度
 */
public class FakeStatusBar extends View {

    public FakeStatusBar(Context context) {
        this(context, null);


    }

    public FakeStatusBar(Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        this(context, attrs, 0);


    }

    public FakeStatusBar(Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Deferred with post because the parent assigns layout params after construction; both
        // shorter constructors chain here, so every creation path schedules the resize.
        post(() -> applyStatusBarHeight());
    }

    private void applyStatusBarHeight() {
        ViewGroup.LayoutParams params = getLayoutParams();

        if (params.width != ViewGroup.LayoutParams.MATCH_PARENT) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext().getResources());
        if (params.height != statusBarHeight) {
            params.height = statusBarHeight;
        }

        setLayoutParams(params);
    }
}
