/*
 * Counts ad displays, sums their ECPM and derives an ARPU value from that sum, keeping the three
 * values in MMKV as one JSON record so they survive restarts. reportLoader reads a loader's ECPM
 * and hands it to reportEcpm. reportEcpm drops the value when the user's attribution time is more
 * than 24 hours old; otherwise it passes the value to EcpmStatsManager.accumulateEcpm, whose
 * BigDecimal result goes to recordRevenue. recordRevenue updates the totals under a write lock,
 * invokes the callback when ARPU changes inside the 24-hour window, and saves the record.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.MMKVUtils;
import com.obraren.step_obraren.StringDecoder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告ARPU累计与上报
 */
public class AdRevenueTracker implements AdBiddingStrategy {
    private static final String keyPrefix = StringDecoder.decode("");
    /**
     * Key under which recordRevenue writes the JSON record.
     */
    private static final String storageKey = StringDecoder.decode("");
    private final MMKV storage;
    /**
     * Only the write lock is used; it serializes recordRevenue so the count, both sums and the
     * saved JSON change together.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    // 广告展示累计次数
    private int showCount = 0;

    // ECPM累计
    private BigDecimal accumulativeEcpm;

    // 累计的ARPU值
    private BigDecimal accumulativeArpu;

    public AdRevenueTracker() {
        storage = MMKVUtils.mmkvWithID(StringDecoder.decode(""));

        // 初始化累计的ECPM和ARPU数据，如果有的话
        String recordJson = storage.decodeString(StringDecoder.decode(""), null);
        if (!TextUtils.isEmpty(recordJson)) {
            RevenueRecord record = JSON.parseObject(recordJson, RevenueRecord.class);
            // 隐藏的键名为空时，同一存储里可能是别的记录（如 EcpmStatsManager 的），没有累计值则不读
            if (record != null && record.ecpm != null && record.arpu != null) {
                showCount = record.currentShowCount;
                accumulativeEcpm = new BigDecimal(record.ecpm);
                accumulativeArpu = new BigDecimal(record.arpu);
            }
        }

        // With no saved record, or one missing either sum, both sums start at zero and the display
        // count stays 0.
        if (accumulativeEcpm == null) {
            accumulativeEcpm = new BigDecimal(0);
        }

        if (accumulativeArpu == null) {
            accumulativeArpu = new BigDecimal(0);
        }
    }

    @Override
    public void reportStatus(CountCallback callback) {
    }

    @Override
    public int getAdTypeCode() {
        return 10029;
    }

    @Override
    public void reportLoader(AdLoader loader, CountCallback callback) {
        final double ecpm = loader.getEcpm();

        reportEcpm(loader.getPositionId(), ecpm, callback);
    }

    private void reportEcpm(String positionId, final double ecpm, CountCallback callback) {
        final IUserService userService = ModuleService.getService(IUserService.class);
        if (userService != null) {
            long attributionTime = userService.getUserAttributionTime();
            // 24 * 60 * 60 * 1000 = 86,400,000 ms; the int product fits before it widens to long.
            long tomorrowWith24Hours = 24 * 60 * 60 * 1000;
            // An expired user adds nothing: the count, the sums and the saved record all stay as
            // they were. A null user service skips this check.
            boolean invalidate = System.currentTimeMillis() - attributionTime > tomorrowWith24Hours;
            if (invalidate) {
                StringDecoder.decode("");
                return;
            }
        }

        EcpmStatsManager.getInstance().accumulateEcpm(ecpm, ecpmDecimal ->
                recordRevenue(positionId, userService, callback, ecpmDecimal));
    }

    private void recordRevenue(String positionId, IUserService userService, CountCallback callback, BigDecimal ecpmDecimal) {
        lock.writeLock().lock();
        try {
            final String addPositionId = StringDecoder.decode("") + positionId;
            final String addEcpm = StringDecoder.decode("") + ecpmDecimal;
            final String oldShowCountStr = StringDecoder.decode("") + showCount;
            final String oldEcpm = StringDecoder.decode("") + accumulativeEcpm.toString();
            final String oldArpu = StringDecoder.decode("") + accumulativeArpu.toString();

            // 展示次数+1
            showCount += 1;

            // 累计ECPM
            accumulativeEcpm = accumulativeEcpm.add(ecpmDecimal);

            final String newShowCountStr = StringDecoder.decode("") + showCount;
            final String newAdd = StringDecoder.decode("") + accumulativeEcpm.toString();

            // 累计ARPU
            BigDecimal arpuDecimal = accumulativeEcpm
                    .multiply(BigDecimal.valueOf(100))
                    .divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
            final String arpu = StringDecoder.decode("") + arpuDecimal.toString();

            // 上报ARPU
            if (userService != null) {
                long attributionTime = userService.getUserAttributionTime();
                long tomorrowWith24Hours = 24 * 60 * 60 * 1000;
                // The window is checked again here with <=, so exactly 24 hours still counts as
                // inside it.
                if (System.currentTimeMillis() - attributionTime <= tomorrowWith24Hours) {
                    // compareTo ignores scale, so 1.23 and 1.230 count as equal. An ECPM of zero
                    // leaves ARPU unchanged, so no callback fires.
                    boolean shouldReport = arpuDecimal.compareTo(accumulativeArpu) != 0;
                    if (shouldReport) {
                        StringDecoder.decode("");
                        // 回调新的ARPU值
                        if (callback != null) {
                            // The callback runs while the write lock is held.
                            callback.onResult(arpuDecimal.toString());
                        }
                    }
                } else {
                    StringDecoder.decode("");
                }
            }

            StringDecoder.decode("");
            // The new ARPU is kept even when it was not reported, so the next display is compared
            // against this value.
            accumulativeArpu = arpuDecimal;

            String arpuRecordJson = RevenueRecord.toJson(showCount, accumulativeEcpm.toString(), accumulativeArpu.toString());
            storage.encode(storageKey, arpuRecordJson);
        } finally {
            // Unlocking in finally releases the lock even if the callback or the storage write
            // throws.
            lock.writeLock().unlock();
        }
    }

    /**
     * ARPU上报相关数据
     */
    private static class RevenueRecord {
        /**
         * These JSON names are the stored keys that the constructor reads back.
         */
        @JSONField(name = "currentAdShowCount")
        public int currentShowCount;

        @JSONField(name = "accumulativeEcpm")
        public String ecpm;

        @JSONField(name = "accumulativeARPU")
        public String arpu;

        public static String toJson(int currentShowCount, String ecpm, String arpu) {
            RevenueRecord record = new RevenueRecord();
            record.currentShowCount = currentShowCount;
            record.ecpm = ecpm;
            record.arpu = arpu;
            return JSON.toJSONString(record);
        }
    }
}
