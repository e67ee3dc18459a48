/*
 * Chooses at most one cached ad loader per ad position type from two cache pools, a remote default
 * pool and a local strategy pool, and passes the resulting map to a listener. dispatchCachedAds
 * asks a composite selector to run the remote strategy first and then the local one. Each strategy
 * walks its pool's sorted sets and tests entries against a chain of three filters that the
 * constructor builds once. The composite keeps the higher-eCPM entry for each position type. On an
 * eCPM tie it marks the kept entry consumed if either side was consumed, then removes every
 * consumed entry before the map reaches the listener.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import android.os.Build;
import android.os.SystemClock;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

import unnamed.AdConfigCache;
import unnamed.CacheBase;
import unnamed.CachedAdLoader;

/**
 * Assembles the selection pipeline once per instance; each dispatch call reruns the whole
 * selection against the current pool contents and the current global config.
 */
class AdCacheDispatcher {
    /**
     * May be null, in which case dispatchCachedAds still runs the selection, including any
     * consumed flags set while merging, but the result is dropped.
     */
    @Nullable
    private final CacheListener resultListener;

    @NonNull
    private final PoolSelector selector;
    @NonNull private final AdFilter adFilter;

    public AdCacheDispatcher(@Nullable CacheListener resultListener) {
        this.resultListener = resultListener;
        // The outer filter asks the inner one first, so ExpiryFilter runs first, then
        // EcpmThresholdFilter, then TransferShowFilter. An entry passes only if it has been cached
        // for at least the configured minutes, its position type has a high-price field whose eCPM
        // it meets, and it has not been transfer-shown.
        adFilter = new TransferShowFilter(new EcpmThresholdFilter(new ExpiryFilter(null)));
        // Remote comes before local, so on an eCPM tie for the same position type the remote entry
        // is the one kept in the merged map.
        this.selector = new CompositeSelector(new RemotePoolStrategy(), new LocalPoolStrategy());
    }

