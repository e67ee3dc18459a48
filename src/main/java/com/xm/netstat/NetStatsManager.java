/*
 * Static helpers over NetworkStatsManager and TrafficStats: the permission check reads the
 * usage-stats app-op, the traffic queries cover mobile data between two epoch-millisecond times,
 * and the speed reading samples device-wide byte counters twice, one second apart. Results come
 * back as plain longs or as the nested NetSpeed and AppTraffic holders, and a failing per-app
 * query gives an empty list rather than an exception.
 */
package com.xm.netstat;

import android.app.AppOpsManager;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.os.Process;
import android.provider.Settings;
import android.util.SparseArray;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

import unnamed.NetworkStatsQuery;

/**
 * The device's traffic for the H5 pages: usage access, mobile traffic of a time span in all and per app, and the
 * current speed. Without usage access the system refuses the queries and the answers are empty.
 */
public class NetStatsManager {

    /** How long the current speed is measured. */
    private static final long SPEED_SAMPLE_MILLIS = 1000L;

    public static boolean hasUsagePermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Only MODE_ALLOWED counts; any other mode, or a missing service, gives false.
        return appOps != null && appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /** Opens the system's usage-access settings. */
    public static void requestUsagePermission() {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // Required because the activity is started from the application context; the caller must
        // check hasUsagePermission again once the user returns.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }

    /** Mobile bytes received and sent between start and end. */
    public static long getMobileTraffic(Context context, long start, long end) {
        // The cast to long drops any fraction the query returns.
        return (long) NetworkStatsQuery.of(manager(context)).getMobileUsageBetween(context, start, end);
    }

    /** Mobile bytes of each app between start and end, apps without traffic left out. */
    public static List<AppTraffic> getAppTrafficList(Context context, long start, long end) {
        List<AppTraffic> list = new ArrayList<>();
        NetworkStatsManager manager = manager(context);
        // A span with end not after start, such as start equal to end, also gives an empty list.
        if (manager == null || end <= start) {
            return list;
        }
        // The summary can hold several buckets for one uid, so bytes are summed per uid.
        SparseArray<Long> byUid = new SparseArray<>();
        try {
            // Any exception here, such as a query refused without usage access, empties the result
            // and discards sums read so far.
            NetworkStats stats = manager.querySummary(ConnectivityManager.TYPE_MOBILE, null, start, end);
            // One Bucket is reused; getNextBucket overwrites it each round.
            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
            while (stats.hasNextBucket()) {
                stats.getNextBucket(bucket);
                long bytes = bucket.getRxBytes() + bucket.getTxBytes();
                // For example uid 10123 with buckets of 3000 and 500 bytes ends at 3500.
                byUid.put(bucket.getUid(), byUid.get(bucket.getUid(), 0L) + bytes);
            }
            stats.close();
        } catch (Exception e) {
            return list;
        }
        PackageManager pm = context.getPackageManager();
        for (int i = 0; i < byUid.size(); i++) {
            long bytes = byUid.valueAt(i);
            // A uid may be shared by several packages; only the first is reported, carrying the
            // whole uid's bytes, and uids without a package are skipped.
            String[] packages = pm.getPackagesForUid(byUid.keyAt(i));
            if (bytes <= 0 || packages == null || packages.length == 0) {
                continue;
            }
            // The package name stays as the label when the lookup fails.
            String name = packages[0];
            try {
                ApplicationInfo info = pm.getApplicationInfo(packages[0], 0);
                name = String.valueOf(pm.getApplicationLabel(info));
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            list.add(new AppTraffic(packages[0], name, bytes));
        }
        return list;
    }

    /** Bytes per second sent and received now, measured over a short span; call it off the main thread. */
    public static NetSpeed getCurrentNetSpeed() {
        // Device-wide totals over all interfaces, not only mobile.
        long rx = TrafficStats.getTotalRxBytes();
        long tx = TrafficStats.getTotalTxBytes();
        try {
            // Blocks the calling thread for the whole sample.
            Thread.sleep(SPEED_SAMPLE_MILLIS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the second reading is then taken at once.
            Thread.currentThread().interrupt();
        }
        long rxNow = TrafficStats.getTotalRxBytes();
        long txNow = TrafficStats.getTotalTxBytes();
        // Send speed from tx comes first, receive speed from rx second, matching the NetSpeed
        // constructor.
        return new NetSpeed(perSecond(tx, txNow), perSecond(rx, rxNow));
    }

    private static long perSecond(long before, long now) {
        // An UNSUPPORTED reading gives 0, and a counter that went down is clamped to 0 below.
        if (before == TrafficStats.UNSUPPORTED || now == TrafficStats.UNSUPPORTED) {
            return 0L;
        }
        // Scales the delta to one second: 250000 bytes over the 1000 ms sample gives 250000 * 1000
        // / 1000 = 250000 bytes per second.
        return Math.max(0L, now - before) * 1000L / SPEED_SAMPLE_MILLIS;
    }

    private static NetworkStatsManager manager(Context context) {
        return (NetworkStatsManager) context.getSystemService(Context.NETWORK_STATS_SERVICE);
    }

    /**
     * Immutable pair of bytes per second, constructed only within this package.
     */
    public static class NetSpeed {
        private final long sendSpeed;
        private final long receiveSpeed;

        NetSpeed(long sendSpeed, long receiveSpeed) {
            this.sendSpeed = sendSpeed;
            this.receiveSpeed = receiveSpeed;
        }

        public long getSendSpeed() {
            return sendSpeed;
        }

        public long getReceiveSpeed() {
            return receiveSpeed;
        }
    }

    /**
     * Immutable per-app row: package, label or package name, and summed mobile bytes of the
     * queried span.
     */
    public static class AppTraffic {
        private final String packageName;
        private final String appName;
        private final long traffic;

        AppTraffic(String packageName, String appName, long traffic) {
            this.packageName = packageName;
            this.appName = appName;
            this.traffic = traffic;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getAppName() {
            return appName;
        }

        public long getTraffic() {
            return traffic;
        }
    }
}
