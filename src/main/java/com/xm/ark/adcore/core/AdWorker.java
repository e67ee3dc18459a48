/*
 * Loads and shows ads for one ad position and records load and show statistics for it. A mode
 * setter (preload, preloadAd, loadPushCacheSafe, setTransferLoader, setCacheInfo, markPushCache,
 * setHighEcpmItem or load) clears the flags bitmask, sets its mode bit and calls startLoad.
 * startLoad tries, in order, a cached loader, a transfer loader or a pool-cache check, and
 * otherwise asks AdController for the position config through a LoadCallback, whose
 * onConfigSuccess builds loaderChain with AdLoaderFactory, starts it and posts a release timeout.
 * The AdListenerWrapper made by setListener cancels that timeout when a load or failure arrives.
 * Per-session counters live in statsByKey, and show-side data lives in trackRecord; show and
 * destroy are moved to the UI thread.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.xm.ark.adcore.ad.controller.AdController;
import com.xm.ark.adcore.ad.data.AdInfo2;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdListenerWrapper;
import com.xm.ark.adcore.ad.listener.ConfigResultListener;
import com.xm.ark.adcore.ad.loader.AbstractAdLoaderStrategy;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoadConfig;
import com.xm.ark.adcore.ad.loader.AdLoaderFactory;
import com.xm.ark.adcore.ad.loader.AdLoaderGroup;
import com.xm.ark.adcore.ad.loader.HighEcpmPositionLoader;
import com.xm.ark.adcore.ad.loader.StratifyAdLoaderGroup;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.statistics.bean.AdStatBaseBean;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdRecord;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.bean.FeedItem;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.SceneUtil;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.statistics.StatsReporter;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdConfigCache;
import unnamed.AdConfigProvider;
import unnamed.AdStatisticsReporter;
import unnamed.CacheBase;

/**
 * 单个广告位加载器，封装不同种类的广告加载逻辑
 */
public class AdWorker {

    @Deprecated
    public final static String defaultText = StringDecoder.decode("");

    /**
     * Debug log text; appendLog adds to it only in debug mode, and both appendLog and getLog
     * create it on first use.
     */
    private StringBuilder logBuilder;

    /**
     * Set by setCacheInfo. In cache mode reportRequestResult reads its title, source, score,
     * content and timestamp, and getCacheEcpm returns its score.
     */
    private FeedItem cacheInfo; //缓存广告的相关数据
    /**
     * Resolved once by getCacheHolder and then reused, so the cacheKey and mode in force at that
     * first call decide which pool it belongs to.
     */
    private AdConfigProvider cacheHolder;
    // 是否已经发送解绑信号
    private boolean released;
    /**
     * Position fields such as this one are filled from a PositionConfigBean, either in startLoad
     * from the locally cached config or in onConfigSuccess.
     */
    private String positionTypeName;// 广告位置对应的adPositionTypeName
    /**
     * Used in high-ecpm mode as the finish-request time on config statistics, in place of the
     * current clock.
     */
    private long cacheTime;
    //广告关闭后置为true，用于调试模式下的提示
    private boolean toastPending;
    /**
     * Wrapper built by setListener around the caller's listener; every internal success or failure
     * callback goes through it, so it is never null after construction.
     */
    private AdListenerWrapper listener;
    /**
     * Start time of a high-ecpm load; notifyConfigResult stores it as the session's request start.
     */
    private long startTime;
    private String vAdPosId;// 广告位置对应的vadPosId
    /**
     * Current load chain. createLoader releases the old one before replacing it, and startLoader
     * and bindLoader overwrite it directly; getCurrentLoader, isReady and doShow all read through
     * it.
     */
    private AdLoaderGroup loaderChain;
    private int adPositionType;// 广告位置对应的adPositionType
    /**
     * Loader that setTransferLoader supplies; startLoad or onConfigSuccess binds it into a chain
     * instead of requesting new ads.
     */
    private AdLoader transferLoader; //中转loader
    /**
     * Set true by startLoader, both on this worker and on the worker recorded on a reused loader;
     * isLoading reports it.
     */
    private boolean loading;
    /**
     * High-ecpm config item; notifyConfigResult feeds it to LoadCallback, and getBidLimitEcpm
     * reads its bid limit.
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    /**
     * Stamped in startLoad just before the config lookup; createLoader subtracts it from the clock
     * to get requestTimeCost.
     */
    private long loadStartTime;
    /**
     * Key under which the current loader is stored in or taken from a pool. Depending on the path
     * it is the position key, the position type as text, or the share-pool key picked by
     * pickLoader.
     */
    protected String cacheKey; //广告池key

    /**
     * Extra listeners passed to AdListenerWrapper alongside the main one. Because it is
     * copy-on-write, addListener may run while callbacks iterate over it without disturbing that
     * iteration.
     */
    private List<IAdListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Set only by destroyOnUi. startLoad, both LoadCallback entry points and doShow check it, and
     * onAdLoaded uses it to decide whether to pool the finished loader.
     */
    private final AtomicBoolean destroyed = new AtomicBoolean();

    //用于设置各种类型的缓存、加载模式等信息
    private int flags = 0;

    /**
     * Single-bit masks that are OR-ed into flags. getLoadMode prints the result in binary; for
     * example loadPushCacheSafe sets FLAG_PRELOAD (2) and FLAG_POOL_CACHE (128), which prints as
     * 10000010.
     */
    private static final int FLAG_CACHE_ENABLED = 0b00000001;
    /**
     * Reported by isPushCacheMode and isPreloading, not by isPreload.
     */
    private static final int FLAG_PRELOAD = 0b000000010;
    private static final int FLAG_CACHE_MODE = 0b000000100;
    private static final int FLAG_TRANSFER_MODE = 0b00001000;
    /**
     * The bit that isPreload reports; setReloadFlag is the only setter and does not clear the
     * other bits.
     */
    private static final int FLAG_RELOAD = 0b00010000;
    private static final int FLAG_SHARE_MODE = 0b00100000;
    private static final int FLAG_HIGH_ECPM = 0b01000000;
    private static final int FLAG_POOL_CACHE = 0b10000000;

    /**
     * Per-session statistics records keyed by session id. getStatistics creates an entry on first
     * lookup, and this class never removes one.
     */
    private final Map<String, StatisticsAdRecord> statsByKey = new ConcurrentHashMap<>();
    private Context context;
    /**
     * Bound to the main looper, so the release timeout posted in onConfigSuccess runs on the UI
     * thread. Its queue holds only that timeout, which is why removeCallbacksAndMessages(null) is
     * used to cancel it.
     */
    private final Handler mainHandler;
    /**
     * Non-null only for a shared product; adPosId then holds the id that AdConfigManager maps the
     * product to.
     */
    private final String productId;
    // 广告位id
    private final String adPosId;
    /**
     * May be replaced by show(activity, parentWH, wParams) and is cleared to null on destroy, so
     * readers check for null.
     */
    private AdWorkerParams params;
    private SceneAdRequest request;
    private String tag;
    /**
     * Guards the cache-enabled branch of startLoad against a second load. It is set by
     * compareAndSet there and cleared by cancelTimeout or releaseLoader.
     */
    private final AtomicBoolean loadingFlag;
    /**
     * Show-side record filled by trackMPrepare, trackMGet and applyStatisticsConfig, and reported
     * by reportStatistics when a show succeeds or fails.
     */
    private final AdStatBaseBean trackRecord;

    /**
     * Both shorter constructors delegate to the four-argument one with null for the missing
     * parameters.
     */
    public AdWorker(Context context, @NonNull SceneAdRequest request) {
        this(context, request, null, null);
    }

    public AdWorker(Context context, @NonNull SceneAdRequest request, AdWorkerParams params) {
        this(context, request, params, null);
    }

    /**
     * Resolves ids first. If AdConfigManager treats the request's product id as shared, productId
     * keeps that id and adPosId becomes its mapped id; otherwise productId is null and adPosId is
     * the request's id.
     */
    public AdWorker(Context context, @NonNull SceneAdRequest sceneAdRequest, AdWorkerParams adWorkerParams, IAdListener listener) {
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
        if (AdConfigManager.getInstance().isSharedProduct(sceneAdRequest.getAdProductId())) {
            productId = sceneAdRequest.getAdProductId();
            adPosId = AdConfigManager.getInstance().getMappedProductId(productId);
        } else {
            productId = null;
            adPosId = sceneAdRequest.getAdProductId();
        }
        this.params = adWorkerParams;
        // Always installs a wrapper, even for a null listener, so the timeout cancelling and
        // statistics hooks in the wrapper still run.
        setListener(listener);
        this.request = sceneAdRequest;
        // Default tag is a fixed prefix followed by adPosId; setTag can replace it.
        tag = StringDecoder.decode("") + adPosId;
        loadingFlag = new AtomicBoolean(false);
        // trackRecord starts with only the position id; applyStatisticsConfig adds the rest once a
        // config is known.
        trackRecord = new AdStatBaseBean();
        trackRecord.setAdPosId(adPosId);
    }

