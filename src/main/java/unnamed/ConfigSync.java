/*
 * Asks ConfigSyncHelper to run its refresh when due, using a last-run time stored under CACHE_KEY
 * and a 30-minute interval.
 */
package unnamed;

import com.quavafen.stepaward.base.utils.ConfigSyncHelper;

/**
 * 主界面打开时刷新服务端开关（间隔内不重复请求）
 */
public class ConfigSync {

    private static final String CACHE_KEY = "config_sync_last_time";
    /**
     * 30 × 60 × 1000 = 1,800,000 ms; the L suffix makes the product a long.
     */
    private static final long INTERVAL_MILLIS = 30 * 60 * 1000L;

    public static void refreshFlags() {
        ConfigSyncHelper.INSTANCE.runIfDue(null, null, "", CACHE_KEY, INTERVAL_MILLIS);
    }
}
