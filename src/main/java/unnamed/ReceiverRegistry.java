/*
 * The singleton and its observer list are guarded by synchronized methods. getInstance keeps the
 * application context of whichever caller comes first and ignores the contexts of later callers.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.quavafen.charge.module.networkDataUsage.NetworkUsageObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the network-usage observers and tells each of them when the connection changes
 * (one connectivity receiver on the application context, registered with the first observer).
 */
public class ReceiverRegistry {
    private static ReceiverRegistry instance;
    private final Context appContext;
    private final List<NetworkUsageObserver> observers = new ArrayList<>();
    private BroadcastReceiver receiver;

    private ReceiverRegistry(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized ReceiverRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new ReceiverRegistry(context);
        }
        return instance;
    }

    public synchronized void register(NetworkUsageObserver observer) {
        // Duplicates are not filtered, so an observer added twice is called twice on every
        // broadcast.
        observers.add(observer);
        // A null receiver means none is registered yet, so every later call only adds to the list.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Iterating over a copy taken under the lock lets observers be added during a
                    // broadcast without a ConcurrentModificationException.
                    for (NetworkUsageObserver o : snapshot()) {
                        o.onUsageChanged();
                    }
                }
            };
            appContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    private synchronized List<NetworkUsageObserver> snapshot() {
        return new ArrayList<>(observers);
    }
}
