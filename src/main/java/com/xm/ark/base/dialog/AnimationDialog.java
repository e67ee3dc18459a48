/*
 * A Dialog base that sets up its window in onCreate before calling the subclass's init: no title,
 * a transparent background, full width and wrapped height. It then animates the content view in on
 * show and out on dismiss. The dismissing flag ignores repeated dismiss calls while the exit
 * animation runs. dismissNoAnimation closes immediately and resets that flag, and it is also the
 * end action of the animation.
 */
package com.xm.ark.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * 带进出场动画的弹窗：子类给出布局并在 init() 里绑定视图。
 * 没有传 Context 时用当前最上层的 Activity。
 */
public abstract class AnimationDialog extends Dialog {

    private static final long ANIMATION_DURATION = 200;
    private boolean dismissing;

    public AnimationDialog(Context context) {
        super(context != null ? context : ActivityUtils.getTopActivity());
    }

    protected abstract int getLayoutResource();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android throws if a window
        // feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutResource());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        init();
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(), so the content view already exists; it grows from 80% scale and
        // full transparency to normal over 200 ms.
        View content = findViewById(android.R.id.content);
        if (content != null) {
            content.setAlpha(0f);
            content.setScaleX(0.8f);
            content.setScaleY(0.8f);
            content.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(ANIMATION_DURATION).start();
        }
    }

    /**
     * 淡出后关闭
     */
    @Override
    public void dismiss() {
        View content = findViewById(android.R.id.content);
        // When the dialog is hidden or has no content there is nothing to animate, so it closes
        // directly without touching the dismissing flag.
        if (!isShowing() || content == null) {
            super.dismiss();
            return;
        }
        if (dismissing) {
            return;
        }
        dismissing = true;
        content.animate().alpha(0f).scaleX(0.8f).scaleY(0.8f).setDuration(ANIMATION_DURATION)
                .withEndAction(this::dismissNoAnimation).start();
    }

    public void dismissNoAnimation() {
        dismissing = false;
        super.dismiss();
    }
}
