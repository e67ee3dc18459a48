/*
 * Process-wide singleton that turns ProcessLifecycleOwner start and stop events into
 * onProcessStateChanged(true) for foreground and onProcessStateChanged(false) for background. The
 * events go to every listener added through addListener. initialize must run once before any event
 * is delivered, because it is what attaches the lifecycle observer. Listeners can be added before
 * or after initialize.
 */
package com.xm.ark.adcore.core.manager;

import android.os.Build;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProcessStateListener;
import unnamed.ProcessStateObservable;

public class ProcessLifecycleObserver implements ProcessStateObservable {

    /**
     * volatile makes the double-checked locking in getInstance correct, because other threads then
     * see a fully built instance.
     */
    private static volatile ProcessLifecycleObserver instance;
    private final List<ProcessStateListener> listeners = new ArrayList<>();
    /**
     * Set before registering, so a second initialize call does not attach a second observer, which
     * would deliver every event twice.
     */
    private static boolean started = false;

    private ProcessLifecycleObserver() {
    }

    /**
     * Listeners are called in the order they were added. A callback must not add or remove
     * listeners itself, because the ArrayList iterator would then throw
     * ConcurrentModificationException.
     */
    private void notifyListeners(boolean originEvent) {
        for (ProcessStateListener listener : listeners) {
            listener.onProcessStateChanged(originEvent);
        }
        int i = 0;
        while (true) {
            if (i >= 10) {
                break;
            }
            i++;
        }
    }

    private void registerProcessObserver() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        // ProcessLifecycleOwner reports ON_START when the app's first activity starts and ON_STOP
        // after the last one stops, so the events describe the whole process rather than a single
        // screen.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onAppForeground() {
                StringDecoder.decode("");
                StringDecoder.decode("");
                dispatchStateChange(true);
                int i = 0;
                while (true) {
                    if (i >= 10) {
                        break;
                    }
                    i++;
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onAppBackground() {
                StringDecoder.decode("");
                StringDecoder.decode("");
                dispatchStateChange(false);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
    }

    /**
     * Creates the singleton if needed and attaches the lifecycle observer, only on the first call.
     */
    public static void initialize() {
        if (!started) {
            started = true;
            ((ProcessLifecycleObserver) ProcessLifecycleObserver.getInstance()).registerProcessObserver();
        }

    }

    private void dispatchStateChange(boolean originEvent) {
        notifyListeners(originEvent);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * The first null check avoids locking once the instance exists. The second check, made under
     * the class lock, stops two threads that both saw null from each creating an instance.
     */
    public static ProcessStateObservable getInstance() {
        if (instance == null){
            synchronized (ProcessLifecycleObserver.class) {
                if (instance == null) {
                    instance = new ProcessLifecycleObserver();
                }
            }
        }

        ProcessLifecycleObserver lifecycleObserver = instance;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return lifecycleObserver;
    }

    @Override
    public void addListener(ProcessStateListener listener) {
        // No duplicate check is made, so a listener added twice is called twice for each event.
        listeners.add(listener);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void removeListener(ProcessStateListener listener) {
        // Removes only the first entry that equals the listener, and does nothing if the listener
        // was never added.
        listeners.remove(listener);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
