/*
 * Keeps a running total of ad eCPM values reported by ad loaders and derives an ARPU figure from
 * it, saving both in MMKV so they survive restarts. The singleton restores saved state on first
 * use. reportEcpm passes a loader's position id and eCPM through accumulateEcpm, which wraps the
 * value in a BigDecimal and synchronously calls recordEcpm. Under the write lock, recordEcpm
 * resets the totals when the cached date is not the current one, adds the value, recomputes ARPU,
 * notifies the callback on a change and saves the state as JSON.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.base.utils.MMKVUtils;
import com.obraren.step_obraren.StringDecoder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 累计广告 ecpm 并计算 ARPU
 */
public class EcpmStatsManager implements AdBiddingStrategy {

    private static final String LOG_PREFIX = StringDecoder.decode("");
    private static final String COUNT_KEY = StringDecoder.decode("");
    private static final String DATE_KEY = StringDecoder.decode("");
    private static final String STATE_KEY = StringDecoder.decode("");
    /**
     * Sum of the eCPM values recorded since the last reset; never null once the constructor
     * finishes.
     */
    private BigDecimal accumulatedEcpm;
    /**
     * ARPU from the previous record, kept to detect whether a new record changes it.
     */
    private BigDecimal accumulatedArpu;
    private final ReadWriteLock lock;
    private final SimpleDateFormat dateFormat;
    private final MMKV store;
    private int count;
    private String cacheDay;

    public static EcpmStatsManager getInstance() {
        return EcpmStatsManager.SingletonHolder.INSTANCE;
    }

    /**
     * 首次调用时记录当天日期，返回记录的日期是否为今天
     */
    private boolean isNewDay() {
        String dateStoredKey = DATE_KEY;
        // The date is written only when none is stored, so later calls compare against that first
        // value and never overwrite it.
        String storedDate = store.getString(dateStoredKey, null);
        if (TextUtils.isEmpty(storedDate)) {
            store.putString(dateStoredKey, dateFormat.format(new Date(System.currentTimeMillis())));
            return true;
        } else {
            return storedDate.equals(dateFormat.format(new Date(System.currentTimeMillis())));
        }
    }

    private boolean isSameDay(String targetDay) {
        // An empty or missing cacheDay counts as a different date, so a store with no saved state
        // starts from zeroed totals.
        if (TextUtils.isEmpty(targetDay)) {
            return false;
        } else {
            return targetDay.equals(dateFormat.format(new Date(System.currentTimeMillis())));
        }
    }

    private void recordEcpm(String adPositionId, AdBiddingStrategy.CountCallback countCallback, BigDecimal convertedEcpm) {
        lock.writeLock().lock();
        try {
            String positionInfo = LOG_PREFIX + adPositionId;
            String ecpmInfo = COUNT_KEY + convertedEcpm;

            // Totals belong to one formatted date. If the last record was on another date, or none
            // is known, the count and both sums restart at zero before this value is added.
            if (!isSameDay(cacheDay)) {
                count = 0;
                accumulatedEcpm = new BigDecimal(0);
                accumulatedArpu = new BigDecimal(0);
            }

            String countInfoBeforeRecord = COUNT_KEY + count;
            String ecpmInfoBeforeRecord = COUNT_KEY + accumulatedEcpm.toString();
            String arpuInfoBeforeRecord = COUNT_KEY + accumulatedArpu.toString();

            count = count + 1;
            accumulatedEcpm = accumulatedEcpm.add(convertedEcpm);

            String countInfoAfterRecord = COUNT_KEY + count;
            String ecpmInfoAfterRecord = COUNT_KEY + accumulatedEcpm.toString();

            // ARPU is the eCPM sum times 100, divided by 1000 and rounded up at three decimals.
            // For example, a sum of 12.3456 gives 1234.56 / 1000 = 1.23456, which becomes 1.235.
            BigDecimal calculatedArpu = accumulatedEcpm.multiply(BigDecimal.valueOf(100L))
                    .divide(BigDecimal.valueOf(1_000L), 3, RoundingMode.UP);
            String arpuInfoAfterCalculation = COUNT_KEY + calculatedArpu.toString();

            // The callback fires only when isNewDay holds and the new ARPU differs by compareTo,
            // which ignores scale, so 1.2 and 1.200 count as equal.
            if (isNewDay()) {
                StringDecoder.decode("");
                if (calculatedArpu.compareTo(accumulatedArpu) != 0) {
                    StringDecoder.decode("");
                    if (countCallback != null) {
                        countCallback.onArpuUpdated(calculatedArpu.toString());
                    }
                }
            } else {
                StringDecoder.decode("");
            }

            StringDecoder.decode("");
            // The new ARPU is stored whether or not a callback was made, so the next record
            // compares against it.
            accumulatedArpu = calculatedArpu;

            cacheDay = dateFormat.format(new Date(System.currentTimeMillis()));
            String stateJson = EcpmStatsManager.EcpmState.toJson(count, accumulatedEcpm.toString(), accumulatedArpu.toString(), cacheDay);
            store.putString(STATE_KEY, stateJson);
        } finally {
            lock.writeLock().unlock();
        }
    }

