/*
 * Typed subscription on top of EventBus: values on the key that are not instances of the given
 * type, null included, are skipped instead of being cast.
 */
package com.obraren.tool.core.bus;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

/**
 * 按 key 与类型订阅 {@link EventBus} 上的事件
 */
public class MessageBus {

    public static <T> void subscribe(String key, @Nullable LifecycleOwner owner, Class<T> type, Observer<T> observer) {
        EventBus.<Object>observe(key, owner, value -> {
            if (type.isInstance(value)) {
                observer.onChanged(type.cast(value));
            }
        });
    }
}
