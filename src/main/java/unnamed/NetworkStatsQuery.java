package unnamed;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.RemoteException;

/**
 * Reads the device's mobile and Wi-Fi data usage (bytes received plus sent) from NetworkStatsManager.
 * Without a manager, before Android 6, or when the query is refused (no usage access), the usage is 0.
 */
public class NetworkStatsQuery {
    private final NetworkStatsManager manager;

    private NetworkStatsQuery(NetworkStatsManager manager) {
        this.manager = manager;
    }

    public static NetworkStatsQuery of(NetworkStatsManager manager) {
        return new NetworkStatsQuery(manager);
    }

    public static NetworkStatsQuery getInstance(NetworkStatsManager manager) {
        return of(manager);
    }

    /** Mobile data used from startTime until now. */
    public long getMobileUsage(Context context, long startTime) {
        return query(ConnectivityManager.TYPE_MOBILE, startTime, System.currentTimeMillis());
    }

    /** Wi-Fi data used from startTime until now. */
    public long getWifiUsage(Context context, long startTime) {
        return query(ConnectivityManager.TYPE_WIFI, startTime, System.currentTimeMillis());
    }

    public float getMobileUsageBetween(Context context, long startTime, long endTime) {
        return query(ConnectivityManager.TYPE_MOBILE, startTime, endTime);
    }

    public float getWifiUsageBetween(Context context, long startTime, long endTime) {
        return query(ConnectivityManager.TYPE_WIFI, startTime, endTime);
    }

    private long query(int networkType, long startTime, long endTime) {
        if (manager == null || endTime <= startTime || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return 0L;
        }
        try {
            NetworkStats.Bucket bucket = manager.querySummaryForDevice(networkType, null, startTime, endTime);
            return bucket == null ? 0L : bucket.getRxBytes() + bucket.getTxBytes();
        } catch (RemoteException | RuntimeException e) {
            return 0L;
        }
    }
}