    /**
     * Handles the position-config result for one session. AdController calls it in the normal
     * path, and notifyConfigResult calls it directly in high-ecpm mode. It keeps the session id so
     * every statistics update lands in the record created for that request.
     */
    private static class LoadCallback implements ConfigResultListener {

        private final String sessionId;
        private final AdWorker worker;

        public LoadCallback(AdWorker worker, String sessionId) {
            this.sessionId = sessionId;
            this.worker = worker;
        }

        /**
         * Adds the message to the debug log and then forwards it as a load failure.
         */
        private void notifyFailed(String message) {
            // 回调给上层
            worker.appendLog(message);
            if (worker.listener != null) {
                worker.listener.onAdFailed(message);
            }
        }

        /**
         * Runs when no loader chain could be built. In cache mode it first reports the session's
         * request result, which also puts the cache holder into its pool, and then fails the
         * listener with a message that includes productId and adPosId.
         */
        private void handleFailure() {
            if (worker.isCacheMode()) {
                StringDecoder.decode("");
                worker.reportRequestResult(sessionId);
            }
            if (worker.listener != null) {
                worker.listener.onAdFailed(StringDecoder.decode("")
                        + worker.productId
                        + StringDecoder.decode("")
                        + worker.adPosId
                        + StringDecoder.decode(""));
            }
        }

        /**
         * Runs for a config that has no ad entries; the failure message is built from the position
         * name.
         */
        private void handlePositionConfig(PositionConfigBean cfg) {
            worker.appendLog(cfg.getAdPosName());
            if (worker.listener != null) {
                worker.listener.onAdFailed(cfg.getAdPosName() + StringDecoder.decode(""));
            }
        }

        /**
         * Returns early if the worker is destroyed. Otherwise it reports the config failure with
         * the code and message, logs a custom event of type 3, and delivers the failure on the UI
         * thread.
         */
        @Override
        public void onConfigFailed(int code, String message) {
            if (worker == null || worker.isDestroyed()) {
                return;
            }

            // The session's duration field holds the request start time set by startLoad or
            // notifyConfigResult, not an elapsed time.
            long startTime = worker.getStatistics(sessionId).getDuration();
            if (code == -2) {
                StringDecoder.decode("");
                String msg = StringDecoder.decode("") + worker.adPosId
                        + StringDecoder.decode("") + code + " " + message
                        + StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
            } else {
                String msg = worker.adPosId + StringDecoder.decode("") + code + " " + message;
            }

            // Elapsed time is measured on the same uptime clock as the start; for example, a start
            // of 1000 and a current time of 1600 give 600 ms.
            long l = SystemClock.uptimeMillis() - startTime;
            String msg = StringDecoder.decode("") + worker.adPosId + StringDecoder.decode("") + l;

            // 生成广告位配置统计基础信息Bean
            StatisticsAdBean bean = new StatisticsAdBean();
            bean.setSessionId(sessionId);
            bean.setAdPosId(worker.adPosId);
            bean.setStartRequestTime(startTime);
            // High-ecpm requests finish at the stored cacheTime, and all others finish now,
            // matching the choice made for the success beans below.
            if (worker.isHighEcpmMode()) {
                bean.setFinishRequestTime(worker.cacheTime);
            } else {
                bean.setFinishRequestTime(SystemClock.uptimeMillis());
            }
            // 设置统计策略类型
            if (worker.isCacheMode()) {
                bean.setStgType(StringDecoder.decode(""));
            } else if (worker.isHighEcpmMode()) {
                bean.setStgType(StringDecoder.decode(""));
            } else {
                bean.setStgType(StringDecoder.decode(""));
            }

            bean.setConfigResultCode(code);
            bean.setConfigResultMessage(message);
            //加载模式
            bean.setLoadMode(worker.getLoadMode());
            if (worker.params != null) {
                bean.setEventDataJsonObject(worker.params.getEventDataJsonObject());
            }
            // 上报广告请求失败
            AdStatisticsReporter.reportConfigResult(bean);
            // Besides the config-result bean, the failure also goes out as custom event 3 with the
            // raw message.
            StatsReporter.getInstance(worker.context)
                    .reportCustomEvent(3, worker.adPosId, "", "", message);
            //回调给上层
            ThreadUtils.runInUIThread(() -> notifyFailed(message));
        }

