package org.kidney;

import androidx.lifecycle.component.IActivityLifecycle;

import net.proxy.recycle.ProxyRegistry;

/**
 * Stand-in for the plug-in host's proxy lookup under this name; hands out what
 * {@link ProxyRegistry} holds.
 */
public class ClassNameMapper {

    public static IActivityLifecycle getProxy(String key) {
        return ProxyRegistry.getProxy(key);
    }
}
