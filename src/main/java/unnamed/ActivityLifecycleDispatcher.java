/*
 * Adapts Application.ActivityLifecycleCallbacks to the narrower Listener below. Started, resumed,
 * stopped and destroyed events are passed to the listener with the same Activity the system gave.
 * Created, paused and save-instance-state events are dropped. An instance receives events once it
 * is registered with Application.registerActivityLifecycleCallbacks.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 把 Activity 生命周期转给一个监听者（只关心启动、恢复、停止、销毁）
 */
public class ActivityLifecycleDispatcher implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onActivityStarted(Activity activity);

        void onActivityResumed(Activity activity);

        void onActivityStopped(Activity activity);

        void onActivityDestroyed(Activity activity);
    }

    /**
     * Must not be null: each forwarding callback calls it without a check.
     */
    private final Listener listener;

    public ActivityLifecycleDispatcher(Listener listener) {
        this.listener = listener;
    }

    /**
     * Left empty, since the Listener has no creation callback; the paused and save-state callbacks
     * below are empty for the same reason.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        listener.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        listener.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        listener.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        listener.onActivityDestroyed(activity);
    }
}
