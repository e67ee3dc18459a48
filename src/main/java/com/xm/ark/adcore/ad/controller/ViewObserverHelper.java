/*
 * Runs a callback when an ad view, or the container if the view is null, leaves its window;
 * observeView and attachToView only forward to observeDetach.
 */
package com.xm.ark.adcore.ad.controller;

import android.view.View;

/**
 * 广告视图离开窗口（页面关闭或被移除）时执行回调，只执行一次
 */
public class ViewObserverHelper {

    /**
     * @param container 承载广告的容器
     * @param adView    广告视图，为空时观察容器
     * @param onDetach  离开窗口时执行
     */
    public static void observeDetach(View container, View adView, Runnable onDetach) {
        final View target = adView != null ? adView : container;
        // Nothing is registered without a target or a callback. Each call adds its own listener,
        // so two calls run the callback twice.
        if (target == null || onDetach == null) {
            return;
        }
        target.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The listener is removed before the callback runs, so a later re-attach and
                // detach does not fire it again.
                v.removeOnAttachStateChangeListener(this);
                onDetach.run();
            }
        });
    }

    public static void observeView(View container, View adView, Runnable onDetach) {
        observeDetach(container, adView, onDetach);
    }

    public static void attachToView(View container, View adView, Runnable onDetach) {
        observeDetach(container, adView, onDetach);
    }
}