    private EcpmStatsManager() {
        lock = new ReentrantReadWriteLock();
        dateFormat = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
        store = MMKVUtils.mmkvWithID(StringDecoder.decode(""));
        count = 0;
        // When nothing usable is stored, the sums stay null here and the checks below start both
        // at zero.
        String readJson = store.getString(StringDecoder.decode(""), null);
        if (!TextUtils.isEmpty(readJson)) {
            EcpmStatsManager.EcpmState storedState = JSON.parseObject(readJson, EcpmStatsManager.EcpmState.class);
            // 隐藏的键名为空时，同一存储里可能是别的记录（如 AdRevenueTracker 的），没有累计值则不读
            if (storedState != null && storedState.accumulatedEcpm != null && storedState.accumulatedArpu != null) {
                count = storedState.showCount;
                accumulatedEcpm = new BigDecimal(storedState.accumulatedEcpm);
                accumulatedArpu = new BigDecimal(storedState.accumulatedArpu);
                cacheDay = storedState.cacheDay;
            }
        }

        if (accumulatedEcpm == null) {
            accumulatedEcpm = new BigDecimal(0);
        }

        if (accumulatedArpu == null) {
            accumulatedArpu = new BigDecimal(0);
        }
    }

    private void recordLoaderEcpm(String adPositionId, double ecpmValue, AdBiddingStrategy.CountCallback countCallback) {
        // The callback runs synchronously inside accumulateEcpm, so the record is finished when
        // this method returns.
        accumulateEcpm(ecpmValue, (BigDecimal convertedEcpm) -> recordEcpm(adPositionId, countCallback, convertedEcpm));
    }

    @Override
    public void reportEcpm(AdLoader adLoader, AdBiddingStrategy.CountCallback countCallback) {
        // A null loader is ignored and no callback is made.
        if (adLoader == null) {
            return;
        }

        recordLoaderEcpm(adLoader.getPositionId(), adLoader.getEcpm(), countCallback);
    }

    @Override
    public int getPriority() {
        return 10;
    }

    @Override
    public void resetEcpm(AdBiddingStrategy.CountCallback countCallback) {
    }

    public void accumulateEcpm(double rawEcpm, EcpmStatsManager.EcpmCallback callback) {
        // BigDecimal.valueOf uses the double's shortest decimal string, so 0.1 becomes exactly 0.1
        // and not its binary expansion.
        callback.onEcpm(BigDecimal.valueOf(rawEcpm));
    }

    private static class SingletonHolder {
        private static final EcpmStatsManager INSTANCE = new EcpmStatsManager();
    }

    public interface EcpmCallback {
        void onEcpm(BigDecimal calculatedEcpm);
    }

    /**
     * Saved form of the totals. The JSONField names fix the JSON keys apart from the Java names,
     * and the sums are kept as strings so the BigDecimal values round-trip without losing
     * precision.
     */
    private static class EcpmState {
        @JSONField(
                name = "currentAdShowCount"
        )
        public int showCount;
        @JSONField(
                name = "accumulativeEcpm"
        )
        public String accumulatedEcpm;
        @JSONField(
                name = "accumulativeARPU"
        )
        public String accumulatedArpu;
        @JSONField(
                name = "cacheDayARPU"
        )
        public String cacheDay;

        public static String toJson(int showCount, String accumulatedEcpm, String accumulatedArpu, String cacheDay) {
            EcpmStatsManager.EcpmState state = new EcpmStatsManager.EcpmState();
            state.showCount = showCount;
            state.accumulatedEcpm = accumulatedEcpm;
            state.accumulatedArpu = accumulatedArpu;
            state.cacheDay = cacheDay;
            return JSON.toJSONString(state);
        }
    }
}
