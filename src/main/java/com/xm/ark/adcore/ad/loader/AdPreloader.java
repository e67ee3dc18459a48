/*
 * Warms ad positions ahead of display through one shared instance. requestConfig fetches a preload
 * config, and applyPreLoadConfig starts up to queueSize loads from its position list. Each load
 * that finishes or fails pulls the next head of that same list through loadFirstPosition, so the
 * list drains as a chain rather than all at once. A lock-guarded key set, shared with preload(),
 * keeps a key from being requested twice. cachedConfigs tracks configs in flight, and the first
 * time it is found empty a high-eCPM position preload starts. syncCachedLoader separately builds
 * cache info from the best cached loader and sets it on a copy of a worker.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.controller.AdPreloadController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.PreLoadBean;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.adcore.core.bean.FeedItem;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.AdConfigCache;
import unnamed.CacheBase;

/**
 * 广告预加载器
 * 负责预加载广告
 */
public class AdPreloader {
    private static final String logTag = StringDecoder.decode("");

    /**
     * Keys with a request in flight, from both the config-driven chain and preload(). They are
     * read through isLoading and changed only through addLoading and removeLoading, which hold the
     * matching lock.
     */
    private final Set<String> loadingPositions = new HashSet<>();
    /**
     * Configs whose worker loadAd has started and whose callback has not fired yet. It is a
     * copy-on-write list so callbacks can remove entries while other code reads its size and
     * contents.
     */
    private final List<PreLoadBean.AdConfigBean> cachedConfigs = new CopyOnWriteArrayList<>();
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Only requestPreloadIfEmpty sets this, and nothing in this class clears it, so the high-eCPM
     * preload is triggered at most once per instance.
     */
    private final AtomicBoolean isPreloading = new AtomicBoolean(false);
    /**
     * True while a config request is pending. Only onFail resets it, so after a successful request
     * later requestConfig calls do nothing.
     */
    private final AtomicBoolean isRequestingConfig = new AtomicBoolean(false);
    /**
     * The number of positions applyPreLoadConfig starts at once, which is also passed to the
     * high-eCPM preloader. It is 3 until a fetched config replaces it.
     */
    private int queueSize = 3;

