package com.quavafen.charge.module.networkDataUsage;

/**
 * Observes changes of the network that data is used on; override what to do (nothing by default).
 */
public abstract class NetworkUsageObserver {

    public void onUsageChanged() {
    }
}