        /**
         * Returns early if the worker is destroyed. Otherwise it stores the position data, then
         * tries, in order, the request queue and cached loaders, the transfer loader and a
         * pool-cache peek. Only when none of these handles the request does it report statistics,
         * build a new chain, load it and arm the release timeout.
         */
        @Override
        public void onConfigSuccess(PositionConfigBean positionConfigBean) {
            if (worker == null || worker.isDestroyed()) {
                return;
            }
            // These ids must be copied before cacheKey is set, because getPositionKey reads
            // vAdPosId.
            worker.vAdPosId = positionConfigBean.getVAdPosId();
            worker.adPositionType = positionConfigBean.getAdPositionType();
            worker.positionTypeName = positionConfigBean.getAdPositionTypeName();
            worker.applyStatisticsConfig(positionConfigBean);

            // In high-ecpm mode the key is the position type as text, the same string that
            // getAdPositionTypeText produces for the high-ecpm pool.
            if (worker.isHighEcpmMode()) {
                worker.cacheKey = String.valueOf(positionConfigBean.getAdPositionType());
            } else {
                // 广告池缓存key
                worker.cacheKey = worker.getPositionKey();
            }

            // Cache-enabled path: when AdRequestQueue.register returns true this worker stops here
            // without building its own chain; otherwise a pooled loader, if pickLoader finds one,
            // is started instead of a new request.
            if (worker.isCacheEnabled()) {
                if (!TextUtils.isEmpty(worker.vAdPosId)) {
                    boolean b = AdRequestQueue.getInstance().register(worker.vAdPosId, worker);
                    if (b) {
                        String msg = StringDecoder.decode("") + worker.adPosId
                                + StringDecoder.decode("") + worker.vAdPosId
                                + StringDecoder.decode("");
                        return;
                    } else {
                        String msg = StringDecoder.decode("") + worker.adPosId
                                + StringDecoder.decode("") + worker.vAdPosId
                                + StringDecoder.decode("");
                    }
                }

                AdLoader cacheLoader = worker.pickLoader(positionConfigBean);
                if (cacheLoader != null) {
                    worker.startLoader(positionConfigBean, cacheLoader, sessionId);
                    return;
                }
            }

            // 中转模式
            if (worker.isTransferMode() && worker.transferLoader != null) {
                // Transfer mode reuses the supplied loader; no statistics are reported and no
                // timeout is armed on this path.
                worker.bindLoader(positionConfigBean, worker.transferLoader);
                String msg = worker.adPosId + " " + worker.vAdPosId + StringDecoder.decode("");
                return;
            }

            // Pool-cache mode only peeks: if a loader exists under cacheKey the listener hears
            // onAdLoaded and the loader stays in the pool.
            if (worker.isPoolCacheMode()) {
                // 只是检查是否有，不需要改变实际数据
                AdLoader loader = CacheBase.getCache().getLoader(worker.cacheKey);
                if (loader != null) {
                    String msg = worker.adPosId + " " + worker.vAdPosId + StringDecoder.decode("");
                    if (worker.listener != null) {
                        worker.listener.onAdLoaded();
                    }
                    return;
                }
            }

            int adPositionType = positionConfigBean.getAdPositionType();
            // bestWaiting comes from the global per-type config and is only copied into the
            // statistics beans.
            int bestWaiting = AdConfigManager.getInstance().getPositionConfig(adPositionType).bestWaiting;

            StatisticsAdRecord back = worker.getStatistics(sessionId);
            // The request start time saved before the config fetch; the second bean below uses it
            // so the reported config time covers the whole round trip.
            long startTime = back.getDuration();
            // A config with no entries but with a strategy id is reported as a successful config
            // result (code 0) and then failed to the listener with the position name; no chain is
            // built.
            if (positionConfigBean.isEmpty() && !TextUtils.isEmpty(positionConfigBean.getStgId())) {
                // 生成广告位配置统计基础信息Bean(针对没有数据的广告位)
                StatisticsAdBean bean = StatisticsAdBean.makeCommonStatisticsAdBean(positionConfigBean);
                AdStatisticsReporter.copyLimitConfig(bean, positionConfigBean);
                bean.setSessionId(sessionId);
                bean.setAdPosId(worker.adPosId);
                bean.setStartRequestTime(SystemClock.uptimeMillis());
                if (worker.isCacheMode()) {
                    bean.setStgType(StringDecoder.decode(""));
                } else if (worker.isHighEcpmMode()) {
                    bean.setStgType(StringDecoder.decode(""));
                } else {
                    bean.setStgType(positionConfigBean.isCache()
                            ? StringDecoder.decode("")
                            : StringDecoder.decode(""));
                }
                bean.setUseLocalStg(positionConfigBean.isCache());
                if (worker.isHighEcpmMode()) {
                    bean.setFinishRequestTime(worker.cacheTime);
                } else {
                    bean.setFinishRequestTime(SystemClock.uptimeMillis());
                }
                bean.setFinishRequestTime(SystemClock.uptimeMillis());
                bean.setConfigResultCode(0);
                bean.setStratifyBestWaiting(bestWaiting);
                bean.setLoadMode(worker.getLoadMode());
                if (worker.params != null) {
                    bean.setEventDataJsonObject(worker.params.getEventDataJsonObject());
                }
                AdStatisticsReporter.reportConfigResult(bean);
                String msg = worker.adPosId + " " + worker.vAdPosId + StringDecoder.decode("");
                ThreadUtils.runInUIThread(() -> handlePositionConfig(positionConfigBean));
                return;
            }

            // The load-start stamp on the record; reportRequestResult later subtracts it from the
            // bean's finish time to get the load duration.
            long time = SystemClock.uptimeMillis();
            back.setTimestamp(time);

            // 生成广告位配置统计基础信息Bean
            StatisticsAdBean statisticsAdBean = StatisticsAdBean.makeCommonStatisticsAdBean(positionConfigBean);
            statisticsAdBean.setSessionId(sessionId);
            statisticsAdBean.setAdPosId(worker.adPosId);
            statisticsAdBean.setStartRequestTime(time);
            // 设置统计策略类型
            if (worker.isCacheMode()) {
                statisticsAdBean.setStgType(StringDecoder.decode(""));
            } else if (worker.isHighEcpmMode()) {
                statisticsAdBean.setStgType(StringDecoder.decode(""));
            } else {
                statisticsAdBean.setStgType(positionConfigBean.isCache()
                        ? StringDecoder.decode("")
                        : StringDecoder.decode(""));
            }
            long waiting = bestWaiting;
            statisticsAdBean.setStratifyBestWaiting(waiting);
            statisticsAdBean.setUseLocalStg(positionConfigBean.isCache());
            ArrayList<PositionConfigBean.PositionConfigItem> adConfig = positionConfigBean.getAdConfig();
            // The priority reported is that of the last config item; with three items, index 2 is
            // used.
            if (adConfig != null && adConfig.size() > 0) {
                statisticsAdBean.setPriority(String.valueOf(adConfig.get(adConfig.size() - 1).getPriorityS()));
            }
            statisticsAdBean.setLoadMode(worker.getLoadMode());
            if (worker.params != null) {
                statisticsAdBean.setEventDataJsonObject(worker.params.getEventDataJsonObject());
            }

            AdStatisticsReporter.copyLimitConfig(statisticsAdBean, positionConfigBean);
            back.setAdBean(statisticsAdBean);

            // 生成广告位配置结果上报的Bean
            StatisticsAdBean chinaCodeBean = StatisticsAdBean.makeCommonStatisticsAdBean(positionConfigBean);
            AdStatisticsReporter.copyLimitConfig(chinaCodeBean, positionConfigBean);
            chinaCodeBean.setSessionId(sessionId);
            chinaCodeBean.setAdPosId(worker.adPosId);
            chinaCodeBean.setStartRequestTime(startTime);
            // 设置统计策略类型
            if (worker.isCacheMode()) {
                chinaCodeBean.setStgType(StringDecoder.decode(""));
            } else if (worker.isHighEcpmMode()) {
                chinaCodeBean.setStgType(StringDecoder.decode(""));
            } else {
                chinaCodeBean.setStgType(positionConfigBean.isCache()
                        ? StringDecoder.decode("")
                        : StringDecoder.decode(""));
            }
            chinaCodeBean.setUseLocalStg(positionConfigBean.isCache());
            if (worker.isHighEcpmMode()) {
                chinaCodeBean.setFinishRequestTime(worker.cacheTime);
            } else {
                chinaCodeBean.setFinishRequestTime(SystemClock.uptimeMillis());
            }
            chinaCodeBean.setConfigResultCode(0);
            chinaCodeBean.setStratifyBestWaiting(waiting);
            chinaCodeBean.setLoadMode(worker.getLoadMode());
            if (worker.params != null) {
                chinaCodeBean.setEventDataJsonObject(worker.params.getEventDataJsonObject());
            }
            AdStatisticsReporter.reportConfigResult(chinaCodeBean);

            // Debug-only log of the ids involved; appendLog ignores these calls outside debug
            // mode.
            worker.appendLog(StringDecoder.decode("") + worker.productId);
            worker.appendLog(StringDecoder.decode("") + worker.adPosId);
            worker.appendLog(StringDecoder.decode("") + positionConfigBean.getCpAdPosId());
            worker.appendLog(StringDecoder.decode("") + positionConfigBean.getVAdPosId());
            worker.appendLog(StringDecoder.decode("") + positionConfigBean.getAdPosName());
            worker.appendLog(StringDecoder.decode("") + positionConfigBean.getStgId());

            String msg = StringDecoder.decode("") + worker.productId
                    + StringDecoder.decode("") + worker.adPosId
                    + StringDecoder.decode("");

            String msg2 = StringDecoder.decode("") + worker.productId
                    + StringDecoder.decode("") + worker.adPosId
                    + StringDecoder.decode("") + positionConfigBean.getVAdPosId();

            //创建加载链
            worker.createLoader(sessionId, positionConfigBean);
            // The chain stays null when the factory returns none, or when the config has no ad
            // list and no earlier chain existed; failure is then delivered on the UI thread.
            if (worker.loaderChain == null) {
                String msg3 = StringDecoder.decode("") + worker.productId
                        + StringDecoder.decode("") + worker.adPosId
                        + StringDecoder.decode("");
                ThreadUtils.runInUIThread(() -> handleFailure());
                return;
            }

            // Classifies the chain shape into the session record before loading starts, so
            // statistics reported during the load already carry it.
            worker.applyChainType(sessionId);

            //加载广告
            String msg3 = StringDecoder.decode("") + worker.adPosId;
            // Clearing released lets the timeout cancel this worker in AdRequestQueue, unless a
            // load or failure callback sets it again first.
            worker.released = false;
            worker.loaderChain.load();

            int loaderLength = worker.getLoaderChainLength();
            //按链长度设置超时释放
            worker.mainHandler.removeCallbacksAndMessages(null);
            // The timeout scales with chain length: a getLastTime() of 5000 with 3 groups posts
            // releaseLoader after 15000 ms. Any earlier pending post is removed first, so only one
            // timeout is ever armed.
            worker.mainHandler.postDelayed(worker::releaseLoader, worker.loaderChain.getLastTime() * loaderLength);
        }
    }

    /**
     * Package-private way to add a listener; it is notified through the wrapper together with the
     * main one.
     */
    void addListener(IAdListener listener) {
        listeners.add(listener);
    }