    /**
     * Runs synchronously on the calling worker thread; the listener callback also happens on this
     * thread.
     */
    @WorkerThread
    void dispatchCachedAds() {

        //获取所有分流策略的广告
        HashMap<Integer, CachedAdLoader> cachedAdLoaderMap = selector.select(adFilter);

        //回调广告
        if (resultListener != null) {
            // PoolSelector implementations may be annotated as returning null, so this substitutes
            // an empty map and the listener never receives null.
            if (cachedAdLoaderMap == null) {
                cachedAdLoaderMap = new HashMap<>();
            }
            resultListener.onCacheResult(cachedAdLoaderMap);
        }
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Implementations return a map keyed by ad position type, with at most one cached loader for
     * each type.
     */
    private interface PoolSelector {
        /**
         * 获取池中经过滤器筛选的广告
         **/
        HashMap<Integer, CachedAdLoader> select(@NonNull AdFilter adFilter);
    }

    /**
     * Returns true to keep the entry as a candidate and false to skip it.
     */
    private interface AdFilter {
        boolean accept(@NonNull CachedAdLoader entry);
    }

    /**
     * 用于选择远程广告池缓存策略<br/>
     */
    private static final class RemotePoolStrategy implements PoolSelector {
        /**
         * Uses the default pool; the result is always a newly created map, empty when nothing
         * passes the filter.
         */
        @Nullable
        @Override
        public HashMap<Integer, CachedAdLoader> select(@NonNull AdFilter adFilter) {
            Collection<? extends SortedSet<CachedAdLoader>> collection = CacheBase
                    .getDefaultPool().getCacheSets();
            if (collection.size() == 0) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            HashMap<Integer, CachedAdLoader> retMap = new HashMap<>();

            // Inside each sorted set only the first entry accepted by the filter is considered,
            // because both branches below end with break, so the set's ordering decides the
            // candidate.
            for (SortedSet<CachedAdLoader> sets : collection) {
                for (CachedAdLoader entry : sets) {
                    if (!adFilter.accept(entry)) {
                        continue;
                    }

                    AdLoader loader = entry.loader;
                    int positionType = loader.getPositionType();

                    // A consumed entry overwrites whatever an earlier set stored for the same
                    // position type, so consumed entries win within one pool and are later removed
                    // by the composite.
                    if (entry.isConsumed()) {
                        StringDecoder.decode("");
                        String logMsg = StringDecoder.decode("")
                                + loader.getPositionType()
                                + StringDecoder.decode("")
                                + loader.getPositionId()
                                + StringDecoder.decode("") + loader.getEcpm()
                                + StringDecoder.decode("");

                        retMap.put(positionType, entry);
                        break;
                    }

                    // A non-consumed entry is stored only if nothing is stored for its position
                    // type yet; for example, if set A gives type 2 first, set B's type 2 entry is
                    // ignored unless it is consumed.
                    CachedAdLoader bestAdInPos = retMap.get(positionType);
                    if (bestAdInPos == null) {
                        StringDecoder.decode("");
                        String logMsg = StringDecoder.decode("")
                                + loader.getPositionType()
                                + StringDecoder.decode("")
                                + loader.getPositionId()
                                + StringDecoder.decode("") + loader.getEcpm();

                        retMap.put(positionType, entry);
                    }
                    // Stops scanning this set after its first accepted entry, whether or not that
                    // entry was stored.
                    break;
                }
            }

            // 汇总获取到的广告日志
            if (retMap.size() > 0) {
                for (Integer key : retMap.keySet()) {
                    CachedAdLoader entry = retMap.get(key);
                    AdLoader adLoader = entry != null ? entry.loader : null;
                    if (adLoader != null) {
                        StringDecoder.decode("");
                        String logMsg = StringDecoder.decode("")
                                + key + StringDecoder.decode("")
                                + adLoader.getPositionId() + StringDecoder.decode("")
                                + adLoader.getEcpm();
                    }

                }
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return retMap;
        }
    }

    /**
     * 用于选择本地广告池缓存策略<br/>
     */
    private static final class LocalPoolStrategy implements PoolSelector {
        @NonNull
        @Override
        public HashMap<Integer, CachedAdLoader> select(@NonNull AdFilter adFilter) {
            // Same walk as RemotePoolStrategy, but over the pool returned by
            // CacheBase.getStrategy(); the selection rules per set and per position type are
            // identical.
            Collection<? extends SortedSet<CachedAdLoader>> treeSetCollection = CacheBase.getStrategy().getCacheSets();

            if (treeSetCollection.size() == 0) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            HashMap<Integer, CachedAdLoader> retMap = new HashMap<>();

            // Only the first filter-accepted entry of each set is examined; later entries in the
            // same set never reach the map.
            for (SortedSet<CachedAdLoader> sets : treeSetCollection) {
                for (CachedAdLoader entry : sets) {
                    if (!adFilter.accept(entry)) {
                        continue;
                    }

                    AdLoader loader = entry.loader;
                    int positionType = loader.getPositionType();

                    // As in the remote strategy, a consumed entry replaces any earlier one for its
                    // position type and ends the set's scan.
                    if (entry.isConsumed()) {
                        StringDecoder.decode("");
                        String logMsg = StringDecoder.decode("")
                                + loader.getPositionType()
                                + StringDecoder.decode("")
                                + loader.getPositionId()
                                + StringDecoder.decode("") + loader.getEcpm()
                                + StringDecoder.decode("");

                        retMap.put(positionType, entry);
                        break;
                    }

                    CachedAdLoader bestAdInPos = retMap.get(positionType);
                    // A non-consumed entry fills an empty slot only; the first set to reach a
                    // position type keeps it.
                    if (bestAdInPos == null) {
                        StringDecoder.decode("");
                        String logMsg = StringDecoder.decode("")
                                + loader.getPositionType()
                                + StringDecoder.decode("")
                                + loader.getPositionId()
                                + StringDecoder.decode("") + loader.getEcpm();

                        retMap.put(positionType, entry);

                    }
                    break;
                }
            }

            // 汇总获取到的广告日志
            if (retMap.size() > 0) {
                for (Integer key : retMap.keySet()) {
                    CachedAdLoader entry = retMap.get(key);
                    AdLoader adLoader = entry != null ? entry.loader : null;
                    if (adLoader != null) {
                        StringDecoder.decode("");
                        String logMsg = StringDecoder.decode("")
                                + key + StringDecoder.decode("")
                                + adLoader.getPositionId() + StringDecoder.decode("")
                                + adLoader.getEcpm();
                    }

                }
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return retMap;
        }
    }

    /**
     * 组合策略实现类，可以传入多个策略类<br/>
     * 筛选策略选中的广告<br/>
     * 这边会计算不同策略中同种广告位类型的最大的ecpm，并移除已消耗的广告<br/>
     */
    private static final class CompositeSelector implements PoolSelector {

        /**
         * Iterated in constructor order; entries from earlier strategies are the "old" side of
         * every tie in putBestEcpm.
         */
        @NonNull
        private final List<PoolSelector> strategies = new ArrayList<>();

        @NonNull
        @Override
        public HashMap<Integer, CachedAdLoader> select(@NonNull AdFilter adFilter) {

            // Merges every strategy's per-type picks into one map; consumed entries stay during
            // merging so that ties can still propagate the consumed flag.
            HashMap<Integer, CachedAdLoader> retMap = new HashMap<>();
            for (PoolSelector strategy : strategies) {
                HashMap<Integer, CachedAdLoader> selected = strategy.select(adFilter);
                if (selected != null) {
                    for (Map.Entry<Integer, CachedAdLoader> entry : selected.entrySet()) {
                        putBestEcpm(retMap, entry.getKey(), entry.getValue());
                    }
                }
            }
            // Must run after all merges: removing consumed entries earlier would let a lower or
            // tied entry from a later strategy take the slot.
            evictMarkedEntries(retMap);
            logEntries(retMap);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return retMap;
        }

        /**
         * Example: the map holds type 1 at eCPM 100. A new entry at 120 replaces it, and one at 80
         * is ignored. One at 100 leaves the old entry in place but marks it consumed if either
         * entry is consumed, so type 1 is evicted later.
         */
        private void putBestEcpm(@NonNull HashMap<Integer, CachedAdLoader> cacheMap, Integer pos, @NonNull CachedAdLoader entry) {
            if (!cacheMap.containsKey(pos)) {
                cacheMap.put(pos, entry);
            } else {
                CachedAdLoader entryOld = cacheMap.get(pos);
                // An existing entry whose loader is null counts as eCPM 0, so any positive new
                // eCPM replaces it.
                double lastEcpm = entryOld != null && entryOld.loader != null ? entryOld.loader.getEcpm() : 0;
                int compareValue = Double.compare(entry.loader.getEcpm(), lastEcpm);
                if (compareValue > 0) {
                    cacheMap.put(pos, entry);
                } else if (compareValue == 0) {
                    // setConsumed mutates the shared CachedAdLoader object, so the consumed flag
                    // persists on that entry in its pool beyond this call.
                    if (entryOld.isConsumed() || entry.isConsumed()) {
                        entryOld.setConsumed(true);
                    }
                }
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * Only reads the map and builds per-entry descriptions; it does not change the selection
         * result.
         */
        private void logEntries(@NonNull HashMap<Integer, CachedAdLoader> cacheMap) {
            if (cacheMap.size() > 0) {
                for (Integer key : cacheMap.keySet()) {
                    CachedAdLoader entry = cacheMap.get(key);
                    AdLoader adLoader = entry != null ? entry.loader : null;
                    if (adLoader != null) {
                        // The prefix depends on pool flags checked in order: the ad-code share
                        // pool flag first, then the high-eCPM pool flag, otherwise a third choice.
                        String logFix = StringDecoder.decode(adLoader.isAdCodeSharePoolCache() ? "" :
                                (adLoader.isHighEcpmPoolCache() ? "" : ""));
                        StringDecoder.decode("");
                        String logMsg = StringDecoder.decode("")
                                + logFix + StringDecoder.decode("") + key
                                + StringDecoder.decode("")
                                + adLoader.getSceneAdId()
                                + StringDecoder.decode("")
                                + adLoader.getPositionId() + StringDecoder.decode("")
                                + adLoader.getEcpm();
                    }

                }
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        /**
         * Removes every entry whose loader is marked consumed, so a position type whose winning
         * entry was consumed is absent from the result rather than falling back to a lower bid.
         */
        private void evictMarkedEntries(@NonNull HashMap<Integer, CachedAdLoader> cacheMap) {
            if (cacheMap != null && cacheMap.size() > 0) {
                // Keys are collected first and removed afterwards because removing from a HashMap
                // while iterating its entrySet would throw ConcurrentModificationException.
                List<Integer> removeKeyList = new ArrayList<>();
                for (Map.Entry<Integer, CachedAdLoader> entry : cacheMap.entrySet()) {
                    if (entry.getValue().isConsumed()) {
                        removeKeyList.add(entry.getKey());
                    }
                }

                if (removeKeyList.size() > 0) {
                    for (Integer key : removeKeyList) {
                        CachedAdLoader cachedAdLoader = cacheMap.remove(key);
                        if (cachedAdLoader != null) {

                            AdLoader adLoader = cachedAdLoader.loader;
                            String logFix = StringDecoder.decode(adLoader.isAdCodeSharePoolCache() ? "" :
                                    (adLoader.isHighEcpmPoolCache() ? "" : ""));
                            StringDecoder.decode("");
                            String logMsg = StringDecoder.decode("")
                                    + logFix + StringDecoder.decode("")
                                    + key + StringDecoder.decode("")
                                    + adLoader.getSceneAdId()
                                    + StringDecoder.decode("")
                                    + adLoader.getPositionId()
                                    + StringDecoder.decode("") + adLoader.getEcpm()
                                    + StringDecoder.decode("");
                        }
                    }
                }

            }
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        /**
         * Copies the strategies in the order given; that order decides tie priority during
         * merging.
         */
        private CompositeSelector(@NonNull PoolSelector... strategies) {
            int n = strategies.length;
            for (int i = 0; i < n; i++) {
                this.strategies.add(strategies[i]);
            }
        }
    }

    /**
     * Base for chain-of-responsibility filters: each subclass asks nextFilter first and applies
     * its own test only if the rest of the chain accepted.
     */
    private abstract static class AbstractAdFilter implements AdFilter {
        /**
         * Null marks the end of the chain; a filter with no next one treats the entry as accepted
         * by the rest of the chain.
         */
        @Nullable
        protected AdFilter nextFilter;

        public AbstractAdFilter(@Nullable AdFilter nextFilter) {
            this.nextFilter = nextFilter;
        }

        /**
         * Returns null when no global config is loaded; callers then fall back to defaults, and
         * the config is re-read on every call so changes apply to the next dispatch.
         */
        @Nullable
        protected GlobalConfigBean.FrequencyConfig getFrequencyConfig() {
            return AdConfigCache.loadGlobalConfig() != null ? AdConfigCache.loadGlobalConfig().adFrequencyConfig : null;
        }
    }

    /**
     * 按配置的高价回收字段比较ecpm阈值的过滤器
     * <p>
     * 广告位类型命中配置字段时，ecpm不低于阈值才通过；未命中任何字段则不通过。
     */
    private static final class EcpmThresholdFilter extends AbstractAdFilter {

        public EcpmThresholdFilter(@Nullable AdFilter nextFilter) {
            super(nextFilter);
        }

        /**
         * Passes only when the inner chain accepts and a configured high-price field exists for
         * the entry's position type with a threshold the eCPM meets or exceeds.
         */
        @Override
        public boolean accept(@NonNull CachedAdLoader entry) {
            boolean isCache = false;
            boolean isCacheLocal = true;
            // Evaluated before this filter's own test, so inner filters run even for entries this
            // filter would reject.
            if (nextFilter != null && !nextFilter.accept(entry)) {
                isCacheLocal = false;
            }

            if (isCacheLocal) {
                AdLoader loader = entry.loader;
                int positionType = loader.getPositionType();
                double currentEcpm = loader.getEcpm();
                // With no frequency config or no field list, no field can match and the entry is
                // rejected.
                List<GlobalConfigBean.HighPriceField> fields = getFrequencyConfig() != null ? getFrequencyConfig().highPriceUnShowRecycleFields : null;
                boolean exitHighPriceField = false;//默认没找到

                if (fields != null) {
                    for (GlobalConfigBean.HighPriceField field : fields) {
                        // Only the first field with a matching position type decides; a duplicate
                        // later field for the same type is never read because of the break.
                        if (positionType == field.positionType) {//广告位类型命中该字段，判断阈值大小
                            // The comparison is inclusive: with a threshold of 50, an eCPM of 50
                            // passes and 49.9 fails.
                            isCacheLocal = currentEcpm >= field.ecpm;
                            exitHighPriceField = true;//找到
                            StringDecoder.decode("");
                            new StringBuilder()
                                    .append(StringDecoder.decode(""))
                                    .append(positionType)
                                    .append(StringDecoder.decode(""))
                                    .append(loader.getPositionId())
                                    .append(StringDecoder.decode(""))
                                    .append(currentEcpm)
                                    .append(StringDecoder.decode(""))
                                    .append(field.ecpm).append(StringDecoder.decode(""))
                                    .append(StringDecoder.decode(isCacheLocal ? "" : ""))
                                    .toString();

                            break;
                        }
                    }
                }

                // No matching field leaves isCache false, so position types missing from the
                // config are never selected.
                if (!exitHighPriceField) {//未命中配置字段，不通过
                    StringDecoder.decode("");
                    String logMsg = StringDecoder.decode("")
                            + positionType + StringDecoder.decode("")
                            + loader.getPositionId()
                            + StringDecoder.decode("") + currentEcpm
                            + StringDecoder.decode("");
                } else {
                    // isCache is set only here, when a field matched, and reflects that field's
                    // eCPM test.
                    isCache = isCacheLocal;
                }
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return isCache;
        }
    }

    /**
     * 过滤已二次展示的广告
     */
    private static final class TransferShowFilter extends AbstractAdFilter {

        private final SparseArray<String> positionCache = new SparseArray<>();

        public TransferShowFilter(@Nullable AdFilter nextFilter) {
            super(nextFilter);
        }

        /**
         * Rejects loaders already flagged as transfer-shown; otherwise it returns the inner
         * chain's verdict.
         */
        @Override
        public boolean accept(@NonNull CachedAdLoader entry) {
            boolean isCache = true;
            if (nextFilter != null && !nextFilter.accept(entry)) {
                isCache = false;
            }
            if (isCache) {
                // Reached only when the inner chain accepted, so the result is true only if both
                // the chain passed and the loader has no transfer show.
                isCache = !entry.loader.isHasTransferShow();
                StringDecoder.decode("");
                new StringBuilder()
                        .append(StringDecoder.decode(""))
                        .append(entry.loader.getPositionType())
                        .append(StringDecoder.decode(""))
                        .append(entry.loader.getPositionId())
                        .append(StringDecoder.decode(""))
                        .append(entry.loader.isHasTransferShow())
                        .append(StringDecoder.decode(""))
                        .append(StringDecoder.decode(isCache ? "" : ""))
                        .toString();
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return isCache;
        }
    }

    /**
     * 判断缓存广告时间是否过期的过滤器
     */
    private static final class ExpiryFilter extends AbstractAdFilter {

        public ExpiryFilter(@Nullable AdFilter nextFilter) {
            super(nextFilter);
        }

        /**
         * Returning true means the entry is old enough: it passes only after staying in the cache
         * for at least the configured number of minutes.
         */
        @Override
        public boolean accept(@NonNull CachedAdLoader entry) {
            // Starts true because this filter has no next filter in the shown chain, so the age
            // check below always runs there.
            boolean isDiscarded = true;
            if (nextFilter != null && !nextFilter.accept(entry)) {
                isDiscarded = false;
            }
            if (isDiscarded) {
                //废弃时间（分钟）
                int discardTime = getFrequencyConfig() != null ? getFrequencyConfig().highPriceCacheTime : 10;

                // 保存时间
                long cacheTime = entry.getCacheTime();
                // 当前时间
                long realTime = SystemClock.elapsedRealtime();
                // elapsedRealtime counts from boot and ignores wall-clock changes, so the stored
                // cache time must come from the same clock for this difference to be meaningful.
                long elapsed = realTime - cacheTime;
                // The multiply is done in long. Example: with the default of 10 minutes the limit
                // is 600000 ms, so an entry cached 12 minutes ago (720000 ms) passes and one
                // cached 9 minutes ago does not.
                isDiscarded = elapsed >= discardTime * 60000L;

                int positionType = entry.loader.getPositionType();
                String positionId = entry.loader.getPositionId();
                StringDecoder.decode("");
                new StringBuilder()
                        .append(StringDecoder.decode(""))
                        .append(positionType)
                        .append(StringDecoder.decode(""))
                        .append(positionId)
                        .append(StringDecoder.decode(""))
                        .append(elapsed / 1000L)
                        .append(StringDecoder.decode(""))
                        .append(discardTime).append(StringDecoder.decode(""))
                        .append(StringDecoder.decode(isDiscarded ? "" : ""))
                        .toString();
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return isDiscarded;
        }
    }
}
