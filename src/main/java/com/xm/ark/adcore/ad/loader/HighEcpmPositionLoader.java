/*
 * Preloads and refills high-eCPM ad positions: it fetches a config list from the server or a
 * 12-hour local cache, flattens it into one list, and drives an AdWorker for each position keyed
 * by its position type. preloadPositions fills a shared queue that is worked from its head, one
 * item at a time, and each worker callback starts the next queued item. loadPosition and
 * refreshPosition pick one position by id, differing only in whether the cache may be used. After
 * each load result, a position that is still not in the default cache pool is retried on the UI
 * thread after a delay that grows with its retry count. A read-write lock guards the set of
 * positions currently loading.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.controller.AdConfigController;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsEventBean;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.AdConfigCache;
import unnamed.AdStatisticsReporter;
import unnamed.CacheBase;

public final class HighEcpmPositionLoader {
    private static final String tag = StringDecoder.decode("");
    /**
     * Set at the start of every config fetch and handed, with lastLoadTime, to each worker through
     * setHighEcpmItem.
     */
    private long lastRequestTime;
    /**
     * Set only on a successful network fetch; since it starts at 0, the first cached fetch always
     * goes to the network.
     */
    private long lastFetchTime;
    /**
     * Set whenever a fetch delivers a result or fails, whether the data came from the server or
     * from the cache.
     */
    private long lastLoadTime;
    /**
     * Queue consumed from index 0; it is replaced by the fresh list that mergeConfigItems builds
     * on each preload, so remove and removeAll can change it.
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> pendingPositions = new ArrayList<>();
    /**
     * Position ids with a worker in flight; read and written only under lock.
     */
    private final Set<String> loadingPositions = new HashSet<>();
    /**
     * Retry count per position id, read in requestPosition and raised by one in retryPosition.
     */
    private final Map<String, Integer> retryCounts = new HashMap<>();
    /**
     * Ids with a delayed retry already posted, so a second result for the same id does not post a
     * duplicate.
     */
    private final Set<String> scheduledPositions = Collections.synchronizedSet(new HashSet<>());
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * 请求配置，12 小时内且有缓存时直接使用缓存
     */
    private void fetchConfigCached(ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> listener) {
        // Stamped before the cache check so that both the network path and the cached path pass
        // the same request time to workers.
        lastRequestTime = System.currentTimeMillis();
        final HighEcpmPositionConfigBean cachedBean = AdConfigCache.loadHighEcpmConfig();
        // Goes to the network when the last successful fetch is more than 43,200,000 ms (12 hours)
        // old or nothing is cached, and otherwise answers from the cache.
        if (System.currentTimeMillis() - lastFetchTime > 12 * 60 * 60 * 1000 || cachedBean == null) {
            AdConfigController.getInstance(SdkInitializer.getApp()).requestHighEcpmConfig(new ICommonRequestListener<HighEcpmPositionConfigBean>() {
                @Override
                public void onSuccess(HighEcpmPositionConfigBean serverBean) {
                    lastFetchTime = System.currentTimeMillis();
                    lastLoadTime = System.currentTimeMillis();
                    // The caller gets the merged server list before the raw bean is written to the
                    // cache for later calls.
                    listener.onSuccess(mergeConfigItems(serverBean));
                    AdConfigCache.saveHighEcpmConfig(serverBean);
                }

                @Override
                public void onFail(String errMsg) {
                    lastLoadTime = System.currentTimeMillis();
                    StatisticsEventBean requestEventBean = new StatisticsEventBean();
                    requestEventBean.eventName = StringDecoder.decode("");
                    requestEventBean.errorMsg = errMsg;
                    AdStatisticsReporter.reportBean(requestEventBean);
                    // The cached bean was read before the request, so a failed refresh still
                    // answers with the stale config; onFail reaches the caller only when no cache
                    // exists.
                    if (cachedBean != null) {
                        listener.onSuccess(mergeConfigItems(cachedBean));
                    } else {
                        listener.onFail(errMsg);
                    }
                }
            });
        } else {
            lastLoadTime = System.currentTimeMillis();
            listener.onSuccess(mergeConfigItems(cachedBean));
        }
    }

    private void markLoadFinished(String readId) {
        lock.writeLock().lock();
        try {
            // Removing an id that is absent is harmless, so both worker callbacks can call this
            // unconditionally.
            loadingPositions.remove(readId);
        } finally {
            lock.writeLock().unlock();
        }
    }

    private void requestPosition(String readId) {
        // A position already filled in the default pool needs no retry, and the count stays as it
        // is.
        if (CacheBase.getDefaultPool().isCached(readId)) {
            return;
        }

        // Only one delayed retry per id is pending at a time; later results for the same id are
        // dropped until it runs.
        if (scheduledPositions.contains(readId)) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(""));
            sb.append(readId);
            sb.append(StringDecoder.decode(""));
            return;
        }

        // Treats a missing or null entry as 0 before the delay is computed.
        if (!retryCounts.containsKey(readId)) {
            retryCounts.put(readId, 0);
        } else {
            if (retryCounts.get(readId) == null) {
                retryCounts.put(readId, 0);
            }
        }
        int retryCount = getRetryCount(readId);
        // With a count of 0 the delay is about 30,730 ms, and with a count of 1 it is about 32,801
        // ms.
        int gd = calculateRetryDelay(retryCount);
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        sb.append(readId);
        sb.append(StringDecoder.decode(""));
        sb.append(gd);
        // The retry captures the count read now; retryPosition stores that value plus one before
        // it reloads.
        ThreadUtils.runInUIThreadDelayed(() -> {
            retryPosition(readId, retryCount);
        }, gd);
        // Added after posting, but the callback runs later on the UI thread, so the id is already
        // in the set when it removes it.
        scheduledPositions.add(readId);
    }

    /**
     * Creates the entry with 0 when it is missing or null, so the unboxing in the return never
     * sees null.
     */
    private int getRetryCount(String readId) {
        if (!retryCounts.containsKey(readId)) {
            retryCounts.put(readId, 0);
        } else {
            if (retryCounts.get(readId) == null) {
                retryCounts.put(readId, 0);
            }
        }
        return retryCounts.get(readId);
    }

    private void setRetryCount(String readId, int retryCount) {
        retryCounts.put(readId, retryCount);
    }

    private void retryPosition(String readId, int retryCount) {
        // Cleared first so that the results of this reload can schedule the next retry.
        scheduledPositions.remove(readId);
        if (CacheBase.getDefaultPool().isCached(readId)) {
            return;
        }
        // The count rises only when a reload really happens, so each retry waits a little longer
        // than the one before.
        setRetryCount(readId, retryCount + 1);
        loadPosition(readId);
    }

    public static int calculateRetryDelay(int n) {
        // Logarithmic in n, truncated to whole milliseconds: for n = 0, ln(0.56155 × 34) ≈ 2.9493,
        // times 71.45 ≈ 210.73, minus 180.00 ≈ 30.73 s; for n = 10 it is about 43.9 s.
        return (int) ((71.45003445257866d * Math.log(0.5615468709932208d * (((double) n) + 34.0d)) - 179.9974132387273d) * 1000.0d);
    }

    /**
     * 标记为正在加载
     */
    private void markLoading(String readId) {
        lock.writeLock().lock();
        try {
            loadingPositions.add(readId);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * The read lock lets several checks run at once, while markLoading and markLoadFinished take
     * the write lock.
     */
    private boolean isLoading(String readId) {
        boolean load;
        lock.readLock().lock();
        try {
            load = loadingPositions.contains(readId);
        } finally {
            lock.readLock().unlock();
        }
        return load;
    }

    /**
     * Same result handling as fetchConfigCached, but it always asks the server and ignores the
     * 12-hour window; the cache is used only as a fallback on failure.
     */
    private void fetchConfig(ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> listener) {
        lastRequestTime = System.currentTimeMillis();
        final HighEcpmPositionConfigBean cachedBean = AdConfigCache.loadHighEcpmConfig();
        AdConfigController.getInstance(SdkInitializer.getApp()).requestHighEcpmConfig(new ICommonRequestListener<HighEcpmPositionConfigBean>() {
            @Override
            public void onSuccess(HighEcpmPositionConfigBean serverBean) {
                lastFetchTime = System.currentTimeMillis();
                lastLoadTime = System.currentTimeMillis();
                listener.onSuccess(mergeConfigItems(serverBean));
                AdConfigCache.saveHighEcpmConfig(serverBean);
            }

            @Override
            public void onFail(String errMsg) {
                lastLoadTime = System.currentTimeMillis();
                StatisticsEventBean requestEventBean = new StatisticsEventBean();
                requestEventBean.eventName = StringDecoder.decode("");
                requestEventBean.errorMsg = errMsg;
                AdStatisticsReporter.reportBean(requestEventBean);
                if (cachedBean != null) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    listener.onSuccess(mergeConfigItems(cachedBean));
                } else {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    listener.onFail(errMsg);
                }
            }
        });
    }

    /**
     * Never returns null; a bean with neither list gives an empty list.
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> mergeConfigItems(HighEcpmPositionConfigBean bean) {
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> haveAdList = new ArrayList<>();
        List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> successPositionConfigList = bean.successPositionConfigs;
        if (successPositionConfigList != null && !successPositionConfigList.isEmpty()) {
            haveAdList.addAll(successPositionConfigList);
        }
        List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> errorPositionConfigList = bean.errorPositionConfigs;
        if (errorPositionConfigList == null || errorPositionConfigList.isEmpty()) {
            return haveAdList;
        }
        // Success items come before error items, so the first-match lookups in loadPosition and
        // refreshPosition prefer a success entry when both share a position type.
        haveAdList.addAll(errorPositionConfigList);
        return haveAdList;
    }

    /**
     * Looks up the id in a freshly fetched config and loads the first item whose position type
     * matches; an id with no match, or an empty list, loads nothing.
     */
    public void refreshPosition(String readId) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        sb.append(readId);
        fetchConfig(new ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> configList) {
                if (configList != null && !configList.isEmpty()) {
                    for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem config : configList) {
                        // Ids are compared as decimal strings of the position type, the same key
                        // used for the cache pool and the loading set.
                        if (readId.equals(String.valueOf(config.getAdPositionType()))) {
                            loadAdItem(config);
                            return;
                        }
                    }
                    StringDecoder.decode("");
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringDecoder.decode(""));
                    sb.append(readId);
                    sb.append(StringDecoder.decode(""));
                    return;
                }
                StringDecoder.decode("");
                StringBuilder sb2 = new StringBuilder();
                sb2.append(StringDecoder.decode(""));
                sb2.append(readId);
                sb2.append(StringDecoder.decode(""));
            }

            @Override
            public void onFail(String errMsg) {
                StringDecoder.decode("");
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.decode(""));
                sb.append(errMsg);
            }
        });
    }

    /**
     * The JVM creates the instance once, on first access through getInstance.
     */
    public static class SingletonHolder {
        private static final HighEcpmPositionLoader instance = new HighEcpmPositionLoader();
    }

    public static HighEcpmPositionLoader getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Fills the queue from the config and starts at most preNum loads from it; on a config failure
     * nothing is queued.
     */
    public void preloadPositions(final int preNum) {
        StringDecoder.decode("");
        fetchConfigCached(new ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> configList) {
                // Replaces any earlier queue, including items that were not yet started.
                pendingPositions = configList;
                loadPendingItems(preNum);
            }

            @Override
            public void onFail(String errMsg) {
                StringDecoder.decode("");
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.decode(""));
                sb.append(errMsg);
            }
        });
    }

    private void loadPendingItems(int preNum) {
        if (pendingPositions == null || pendingPositions.isEmpty()) {
            StringDecoder.decode("");
            return;
        }

        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> cachedPositionList = new ArrayList<>();
        for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : pendingPositions) {
            // Positions already in the default pool are dropped, so that preNum counts only
            // positions that still need loading.
            boolean isCached = CacheBase.getDefaultPool().isCached(String.valueOf(item.getAdPositionType()));
            if (isCached) {
                cachedPositionList.add(item);
            }
        }
        pendingPositions.removeAll(cachedPositionList);

        if (pendingPositions.isEmpty()) {
            StringDecoder.decode("");
            return;
        }

        // Caps the loop at the queue length, so a queue of 2 with preNum 5 runs two iterations.
        if (pendingPositions.size() < preNum) {
            preNum = pendingPositions.size();
        }

        for (int i = 0; i < preNum; i++) {
            // 检查是否还有待加载的配置
            if (pendingPositions.isEmpty()) {
                break;
            }
            // 加载队列中的第一个配置
            HighEcpmPositionConfigBean.HighEcpmPositionConfigItem config = pendingPositions.get(0);
            // Always index 0, because loadPositionItem removes the item it handles from the queue,
            // so each iteration takes the next head.
            loadPositionItem(config);
        }
    }

    /**
     * Works like refreshPosition but goes through the 12-hour cached config; retryPosition calls
     * it for delayed reloads.
     */
    public void loadPosition(String readId) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        sb.append(readId);
        fetchConfigCached(new ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> configList) {
                if (configList != null && !configList.isEmpty()) {
                    for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem config : configList) {
                        if (readId.equals(String.valueOf(config.getAdPositionType()))) {
                            loadAdItem(config);
                            return;
                        }
                    }
                    StringDecoder.decode("");
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringDecoder.decode(""));
                    sb.append(readId);
                    sb.append(StringDecoder.decode(""));
                    return;
                }
                StringDecoder.decode("");
                StringBuilder sb2 = new StringBuilder();
                sb2.append(StringDecoder.decode(""));
                sb2.append(readId);
                sb2.append(StringDecoder.decode(""));
            }

            @Override
            public void onFail(String errMsg) {
                StringDecoder.decode("");
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.decode(""));
                sb.append(errMsg);
            }
        });
    }

    /**
     * 加载单个配置
     */
    private void loadPositionItem(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem config) {
        String readId = String.valueOf(config.getAdPositionType());
        String adPoolId = config.getAdPoolId();
        // 广告位正在加载
        if (isLoading(readId)) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(""));
            sb.append(readId);
            sb.append(StringDecoder.decode(""));
            sb.append(adPoolId);
            pendingPositions.remove(config);
            loadNextPending();
            return;
        }
        SceneAdRequest adRequest = new SceneAdRequest(adPoolId);
        // Its callbacks keep the queue moving: each result starts the next queued item before it
        // clears its own loading mark.
        AdWorker worker = new AdWorker(SdkInitializer.getApp(), adRequest, new AdWorkerParams(), new AdEventListener() {
            @Override
            public void onAdFailed(String errorMsg) {
                StringDecoder.decode("");
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.decode(""));
                sb.append(readId);
                sb.append(StringDecoder.decode(""));
                sb.append(adPoolId);
                loadNextPending();
                // Because loadNextPending runs first, a queued item with the same id is still seen
                // as loading and is dropped instead of started twice.
                markLoadFinished(readId);
                List<PositionConfigBean.PositionConfigItem> adConfigs = config.getAdConfig();
                List<PositionConfigBean.PositionConfigItem> bidConfigs = config.getBidConfigs();
                // An item with neither ad nor bid configs has nothing to retry, so its failure
                // ends without scheduling a reload.
                boolean isEmpty = (adConfigs == null || adConfigs.isEmpty())
                        && (bidConfigs == null || bidConfigs.isEmpty());
                if (isEmpty) {
                    return;
                }
                requestPosition(readId);
            }

            @Override
            public void onAdLoaded() {
                StringDecoder.decode("");
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.decode(""));
                sb.append(readId);
                sb.append(StringDecoder.decode(""));
                sb.append(adPoolId);
                loadNextPending();
                markLoadFinished(readId);
                // After a load the pool is checked again; requestPosition returns at once when the
                // ad is cached, and otherwise it schedules a delayed reload.
                requestPosition(readId);
            }
        });
        StringBuilder sb2 = new StringBuilder();
        sb2.append(StringDecoder.decode(""));
        sb2.append(readId);
        sb2.append(StringDecoder.decode(""));
        sb2.append(adPoolId);
        worker.setTag(StringDecoder.decode("") + adPoolId);
        // Hands the item and the fetch timestamps of the config this load came from to the worker.
        worker.setHighEcpmItem(config, lastRequestTime, lastLoadTime);
        pendingPositions.remove(config);
        // The item leaves the queue and enters the loading set only after the worker is set up;
        // until then isLoading does not report this id.
        markLoading(readId);
    }

    /**
     * 加载下一个待处理配置
     */
    private void loadNextPending() {
        // Does nothing on an empty queue, which ends the chain of callbacks.
        if (!pendingPositions.isEmpty()) {
            HighEcpmPositionConfigBean.HighEcpmPositionConfigItem config = pendingPositions.get(0);
            loadPositionItem(config);
        }
    }

    /**
     * 加载广告
     */
    private void loadAdItem(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem config) {
        // Single-position load for loadPosition and refreshPosition; unlike loadPositionItem it
        // does not touch the queue and passes null worker params.
        String readId = String.valueOf(config.getAdPositionType());
        String adPoolId = config.getAdPoolId();
        SceneAdRequest sceneAdRequest = new SceneAdRequest(adPoolId);
        // 广告位正在加载
        if (isLoading(readId)) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(""));
            sb.append(readId);
            sb.append(StringDecoder.decode(""));
            sb.append(adPoolId);
            return;
        }
        AdWorker worker = new AdWorker(SdkInitializer.getApp(), sceneAdRequest, null, new AdEventListener() {
            @Override
            public void onAdFailed(String errorMsg) {
                StringDecoder.decode("");
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.decode(""));
                sb.append(adPoolId);
                markLoadFinished(readId);
                // Success and failure are handled alike: requestPosition retries only if the pool
                // still lacks this position, and it uses the growing delay.
                requestPosition(readId);
            }

            @Override
            public void onAdLoaded() {
                StringDecoder.decode("");
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.decode(""));
                sb.append(adPoolId);
                markLoadFinished(readId);
                requestPosition(readId);
            }
        });
        StringBuilder sb2 = new StringBuilder();
        sb2.append(StringDecoder.decode(""));
        sb2.append(adPoolId);
        worker.setHighEcpmItem(config, lastRequestTime, lastLoadTime);
        // Marked after setup, matching loadPositionItem; both callbacks clear the mark before they
        // request a retry.
        markLoading(readId);
    }
}