    /**
     * Replaces the wrapper. The new one shares the listeners list, and intercepts close, failure,
     * load and show events to update flags, the timeout and statistics before passing each event
     * on.
     */
    public void setListener(final IAdListener listener) {
        this.listener = new AdListenerWrapper(listener, listeners) {

            // Reports a show failure only when trackRecord already has a scene record. The ecpm
            // values are taken from the current loader if one exists, and the error code and
            // message come from the ErrorInfo.
            private void handleShowFailed(ErrorInfo info) {
                if (trackRecord.getSceneRecord() != null) {
                    AdLoader loader = AdWorker.this.getCurrentLoader();
                    if (loader != null) {
                        trackRecord.setEcpm(loader.getStatisticsAdBean().getAdEcpm());
                        trackRecord.setEcpmReveal(loader.getStatisticsAdBean().getAdEcpmReveal());
                    }
                    trackRecord.setSuccess(false);
                    trackRecord.setCode(info.getCode());
                    trackRecord.setMessage(info.getMessage());
                    AdWorker.this.reportStatistics();
                }
            }

            // Same as the failure path but marks success with code 200 and an empty message.
            private void handleShowed() {
                if (trackRecord.getSceneRecord() != null) {
                    AdLoader loader = AdWorker.this.getCurrentLoader();
                    if (loader != null) {
                        trackRecord.setEcpm(loader.getStatisticsAdBean().getAdEcpm());
                        trackRecord.setEcpmReveal(loader.getStatisticsAdBean().getAdEcpmReveal());
                    }
                    trackRecord.setSuccess(true);
                    trackRecord.setCode(200);
                    trackRecord.setMessage("");
                    AdWorker.this.reportStatistics();
                }
            }

            // Setting toastPending stops createLoader from showing its debug toast when the next
            // chain replaces one whose ad was closed.
            @Override
            public void onAdClosed() {
                toastPending = true;
                super.onAdClosed();
            }

            // Cancels the timeout before forwarding so a later releaseLoader does not also cancel
            // the request in the queue.
            @Override
            public void onAdFailed(String errorMsg) {
                String msg = AdWorker.this + StringDecoder.decode("");
                cancelTimeout();
                super.onAdFailed(errorMsg);
            }

            // After forwarding, a worker that was already destroyed hands its finished loader to a
            // pool for reuse. This is skipped for a loader that was shown by transfer, that came
            // from a cache, or that has priority 0. High-ecpm workers use the default pool and all
            // others use the middle cache.
            @Override
            public void onAdLoaded() {
                String msg = AdWorker.this + StringDecoder.decode("");
                cancelTimeout();
                super.onAdLoaded();
                //已销毁时，把加载完成的广告放入缓存
                if (AdWorker.this.isDestroyed()) {
                    AdLoader loader = AdWorker.this.getCurrentLoader();
                    if (loader != null && !loader.isHasTransferShow() && !loader.isCache() && loader.getPriorityS() != 0) {
                        if (AdWorker.this.isHighEcpmMode()) {
                            CacheBase.getDefaultPool().add(AdWorker.this.cacheKey, loader);
                        } else {
                            CacheBase.getCache().add(AdWorker.this.cacheKey, loader);
                        }
                    }
                }
            }

            @Override
            public void onAdShowFailed(ErrorInfo errorInfo) {
                // Statistics are updated on the UI thread, while the listener is forwarded right
                // away on the calling thread.
                ThreadUtils.runInUIThread(() -> handleShowFailed(errorInfo));
                super.onAdShowFailed(errorInfo);
            }

            @Override
            public void onAdShowed() {
                ThreadUtils.runInUIThread(() -> handleShowed());
                super.onAdShowed();
            }
        };
    }

    /**
     * 取消此前发出的所有延迟回调
     */
    private void cancelTimeout() {
        // Removes every pending post, which cancels the timeout from onConfigSuccess before
        // releaseLoader can run.
        mainHandler.removeCallbacksAndMessages(null);
        loadingFlag.compareAndSet(true, false);
        // Marks the request as settled so a releaseLoader that still runs does not cancel it in
        // AdRequestQueue.
        released = true;
    }

    /**
     * Timeout path: it always clears loadingFlag, but cancels this worker in AdRequestQueue only
     * when no load or failure callback has set released.
     */
    private void releaseLoader() {
        loadingFlag.compareAndSet(true, false);
        if (!released) {
            AdRequestQueue.getInstance().cancel(this);
        }
    }

    /**
     * Sends trackRecord, as filled by the show handlers, as the show result.
     */
    private void reportStatistics() {
        AdStatisticsReporter.reportShowResult(trackRecord);
    }

    /**
     * Outside debug mode nothing is recorded and a fixed string comes back; in debug mode the
     * return value is the whole log so far, one entry per line.
     */
    public String appendLog(String str) {
        if (!SdkInitializer.isDebugMode()) {
            return StringDecoder.decode("");
        }
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        logBuilder.append(str);
        logBuilder.append("\n");
        return logBuilder.toString();
    }

    /**
     * Creates the builder on demand so callers get an empty string rather than null before any log
     * entry.
     */
    public String getLog() {
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        return logBuilder.toString();
    }

    public String getLogText() {
        return getLog();
    }

    /**
     * A null path is ignored and the request keeps its previous path.
     */
    public void setAdPath(SceneAdPath adPath) {
        if (adPath == null) {
            StringDecoder.decode("");
            return;
        }
        String msg = StringDecoder.decode("") + adPath.getActivityEntrance()
                + StringDecoder.decode("") + adPath.getActivitySource();
        this.request.setAdPath(adPath);
    }

    /**
     * Sets destroyed first, so callbacks still in flight see it and onAdLoaded can pool the
     * loader. It then notifies the listener, destroys the current loader only when AdRequestQueue
     * says it should request and the loader was shown by transfer, and finally drops context and
     * params.
     */
    private void destroyOnUi() {
        String msg = this + StringDecoder.decode("");
        destroyed.set(true);
        if (listener != null) {
            listener.onAdDestroyed(null);
        }
        AdLoader loader = getCurrentLoader();

        if (loader != null) {
            if (!AdRequestQueue.getInstance().shouldRequest(this)) {
                String msgF = this + StringDecoder.decode("");
            } else if (loader.isHasTransferShow()) {
                String msgF2 = this + StringDecoder.decode("") + loader;
                destroyLoader(loader);
            }
        }

        context = null;
        params = null;
    }

    /**
     * 关闭广告
     */
    public void closeAd() {
        // The close event goes through the wrapper, which sets toastPending, and then the current
        // loader is destroyed; loaderChain itself is kept.
        if (listener != null) {
            listener.onAdClosed();
        }
        AdLoader loader = getCurrentLoader();
        if (loader != null) {
            destroyLoader(loader);
        }
    }

    /**
     * 销毁广告
     */
    public void destroy() {
        // Destruction is routed through ThreadUtils to the UI thread; isDestroyed turns true only
        // once destroyOnUi runs.
        ThreadUtils.runInUIThread(this::destroyOnUi, false);
    }

    /**
     * A null loader is ignored; otherwise the loader's own destroy is called.
     */
    private void destroyLoader(AdLoader loader) {
        if (loader == null) {
            return;
        }
        loader.getParentAdLoaderStratifyGroup();
        loader.destroy();
    }

    /**
     * False when no chain exists or its current loader lacks native rendering.
     */
    public boolean isNativeRender() {
        return getCurrentLoader() != null && getCurrentLoader().isSupportNativeRender();
    }

    /**
     * Both shortcut methods show with parentWH -1 and keep the current params.
     */
    public void showOnActivity(Activity activity) {
        show(activity, -1, null);
    }

    public void showAd(Activity activity, int parentWH) {
        show(activity, parentWH, null);
    }

    /**
     * Does nothing after destroy or before a chain exists, so calling show too early is silently
     * ignored.
     */
    private void doShow(Activity activity, int parentWH) {
        if (!isDestroyed() && loaderChain != null) {
            loaderChain.showAd(activity, parentWH);
        }
    }

    /**
     * Params are replaced before the show is posted, so statistics reported during the show use
     * the new event data.
     */
    public void show(Activity activity, int parentWH, AdWorkerParams wParams) {
        if (wParams != null) {
            // 复写参数，给上报统计模块提供支持
            this.params = wParams;
        }
        Runnable goShow = () -> doShow(activity, parentWH);
        ThreadUtils.runInUIThread(goShow);
    }

    /**
     * Copies position and strategy fields from the config into trackRecord for later show reports.
     */
    private void applyStatisticsConfig(PositionConfigBean bean) {
        trackRecord.setAdPosId(adPosId);
        trackRecord.setAdPosName(bean.getAdPosName());
        trackRecord.setAdPositionType(bean.getAdPositionType());
        trackRecord.setAdPositionTypeName(bean.getAdPositionTypeName());
        trackRecord.setVAdPosId(bean.getVAdPosId());
        trackRecord.setVadPosName(bean.getVadPosName());
        trackRecord.setStgId(bean.getStgId());
        trackRecord.setStgName(bean.getStgName());
        trackRecord.setCrowdId(bean.getCrowdId());
    }

    /**
     * Walks the chain through getParentGroup. A group with fewer than two loaders sets isLoop, any
     * other sets isRandom, and the walk stops once both are set. The label depends on isRandom and
     * on whether the head is an AbstractAdLoaderStrategy; for example, groups with 1 and 3 loaders
     * give the random label.
     */
    private void applyChainType(String sessionId) {
        AdLoaderGroup group = loaderChain;
        boolean isCache = group instanceof AbstractAdLoaderStrategy;
        boolean isRandom = false, isLoop = false;
        while (group != null) {
            if (group.getLoaderCount() < 2) {
                if (!isLoop) {
                    isLoop = true;
                }
            } else if (!isRandom) {
                isRandom = true;
            }
            if (isLoop && isRandom) {
                break;
            }
            group = group.getParentGroup();
        }
        String type;
        if (isRandom) {
            type = isCache ? StringDecoder.decode("")
                    : StringDecoder.decode("");
        } else {
            type = isCache ? StringDecoder.decode("")
                    : StringDecoder.decode("");
        }
        getStatistics(sessionId).setAdId(type);
    }

    private boolean hasFlag(int flag) {
        // True only if every bit of the mask is set; with single-bit masks this is a plain bit
        // test.
        return (flags & flag) == flag;
    }

