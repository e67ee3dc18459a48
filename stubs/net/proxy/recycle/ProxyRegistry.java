package net.proxy.recycle;

import androidx.lifecycle.component.IActivityLifecycle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the plug-in host's proxy registry: the host registers an activity lifecycle under
 * a key, and a shell activity looks it up by that key (null when none is registered).
 */
public class ProxyRegistry {

    private static final Map<String, IActivityLifecycle> PROXIES = new HashMap<>();

    public static synchronized void register(String key, IActivityLifecycle lifecycle) {
        PROXIES.put(key, lifecycle);
    }

    public static synchronized IActivityLifecycle getProxy(String key) {
        return PROXIES.get(key);
    }
}
