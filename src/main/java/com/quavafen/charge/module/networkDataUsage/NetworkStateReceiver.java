/*
 * Receiver built only through register, which wraps a listener and registers it for connectivity
 * broadcasts on the given context; the caller keeps the returned receiver to unregister it later.
 * Each broadcast calls the listener without any detail about the new state.
 */
package com.quavafen.charge.module.networkDataUsage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Calls its listener whenever the connectivity changes.
 */
public class NetworkStateReceiver extends BroadcastReceiver {
    private final OnNetworkChangedListener listener;

    public interface OnNetworkChangedListener {
        void onNetworkChanged();
    }

    private NetworkStateReceiver(OnNetworkChangedListener listener) {
        this.listener = listener;
    }

    public static NetworkStateReceiver register(Context context, OnNetworkChangedListener listener) {
        NetworkStateReceiver receiver = new NetworkStateReceiver(listener);
        // This broadcast is sticky, so the listener may fire right after registering with the last
        // connectivity state.
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        return receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onNetworkChanged();
    }
}