    /**
     * Flags only accumulate until resetFlags clears them; each mode setter below clears them
     * first, so only one mode is active at a time.
     */
    private void addFlag(int flag) {
        flags |= flag;
    }

    private void resetFlags() {
        flags = 0;
    }

    public boolean isHighEcpmMode() {
        return hasFlag(FLAG_HIGH_ECPM);
    }

    /**
     * Counts linked groups, unwrapping a strategy head to its inner chain first: a head with two
     * parent groups gives 3, and no chain gives 0.
     */
    public int getLoaderChainLength() {
        AdLoaderGroup currentChain = loaderChain;
        if (loaderChain instanceof AbstractAdLoaderStrategy) {
            currentChain = ((AbstractAdLoaderStrategy) loaderChain).getStrategy();
        }
        int count = 0;
        while (currentChain != null) {
            currentChain = currentChain.getParentGroup();
            count++;
        }
        return count;
    }

    /**
     * Stores the item and timing and starts loading; startLoad then skips the config fetch and
     * notifyConfigResult treats the item as the position config.
     */
    public void setHighEcpmItem(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem bean, long startTime, long cacheTime) {
        // 设置优质加载模式
        resetFlags();
        addFlag(FLAG_HIGH_ECPM);
        highEcpmItem = bean;
        this.startTime = startTime;
        this.cacheTime = cacheTime;
        startLoad();
    }

    /**
     * Push-cache mode: bidding is turned on for the chain that createLoader builds.
     */
    public void preloadAd() {
        resetFlags();
        addFlag(FLAG_PRELOAD);
        startLoad();
    }

    /**
     * Adds pool-cache on top of push-cache, so startLoad first checks whether the middle cache
     * already holds a loader for the position before fetching config.
     */
    @Keep
    public void loadPushCacheSafe() {
        resetFlags();
        addFlag(FLAG_PRELOAD);
        addFlag(FLAG_POOL_CACHE);
        startLoad();
    }

    /**
     * Transfer mode: startLoad binds the given loader as soon as a locally cached config exists,
     * without a network fetch.
     */
    public void setTransferLoader(AdLoader loader) {
        // 还原标记位
        resetFlags();
        addFlag(FLAG_TRANSFER_MODE);
        transferLoader = loader;
        startLoad();
    }

    /**
     * Cache mode: cacheInfo describes the cached ad that reportRequestResult compares against the
     * loader that wins now.
     */
    public void setCacheInfo(FeedItem cacheInfo) {
        // 还原标记位
        resetFlags();
        addFlag(FLAG_CACHE_MODE);
        this.cacheInfo = cacheInfo;
        startLoad();
    }

    /**
     * Share mode only changes bidding in createLoader; otherwise it loads like load().
     */
    public void markPushCache() {
        resetFlags();
        addFlag(FLAG_SHARE_MODE);
        startLoad();
    }

    /**
     * Unlike the mode setters this keeps the other bits, but any later mode setter clears it, so
     * it must be called after one.
     */
    public void setReloadFlag() {
        addFlag(FLAG_RELOAD);
    }

    public boolean isPreload() {
        return hasFlag(FLAG_RELOAD);
    }

    /**
     * Cache-enabled mode: startLoad tries the request queue and the pooled loaders before any
     * network request.
     */
    public void preload() {
        String msg = this + StringDecoder.decode("");
        resetFlags();
        addFlag(FLAG_CACHE_ENABLED);
        startLoad();
    }

    public boolean isCacheEnabled() {
        return hasFlag(FLAG_CACHE_ENABLED);
    }

    public boolean isCacheMode() {
        return hasFlag(FLAG_CACHE_MODE);
    }

    public boolean isDestroyed() {
        return destroyed.get();
    }

    public boolean isTransferMode() {
        return hasFlag(FLAG_TRANSFER_MODE);
    }

    public boolean isSharedMode() {
        return hasFlag(FLAG_SHARE_MODE);
    }

    public boolean isPushCacheMode() {
        return hasFlag(FLAG_PRELOAD);
    }

    public boolean isPoolCacheMode() {
        return hasFlag(FLAG_POOL_CACHE);
    }

