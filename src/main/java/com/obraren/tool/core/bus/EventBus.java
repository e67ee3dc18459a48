/*
 * Keyed event bus built on LiveData: each key lazily gets one MutableLiveData channel, post writes
 * a value to it, and observe wraps a typed observer around it, with or without a lifecycle owner.
 * register also hooks the application's activity lifecycle callbacks once per Application instance
 * and publishes every activity transition as an integer on a reserved key. Because channels are
 * LiveData, a new observer receives the last value on its key, and quick posts from background
 * threads can be merged into the latest one.
 */
package com.obraren.tool.core.bus;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 按 key 分发事件的总线（LiveData 实现），并发布页面生命周期状态：
 * 1 创建、2 可见、3 前台、4 暂停、5 不可见、6 销毁
 */
public class EventBus {

    private static final String ACTIVITY_STATE = "activity_state";
    /**
     * Channels live for the whole process and are never removed; access goes through the class
     * lock in channel.
     */
    private static final Map<String, MutableLiveData<Object>> channels = new HashMap<>();
    /**
     * The Application whose callbacks are already registered, so watchActivities hooks each one
     * only once.
     */
    private static Application watchedApp;

    static synchronized MutableLiveData<Object> channel(String key) {
        MutableLiveData<Object> live = channels.get(key);
        if (live == null) {
            live = new MutableLiveData<>();
            channels.put(key, live);
        }
        return live;
    }

    public static void post(String key, Object value) {
        // setValue is only allowed on the main thread; from other threads postValue hands the
        // value to the main thread later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            channel(key).setValue(value);
        } else {
            channel(key).postValue(value);
        }
    }

    /**
     * 观察 key 上的事件，owner 为空时一直观察
     */
    @SuppressWarnings("unchecked")
    public static <T> void observe(String key, @Nullable LifecycleOwner owner, Observer<T> observer) {
        // Unchecked cast: a value of another type on the same key is not rejected here and fails
        // later, when the caller's observer uses it.
        Observer<Object> o = value -> observer.onChanged((T) value);
        if (owner == null) {
            // Without an owner the observer stays registered for the life of the process.
            channel(key).observeForever(o);
        } else {
            channel(key).observe(owner, o);
        }
    }

    /**
     * 观察页面生命周期状态
     */
    public static void register(@Nullable LifecycleOwner owner, Observer<Integer> observer) {
        watchActivities();
        observe(ACTIVITY_STATE, owner, observer);
    }

    private static synchronized void watchActivities() {
        Application app = Utils.getApp();
        // Identity check makes repeated register calls cheap and keeps one set of callbacks per
        // Application.
        if (app == watchedApp) {
            return;
        }
        watchedApp = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // States are shared by all activities: opening one activity posts 1, 2, 3 in turn,
                // and sending it to the background posts 4 then 5.
                post(ACTIVITY_STATE, 1);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                post(ACTIVITY_STATE, 2);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                post(ACTIVITY_STATE, 3);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                post(ACTIVITY_STATE, 4);
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                post(ACTIVITY_STATE, 5);
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                post(ACTIVITY_STATE, 6);
            }
        });
    }
}
