/*
 * Empty lifecycle hooks. Subclasses override only the events they need, and LifecycleBinder calls
 * them from the Activity's lifecycle events.
 */
package com.xm.ark.adcore.ad.lifecycle;

import androidx.lifecycle.LifecycleObserver;

/**
 * 跟随展示广告的页面生命周期的观察者（由LifecycleBinder分发）
 */
public abstract class AutoUnregisterLifeObserver implements LifecycleObserver {

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
