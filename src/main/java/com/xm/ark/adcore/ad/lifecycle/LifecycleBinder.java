/*
 * Connects an AutoUnregisterLifeObserver to an Activity's Lifecycle. bind adds a
 * LifecycleEventObserver bridge that maps each lifecycle event to the matching hook. It returns a
 * Binding that can remove the bridge early. On ON_DESTROY the bridge calls onDestroy and then
 * removes itself.
 */
package com.xm.ark.adcore.ad.lifecycle;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 把观察者绑到页面的生命周期上；页面销毁时自动解绑
 */
public class LifecycleBinder {

    /**
     * 一次绑定
     */
    public static class Binding {
        /**
         * Both fields are null for a binding that registered nothing, and unbind then skips the
         * removal.
         */
        private final Lifecycle lifecycle;
        private final LifecycleEventObserver bridge;

        Binding(Lifecycle lifecycle, LifecycleEventObserver bridge) {
            this.lifecycle = lifecycle;
            this.bridge = bridge;
        }

        public void unbind(LifecycleObserver observer) {
            if (lifecycle != null) {
                lifecycle.removeObserver(bridge);
            }
        }
    }

    public static Binding bind(Activity activity, LifecycleObserver observer) {
        // If the Activity is not a LifecycleOwner, or the observer is not an
        // AutoUnregisterLifeObserver, nothing is registered and an empty Binding is returned.
        if (!(activity instanceof LifecycleOwner) || !(observer instanceof AutoUnregisterLifeObserver)) {
            return new Binding(null, null);
        }
        final AutoUnregisterLifeObserver target = (AutoUnregisterLifeObserver) observer;
        final Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
        LifecycleEventObserver bridge = new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
                switch (event) {
                    case ON_CREATE:
                        target.onCreate();
                        break;
                    case ON_START:
                        target.onStart();
                        break;
                    case ON_RESUME:
                        target.onResume();
                        break;
                    case ON_PAUSE:
                        target.onPause();
                        break;
                    case ON_STOP:
                        target.onStop();
                        break;
                    case ON_DESTROY:
                        target.onDestroy();
                        // Removing the bridge after onDestroy stops it from staying attached to a
                        // destroyed Lifecycle.
                        owner.getLifecycle().removeObserver(this);
                        break;
                    // Other events are ignored.
                    default:
                        break;
                }
            }
        };
        // Adding an observer to a Lifecycle that is already past CREATED replays the earlier
        // events, so onCreate and later hooks may run at once.
        lifecycle.addObserver(bridge);
        return new Binding(lifecycle, bridge);
    }
}