    /**
     * 以二进制文本返回当前加载标记位
     */
    public String getLoadMode() {
        // For example, flags of 1 (cache enabled) print as "1" and flags of 0 print as "0".
        return Integer.toBinaryString(flags);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return this.tag;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public AdWorkerParams getParams() {
        return params;
    }

    public AdSource getSource() {
        // Null until a chain exists and has a current loader.
        final AdLoader loader = getCurrentLoader();
        return loader == null ? null : loader.getSource();
    }

    /**
     * 获取当前的加载器
     */
    public AdLoader getCurrentLoader() {
        // The chain decides which loader is current; before the first chain is built this is null.
        if (loaderChain != null) {
            return loaderChain.pickLoader();
        }
        return null;
    }

    @Keep
    public boolean isReady() {
        // False when no chain exists yet.
        boolean ready = false;
        if (loaderChain != null) {
            ready = loaderChain.isReady();
        }
        return ready;
    }

    /**
     * Creates a record on first lookup for a session id and attaches the position's ad config to
     * it, so later calls for the same id share one record.
     */
    private StatisticsAdRecord getStatistics(String sessionId) {
        StatisticsAdRecord back;
        if (statsByKey.containsKey(sessionId)) {
            back = statsByKey.get(sessionId);
        } else {
            back = new StatisticsAdRecord();
            back.setAdPosConfig(AdConfigManager.getInstance().getAdPosConfig(adPosId));
            statsByKey.put(sessionId, back);
        }
        return back;
    }

    /**
     * True when there is no chain; false as soon as any group in the parent chain reports that not
     * all of its parents have been processed.
     */
    public boolean isChainReady() {
        AdLoaderGroup currentChain = loaderChain;
        if (currentChain == null) {
            return true;
        }
        while (currentChain != null) {
            if (!currentChain.isAllParentProcessed()) {
                return false;
            }
            currentChain = currentChain.getParentGroup();
        }
        return true;
    }

    /**
     * 请求次数加一
     *
     * @param sessionId 本次流程的sessionId
     */
    public void incrementCount(String sessionId) {
        // Counts one more ad-unit request for the session; reportRequestResult sends it as the
        // unit request number.
        StatisticsAdRecord back = getStatistics(sessionId);
        back.setCount(back.getCount() + 1);
    }

    /**
     * 填充次数加一
     *
     * @param sessionId 本次流程的sessionId
     */
    public void incrementFillCount(String sessionId) {
        // The fill count is kept in the record's position field, which reportRequestResult reads
        // back as fillCount.
        StatisticsAdRecord back = getStatistics(sessionId);
        back.setPosition(back.getPosition() + 1);
    }

    public boolean isLoading() {
        return loading;
    }

    public AdLoaderGroup getLoaderChain() {
        return loaderChain;
    }

    public boolean isCacheCompleted(String sessionId) {
        // Reads the record's success flag; a session with no record gets a new one, which is
        // created unsuccessful unless StatisticsAdRecord sets otherwise.
        return getStatistics(sessionId).isSuccess();
    }

    public AdInfo2 getAdInfo() {
        AdLoader loader = getCurrentLoader();
        return loader != null ? loader.getAdInfo() : null;
    }

    public IAdListener2 getListener() {
        return listener;
    }

    public void fillStatistics(String sessionId, AdLoader loader) {
        // Copies request ids, source, placement and ecpm from the loader's bean into the session's
        // kept bean. It does nothing when onConfigSuccess has not stored one, as on the paths that
        // reuse a pooled loader.
        StatisticsAdBean loaderStatisticsBean = loader.getStatisticsAdBean();
        StatisticsAdRecord stat = getStatistics(sessionId);
        //将必要的字段保存更新
        StatisticsAdBean updateBean = stat.getAdBean();
        if (updateBean != null) {
            updateBean.setCsjRequestId(loaderStatisticsBean.getCsjRequestId());
            updateBean.setPlacementRequestId(loaderStatisticsBean.getPlacementRequestId());
            updateBean.setSourceId(loaderStatisticsBean.getSourceId());
            updateBean.setPlacementId(loaderStatisticsBean.getPlacementId());
            updateBean.setAdEcpm(loaderStatisticsBean.getAdEcpm());
            // The reveal ecpm here comes from the loader's true ecpm, not from its reveal field.
            updateBean.setAdEcpmReveal(loaderStatisticsBean.getTrueEcpm());
            updateBean.setOpenShare(loaderStatisticsBean.isOpenShare());
        }
    }

    /**
     * Reports the load result for a session at most once, using the record's reported flag;
     * putCache runs on every call, including repeats.
     */
    public synchronized void reportRequestResult(String sessionId) {
        StatisticsAdRecord adRecord = getStatistics(sessionId);
        boolean isReported = adRecord.isReported();
        int fillCount = adRecord.getPosition();
        int ensueCount = adRecord.getCount();
        String titled = adRecord.getAdId();
        StatisticsAdBean statisticsAdBean = adRecord.getAdBean();

        if (!isReported) {
            AdLoader adLoader = getCurrentLoader();
            if (adLoader != null) {
                // A loader taken from the shared pool for another session keeps that session's
                // bean, so this session reports its own bean with the finish time set to now; in
                // every other case the loader's bean is reported.
                if (adLoader.isAdCodeSharePoolCache() && !adLoader.getSessionId().equals(sessionId) && statisticsAdBean != null) {
                    StringDecoder.decode("");
                    String log = StringDecoder.decode("") + adPosId;
                    StringDecoder.decode("");
                    statisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
                } else {
                    statisticsAdBean = adLoader.getStatisticsAdBean();
                }

                // Cache mode puts the cached ad beside the current loader in the report; cache
                // take is the loader's cache time minus the cached item's timestamp, for example
                // 5000 minus 3000 gives 2000.
                if (isCacheMode()) {
                    statisticsAdBean.setStgType(StringDecoder.decode(""));
                    statisticsAdBean.setCachePlacementId(cacheInfo.getTitle());
                    statisticsAdBean.setCacheSourceId(cacheInfo.getSource());
                    statisticsAdBean.setCachePlacementEcpm(cacheInfo.getScore());
                    statisticsAdBean.setCachePlacementPriority(cacheInfo.getContent());
                    statisticsAdBean.setCurrentPlacementId(adLoader.getPositionId());
                    statisticsAdBean.setCurrentSourceId(adLoader.getSource().getSourceType());
                    statisticsAdBean.setCurrentPlacementEcpm(adLoader.getEcpm());
                    statisticsAdBean.setCurrentPlacementPriority(adLoader.getStatisticsAdBean().getPriority());
                    statisticsAdBean.setCacheTake(adLoader.getCacheTime() - cacheInfo.getTimestamp());
                } else if (isHighEcpmMode()) {
                    statisticsAdBean.setStgType(StringDecoder.decode(""));
                }
                statisticsAdBean.setFillCount(fillCount);
                statisticsAdBean.setUnitRequestNum(ensueCount);
                statisticsAdBean.setUnitRequestType(titled);
                statisticsAdBean.setOpenShare(adLoader.getStatisticsAdBean().isOpenShare());

                long startTime = adRecord.getTimestamp();//请求开始时间
                // A non-positive duration falls back to elapsed time since the start: with start
                // 1000, finish 0 and now 4000, the reported time is 3000.
                long time = statisticsAdBean.getFinishRequestTime() - startTime;
                // 耗时不为正时改用当前时间计算
                AdStatisticsReporter.reportAdLoadDetail(statisticsAdBean, time <= 0 ? SystemClock.uptimeMillis() - startTime : time);
                adRecord.setReported(true);
            } else if (statisticsAdBean != null) {
                if (isCacheMode()) {
                    statisticsAdBean.setStgType(StringDecoder.decode(""));
                } else if (isHighEcpmMode()) {
                    statisticsAdBean.setStgType(StringDecoder.decode(""));
                }
                statisticsAdBean.setFillCount(0);
                statisticsAdBean.setUnitRequestNum(ensueCount);
                statisticsAdBean.setUnitRequestType(titled);
                statisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
                AdStatisticsReporter.reportAdLoadDetail(statisticsAdBean, statisticsAdBean.getAdRequestTake());
                adRecord.setReported(true);
            }
        }

        putCache(cacheKey);
    }

    public Double getBidLimitEcpm() {
        // Null unless a high-ecpm item has been set.
        if (highEcpmItem == null) {
            return null;
        } else {
            return highEcpmItem.bidLimitEcpm;
        }
    }

    public Double getCacheEcpm() {
        // Null outside cache mode, or whenever no cache info was set.
        if (cacheInfo == null) {
            return null;
        }
        return cacheInfo.getScore();
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public int getUnitRequestNum(String sessionId) {
        return getStatistics(sessionId).getCount();
    }

    public String getUnitRequestType(String sessionId) {
        return getStatistics(sessionId).getAdId();
    }

    public String getAdPosId() {
        return this.adPosId;
    }

    public String getVAdPosId() {
        return this.vAdPosId;
    }

    /**
     * 取当前应该使用的广告位ID，如果vAdPosId不为空，使用vAdPosId
     */
    public String getPositionKey() {
        // An empty or null vAdPosId falls back to adPosId, so the key is never empty unless
        // adPosId is.
        return TextUtils.isEmpty(vAdPosId) ? adPosId : vAdPosId;
    }

    /**
     * Peeks without taking anything out. The high-ecpm loader beats the share-pool loader unless
     * the share one has a strictly higher ecpm, and the middle-cache loader wins only if strictly
     * higher than that result. For example, high 10, share 10 and cache 10 give the high one,
     * while a cache of 12 gives the cache one.
     */
    public AdLoader findBestLoader(boolean isHighEcpm) {
        String key = getPositionKey();
        String highEcpmCacheKey = getAdPositionTypeText();
        String keyText = getRequestNumText();

        AdLoader b1highEcpmAdLoader = null;
        if (isHighEcpm) {
            b1highEcpmAdLoader = CacheBase.getDefaultPool().getLoader(highEcpmCacheKey);
        }
        AdLoader loader = CacheBase.getStrategy().getLoader(keyText);

        AdLoader cache = CacheBase.getCache().getLoader(key);
        if (b1highEcpmAdLoader != null &&
                !(loader != null && loader.getEcpm() > b1highEcpmAdLoader.getEcpm())) {
            loader = b1highEcpmAdLoader;
        }
        if (cache == null || loader != null && !(cache.getEcpm() > loader.getEcpm())) {
            cache = loader;
        }
        return cache;
    }

    /**
     * 从缓存中获取广告
     */
    public AdLoader loadFromCache(String pid, String key) {
        // Both cache helpers go through getCacheHolder, so they use the pool chosen when the
        // holder was first resolved.
        return getCacheHolder().loadLoader(pid, key);
    }

    public void cacheLoader(String key, AdLoader loader) {
        getCacheHolder().addLoader(key, loader);
    }

    /**
     * 从优质缓存池、分享池、中间缓存中取ecpm最高的loader
     *
     * @return 获取到的缓存广告，可能为空
     */
    private AdLoader pickLoader(PositionConfigBean config) {
        String key = getPositionKey();
        String highEcpmCacheKey = getAdPositionTypeText();
        String keyText = getRequestNumText();

        // 优质缓存loader
        AdLoader highEcpmAdLoader;
        if (config.isEnableCacheHighEcpmAdPool()) {
            StringDecoder.decode("");
            highEcpmAdLoader = CacheBase.getDefaultPool().getLoader(highEcpmCacheKey);
            if (highEcpmAdLoader != null) {
                String m = StringDecoder.decode("") + highEcpmAdLoader.getPositionId();
                String m1 = StringDecoder.decode("") + highEcpmAdLoader.getEcpm();
            } else {
                StringDecoder.decode("");
                // 优质缓存池没有数据时异步请求
                HighEcpmPositionLoader.getInstance().loadPosition(highEcpmCacheKey);
            }
        } else {
            StringDecoder.decode("");
            highEcpmAdLoader = null;
        }

        // 分享池
        AdLoader loader = CacheBase.getStrategy().getLoader(keyText);
        // Recorded now because it decides below whether a share-pool loader alone may be used.
        boolean b1 = CacheBase.getStrategy().hasLoader(key, keyText);

        if (loader != null) {
            String m = StringDecoder.decode("") + loader.getPositionId();
            String m1 = StringDecoder.decode("") + loader.getEcpm();
        } else {
            StringDecoder.decode("");
        }

        // 中间缓存
        AdLoader cache;
        if (config.isEnableCache()) {
            StringDecoder.decode("");
            cache = CacheBase.getCache().getLoader(key);
            if (cache != null) {
                String m2 = StringDecoder.decode("") + cache.getPositionId();
                String m3 = StringDecoder.decode("") + cache.getEcpm();
            } else {
                StringDecoder.decode("");
            }
        } else {
            StringDecoder.decode("");
            cache = null;
        }

        // 三者中取价格最高的
        AdLoader best = pickHigherEcpm(pickHigherEcpm(highEcpmAdLoader, loader), cache);

        // Ties go to the earlier argument, so the high-ecpm loader beats an equal share one, and
        // that winner beats an equal middle-cache one. If only the share pool had a loader, the
        // result is still discarded unless hasLoader agreed for this position.
        if (highEcpmAdLoader == null && cache == null && !b1) {
            best = null;
        }

        if (best != null) {
            // When the high-ecpm candidate loses, its bean records its own ecpm and the winning
            // ecpm so the pool's loss can be reported.
            if (highEcpmAdLoader != null && best != highEcpmAdLoader) {
                highEcpmAdLoader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(highEcpmAdLoader.getEcpm());
                double ecpm = best.getEcpm();
                highEcpmAdLoader.getStatisticsAdBean().setWinAdPoolCachePlacementEcpm(ecpm);
            }
            String m = StringDecoder.decode("") + best.getPositionId();
            // The take uses the same key that was peeked, and cacheKey follows the source, so
            // later putCache and getCacheHolder calls target that pool.
            if (best.isHighEcpmPoolCache()) {
                this.cacheKey = highEcpmCacheKey;
                return CacheBase.getDefaultPool().takeLoader(highEcpmCacheKey);
            }
            if (best.isAdCodeSharePoolCache()) {
                this.cacheKey = keyText;
                return CacheBase.getStrategy().takeLoader(keyText);
            }
            this.cacheKey = key;
            return CacheBase.getCache().takeLoader(key);
        }

        return null;
    }

    /**
     * Both this and getAdPositionTypeText return the position type as text, so the share pool and
     * the high-ecpm pool are keyed by the same string.
     */
    public String getRequestNumText() {
        return String.valueOf(adPositionType);
    }

    public String getAdPositionTypeText() {
        return String.valueOf(adPositionType);
    }

    /**
     * 放入优质缓存池或者中间缓存池
     */
    public void putCache(String key) {
        // High-ecpm workers put their holder into the default pool and all others into the middle
        // cache, under the given key.
        AdConfigProvider holder = getCacheHolder();
        if (isHighEcpmMode()) {
            CacheBase.getDefaultPool().put(key, holder);
        } else {
            CacheBase.getCache().put(key, holder);
        }
    }

    /**
     * Resolved once from cacheKey and the current mode and then reused, so calling it before
     * cacheKey is set binds the holder to a null key.
     */
    public AdConfigProvider getCacheHolder() {
        if (cacheHolder != null) {
            return cacheHolder;
        }
        if (isHighEcpmMode()) {
            cacheHolder = CacheBase.getPool(cacheKey);
        } else {
            cacheHolder = CacheBase.createCache(cacheKey);
        }
        return cacheHolder;
    }

    /**
     * Either argument may be null; the non-null one wins, and if both are present an equal ecpm
     * keeps the first.
     */
    private AdLoader pickHigherEcpm(AdLoader b1highEcpmAdLoader, AdLoader loader) {
        AdLoader back;
        if (loader != null) {
            if (b1highEcpmAdLoader != null) {
                // 大于等于时取前者
                back = b1highEcpmAdLoader.getEcpm() >= loader.getEcpm() ? b1highEcpmAdLoader : loader;
            } else {
                back = loader;
            }
        } else {
            back = b1highEcpmAdLoader;
        }
        return back;
    }

    /**
     * 按加载模式开始加载
     */
    private void startLoad() {

        // Before SDK initialization the listener is failed and nothing else happens.
        if (!SdkInitializer.isInitialized()) {
            if (listener != null) {
                listener.onAdFailed(StringDecoder.decode(""));
            }
            return;
        }

        // A destroyed worker returns silently without calling the listener.
        if (isDestroyed()) {
            StringDecoder.decode("");
            return;
        }

        //检查广告位是否被远程关闭
        GlobalConfigBean config = AdConfigCache.loadGlobalConfig();
        List closePositionList = null;
        if (config != null) {
            closePositionList = config.closePositionList;
        }
        String closeList = StringDecoder.decode("") + GlobalConfigBean.listToString(closePositionList);

        // A position in the remote close list is failed immediately; a missing or empty list lets
        // loading continue.
        if (closePositionList != null && closePositionList.size() > 0 && closePositionList.contains(adPosId)) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            if (listener != null) {
                listener.onAdFailed(StringDecoder.decode(""));
            }
            return;
        }

        // High-ecpm mode hops to a background executor and then back to the UI thread, where
        // notifyConfigResult uses the stored item instead of a fetched config.
        if (isHighEcpmMode()) { //优质缓存
            CommonCachedExecutors.getInstance().execute(() -> notifyConfigOnUi());
            return;
        }

        loadStartTime = SystemClock.uptimeMillis();

        // Locally cached position config; it may be null, and the cache, transfer and pool-cache
        // branches below only act when it is present.
        PositionConfigBean config2 = AdConfigCache.loadPositionConfig(adPosId);
        // A new session id is made for each call, so every load gets its own statistics record.
        final String sessionId = AdStatisticsReporter.generateSessionId();
        if (isCacheEnabled()) {
            StatisticsAdBean statBean = new StatisticsAdBean();
            statBean.setAdPosId(adPosId);
            statBean.setSessionId(sessionId);
            AdStatisticsReporter.reportPosSession(statBean);

            if (config2 != null) {
                vAdPosId = config2.getVAdPosId();
                adPositionType = config2.getAdPositionType();
                positionTypeName = config2.getAdPositionTypeName();
                applyStatisticsConfig(config2);
                cacheKey = getPositionKey();
                if (!TextUtils.isEmpty(vAdPosId)) {
                    // If the queue accepts the registration, this worker stops here without taking
                    // loadingFlag.
                    if (AdRequestQueue.getInstance().register(vAdPosId, this)) {
                        String msg = adPosId + " " + vAdPosId + StringDecoder.decode("");
                        return;
                    }
                    String msg = adPosId + " " + vAdPosId + StringDecoder.decode("");
                }
            }

            //防止重复加载
            if (!loadingFlag.compareAndSet(false, true)) {
                StringDecoder.decode("");
                return;
            }

            // Reaching this line means loadingFlag has just been set; it stays set until
            // cancelTimeout or releaseLoader, so a second call in between returns above. An
            // unfinished chain whose current loader was not shown by transfer is reported as
            // loaded at once.
            if (!isChainReady()) {
                AdLoader currentLoader = this.getCurrentLoader();
                if (currentLoader != null && !currentLoader.isHasTransferShow()) {
                    StringDecoder.decode("");
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                    return;
                }
            }

            if (config2 != null) {
                vAdPosId = config2.getVAdPosId();
                adPositionType = config2.getAdPositionType();
                positionTypeName = config2.getAdPositionTypeName();
                AdLoader findLoader = pickLoader(config2);
                // A pooled loader is started right away, and the config is still fetched with a
                // null callback, so the result only refreshes the config side.
                if (findLoader != null) {
                    startLoader(config2, findLoader, sessionId);
                    AdController.of(context).loadAd(productId, adPosId, null);
                    return;
                }
            }
        }

        // 中转模式
        if (isTransferMode() && config2 != null) {
            // Transfer mode returns here even without a transfer loader, so no config fetch is
            // made.
            vAdPosId = config2.getVAdPosId();
            adPositionType = config2.getAdPositionType();
            positionTypeName = config2.getAdPositionTypeName();
            cacheKey = getPositionKey();
            if (transferLoader != null) {
                bindLoader(config2, transferLoader);
                String msg = adPosId + " " + vAdPosId + StringDecoder.decode("");
            }
            return;
        }

        if (isPoolCacheMode() && config2 != null) {
            vAdPosId = config2.getVAdPosId();
            // A local variable that shadows the field; the field cacheKey is left unchanged by
            // this peek.
            String cacheKey = getPositionKey();
            // 只是检查是否有，不需要改变实际数据
            if (CacheBase.getCache().getLoader(cacheKey) != null) {
                String msg = adPosId + " " + vAdPosId + StringDecoder.decode("");
                if (listener != null) {
                    listener.onAdLoaded();
                }
                return;
            }
        }

        //从服务端拉取广告位配置
        String msg = StringDecoder.decode("") + adPosId + StringDecoder.decode("");
        // The session's duration field is set to the request start; both LoadCallback entry points
        // read it back as the start time.
        getStatistics(sessionId).setDuration(SystemClock.uptimeMillis());

        AdController.of(context)
                .loadAd(productId, adPosId, new LoadCallback(this, sessionId));
    }

    /**
     * 用缓存中取到的loader创建加载链并开始加载
     */
    private void startLoader(PositionConfigBean config, AdLoader loader, String sessionId) {
        AdLoadConfig loadConfig = new AdLoadConfig();
        loadConfig.setWorker(this);
        loadConfig.setName(adPosId);
        loadConfig.setListener(listener);
        loadConfig.setContext(context);
        loadConfig.setParams(params);
        loadConfig.setScene(config.getStgId());
        // The retry count is filled with the position type, the same value bindLoader uses.
        loadConfig.setRetryCount(config.getAdPositionType());
        loadConfig.setTag(sessionId);

        // The worker recorded on a reused loader may differ from this one, so its modes, not ours,
        // decide how the loader's statistics are patched.
        AdWorker targetWorker = loader.getTargetWorker();
        if (targetWorker != null) {
            targetWorker.loading = true;
            if (!targetWorker.isCacheMode() && !targetWorker.isHighEcpmMode()) {
                if (config.isLocalCacheConfig()) {
                    loader.getStatisticsAdBean().setStgType(StringDecoder.decode(""));
                } else {
                    loader.getStatisticsAdBean().setStgType(StringDecoder.decode(""));
                }
            } else if (targetWorker.isHighEcpmMode()) {
                // 优质缓存的数据需要从当前的PositionConfigBean中补充广告位信息
                loader.getStatisticsAdBean().setAdModule(config.getModuleId());
                loader.getStatisticsAdBean().setAdModuleName(config.getModuleName());
                loader.getStatisticsAdBean().setAdPosName(config.getAdPosName());
                loader.getStatisticsAdBean().setAdPositionType(config.getAdPositionType());
                loader.getStatisticsAdBean().setAdPositionTypeName(config.getAdPositionTypeName());
            }
        }

        loaderChain = StratifyAdLoaderGroup.create(loadConfig, loader);

        loading = true;
        appendLog(StringDecoder.decode("") + loader.getSource().getSourceType());
        appendLog(StringDecoder.decode("") + loader.getPriorityS());
        appendLog(StringDecoder.decode("") + loader.getWeightL());
        appendLog(StringDecoder.decode(""));
        appendLog(StringDecoder.decode("") + loader.getPositionId());
        // Status 1 on trackRecord marks that a loader was started from cache.
        trackRecord.setStatus(1);
        loaderChain.load();
    }

    /**
     * 用中转loader创建加载链并开始加载
     */
    private void bindLoader(PositionConfigBean config, AdLoader loader) {
        AdLoadConfig loadConfig = new AdLoadConfig();
        loadConfig.setWorker(this);
        loadConfig.setName(adPosId);
        loadConfig.setListener(listener);
        loadConfig.setContext(context);
        loadConfig.setParams(params);
        loadConfig.setScene(config.getStgId());
        loadConfig.setRetryCount(config.getAdPositionType());
        loadConfig.setTag(loader.getSessionId());

        loaderChain = StratifyAdLoaderGroup.create(loadConfig, loader);
        appendLog(StringDecoder.decode("") + loader.getSource().getSourceType());
        appendLog(StringDecoder.decode("") + loader.getPriorityS());
        appendLog(StringDecoder.decode("") + loader.getWeightL());
        appendLog(StringDecoder.decode(""));
        appendLog(StringDecoder.decode("") + loader.getPositionId());
        loaderChain.load();
    }

    /**
     * A config with no ad list returns without touching the chain. Otherwise any previous chain is
     * released, and in debug mode a toast appears if its loaded ad was neither shown by transfer
     * nor closed; then the factory builds the new chain.
     */
    private void createLoader(String sessionId, PositionConfigBean config) {
        if (config.getAdConfig() == null) {
            return;
        }
        if (loaderChain != null) {
            if (SdkInitializer.isDebugMode()) {
                AdLoader loader = getCurrentLoader();
                if (loader != null && !loader.isHasTransferShow() && !toastPending) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    ToastUtils.showShort(StringDecoder.decode(""));
                }
            }
            toastPending = false;
            loaderChain.release();
        }
        // Time between the start of startLoad and chain creation, passed on as the config request
        // cost.
        long delta = SystemClock.uptimeMillis() - loadStartTime;
        // Bidding is on for push-cache, cache, share and high-ecpm modes, and off for plain loads,
        // cache-enabled preload and transfer.
        boolean cache = isPushCacheMode() || isCacheMode() ||
                isSharedMode() || isHighEcpmMode();
        AdLoaderFactory.LoadRequest refs = new AdLoaderFactory.LoadRequest();
        refs.sessionId = sessionId;
        refs.bidding = cache;
        refs.context = context;
        refs.worker = this;
        refs.positionConfig = config;
        refs.sceneRequest = request;
        refs.requestTimeCost = delta;
        loaderChain = AdLoaderFactory.loadAds(refs);
    }

