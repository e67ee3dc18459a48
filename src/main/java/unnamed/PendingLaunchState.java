/*
 * Process-wide holder for one pending launch config and one pending web-interface name and class
 * pair. A setter stores the value, and the matching take method returns it and clears the field,
 * so a second take returns null until the next set.
 */
package unnamed;

import android.util.Pair;

import com.xm.ark.base.common.BaseWebInterface;

public class PendingLaunchState {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile PendingLaunchState instance;
    private LaunchConfig pendingConfig;
    private Pair<String, Class<? extends BaseWebInterface>> pendingInterface;

    public static PendingLaunchState getInstance() {
        if (instance == null) {
            synchronized (PendingLaunchState.class) {
                if (instance == null) {
                    instance = new PendingLaunchState();
                }
            }
        }
        return instance;
    }

    /**
     * Hand-off is one-shot: the field is nulled after being read, so only the first caller gets
     * the config.
     */
    public LaunchConfig takePendingConfig() {
        LaunchConfig config = pendingConfig;
        pendingConfig = null;
        return config;
    }

    public Pair<String, Class<? extends BaseWebInterface>> takePendingInterface() {
        Pair<String, Class<? extends BaseWebInterface>> iface = pendingInterface;
        pendingInterface = null;
        return iface;
    }

    public void setPendingConfig(LaunchConfig pendingConfig) {
        this.pendingConfig = pendingConfig;
    }

    /**
     * Each call replaces any pair still pending, so only the most recent interface survives until
     * it is taken.
     */
    public void setPendingInterface(String interfaceName, Class<? extends BaseWebInterface> interfaceClass) {
        this.pendingInterface = new Pair<String, Class<? extends BaseWebInterface>>(interfaceName, interfaceClass);
    }
}
