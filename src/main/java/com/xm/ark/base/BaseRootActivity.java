/*
 * Template activity built on BaseActivity. onCreate sets the subclass layout, registers with the
 * default EventBus if asked, and then calls initViewAndData; onDestroy unregisters under the same
 * condition. Subclasses can also turn off the open and close transition animations.
 */
package com.xm.ark.base;

import android.os.Bundle;

import com.xm.ark.base.utils.thread.ThreadUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseRootActivity extends BaseActivity {

    protected abstract int getLayoutId();

    @Override
    public void finish() {
        super.finish();
        // This must come after finish(), because overridePendingTransition applies to the
        // transition that was just started.
        if (isHidePageAnim()) {
            overridePendingTransition(0, 0);
        }
    }

    protected abstract void initViewAndData();

    protected boolean isHidePageAnim() {
        return false;
    }

    protected boolean isUseEventBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 是否动画关闭
        if (isHidePageAnim()) {
            overridePendingTransition(0, 0);
        }
        setContentView(getLayoutId());
        // isUseEventBus must return the same value here and in onDestroy, otherwise registration
        // and unregistration will not match.
        if (isUseEventBus()) {
            EventBus.getDefault().register(this);
        }

        // Runs after setContentView, so views from getLayoutId can already be looked up.
        initViewAndData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isUseEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected void runInUIThread(Runnable runable) {
        ThreadUtils.runInUIThread(runable);
    }

    protected void runInUIThreadDelayed(Runnable runable, int delayMs) {
        ThreadUtils.runInUIThreadDelayed(runable, delayMs);
    }
}