    /**
     * In high-ecpm mode the stored item stands in for a fetched position config: a new session
     * starts at startTime and the item's success flag chooses between onConfigSuccess and
     * onConfigFailed with code -1. With no item the listener is failed.
     */
    private void notifyConfigResult() {
        if (highEcpmItem != null) {
            String sessionId = AdStatisticsReporter.generateSessionId();
            getStatistics(sessionId).setDuration(startTime);
            if (highEcpmItem.isSuccess()) {
                new LoadCallback(this, sessionId).onConfigSuccess(highEcpmItem);
            } else {
                new LoadCallback(this, sessionId).onConfigFailed(-1, highEcpmItem.errorMsg);
            }
        } else {
            if (this.listener != null) {
                this.listener.onAdFailed(StringDecoder.decode(""));
            }
        }
    }

    /**
     * Called from the executor in startLoad; it moves the config handling back to the UI thread.
     */
    private void notifyConfigOnUi() {
        ThreadUtils.runInUIThread(() -> notifyConfigResult());
    }

    /**
     * Builds a new worker with the same request and params and no listener, falling back to the
     * application context when destroy has cleared it. Resetting event data changes the params
     * object that both workers now share.
     */
    public static AdWorker copyOf(AdWorker worker) {
        Context ctx = worker.context;
        if (ctx == null) {
            ctx = SdkInitializer.getApp();
        }

        AdWorkerParams params = worker.params;
        if (params != null) {
            params.resetEventDataJsonObject();
        }
        return new AdWorker(ctx, worker.request, worker.params);
    }