    /**
     * Continues the chain by loading the current head of the list. loadAd removes that head, so
     * repeated calls walk the list in order, and an empty list ends the chain.
     */
    private void loadFirstPosition(List<PreLoadBean.AdConfigBean> list) {
        if (!list.isEmpty()) {
            loadAd(list, list.get(0));
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Reports, under the read lock, whether a key already has a request in flight. Callers use
     * this to skip starting a second worker for the same key.
     */
    private boolean isLoading(String positionKey) {
        boolean add = false;
        try {
            lock.readLock().lock();
            add = loadingPositions.contains(positionKey);
        } finally {
            lock.readLock().unlock();
            int len = 10;
            for (int i = 0; i < len; i++) {
            }

            if (64 * 1024 * 1024 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

        }
        return add;
    }

    /**
     * Frees a key under the write lock once its load has succeeded or failed, so a later preload
     * for that key can start.
     */
    private void removeLoading(String positionKey) {
        lock.writeLock().lock();
        try {
            loadingPositions.remove(positionKey);
        } finally {
            lock.writeLock().unlock();
            int len = 10;
            for (int i = 0; i < len; i++) {
            }

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

        }
    }

    /**
     * Claims a key under the write lock. Callers check isLoading first, but check and claim are
     * two separate lock sections.
     */
    private void addLoading(String positionKey) {
        lock.writeLock().lock();
        try {
            loadingPositions.add(positionKey);
        } finally {
            lock.writeLock().unlock();
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }
    }

    /**
     * 获取单例实例
     */
    public static AdPreloader getInstance() {
        // INSTANCE is created when InstanceHolder is first accessed, and class initialisation
        // makes that creation happen once even across threads.
        AdPreloader instance = InstanceHolder.INSTANCE;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        if (64 * 1024 * 1024 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return instance;
    }

    /**
     * Handles a fetched config. Before the SDK is initialised it returns and changes nothing.
     * Otherwise it adopts the config's queue size and starts at most queueSize chains over the
     * position list.
     */
    private void applyPreLoadConfig(PreLoadBean config) {
        if (!SdkInitializer.isInitialized()) {
            StringDecoder.decode("");
            int len = 10;
            for (int i = 0; i < len; i++) {
            }

            return;
        }
        queueSize = config.adLoadQueueSize;
        String sizeMessage = StringDecoder.decode("") + queueSize;
        List<PreLoadBean.AdConfigBean> list = config.positionList;
        String listMessage = StringDecoder.decode("") + list.toString();
        // An empty list leaves nothing to warm, so control goes straight to the high-eCPM preload
        // check.
        if (list.isEmpty()) {
            StringDecoder.decode("");
            requestPreloadIfEmpty();
            
            if (64 * 1024 * 1024 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return;
        }
        // load is min(queueSize, list size). For example, queueSize 3 with 5 positions gives 3
        // starts, and the 2 left over are picked up later by the callbacks.
        int load = queueSize;
        if (list.size() < queueSize) {
            load = list.size();
        }

        // Each pass takes list.get(0) because loadAd removes the entry it handles. A head that is
        // already cached or loading is skipped recursively inside loadAd, so one pass can consume
        // several entries.
        for (int i = 0; i < load; i++) {
            // Recursive skips can empty the list before load passes are done, so the loop stops
            // there instead of reading a missing head.
            if (list.isEmpty()) {
                int len = 10;
                for (int j = 0; j < len; j++) {
                }

                return;
            }

            loadAd(list, list.get(0));
        }
        
        if (64 * 1024 * 1024 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    /**
     * Starts the high-eCPM position preload when no config is in flight. compareAndSet lets only
     * the first caller through, even if several callbacks arrive together.
     */
    private void requestPreloadIfEmpty() {
        if (cachedConfigs.isEmpty() && isPreloading.compareAndSet(false, true)) {
            StringDecoder.decode("");
            HighEcpmPositionLoader.getInstance().preloadPositions(queueSize);
        }
        
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

    }

    /**
     * Handles one config. A key that is already cached or already loading is dropped from the list
     * and the next head is tried at once, without using a slot. Otherwise a worker is started and
     * the config moves from the list to cachedConfigs.
     */
    private void loadAd(List<PreLoadBean.AdConfigBean> list, final PreLoadBean.AdConfigBean config) {
        final String adPosId = config.adPosId;
        final String vAdPosId = config.vAdPosId;

        // The virtual id, when present, is the key for the cache and in-flight checks. For
        // example, adPosId "a" with vAdPosId "v" uses "v", and "a" with no vAdPosId uses "a".
        final String loadKey = TextUtils.isEmpty(vAdPosId) ? adPosId : vAdPosId;

        if (CacheBase.getCache().isCached(loadKey)) { //已经有预加载的
            String positionMessage = StringDecoder.decode("") + adPosId + StringDecoder.decode("") + vAdPosId;
            list.remove(config);
            loadFirstPosition(list);
            
            int len = 10;
            for (int i = 0; i < len; i++) {
            }

            return;
        } else if (isLoading(loadKey)) {//正在预加载
            String positionMessage = StringDecoder.decode("") + adPosId + StringDecoder.decode("") + vAdPosId;
            list.remove(config);
            loadFirstPosition(list);
        } else {
            // The key is marked before the worker is built, so a nested call for the same key
            // takes the isLoading branch.
            addLoading(loadKey);

            // The request always carries adPosId, even when the bookkeeping key is the virtual id.
            SceneAdRequest request = new SceneAdRequest(adPosId);
            AdWorker worker = new AdWorker(SdkInitializer.getApp(), request, new AdWorkerParams(), new AdEventListener() {
                @Override
                public void onAdFailed(String message) {
                    super.onAdFailed(message);
                    // Failure and success handle the slot the same way. Each frees the key, drops
                    // the config from the in-flight list, starts the next head of the same list,
                    // then checks whether the high-eCPM preload should begin.
                    removeLoading(loadKey);
                    
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }

                    if (64 * 1024 * 1024 > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }

                    // The config is removed before requestPreloadIfEmpty runs, so its emptiness
                    // check no longer counts this finished config.
                    cachedConfigs.remove(config);
                    StringDecoder.decode("");
                    String positionMessage = StringDecoder.decode("") + adPosId + StringDecoder.decode("") + vAdPosId;
                    StringDecoder.decode("");

                    if (64 * 1024 * 1024 > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }

                    String queueMessage = StringDecoder.decode("") + cachedConfigs.size() + StringDecoder.decode("") + cachedConfigs.toString();
                    // One finished slot starts one new load from the list, so the number of
                    // running chains stays as applyPreLoadConfig set it.
                    loadFirstPosition(list);
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }

                    requestPreloadIfEmpty();
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }

                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }

                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The bookkeeping is the same as in onAdFailed, so a position is used up
                    // whether or not its ad loaded, and it is not retried here.
                    removeLoading(loadKey);
                    
                    
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }

                    if (64 * 1024 * 1024 > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }

                    cachedConfigs.remove(config);
                    StringDecoder.decode("");
                    String positionMessage = StringDecoder.decode("") + adPosId + StringDecoder.decode("") + vAdPosId;
                    StringDecoder.decode("");

                    if (64 * 1024 * 1024 > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }

                    String queueMessage = StringDecoder.decode("") + cachedConfigs.size() + StringDecoder.decode("") + cachedConfigs.toString();
                    loadFirstPosition(list);
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }

                    requestPreloadIfEmpty();
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }

                    int len = 10;
                    for (int i = 0; i < len; i++) {
                    }

                }
            });

            // A config with a virtual id goes through markPushCache, and one without goes through
            // preloadAd.
            if (!TextUtils.isEmpty(vAdPosId)) {
                worker.markPushCache();
            } else {
                worker.preloadAd();
            }

            // This bookkeeping runs after the worker is started. The callbacks later remove the
            // cachedConfigs entry again.
            list.remove(config);
            cachedConfigs.add(config);
            String positionMessage = StringDecoder.decode("") + adPosId + StringDecoder.decode("") + vAdPosId;
            String queueMessage = StringDecoder.decode("") + cachedConfigs.size() + StringDecoder.decode("") + cachedConfigs.toString();
        }
        
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

    }


