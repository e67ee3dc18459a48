/*
 * Keeps one long value both in memory and in shared preferences: setCachedTime writes both, and
 * getCachedTime rereads the store only when the in-memory value is more than 30 seconds behind the
 * current clock.
 */
package unnamed;

import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.adcore.core.SdkInitializer;
import com.obraren.step_obraren.StringDecoder;

public class AdTimeStore {
    private final SharePrefenceUtils prefs;
    private long cachedTime = 0L;

    public AdTimeStore() {
        prefs = new SharePrefenceUtils(SdkInitializer.getApp(), StringDecoder.decode(""));
    }

    /**
     * 30 秒
     */
    public long getCacheDuration() {
        return 30 * 1000;
    }

    public void setCachedTime(long cachedTime) {
        prefs.putLong(StringDecoder.decode(""), cachedTime);
        this.cachedTime = cachedTime;
    }

    /**
     * 缓存的时间，超过 30 秒后从本地存储重新读取
     */
    public long getCachedTime() {
        // The field starts at 0, so the first read always goes to the store; a value set within
        // the last 30 seconds is returned from memory.
        if (System.currentTimeMillis() - cachedTime > getCacheDuration()) {
            cachedTime = prefs.getLong(StringDecoder.decode(""));
        }
        return cachedTime;
    }

}
