/*
 * Counts exposures during the first 24 hours after user attribution and keeps the running total in
 * an MMKV store so it survives restarts. The constructor loads the saved count. nextCount checks
 * the attribution window, then increments under the write lock, reports the new value to the
 * callback and writes it back. onAdLoad does nothing.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.MMKVUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 展示计数策略：用户归因后24小时内，每次调用累加计数并持久化到MMKV
 */
public class DailyExposureLimiter implements AdBiddingStrategy {

    private static final String tag = StringDecoder.decode("");

    private final ReadWriteLock countLock = new ReentrantReadWriteLock();

    // 展示的count计数
    private int count;

    private static final String prefix = StringDecoder.decode("");
    private static final String countKey = StringDecoder.decode("");
    private final MMKV store;

    public DailyExposureLimiter() {
        this.store = MMKVUtils.mmkvWithID(StringDecoder.decode(""));
        // A missing stored value starts the count at 0.
        this.count = store.getInt(StringDecoder.decode(""), 0);
    }

    @Override
    public void onAdLoad(AdLoader adLoader, CountCallback oo) {
    }

    @Override
    public int getSourceId() {
        return 10030;
    }

    @Override
    public void nextCount(CountCallback oo) {
        // 获取用户归因的时间,判断计数规则
        IUserService instance = ModuleService.getService(IUserService.class);
        // When no user service is registered, no time check is made and every call counts.
        if (instance != null) {
            long attributionTime = instance.getUserAttributionTime();
            long now = System.currentTimeMillis();
            // 24*60*60*1000 is 86,400,000 ms, which fits in an int. Once more than that has passed
            // since attribution, the call returns without counting or invoking the callback.
            if (now - attributionTime > 24 * 60 * 60 * 1000) {
                StringDecoder.decode("");
                return;
            }
        }

        // The lock spans the increment, the callback and the write, so concurrent calls report and
        // persist distinct, ordered values.
        countLock.writeLock().lock();
        try {
            this.count += 1;
            String msg = StringDecoder.decode("") + count;
            oo.onCount(String.valueOf(count));
            store.encode(countKey, count);
        } finally {
            countLock.writeLock().unlock();
        }
    }
}