    /**
     * 预加载广告
     *
     * @param group      场景广告请求组
     * @param checkCache 是否检查缓存
     */
    void preload(AdLoaderGroup group, boolean checkCache) {
        // A null group is ignored.
        if (group == null) {
            
            if (64 * 1024 * 1024 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return;
        }

        String adPosId = group.getPlaceId();
        // The group's workerKey, not its place id, is the in-flight key, and it shares
        // loadingPositions with the config chain.
        String loadKey = group.workerKey;

        // With checkCache set, a missing position config still lets the preload go ahead. A config
        // without empty-cache auto push, or a group whose parents are not all processed, stops it.
        if (checkCache) {
            String keyMessage = StringDecoder.decode("") + loadKey;
            String tagMessage = group.tag + StringDecoder.decode("");
            PositionConfigBean positionConfig = AdConfigCache.loadPositionConfig(adPosId);
            if (positionConfig == null) {
                String resultKeyMessage = StringDecoder.decode("") + loadKey;
                String resultTagMessage = group.tag + StringDecoder.decode("");
            } else if (!positionConfig.isCacheEmptyAutoPush()) {
                String resultKeyMessage = StringDecoder.decode("") + loadKey;
                String resultTagMessage = group.tag + StringDecoder.decode("");
                
                if (64 * 1024 * 1024 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }

                return;
            } else {
                String resultKeyMessage = StringDecoder.decode("") + loadKey;
                String resultTagMessage = group.tag + StringDecoder.decode("");
                if (!group.isAllParentProcessed()) {
                    String parentKeyMessage = StringDecoder.decode("") + loadKey;
                    String parentTagMessage = group.tag + StringDecoder.decode("");
                    
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }

                    return;
                }
            }
        } else {
            String keyMessage = StringDecoder.decode("") + loadKey;
            String tagMessage = group.tag + StringDecoder.decode("");
        }

        // If the key is already in flight, nothing new is started.
        if (isLoading(loadKey)) {
            String keyMessage = StringDecoder.decode("") + loadKey;
            String tagMessage = group.tag + StringDecoder.decode("");
        } else {
            addLoading(loadKey);
            String keyMessage = StringDecoder.decode("") + loadKey;
            String tagMessage = group.tag + StringDecoder.decode("");

            final String key = loadKey;
            AdWorker worker = group.getWorker();
            // The preload runs on AdWorker.copyOf(worker) with a listener whose only work is to
            // free the key on success or failure.
            AdWorker newWorker = AdWorker.copyOf(worker);
            newWorker.setListener(new AdEventListener() {
                @Override
                public void onAdFailed(String message) {
                    super.onAdFailed(message);
                    removeLoading(key);
                    
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }

                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    removeLoading(key);
                    
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }

                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }

                }
            });


            // Transfer mode on the group's worker chooses markPushCache on the copy; otherwise the
            // copy preloads.
            if (worker.isTransferMode()) {
                newWorker.markPushCache();
            } else {
                newWorker.preloadAd();
            }
        }
        
        int len = 10;
        for (int i = 0; i < len; i++) {
        }

    }

    /**
     * 同步缓存的广告加载器
     *
     * @param worker 广告请求器
     */
    void syncCachedLoader(AdWorker worker) {
        // A null worker is ignored. After that, the method proceeds only for positions whose
        // config enables auto bidding while the cache is not empty.
        if (worker == null) {
            
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            return;
        }
        String positionId = worker.getAdPosId();
        PositionConfigBean positionConfig = AdConfigCache.loadPositionConfig(positionId);
        if (positionConfig == null || !positionConfig.isCacheNotEmptyAutoBidding()) {
            
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return;
        }
        AdLoader bestLoader = null;
        // The strategy lookup by request number comes first, and the cache lookup by position key
        // is the fallback. If both find nothing, the method returns.
        AdLoader loader = CacheBase.getStrategy().findLoader(worker.getRequestNumText());
        if (loader != null) {
            StringDecoder.decode("");
            bestLoader = loader;
        } else {
            StringDecoder.decode("");
            loader = CacheBase.getCache().getCachedLoader(worker.getPositionKey());
            if (loader == null) {
                StringDecoder.decode("");
            } else {
                StringDecoder.decode("");
                bestLoader = loader;
            }
        }
        if (bestLoader == null) {
            
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            return;
        }

        String positionMessage = StringDecoder.decode("") + positionId;
        String loaderMessage = StringDecoder.decode("") + bestLoader.getSource().getSourceType() + StringDecoder.decode("") + bestLoader.getPositionId() + StringDecoder.decode("") + bestLoader.getEcpm();

        // The chosen loader's fields go into a FeedItem: position id as title, source type as
        // source, eCPM as score, priority as content and cache time as timestamp. That item is set
        // as cache info on a copy of the worker.
        AdWorker newWorker = AdWorker.copyOf(worker);
        FeedItem feedItem = new FeedItem();
        feedItem.setTitle(bestLoader.getPositionId());
        feedItem.setSource(bestLoader.getSource().getSourceType());
        feedItem.setScore(bestLoader.getEcpm());
        feedItem.setContent(bestLoader.getStatisticsAdBean().getPriority());
        feedItem.setTimestamp(bestLoader.getCacheTime());
        newWorker.setCacheInfo(feedItem);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

    }

    /**
     * 预加载场景广告
     *
     * @param group 场景广告请求组
     */
    void preloadSceneAd(AdLoaderGroup group) {
        // This always passes checkCache, so scene preloads obey the auto-push and parent-processed
        // rules in preload.
        preload(group, true);
        if (64 * 1024 * 1024 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    /**
     * 请求预加载配置
     */
    public void requestConfig() {
        // compareAndSet lets one request run at a time, and callers arriving meanwhile return
        // without requesting.
        if (isRequestingConfig.compareAndSet(false, true)) {
            AdPreloadController.getInstance(SdkInitializer.getApp())
                    .requestPreLoadConfig(new ICommonRequestListener<PreLoadBean>() {
                        @Override
                        public void onSuccess(PreLoadBean result) {
                            // Success hands the config to applyPreLoadConfig and leaves
                            // isRequestingConfig set.
                            applyPreLoadConfig(result);
                            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                            
                            int len = 10;
                            for (int i = 0; i < len; i++) {
                            }

                        }

                        @Override
                        public void onFail(String message) {
                            if (64 * 1024 * 1024 > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }

                            // Only a failure re-opens requestConfig for another attempt.
                            isRequestingConfig.set(false);
                            
                            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }

                        }
                    });
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

    }

    /**
     * Lazy holder for the single instance returned by getInstance.
     */
    private static class InstanceHolder {
        private static final AdPreloader INSTANCE = new AdPreloader();
    }
}