    /**
     * Records when the ad was fetched, whether a loader was ready and its ecpm values, then
     * reports it.
     */
    @Keep
    public void trackMGet() {
        trackRecord.setGetTime(SystemClock.uptimeMillis());
        AdLoader loader = getCurrentLoader();
        if (loader != null) {
            trackRecord.setAdReady(true);
            trackRecord.setEcpm(loader.getStatisticsAdBean().getAdEcpm());
            trackRecord.setEcpmReveal(loader.getStatisticsAdBean().getAdEcpmReveal());
        } else {
            trackRecord.setAdReady(false);
        }
        AdStatisticsReporter.reportMGet(trackRecord);
    }

    /**
     * Starts a new show-side session: it stamps the prepare time and scene, sets status -1 and
     * reports it.
     */
    @Keep
    public void trackMPrepare() {
        trackRecord.setPrepareTime(SystemClock.uptimeMillis());
        if (params != null) {
            trackRecord.setAdScene(params.getAdScene());
        }
        trackRecord.setStatus(-1);
        trackRecord.setSessionId(SceneUtil.newSessionId());
        AdStatisticsReporter.reportMPrepare(trackRecord);
    }

    // 加载链（其它版本的加载器）使用的名字

    public IAdListener2 getAdListener() {
        // The methods from here to load are aliases for members above, kept so other loader
        // versions can call this worker by their own names.
        return getListener();
    }

    public Double getBidEcpm() {
        return getCacheEcpm();
    }

    public void markLoadStarted(String sessionId) {
        // markLoadStarted and reportLoadStart both count a unit request; markLoadFinished and
        // reportLoadEnd both report the session result.
        incrementCount(sessionId);
    }

    public void markLoadFinished(String sessionId) {
        reportRequestResult(sessionId);
    }

    public void reportLoadStart(String sessionId) {
        incrementCount(sessionId);
    }

    public void reportLoadEnd(String sessionId) {
        reportRequestResult(sessionId);
    }

    /**
     * Push-cache mode, the FLAG_PRELOAD bit, is what this alias reports as preloading.
     */
    public boolean isPreloading() {
        return isPushCacheMode();
    }

    public boolean isBackupAd() {
        return isTransferMode();
    }

    public void saveToCache(String key, AdLoader loader) {
        cacheLoader(key, loader);
    }

    public String getLoaderCacheKey() {
        return getPositionKey();
    }

    public String getShareCacheKey() {
        return getRequestNumText();
    }

    public AdLoaderGroup getLoaderGroup() {
        return getLoaderChain();
    }

    public AdWorkerParams getAdWorkerParams() {
        return getParams();
    }

    public String getFlagsBinary() {
        return getLoadMode();
    }

    public String getName() {
        return getAdPosId();
    }

    /**
     * 加载广告（使用全局配置的加载方式）
     */
    public void load() {
        // With all flags cleared, no cache, transfer or pool branch applies, so startLoad goes
        // straight to the config fetch once its initial checks pass.
        resetFlags();
        startLoad();
    }

    public void show(Activity activity) {
        // Same as showOnActivity: parentWH -1 and the current params.
        show(activity, -1, null);
    }
}
