/*
 * Runs one configured ad source slot through request, timeout, result, caching and display, and
 * reports statistics at each step. load() starts a main-thread timeout, checks whether the request
 * is blocked, initialises the source once and then calls the subclass hook loadAfterInit. The
 * ListenerProxy wrapped around the caller's listener gets the SDK callbacks; it records statistics
 * and tells the parent AdLoaderGroup of success, while loadNext tells it of failure or timeout.
 * Loaders link into a chain through nextLoader and preLoader. toCache detaches a loaded instance
 * for storage and toEntity rebinds it. show() consumes a loaded ad once, puts it into one of the
 * shared pools and calls the subclass doShow.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.xm.ark.adcore.ad.controller.ViewObserverHelper;
import com.xm.ark.adcore.ad.data.AdInfo2;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.ad.view.NativeInteractionDialog;
import com.xm.ark.adcore.ad.view.NativeInteractionView2;
import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.ad.view.style.NativeAdLayFactory;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.IAdListenerProxy;
import com.xm.ark.adcore.core.ParamSigner;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.bean.ReservedBean;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.adcore.utils.startup.StartupTimeRecorder;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.statistics.StatsReporter;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdConfigCache;
import unnamed.AdSourceDispatcher;
import unnamed.AdStatisticsReporter;
import unnamed.AppStatusManager;
import unnamed.CacheBase;
import unnamed.LoadEventReporter;
import unnamed.ShowSessionManager;
import unnamed.StatisticsBeanConverter;

/**
 * 描述：单个广告位，处理一个广告位请求展示的所有逻辑
 */
public abstract class AdLoader extends LifeCycleLoader {

    /**
     * Bit flags kept in loadingStatus and combined with addLoadMode, removeLoadMode and
     * hasLoadMode. Each is a different power of two (2, 4, 8, 16, 32), separate from STATUS_NONE
     * (1), so several can be set at once. For example, price success plus loaded ad gives 1|2|32 =
     * 35.
     */
    protected static final int BIDDING_STATUS_LOSS = 1 << 3;
    protected static final int BIDDING_STATUS_S2S_GET_PRICE_SUCCESS = 1 << 1;
    protected static final int BIDDING_STATUS_S2S_HAS_LOAD_AD = 1 << 5;
    protected static final int BIDDING_STATUS_S2S_HAS_LOAD_NO_AD = 1 << 4;
    protected static final int BIDDING_STATUS_SUCCESS = 1 << 2;
    /**
     * load() compares tryLoadCount with this limit. With a value of 1, an instance makes one real
     * request, and any later load() call goes straight to loadNext with a failure statistic.
     */
    private static final int ERROR_THRESHOLD = 1;
    /**
     * show() reports 503 when there is no loaded, unconsumed ad. The timeout runnable in load()
     * reports 500. FAILED_DEFAULT (-500) is the code used when a failure reason carries no code
     * that can be parsed.
     */
    public static final int FAILED_AD_HAS_SHOW = 503;
    public static final int FAILED_AD_SOURCE_LOADING_TIMEOUT = 500;
    public static final int FAILED_DEFAULT = -500;
    public static final int FAILED_NOT_CONFIGURED_SOURCE_ID = 501;
    public static final int FAILED_NOT_SOURCE_SDK = 502;
    public static final int GDT_S2S_BIDDING_FAILED = 505;
    public static final int GDT_S2S_GET_TOKEN_FAILED = 504;
    /**
     * Bits for the private mode field, changed only through addMode, removeMode, setIsCache and
     * the pool setters. setHighEcpmPoolCache and setAdCodeSharePoolCache each clear the other's
     * bit, so at most one pool bit is set after either call.
     */
    private static final int MODE_AD_CODE_SHARE_POOL_CACHE = 1 << 4;
    /**
     * 缓存模式
     */
    private static final int MODE_CACHE = 1 << 1;
    private static final int MODE_HIGH_ECPM_POOL_CACHE = 1 << 3;
    /**
     * 默认模式
     */
    private static final int MODE_NORMAL = 1 << 0;
    private static final int MODE_VAD_POS_ID_REQUEST = 1 << 2;
    /**
     * Values of the config item's property. With 5 (bidding) or 2 (multilevel), the configured
     * ECPM is not revealed in statistics, and getEcpmByProperty uses only the live price from
     * setCurADSourceEcpmPrice.
     */
    protected static final int PROPERTY_IS_BIDDING_MODE = 5;
    protected static final int PROPERTY_IS_MULTILEVEL_MODE = 2;
    public static final int SCENEAD_AD_NOT_SUPPORT_LOADSHOW_DIFF_ACTIVITY = 509;
    public static final int SCENEAD_AD_NOT_SUPPORT_PRE_LOAD = 508;
    public static final int SCENEAD_AD_SHOW_CODE_ERROR = 507;
    public static final int SCENEAD_AD_SHOW_IS_LOADING = 506;
    protected static final int STATUS_NONE = 1 << 0;
    private long adLoadedTakeTime;
    @Deprecated
    protected boolean biddingS2sGetPriceSucceed;
    @Deprecated
    protected boolean biddingS2sHadLoadGetNoAD;
    /**
     * 缓存被引用次数
     */
    private int cacheQuoteCount;
    /**
     * Loaders in a cache mode do not request again. load() sends a cache-mode instance straight to
     * loadNext.
     */
    protected long cacheTime;
    /**
     * Live price set by the subclass through setCurADSourceEcpmPrice. When it is non-null it takes
     * precedence over thirdEcpm in getEcpm, getAdInfo and the transparent statistics.
     */
    protected Double curADSourceEcpmPrice;
    /**
     * Guard that makes loadNext act only once per instance, so the parent group never gets two
     * failure notices from one loader.
     */
    private boolean hadCallLoadNext;
    private boolean hadShowFailStat;
    /**
     * Set only by subclasses. This class only declares it.
     */
    protected boolean hasCallBackADLoadORADFailed;
    /**
     * Guard that limits loadFailStat to one report per instance, whatever the number of failure
     * paths that call it.
     */
    private boolean hasCallLoadFailStat;
    /**
     * 是否已经消费过了本次缓存的适配器
     */
    private boolean hasTransferShow;
    /**
     * Copied into the impression statistics by showFailStat and doAdShowStatistics. It is set from
     * outside through setImpressionOrder.
     */
    private int impressionOrder;
    /**
     * Set by a timeout runnable after it has called loadNext and loadFailStat. From then on those
     * two methods, showFailStat, onAdLoaded and onAdFailed return early, so a late SDK result is
     * dropped.
     */
    protected boolean isTimeOut;
    private boolean isWriteLog;
    /**
     * 加载到广告是否成功
     */
    protected boolean loadSucceed;
    /**
     * Position of this loader as set from outside. getTransparentStatistics reports it 1-based, so
     * index 0 is sent as 1.
     */
    private int mCurrentIndex;
    /**
     * Set by either loadNext or onAdLoaded, so it marks that a result of either kind exists, not
     * that the load succeeded.
     */
    protected boolean mHasLoadResult;
    /**
     * 是否点击广告
     */
    protected boolean mIsClick;
    protected boolean mIsClose;
    /**
     * 已经回调过 onAdShowed()
     */
    protected boolean mIsNotifyShowEvent;
    /**
     * Holds the dialog created by renderNativeInteraction, so that the close callback and
     * destroy() can dismiss it.
     */
    protected NativeInteractionDialog mNativeInteractionDialog;
    protected SceneAdRequest mSceneAdRequest;
    @Nullable
    private AdWorker mTargetWorker;
    /**
     * Lazily filled from AdVersionRegistry by the two SDK-version getters and then reused by both,
     * so the registry is queried at most once while it returns non-null.
     */
    private AdVersionRegistry.VersionInfo mVersionInfo;
    protected NativeAd<?> nativeAdData;
    private boolean needRecordShowCount;
    /**
     * Forward link of the loader chain. destroy(), getSucceedLoader and
     * getSucceedLoaderConsiderS2S recurse through it, so a destroy on the head tears down every
     * later loader.
     */
    private AdLoader nextLoader;
    private AdLoaderGroup parentAdLoaderStratifyGroup;
    private boolean parentHasProcess;
    private AdLoader preLoader;
    protected int randomCsjSeqId;
    private String sessionId;
    /**
     * 展示缓存的适配器
     */
    private AdWorker showCacheAdWorker;
    protected String targetCSJPrimeId;
    /**
     * Replaced in setParentAdLoaderStratifyGroup by the group's tag joined with the source type.
     * ListenerProxy reads it at each callback.
     */
    protected String AD_LOG_TAG = StringDecoder.decode("");
    /**
     * Number of real load attempts. It is raised at the end of load() and checked against
     * ERROR_THRESHOLD.
     */
    private int tryLoadCount = 0;
    /**
     * Starts as 0 with no mode bit set. Each is-mode query returns false until a setter adds its
     * bit.
     */
    private int mode = 0;
    /**
     * Style passed to the last show() call. A value of -1 means the configured adStyle is used.
     */
    private int mSpecifyAdStyle = -1;
    /**
     * 缓存的过期时间
     */
    private long cacheExpireTime = TimeUnit.MINUTES.toMillis(30);
    /**
     * getLoadMode prints it in binary. For example, STATUS_NONE with price success is 1|2 = 3,
     * printed as "11".
     */
    protected int loadingStatus = STATUS_NONE;
    /**
     * Read from SdkInitializer when the field is initialised. Unlike context, it is never nulled
     * by toCache or destroy, so statistics and the install check keep working on a cached
     * instance.
     */
    protected Application application = SdkInitializer.getApp();
    protected Context context;
    private AdSource source;
    protected int adType;
    protected IAdListener adListener;
    protected AdWorkerParams params;
    protected String productADId;
    protected String sceneAdId;
    protected String vAdPosId;
    protected int adStyle;
    private int errorClickRate;
    private int maxCountDownTime;
    protected String positionId;
    @Keep
    protected long bestWaiting;
    protected int positionType;
    /**
     * Key passed to AdLoadStats in onAdShowed when needRecordShowCount is set.
     */
    private final String recordShowCountKey;
    protected final int property;
    /**
     * 是否允许填充共享缓存库
     */
    protected boolean enablePutSharePool;
    protected String portionId;
    protected String portionId2;
    private long mRequestConfigTimeCost;
    /**
     * Configured ECPM scaled by 100000, used only for the reportAdOperation calls. It is computed
     * from the raw configured value, so the reveal-ECPM fallback does not change it.
     */
    private Double mEcpmPrice;
    /**
     * Random UUID per loader. It ties the request, fill, show and click operation reports of one
     * loader together.
     */
    private String mCsjCallbackId;
    /**
     * Configured ECPM, or the reveal ECPM when the configured one is null or 0.0. getEcpm and
     * getEcpmByProperty use it when no live price exists.
     */
    protected Double thirdEcpm;
    private int priorityS;
    private int weightL;
    /**
     * Bound to the main looper, so timeout runnables run on the main thread whatever thread calls
     * load(). resetLoadAdTimeOutHandler clears every pending callback on it.
     */
    private final Handler timeOutHandler;
    /**
     * Generated once per loader. It is shared by the statistics bean, AdInfo2, the transparent
     * statistics, the reward extra data and ShowSessionManager, unlike sessionId, which is set
     * from outside for load-event reports.
     */
    private String mSessionId;
    protected StatisticsAdBean mStatisticsAdBean;
    private AdInfo2 mAdInfo;
    protected final int mutedConfig;

    public AdLoader(Context appCtx, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener adListener,
                    AdWorkerParams params, String sceneAdId) {
        this.context = appCtx;
        this.source = source;
        this.adType = item.getAdType();
        // The caller's listener is always wrapped, so every SDK event passes through
        // ListenerProxy. disconnect() and toCache() cut delivery by nulling the proxy's delegate.
        this.adListener = new ListenerProxy(adListener);
        this.params = params;
        this.productADId = item.getAdProductID();
        this.sceneAdId = sceneAdId;
        this.vAdPosId = item.getVAdPosId();
        this.adStyle = item.getAdStyle();
        this.errorClickRate = item.getErrorClickRate();
        this.maxCountDownTime = item.getScreenAdCountDown();
        this.positionId = item.getAdId();
        this.bestWaiting = item.getBestWaiting();
        this.positionType = item.getAdPositionType();
        this.recordShowCountKey = item.getRecordShowCountKey();
        this.property = item.getProperty();
        this.enablePutSharePool = item.isOpenShare();
        // getConfigAdIds returns at least two elements. With no separator in the id, portionId is
        // the whole id and portionId2 is "".
        String[] configAdIds = getConfigAdIds(item.getAdId());
        this.portionId = configAdIds[0];
        this.portionId2 = configAdIds[1];
        this.mRequestConfigTimeCost = 0;
        // Worked example: a configured ECPM of 1.5 gives 1.5 × 100000 = 150000.0, and a null ECPM
        // gives 0.0.
        this.mEcpmPrice = (item.getThirdEcpm() == null ? 0.0 : item.getThirdEcpm()) * 100000.0;
        this.mCsjCallbackId = UUID.randomUUID().toString();
        thirdEcpm = item.getThirdEcpm() == null ? 0.0 : item.getThirdEcpm();
        // Fallback example: a configured ECPM of null or 0.0 with a reveal ECPM of 3.2 leaves
        // thirdEcpm at 3.2, while mEcpmPrice stays 0.0.
        if (thirdEcpm == 0.0) {
            thirdEcpm = item.getRevealEcpm();
        }
        this.priorityS = item.getPriorityS();
        this.weightL = item.getWeightL();
        timeOutHandler = new Handler(Looper.getMainLooper());

        // Throws NullPointerException when the resolved type is OTHER, so construction fails
        // before any statistics are set up. It runs from the base constructor, so any subclass
        // override of getAdSourceType runs before that subclass's own fields are initialised.
        assertAdSourceType();

        mStatisticsAdBean = new StatisticsAdBean();
        mStatisticsAdBean.setPositionId(productADId);
        mStatisticsAdBean.setAdPosId(sceneAdId);
        mStatisticsAdBean.setOpenShare(enablePutSharePool);
        mStatisticsAdBean.setAdPosDbId(item.getCpAdPosId());
        mStatisticsAdBean.setvAdPosId(item.getVAdPosId());
        mStatisticsAdBean.setvAdPosName(item.getVadPosName());
        mStatisticsAdBean.setAdPosName(item.getAdPosName());
        mStatisticsAdBean.setAdPositionType(item.getAdPositionType());
        mStatisticsAdBean.setAdPositionTypeName(item.getAdPositionTypeName());
        mStatisticsAdBean.setSourceId(source.getSourceType());
        mStatisticsAdBean.setPlacementId(positionId);
        mStatisticsAdBean.setMediation(StringDecoder.decode(""));
        mStatisticsAdBean.setMediationId(sceneAdId);
        // A priority of 0 is reported as a fixed text instead of "0". Otherwise the number is
        // reported as text.
        mStatisticsAdBean.setPriority(priorityS == 0 ? StringDecoder.decode("") : String.valueOf(priorityS));
        mStatisticsAdBean.setWeight(item.getWeightL());
        mStatisticsAdBean.setAdType(adType);
        // Non-positive styles are reported as an empty string. fixCacheAdStyle may later replace
        // the value.
        mStatisticsAdBean.setAdStyle(adStyle > 0 ? String.valueOf(adStyle) : "");
        mStatisticsAdBean.setAdMode(TextUtils.equals(source.getRealSourceType(), StringDecoder.decode("")) ? StringDecoder.decode("") :
                StringDecoder.decode(""));
        mStatisticsAdBean.setAdEcpm(item.getThirdEcpm() == null ? 0.0 : item.getThirdEcpm());
        // Example: with property 5 and a configured ECPM of 2.0, adEcpm is 2.0 but the revealed
        // ECPM is 0.0. Other properties reveal thirdEcpm.
        if (property == PROPERTY_IS_BIDDING_MODE || property == PROPERTY_IS_MULTILEVEL_MODE) {
            mStatisticsAdBean.setAdEcpmReveal(0.0);
        } else {
            mStatisticsAdBean.setAdEcpmReveal(thirdEcpm);
        }
        mStatisticsAdBean.setStgType(StringDecoder.decode(""));
        mStatisticsAdBean.setStgId(item.getStgId());
        mStatisticsAdBean.setStgName(item.getStgName());
        mStatisticsAdBean.setCrowdId(item.getCrowdId());
        mStatisticsAdBean.setAdModule(item.getModuleId());
        mStatisticsAdBean.setAdModuleName(item.getModuleName());
        mStatisticsAdBean.setAdStyleName(item.getAdTypeName());
        mStatisticsAdBean.setAdSdkVersionCode(getThridPartAdSdkVc());
        mStatisticsAdBean.setAdSdkVersionName(getThridPartAdSdkVn());
        mStatisticsAdBean.setEcpmLimit(item.getEcpmLimit());
        mStatisticsAdBean.setShowLimit(item.getMaxShowCount());
        // params may be null here, and the event data is then left unset.
        if (params != null) {
            mStatisticsAdBean.setEventDataJsonObject(params.getEventDataJsonObject());
        }
        mSessionId = AdStatisticsReporter.generateSessionId();
        mStatisticsAdBean.setSourceSessionId(mSessionId);
        mAdInfo = new AdInfo2();
        mAdInfo.setSourceType(source.getSourceType());
        mAdInfo.setPositionType(positionType);
        mAdInfo.setEcpm(thirdEcpm);
        mAdInfo.setStgId(item.getStgId());
        mAdInfo.setSessionId(mSessionId);
        mAdInfo.setPositionId(positionId);
        // Stored unchanged from the config item for subclasses to read.
        mutedConfig = item.getMuted();
    }

    /**
     * Example: with mode 2 (cache), addMode(16) gives 2|16 = 18. Other bits are kept.
     */
    private void addMode(int mode) {
        this.mode |= mode;
    }

    /**
     * 解析AdSourceType
     */
    private void assertAdSourceType() {
        // getAdSourceTypeSafe turns a null subclass answer into a resolved type, so only OTHER
        // aborts, not null.
        AdSourceType type = getAdSourceTypeSafe();
        if (type == AdSourceType.OTHER) {
            StringDecoder.decode("");
            throw new NullPointerException(StringDecoder.decode(""));
        }
    }

    /**
     * 核对初始化状态,没准备好初始化一次,加锁防止不同线程同时竞争
     */
    private void checkAndInit() {
        // context is nulled by toCache and destroy, so the SDK application is used in that case.
        Context appCtx = this.context != null ? context.getApplicationContext() : SdkInitializer.getApp();
        // Double-checked initialisation. Readiness is tested before locking to skip the lock in
        // the common case, and again inside the lock so that only the first thread to enter calls
        // init. The lock is the object returned by getSourceType.
        if (this.source != null && !this.source.isReady()) {
            synchronized (this.source.getSourceType()) {
                if (!this.source.isReady()) {
                    StringDecoder.decode("");
                    String start = this.source.getSourceType() + StringDecoder.decode("");
                    this.source.init(appCtx, SdkInitializer.getSceneParams());
                    StringDecoder.decode("");
                    String end = this.source.getSourceType() + StringDecoder.decode("");
                }
            }
        }
    }

    /**
     * 检测是否可以清理上一个缓存
     */
    private void checkPushCache(String cacheKey) {
        // High-ECPM pool mode only asks HighEcpmPositionLoader to refresh the position when the
        // default pool no longer holds the key. It never falls through to the chain refill below.
        if (isHighEcpmPoolCache()) {
            String msg = StringDecoder.decode("") + portionId + StringDecoder.decode("");
            if (!CacheBase.getDefaultPool().containsKey(cacheKey)) {
                msg = StringDecoder.decode("") + portionId + StringDecoder.decode("") + cacheKey +
                        StringDecoder.decode("");
                HighEcpmPositionLoader.getInstance().refreshPosition(cacheKey);
            }
            return;
        }
        // The worker given through toEntity takes precedence over the requesting worker, because
        // that is the one whose cache slot this show consumed.
        AdWorker currentCacheWorker;
        if (getShowCacheAdWorker() != null) {
            currentCacheWorker = getShowCacheAdWorker();
        } else {
            currentCacheWorker = getTargetWorker();
        }
        if (currentCacheWorker != null) {
            AdLoader currentCacheAdLoader = CacheBase.getCache()
                    .getLoader(currentCacheWorker.getLoaderCacheKey());
            String msg = StringDecoder.decode("") + (currentCacheAdLoader != null);
            // A null result means no loader remains cached under the worker's key after the show.
            // That is the point at which the refill paths below run.
            if (currentCacheAdLoader == null) {
                // Preloads the whole group again when the share pool holds no loader for either
                // the loader key or the share key.
                if (!CacheBase.getSharePool().containsLoader(currentCacheWorker.getLoaderCacheKey(),
                        currentCacheWorker.getShareCacheKey())) {
                    AdPreloader.getInstance().preloadSceneAd(this.parentAdLoaderStratifyGroup);
                }
                // A share-pool loader that is cached and was quoted more than once preloads
                // through its worker's group, or through the parent group when there is no target
                // worker. It returns before syncCachedLoader.
                if (isAdCodeSharePoolCache()) {
                    if (!CacheBase.getSharePool().hasSharedLoader(currentCacheWorker.getShareCacheKey())
                            && isCache() && cacheQuoteCount > 1) {
                        String msgs = StringDecoder.decode("") + portionId + StringDecoder.decode("");
                        if (getTargetWorker() != null) {
                            AdPreloader.getInstance().preload(getTargetWorker().getLoaderGroup(), false);
                        } else {
                            AdPreloader.getInstance().preload(this.parentAdLoaderStratifyGroup, false);
                        }
                        return;
                    }
                } else if (isVADPosIdRequest()) {
                    String msgs = StringDecoder.decode("") + portionId + StringDecoder.decode("");
                    AdPreloader.getInstance().preload(this.parentAdLoaderStratifyGroup, false);
                    return;
                }
            }
        }
        // Reached when a loader is still cached, when the share-pool test fails, or in plain mode.
        // The worker's cached loader is then synced.
        if (currentCacheWorker != null) {
            AdPreloader.getInstance().syncCachedLoader(currentCacheWorker);
        }
    }

    private void doVideoAdStatistics(String event) {
        if (getSource() != null) {
            // Exceptions are only printed, so a statistics failure cannot break the video callback
            // that called this method.
            try {
                Map<String, Object> map = new HashMap<>();
                map.put(StringDecoder.decode(""), event);
                // The transparent fields are merged after the event entry, so a transparent field
                // with the same key would replace it.
                if (getTransparentStatistics() != null) {
                    map.putAll(getTransparentStatistics());
                }
                StatsReporter.getInstance(application)
                        .recordAdEvent(sceneAdId, getSource().getSourceType(), positionId, adStyle, map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void fillRealStatistics() {
        AdWorker showCacheAdWorker = getShowCacheAdWorker();
        String workerAdPosId = null;
        String workerVAdPosId;
        // The worker given through toEntity is preferred, and its params replace this loader's
        // params, so later rendering and event data use the displaying caller's values.
        if (showCacheAdWorker != null) {
            if (showCacheAdWorker.getAdWorkerParams() != null) {
                params = showCacheAdWorker.getAdWorkerParams();
                mStatisticsAdBean.setEventDataJsonObject(params.getEventDataJsonObject());
            }
            workerVAdPosId = showCacheAdWorker.getVAdPosId();
            workerAdPosId = showCacheAdWorker.getAdPosId();
            mStatisticsAdBean.setLoadMode(showCacheAdWorker.getFlagsBinary());
        } else {
            AdWorker targetWorker = getTargetWorker();
            if (targetWorker != null) {
                workerVAdPosId = targetWorker.getVAdPosId();
                workerAdPosId = targetWorker.getAdPosId();
                if (targetWorker.getAdWorkerParams() != null) {
                    params = targetWorker.getAdWorkerParams();
                    mStatisticsAdBean.setEventDataJsonObject(params.getEventDataJsonObject());
                }
            } else {
                workerVAdPosId = null;
            }
        }
        String msg = StringDecoder.decode("") + mStatisticsAdBean.getReqSessionId();
        String originAdPosId = mStatisticsAdBean.getAdPosId();
        // Configuration of the worker's position. Without it, adPosId is still overwritten, but
        // the name, ids and fill type stay as they were.
        PositionConfigBean configBean = AdConfigCache.loadPositionConfig(workerAdPosId);
        mStatisticsAdBean.setAdPosId(workerAdPosId);
        if (configBean != null) {
            mStatisticsAdBean.setAdPosName(configBean.getAdPosName());
            mStatisticsAdBean.setvAdPosId(configBean.getVAdPosId());
            mStatisticsAdBean.setAdPosDbId(configBean.getCpAdPosId());
            mStatisticsAdBean.setvAdPosName(configBean.getVadPosName());
            mStatisticsAdBean.setFillAdpos(originAdPosId);
            // Fill type example for share-pool mode with sceneAdId "A". Worker position "A" gives
            // 0. Another position with an equal vAdPosId gives 1. A null or different vAdPosId
            // gives 2. High-ECPM pool mode gives 3. Otherwise, 1 means a non-null vAdPosId with a
            // different position, and 0 covers the rest.
            if (isAdCodeSharePoolCache()) {
                int fillType = 1;
                if (sceneAdId.equals(workerAdPosId)) {
                    fillType = 0;
                } else if (vAdPosId == null || !vAdPosId.equals(workerVAdPosId)) {
                    fillType = 2;
                }
                mStatisticsAdBean.setFillType(fillType);
            } else if (isHighEcpmPoolCache()) {
                mStatisticsAdBean.setFillType(3);
            } else if (vAdPosId != null && !sceneAdId.equals(workerAdPosId)) {
                mStatisticsAdBean.setFillType(1);
            } else {
                mStatisticsAdBean.setFillType(0);
            }
        }
        // Runs after the position fields are fixed, so the style is taken from the same cache
        // worker's configuration.
        fixCacheAdStyle();
    }

    private void fixCacheAdStyle() {
        AdWorker showCacheAdWorker = getShowCacheAdWorker();
        int cacheAdStyle = -1;
        String cacheAdPosId;
        // Only a worker given through toEntity can change the style. A loader shown for its own
        // request keeps its configured adStyle.
        if (showCacheAdWorker != null) {
            cacheAdPosId = showCacheAdWorker.getAdPosId();
            PositionConfigBean configBean = AdConfigCache.loadPositionConfig(cacheAdPosId);
            if (configBean != null) {
                // The first ad-config item is tried first, and the first bid-config item is used
                // only when the ad-config list is null or empty.
                if (configBean.getAdConfig() != null && configBean.getAdConfig().size() > 0) {
                    cacheAdStyle = ((PositionConfigBean.PositionConfigItem) configBean.getAdConfig().get(0)).getAdStyle();
                } else if (configBean.getBidConfigs() != null && configBean.getBidConfigs().size() > 0) {
                    cacheAdStyle = ((PositionConfigBean.PositionConfigItem) configBean.getBidConfigs().get(0)).getAdStyle();
                }
            }
        } else {
            cacheAdPosId = "";
        }
        // A style that is not positive is ignored. A positive one overwrites both the statistics
        // and adStyle itself, and show() restores adStyle to the value read after this change, so
        // the override lasts.
        if (cacheAdStyle > 0) {
            String msg = StringDecoder.decode("") + positionId + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + adStyle + StringDecoder.decode("")
                    + cacheAdPosId + StringDecoder.decode("") + cacheAdStyle;
            mStatisticsAdBean.setAdStyle(String.valueOf(cacheAdStyle));
            adStyle = cacheAdStyle;
        }
    }

    private AdSourceType getAdSourceTypeSafe() {
        // The base getAdSourceType returns null, so loaders that do not override it always go
        // through AdSourceTypeResolver.
        AdSourceType type = getAdSourceType();
        return type == null ? AdSourceTypeResolver.resolveAdSourceType(this) : type;
    }

    private boolean hasMode(int mode) {
        // All requested bits must be set. For example, with mode 18, hasMode(2) and hasMode(16)
        // are true, while hasMode(2|4) is false.
        return (this.mode & mode) == mode;
    }

    private void mergeAdInfoStatistcs() {
        // Creative fields are copied only when the subclass has set nativeAdData. Only the first
        // image URL is recorded.
        if (nativeAdData == null) {
            return;
        }
        mStatisticsAdBean.setAdvertiser(nativeAdData.getSource());
        mStatisticsAdBean.setAdTitle(nativeAdData.getTitle());
        mStatisticsAdBean.setAdDesc(nativeAdData.getDescription());
        mStatisticsAdBean.setAdIcon(nativeAdData.getIconUrl());
        List<String> imageUrlList = nativeAdData.getImageUrlList();
        if (imageUrlList != null && imageUrlList.size() > 0) {
            mStatisticsAdBean.setAdImage(imageUrlList.get(0));
        }
    }

    /**
     * 共用展示的接口
     */
    private void onAdShowFailed(ErrorInfo info) {
        if (adListener == null) {
            return;
        }
        // Listeners that understand ErrorInfo get the code and message. Older listeners get the
        // call without arguments.
        if (adListener instanceof IAdListener2) {
            ((IAdListener2) adListener).onAdShowFailed(info);
        } else {
            adListener.onAdShowFailed();
        }
    }

    private void removeMode(int mode) {
        // Example: with mode 18, removeMode(16) gives 2. Clearing a bit that is not set changes
        // nothing.
        this.mode &= ~mode;
    }

    private void setIsCache() {
        // Clears the normal bit and sets the cache bit. isCache then sends any later load()
        // straight to loadNext.
        removeMode(MODE_NORMAL);
        addMode(MODE_CACHE);
    }

    public void addCacheQuoteCount() {
        // Checked in checkPushCache, where a share-pool refill needs more than one quote.
        ++cacheQuoteCount;
    }

    protected void addLoadMode(int Mode) {
        // The bits are OR-ed in, so calling twice with the same flag has no further effect.
        loadingStatus |= Mode;
    }

    protected void biddingECPMLoss(AdLoader winLoader) {
        String msg = StringDecoder.decode("") + this.getSource().getSourceType() + StringDecoder.decode("") + positionId
                + StringDecoder.decode("") + getEcpmByProperty() + StringDecoder.decode("") +
                winLoader.getSource().getSourceType() + StringDecoder.decode("") + winLoader.getPositionId() + StringDecoder.decode("")
                + winLoader.getEcpmByProperty();
    }

    protected void biddingECPMWin(AdLoader loseLoader) {
        if (loseLoader != null) {
            String msg = StringDecoder.decode("") + this.getSource().getSourceType() + StringDecoder.decode("") + positionId +
                    StringDecoder.decode("") + getEcpmByProperty() + StringDecoder.decode("") +
                    loseLoader.getSource().getSourceType() + StringDecoder.decode("") + loseLoader.getPositionId() +
                    StringDecoder.decode("") + loseLoader.getEcpmByProperty();
        } else {
            String msg = StringDecoder.decode("") + this.getSource().getSourceType() + StringDecoder.decode("") + positionId +
                    StringDecoder.decode("") + getEcpmByProperty() + StringDecoder.decode("");
        }
    }

    /**
     * S2S 获取价格成功
     */
    protected void biddingS2SGetPriceSuccess() {
        // The flag bit and the deprecated boolean are both set, to keep old readers in step. Only
        // an AbstractAdLoaderStrategy parent is told of the win.
        addLoadMode(BIDDING_STATUS_S2S_GET_PRICE_SUCCESS);
        biddingS2sGetPriceSucceed = true;
        AdLoaderGroup parentStrategy = this.getParentAdLoaderStratifyGroup();
        if (parentStrategy instanceof AbstractAdLoaderStrategy) {
            ((AbstractAdLoaderStrategy) parentStrategy).onS2sBidWon(this);
        }
    }

    protected void debugToast(String msg) {
        // Shown only in debug mode. It needs a non-null context, which toCache and destroy clear.
        if (SdkInitializer.isDebugMode()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 销毁
     */
    public void destroy() {
        String msg = this + StringDecoder.decode("") + portionId + StringDecoder.decode("");
        // Dismiss errors are swallowed, so a dialog whose window is already gone does not stop the
        // rest of the teardown.
        try {
            if (mNativeInteractionDialog != null) {
                msg = StringDecoder.decode("") + portionId + StringDecoder.decode("");
                mNativeInteractionDialog.dismiss();
            }
        } catch (Exception e) {
        }
        // The references are dropped, so an ad that reports late reaches no caller and does not
        // hold the activity.
        this.context = null;
        if (this.adListener instanceof ListenerProxy) {
            ((ListenerProxy) adListener).delegate = null;
        }
        if (nativeAdData != null) {
            nativeAdData.setAdListener(null);
        }
        // Recursion through the chain, so every later loader is destroyed as well.
        if (nextLoader != null) {
            nextLoader.destroy();
        }
        params = null;
        removeObserver();
    }

    /**
     * 解绑所有的监听器，用于内部阻隔事件向外分发（包括错误事件）
     */
    public void disconnect() {
        // Unlike destroy, the context, params and the chain are kept. Only event delivery to the
        // caller stops, and ListenerProxy still records statistics.
        if (this.adListener instanceof ListenerProxy) {
            ((ListenerProxy) adListener).delegate = null;
        }
        if (nativeAdData != null) {
            nativeAdData.setAdListener(null);
        }
    }

    /**
     * 上报广告点击的统计
     */
    protected void doAdClickStatistics(SceneAdRequest pSceneAdRequest) {
        doAdClickStatistics(pSceneAdRequest, positionId, getSource().getSourceType());
    }

    /**
     * 上报广告填充的统计
     */
    protected void doAdLoadStatistics() {
        if (getSource() != null) {
            // 200 marks a successful fill in the source-request report.
            AdStatisticsReporter.reportSourceRequest(mStatisticsAdBean, 200, "");
            StatsReporter.getInstance(application).reportAdOperation(mCsjCallbackId,
                    positionId, UROIAdEnum.Operate.ad_fill,
                    getSource().getSourceType(), mEcpmPrice, null);
        }
    }

    /**
     * 上报广告展示的统计
     */
    protected void doAdShowStatistics(SceneAdRequest pSceneAdRequest) {
        doAdShowStatistics(pSceneAdRequest, positionId, getSource().getSourceType());
    }

    protected boolean enableNativeDownloadGuide() {
        // The guide is enabled only when a subclass allows it, the ad names a package, and that
        // package is not installed.
        if (canShowFullDownloadGuide()
                && nativeAdData != null && !TextUtils.isEmpty(nativeAdData.getPackageName())) {
            if (AppUtils.isAppInstall(application, nativeAdData.getPackageName())) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    public AdInfo2 getAdInfo() {
        // A live price replaces the configured ECPM that was stored at construction. The same
        // AdInfo2 instance is updated and returned on every call.
        if (curADSourceEcpmPrice != null) {
            mAdInfo.setEcpm(curADSourceEcpmPrice);
        }
        mAdInfo.setAdSourceType(getAdSourceTypeSafe());
        StatisticsAdBean statisticsAdBean = getStatisticsAdBean();
        mAdInfo.setAppPackageName(statisticsAdBean.getAdAppPackageName());
        return mAdInfo;
    }

    /**
     * @return ad渲染方式
     */
    public int getAdStyle() {
        return adStyle;
    }

    public int getAdType() {
        return adType;
    }

    public long getCacheExpireTime() {
        return cacheExpireTime;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    protected String[] getConfigAdIds(String positionId) {
        // An id without the separator, or one that splits into a single part, gives {id, ""}. A
        // null id gives {null, ""}. When there are more than two parts, all of them are returned,
        // and the constructor reads only the first two.
        if (!TextUtils.isEmpty(positionId) && positionId.contains(StringDecoder.decode(""))) {
            String[] split = positionId.split(StringDecoder.decode(""));
            if (split.length > 1) {
                return split;
            }
        }
        return new String[]{positionId, ""};
    }

    public double getEcpm() {
        // Precedence is live price, then thirdEcpm, then 0. For example, a live price of 4.0
        // returns 4.0 even when thirdEcpm is 2.0.
        if (curADSourceEcpmPrice == null) {
            if (thirdEcpm == null) {
                return 0;
            }
            return thirdEcpm;
        }
        return curADSourceEcpmPrice;
    }

    public double getEcpmByProperty() {
        // In bidding or multilevel mode the configured value is ignored. For example, property 5
        // with no live price yet returns 0 even when thirdEcpm is 2.0.
        if (property == PROPERTY_IS_BIDDING_MODE || property == PROPERTY_IS_MULTILEVEL_MODE) {
            if (curADSourceEcpmPrice == null) {
                return 0;
            } else {
                return curADSourceEcpmPrice;
            }
        }

        if (thirdEcpm == null) {
            return 0;
        } else {
            return thirdEcpm;
        }
    }

    protected int getErrorClickRate() {
        return errorClickRate;
    }

    /**
     * 其他扩展统计字段
     *
     * @return extra 统计字段
     */
    protected Map<String, Object> getExtraStatistics() {
        Map<String, Object> map = new HashMap<>();
        if (nativeAdData != null) {
            map.put(StringDecoder.decode(""), nativeAdData.isIsApp());
            map.put(StringDecoder.decode(""), nativeAdData.getTitle());
        }
        map.put(StringDecoder.decode(""), StringDecoder.decode(""));
        return map;
    }

    public int getImpressionOrder() {
        return impressionOrder;
    }

    public int getIndex() {
        // The index used for ordering is the configured weight, not mCurrentIndex.
        return getWeightL();
    }

    protected String getLoadMode() {
        // Example: loadingStatus 35 is printed as "100011".
        return Integer.toBinaryString(loadingStatus);
    }

    protected int getMaxCountDownTime() {
        return maxCountDownTime;
    }

    public NativeAd<?> getNativeADData() {
        return nativeAdData;
    }

    /**
     * 下个广告位，可以处于任何加载状态
     */
    public AdLoader getNextLoader() {
        return nextLoader;
    }

    public AdLoaderGroup getParentAdLoaderStratifyGroup() {
        return parentAdLoaderStratifyGroup;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getPositionType() {
        return positionType;
    }

    public AdLoader getPreLoader() {
        return preLoader;
    }

    public int getPriorityS() {
        return priorityS;
    }

    public String getRecordShowCountKey() {
        return recordShowCountKey;
    }

    public String getSceneAdId() {
        return sceneAdId;
    }

    public SceneAdRequest getSceneAdRequest() {
        return mSceneAdRequest;
    }

    public String getSessionId() {
        return sessionId;
    }

    public AdWorker getShowCacheAdWorker() {
        return showCacheAdWorker;
    }

    public AdSource getSource() {
        return source;
    }

    protected IAdListener getSourceListener() {
        // Returns the caller's listener as held now. It is null after disconnect, toCache or
        // destroy.
        if (adListener != null && adListener instanceof ListenerProxy) {
            return ((ListenerProxy) adListener).getSourceListener();
        }
        return null;
    }

    @Keep
    public StatisticsAdBean getStatisticsAdBean() {
        return mStatisticsAdBean;
    }

    public AdLoader getSucceedLoader() {
        // Walks forward through the chain and returns the first loader whose ad arrived, or null
        // when none did.
        if (loadSucceed) {
            return this;
        }
        if (nextLoader != null) {
            return nextLoader.getSucceedLoader();
        }
        return null;
    }

    public AdLoader getSucceedLoaderConsiderS2S() {
        if (loadSucceed) {
            return this;
        }
        // An S2S bidding loader with a price but no ad yet also counts, unless a no-ad result has
        // been recorded, because loadNext sets that flag.
        if (isBiddingMode() && isBiddingModeS2s() && isBiddingStatusS2sGetPriceSuccess()
                && !isBiddingStatusS2sHasLoadNoAd()) {
            return this;
        }
        if (nextLoader != null) {
            return nextLoader.getSucceedLoaderConsiderS2S();
        }
        return null;
    }

    public AdWorker getTargetWorker() {
        return mTargetWorker;
    }

    protected int getThridPartAdSdkVc() {
        // A positive version from the source wins. Otherwise the registry is used, and 0 is
        // returned when no information is found.
        int versionCode = source.getVersionCode();
        if (versionCode > 0) {
            return versionCode;
        }
        if (mVersionInfo == null) {
            mVersionInfo = AdVersionRegistry.loadInfo(source.getSourceType());
        }
        return mVersionInfo != null ? mVersionInfo.getTargetCode() : 0;
    }

    protected String getThridPartAdSdkVn() {
        String versionName = source.getVersionName();
        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        }
        if (mVersionInfo == null) {
            mVersionInfo = AdVersionRegistry.loadInfo(source.getSourceType());
        }
        return mVersionInfo != null ? mVersionInfo.getTargetName() : StringDecoder.decode("");
    }

    protected Map<String, Object> getTransparentStatistics() {
        Map<String, Object> statisticsExtraMap = new HashMap<>();
        statisticsExtraMap.put(StringDecoder.decode(""), this.getThridPartAdSdkVn());
        statisticsExtraMap.put(StringDecoder.decode(""), this.getThridPartAdSdkVc());
        // 1-based position. For example, mCurrentIndex 2 is reported as 3.
        statisticsExtraMap.put(StringDecoder.decode(""), mCurrentIndex + 1);
        // Same precedence as getEcpm, except that nothing is put when both prices are null.
        if (curADSourceEcpmPrice != null) {
            statisticsExtraMap.put(StringDecoder.decode(""), curADSourceEcpmPrice);
        } else {
            if (thirdEcpm != null) {
                statisticsExtraMap.put(StringDecoder.decode(""), thirdEcpm);
            }
        }
        statisticsExtraMap.put(StringDecoder.decode(""), mSessionId);
        statisticsExtraMap.put(StringDecoder.decode(""), mStatisticsAdBean.getAdPositionType());
        AdSourceType type = getAdSourceTypeSafe();
        if (type != null) {
            statisticsExtraMap.put(StringDecoder.decode(""), type.getType());
        }
        return statisticsExtraMap;
    }

    public int getWeightL() {
        return weightL;
    }

    protected boolean hasLoadMode(int Mode) {
        return (loadingStatus & Mode) == Mode;
    }

    public boolean isAdCodeSharePoolCache() {
        return hasMode(MODE_AD_CODE_SHARE_POOL_CACHE);
    }

    protected boolean isBiddingMode() {
        return property == PROPERTY_IS_BIDDING_MODE;
    }

    protected boolean isBiddingStatusLoss() {
        return hasLoadMode(BIDDING_STATUS_LOSS);
    }

    protected boolean isBiddingStatusS2sGetPriceSuccess() {
        return hasLoadMode(BIDDING_STATUS_S2S_GET_PRICE_SUCCESS);
    }

    protected boolean isBiddingStatusS2sHasLoadAd() {
        return hasLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_AD);
    }

    protected boolean isBiddingStatusS2sHasLoadNoAd() {
        return hasLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_NO_AD);
    }

    protected boolean isBiddingStatusSuccess() {
        return hasLoadMode(BIDDING_STATUS_SUCCESS);
    }

    public boolean isCache() {
        return hasMode(MODE_CACHE);
    }

    public boolean isEnablePutSharePool() {
        return enablePutSharePool;
    }

    public boolean isHasTransferShow() {
        return hasTransferShow;
    }

    public boolean isHighEcpmPoolCache() {
        return hasMode(MODE_HIGH_ECPM_POOL_CACHE);
    }

    protected boolean isMultilevelMode() {
        return property == PROPERTY_IS_MULTILEVEL_MODE;
    }

    public boolean isParentHasProcess() {
        return parentHasProcess;
    }

    /**
     * 是否支持渲染
     */
    public boolean isSupportNativeRender() {
        if (nativeAdData != null) {
            return true;
        }
        return false;
    }

    public boolean isSupportPreLoad() {
        // Preloading is allowed exactly when the subclass supports caching.
        return !isSupportCache() ? false : true;
    }

    public boolean isVADPosIdRequest() {
        return hasMode(MODE_VAD_POS_ID_REQUEST);
    }

    protected boolean isVideo() {
        // Only reward and full-screen video types count as video. For these, video statistics are
        // sent from the proxy callbacks.
        return getAdSourceType() == AdSourceType.REWARD_VIDEO ||
                getAdSourceType() == AdSourceType.FULL_VIDEO;
    }

    /**
     * 单个广告位负责加载
     */
    public void load() {
        String msg = this.toString() + StringDecoder.decode("") + productADId
                + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
        // Cache-mode instances never request again. They hand over to the next loader at once and
        // record a failure.
        if (isCache()) {
            loadNext();
            loadFailStat(StringDecoder.decode(""));
            return;
        }
        // Second and later calls on the same instance are refused in the same way. See
        // ERROR_THRESHOLD.
        if (tryLoadCount >= ERROR_THRESHOLD) {
            loadNext();
            loadFailStat(StringDecoder.decode(""));
            return;
        }
        // The timeout is armed before the block check and the SDK call. loadNext, onAdLoaded and
        // onAdFailed cancel it. Inside, isTimeOut is set last because loadNext and loadFailStat
        // return early once it is true.
        timeOutHandler.postDelayed(() -> {
            // 单个广告位超时，加载下一个
            LoadEventReporter.reportLoadResult(sessionId, positionId, source.getSourceType(),
                    500, StringDecoder.decode(""));
            loadNext();
            loadFailStat(StringDecoder.decode(""));
            isTimeOut = true;
        }, bestWaiting);
        // Start time for the request-take statistics. It is paired with setFinishRequestTime on
        // every result path.
        mStatisticsAdBean.setStartRequestTime(SystemClock.uptimeMillis());
        // A non-zero code means the request is blocked for this position, source and crowd. The
        // last two arguments say whether the loader bids and whether its configured ECPM is 0.
        int loadCheckCode = LoadEventReporter.checkLoadBlocked(positionId,
                source.getSourceType(), mStatisticsAdBean.getCrowdId(),
                property == PROPERTY_IS_BIDDING_MODE || property == PROPERTY_IS_MULTILEVEL_MODE,
                mStatisticsAdBean.getAdEcpm() == 0);
        // A blocked request reports its take time with the block code. loadNext then cancels the
        // timeout armed just above and passes control to the group.
        if (loadCheckCode != 0) {
            mStatisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
            AdStatisticsReporter.reportRequestTake(mStatisticsAdBean, loadCheckCode);
            // 请求被拦截
            loadNext();
            return;
        }
        // Initialisation must finish before loadAfterInit, because the subclass request assumes a
        // ready source.
        checkAndInit();
        loadAfterInit();
        LoadEventReporter.reportRequestStart(sessionId, positionId, source.getSourceType());

        if (source != null) {
            StatsReporter.getInstance(application).reportAdOperation(mCsjCallbackId,
                    positionId, UROIAdEnum.Operate.ad_request,
                    source.getSourceType(), mEcpmPrice, null);
        }
        // Raised only after a request was actually issued, so blocked or refused calls do not use
        // up the single attempt.
        tryLoadCount++;
    }

    protected void loadFailStat(String reason) {
        String reasons = getSource().getSourceType() + StringDecoder.decode("") + positionId
                + StringDecoder.decode("") + reason;
        // Only the first failure report counts, and none is sent after a timeout, because the
        // timeout path reports before it sets isTimeOut.
        if (this.isTimeOut || hasCallLoadFailStat) {
            return;
        }
        this.hasCallLoadFailStat = true;
        if (getSource() != null) {
            int myErrorCode = FAILED_DEFAULT;
            // Parsing: when the reason starts with the prefix, the code is the fixed text plus the
            // second segment. Otherwise, when the separator occurs after position 0, the first
            // segment is the code. A missing segment or non-numeric text is caught and leaves
            // FAILED_DEFAULT (-500).
            if (!TextUtils.isEmpty(reason)) {
                boolean hasChild = reason.startsWith(StringDecoder.decode(""));
                if (hasChild || reason.indexOf(StringDecoder.decode("")) > 0) {
                    String[] split = reason.split(StringDecoder.decode(""));
                    try {
                        if (hasChild) {
                            myErrorCode = Integer.valueOf(StringDecoder.decode("") + split[1]);
                        } else {
                            myErrorCode = Integer.valueOf(split[0]);
                        }
                    } catch (Exception e) {
                    }
                    // The text after the last separator becomes the reported reason. A split with
                    // a single segment reports an empty reason.
                    if (split.length > 1) {
                        reason = split[split.length - 1];
                    } else {
                        reason = "";
                    }
                }
            } else {
                reason = "";
            }
            // Statistics are switched to the displaying worker's position before the report, so
            // the failure is recorded against the same position as the other events.
            fillRealStatistics();
            mStatisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
            AdStatisticsReporter.reportSourceRequest(mStatisticsAdBean, myErrorCode, reason);
            LoadEventReporter.reportLoadResult(sessionId,
                    positionId, getSource().getSourceType(), myErrorCode, reason);
        }
    }

    /**
     * 加载失败或超时后，交给上层加载下一个广告位，同一实例只处理一次
     */
    protected void loadNext() {
        // Acts once per instance and never after a timeout, so the group sees at most one failure
        // from this loader.
        if (this.isTimeOut) {
            return;
        }
        if (hadCallLoadNext) {
            return;
        }
        hadCallLoadNext = true;
        mHasLoadResult = true;
        // For S2S bidding, the no-ad flag replaces the loaded flag. getSucceedLoaderConsiderS2S
        // then skips this loader, and the subclass hook is notified.
        if (isBiddingMode() && isBiddingModeS2s()) {
            addLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_NO_AD);
            removeLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_AD);
            biddingS2sHadLoadGetNoAD = true;
            biddingS2sHadLoadGetNoAD();
        }
        // Cancels the pending timeout, so a failure reported here cannot also fire the timeout
        // path.
        resetLoadAdTimeOutHandler();
        // Without a parent group, nothing moves on to the next loader.
        if (parentAdLoaderStratifyGroup != null) {
            StringDecoder.decode("");
            parentAdLoaderStratifyGroup.postLoadFailed(this);
        }
    }

    protected String makeRewardCallbackExtraData() {
        ParamSigner extraRewardParamCreator = SdkInitializer.getSceneParams().getExtraRewardParamCreator();
        // A signer configured in the SDK parameters takes precedence. A non-empty signature is
        // returned as the whole extra data.
        if (extraRewardParamCreator != null) {
            Map<String, String> map = new HashMap<>();
            map.put(StringDecoder.decode(""), source.getSourceType());
            map.put(StringDecoder.decode(""), sceneAdId);
            map.put(StringDecoder.decode(""), positionId);
            map.put(StringDecoder.decode(""), String.valueOf(getEcpm()));
            map.put(StringDecoder.decode(""), mSessionId);
            String sign = extraRewardParamCreator.sign(map);
            if (!TextUtils.isEmpty(sign)) {
                StringDecoder.decode("");
                String logText = StringDecoder.decode("") + sign;
                return sign;
            }
        }
        // Fallback when there is no signer or the signature is empty. A JSON object holds device
        // ids, the price from getEcpm, the position, the position type and both session ids.
        try {
            JSONObject extra = new JSONObject();
            extra.put(StringDecoder.decode(""),
                    Machine.getAndroidId(application));
            // cdid
            extra.put(StringDecoder.decode(""), SdkInitializer.getDeviceIds().getCdid());
            // 广告价格
            extra.put(StringDecoder.decode(""), getEcpm());
            // 广告位id
            extra.put(StringDecoder.decode(""), positionId);
            // 广告位类型
            extra.put(StringDecoder.decode(""), positionType);

            // sessionId
            extra.put(StringDecoder.decode(""), mSessionId);
            extra.put(StringDecoder.decode(""), mStatisticsAdBean.getSessionId());

            return extra.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON error a fixed text is returned instead of null.
            return StringDecoder.decode("");
        }
    }

    protected String makeRewardCallbackUserid() {
        // The format is applied to the product id and the device's Android id, in that order.
        return String.format(StringDecoder.decode(""), SdkInitializer.getPrdid(),
                Machine.getAndroidId(application));
    }

    public void markParentHasProcess() {
        parentHasProcess = true;
    }

    protected void onLoadAdFailed(String reason) {
        String text = AdLoader.class.getSimpleName() + StringDecoder.decode("") + productADId + StringDecoder.decode("") +
                sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + reason;
    }

    protected void removeLoadMode(int Mode) {
        loadingStatus &= ~Mode;
    }

    protected void renderNativeInteraction(Activity activity) {
        // The view forwards close, show and video-finish events to adListener. On close it also
        // dismisses the dialog when it is showing.
        NativeInteractionView2 view = new NativeInteractionView2(this.application, adStyle, params,
                nativeAdData, new AdEventListener() {
            @Override
            public void onAdClosed() {
                if (mNativeInteractionDialog != null && mNativeInteractionDialog.isShowing()) {
                    mNativeInteractionDialog.dismiss();
                }
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                for (int i = 0; i < 10; i++) {
                }
            }

            @Override
            public void onAdShowed() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onVideoFinish() {
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        }) {
            @Override
            protected IInteractionAdRender wrapRender(IInteractionAdRender renderer) {
                // Lets subclasses decorate the interaction renderer through wrapperRender before
                // the view uses it.
                IInteractionAdRender wrapped = AdLoader.this.wrapperRender(renderer);
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return wrapped;
            }
        };
        // Click-error rate and countdown come from the config item. prepare() runs before the view
        // is placed in a dialog.
        view.setErrorClickRate(errorClickRate);
        view.setTotalCountdownTime(maxCountDownTime);
        view.prepare();
        // Without an activity the view is prepared but no dialog is shown.
        if (activity != null) {
            mNativeInteractionDialog = new NativeInteractionDialog(activity);
            mNativeInteractionDialog.setContentView(view);
            mNativeInteractionDialog.show();
        }
    }

    protected void renderNativeView() {
        renderNativeView(null);
    }

    protected void resetLoadAdTimeOutHandler() {
        // Removes every callback and message on the handler, which is any pending timeout armed by
        // load() or startCountTime.
        timeOutHandler.removeCallbacksAndMessages(null);
    }

    public void setAdCodeSharePoolCache() {
        // Switching to share-pool mode drops the high-ECPM bit, so show() and checkPushCache see
        // only one pool mode.
        removeMode(MODE_HIGH_ECPM_POOL_CACHE);
        addMode(MODE_AD_CODE_SHARE_POOL_CACHE);
    }

    public void setAdWorkerParams(AdWorkerParams params) {
        this.params = params;
    }

    public void setBestWaiting(long bestWaiting) {
        this.bestWaiting = bestWaiting;
    }

    public void setCacheExpireTime(long cacheExpireTime) {
        this.cacheExpireTime = cacheExpireTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    protected void setCurADSourceEcpmPrice(Double curADSourceEcpmPrice) {
        this.curADSourceEcpmPrice = curADSourceEcpmPrice;
        // A non-null live price replaces the statistics ECPM and hides the reveal value. A null
        // price clears the field but leaves the statistics as they are.
        if (mStatisticsAdBean != null && curADSourceEcpmPrice != null) {
            mStatisticsAdBean.setAdEcpm(curADSourceEcpmPrice);
            mStatisticsAdBean.setAdEcpmReveal(0.0);
        }
    }

    public void setCurrentIndex(int currentIndex) {
        this.mCurrentIndex = currentIndex;
    }

    public void setHighEcpmPoolCache() {
        // The reverse of setAdCodeSharePoolCache. It clears the share-pool bit.
        removeMode(MODE_AD_CODE_SHARE_POOL_CACHE);
        addMode(MODE_HIGH_ECPM_POOL_CACHE);
    }

    public void setImpressionOrder(int impressionOrder) {
        this.impressionOrder = impressionOrder;
    }

    public void setLimitConfig(PositionConfigBean bean) {
        // bean must be non-null, because its isCache flag is read right after the limits are
        // copied.
        AdStatisticsReporter.fillLimitConfig(mStatisticsAdBean, bean);
        mStatisticsAdBean.setUseLocalStg(bean.isCache());
    }

    public void setNeedRecordShowCount(boolean needRecordShowCount) {
        this.needRecordShowCount = needRecordShowCount;
    }

    public void setNextLoader(AdLoader nextLoader) {
        this.nextLoader = nextLoader;
    }

    public void setParentAdLoaderStratifyGroup(AdLoaderGroup parentAdLoaderStratifyGroup) {
        this.parentAdLoaderStratifyGroup = parentAdLoaderStratifyGroup;
        // The group must be non-null, because its tag is read here to build the log tag.
        AD_LOG_TAG = parentAdLoaderStratifyGroup.tag + StringDecoder.decode("") + source.getSourceType();
    }

    public void setPreLoader(AdLoader preLoader) {
        this.preLoader = preLoader;
    }

    public void setRequestConfigTimeCost(long requestConfigTimeCost) {
        this.mRequestConfigTimeCost = requestConfigTimeCost;
    }

    public void setSceneAdRequest(SceneAdRequest sceneAdRequest) {
        this.mSceneAdRequest = sceneAdRequest;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStatisticsAdBean(StatisticsAdBean statisticsAdBean) {
        this.mStatisticsAdBean = statisticsAdBean;
    }

    public void setTargetWorker(AdWorker worker, String cacheKey) {
        mTargetWorker = worker;
        // The worker must be non-null. Its cache mode, then high-ECPM mode, decides the strategy
        // type, and other workers get a third value.
        if (mTargetWorker.isCacheMode()) {
            mStatisticsAdBean.setStgType(StringDecoder.decode(""));
        } else if (mTargetWorker.isHighEcpmMode()) {
            mStatisticsAdBean.setStgType(StringDecoder.decode(""));
        } else {
            mStatisticsAdBean.setStgType(StringDecoder.decode(""));
        }
        mStatisticsAdBean.setLoadMode(mTargetWorker.getFlagsBinary());
        // Tells the statistics whether the worker's cache for this key has already completed.
        mStatisticsAdBean.setSourceRequestUpload(mTargetWorker.isCacheCompleted(cacheKey));
    }

    public void setVADPosIdRequest() {
        addMode(MODE_VAD_POS_ID_REQUEST);
    }

    public void show(Activity act) {
        show(act, -1);
    }

    protected void showFailStat(String reason) {
        // One report per instance, and none after a timeout.
        if (this.isTimeOut || hadShowFailStat) {
            return;
        }
        hadShowFailStat = true;
        // Without a target worker or source nothing is reported, though the guard flag is already
        // set, so later calls also stay silent.
        if (mTargetWorker != null && getSource() != null) {
            int myErrorCode = FAILED_DEFAULT;
            if (!TextUtils.isEmpty(reason)) {
                boolean hasChild = reason.startsWith(StringDecoder.decode(""));
                if (hasChild || reason.indexOf(StringDecoder.decode("")) > 0) {
                    String[] split = reason.split(StringDecoder.decode(""));
                    try {
                        myErrorCode = hasChild
                                ? Integer.valueOf(StringDecoder.decode("") + split[1])
                                : Integer.valueOf(split[0]);
                    } catch (Exception e) {
                    }
                    if (split.length > 1) {
                        reason = split[split.length - 1];
                    } else {
                        reason = "";
                    }
                }
            } else {
                reason = "";
            }
            // The impression type depends on whether the worker was still loading at show time.
            // The same test is used in doAdShowStatistics.
            String impressionType = mTargetWorker.isLoading() ?
                    StringDecoder.decode("") : StringDecoder.decode("");
            int impressionOrder = getImpressionOrder();
            mStatisticsAdBean.setImpressionType(impressionType);
            mStatisticsAdBean.setImpressionOrder(impressionOrder);
            mStatisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
            AdStatisticsReporter.reportImpression(mStatisticsAdBean, myErrorCode, reason);
        }
    }

    protected void startCountTime() {
        // Clears any earlier timer first, so only one timeout is pending. The delay runs from this
        // call, not from load().
        resetLoadAdTimeOutHandler();
        timeOutHandler.postDelayed(() -> {
            loadNext();
            loadFailStat(StringDecoder.decode(""));
            isTimeOut = true;
        }, bestWaiting);
    }

    public AdLoader toCache() {
        // Drops the activity context, the listeners, the parent group and params, so a cached
        // loader keeps no caller objects. toEntity must rebind them before a show.
        context = null;
        if (nativeAdData != null) {
            nativeAdData.setAdListener(null);
        }
        if (this.adListener instanceof ListenerProxy) {
            ((ListenerProxy) adListener).delegate = null;
        }
        // The proxy is also dropped, so events arriving before toEntity reach no listener object
        // at all.
        adListener = null;
        parentAdLoaderStratifyGroup = null;
        params = null;
        // Cache mode makes load() refuse requests and lets toEntity rebind this instance.
        setIsCache();
        getStatisticsAdBean().setStgType(StringDecoder.decode(""));
        // The strategy type is set to a default, then replaced by the first matching worker state:
        // cache mode, then high-ECPM mode, then loading.
        if (mTargetWorker != null) {
            if (mTargetWorker.isCacheMode()) {
                getStatisticsAdBean().setStgType(StringDecoder.decode(""));
            } else if (mTargetWorker.isHighEcpmMode()) {
                getStatisticsAdBean().setStgType(StringDecoder.decode(""));
            } else if (mTargetWorker.isLoading()) {
                getStatisticsAdBean().setStgType(StringDecoder.decode(""));
            }
        }
        return this;
    }

    /**
     * 缓存填充时，必须赋值上下文和真正的监听器
     *
     * @param reqSessionId 本次与缓存一起上报时的sessionId
     * @param adListener   真正的监听器传入
     */
    public AdLoader toEntity(Context activity, AdWorker worker, AdWorkerParams params, String reqSessionId,
                             IAdListener2 adListener) {
        String cat = StringDecoder.decode("") + reqSessionId + StringDecoder.decode("") + sessionId;
        // The request session id is recorded even when the instance is not rebound.
        mStatisticsAdBean.setReqSessionId(reqSessionId);
        // Only cached or VAD-request loaders are rebound. Others are returned unchanged, apart
        // from the session id.
        if (isCache() || isVADPosIdRequest()) {
            this.context = activity;
            // A fresh proxy is installed and also given to the native ad, so its events reach the
            // new caller instead of the nulled old delegate.
            ListenerProxy proxy = new ListenerProxy(adListener);
            this.adListener = proxy;
            if (nativeAdData != null) {
                nativeAdData.setAdListener(proxy);
            }
            this.params = params;
            this.showCacheAdWorker = worker;
            // In high-ECPM pool mode, the position of the displaying worker is recorded as the
            // pool's position.
            if (isHighEcpmPoolCache() && showCacheAdWorker != null) {
                mStatisticsAdBean.setAdpoolAdposId(worker.getAdPosId());
            }
            return this;
        }
        return this;
    }

    protected void doAdClickStatistics(SceneAdRequest pSceneAdRequest, String pPositionId,
                                       String pSourceName) {
        if (getSource() != null) {
            try {
                // 点击事件（事件名隐藏）按广告事件记录
                StatsReporter.getInstance(application)
                        .recordAdEvent(pPositionId, StringDecoder.decode(""), pSourceName, adStyle,
                                getExtraStatistics());
                // The detailed click report needs the worker's request counts, so it is skipped
                // without a target worker. The two operation reports still run.
                if (null != mTargetWorker) {
                    StatisticsAdBean statisticsAdBean = getStatisticsAdBean();
                    statisticsAdBean.setUnitRequestNum(mTargetWorker.getUnitRequestNum(sessionId));
                    statisticsAdBean.setUnitRequestType(mTargetWorker.getUnitRequestType(sessionId));
                    AdStatisticsReporter.reportAdClick(mStatisticsAdBean);
                }
                StatsReporter.getInstance(application).reportAdOperation(mCsjCallbackId,
                        positionId, UROIAdEnum.Operate.ad_click,
                        getSource().getSourceType(), mEcpmPrice, nativeAdData != null ? nativeAdData.getTitle() : null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Exceptions are only printed, so a statistics error does not stop the show callback.
     */
    protected void doAdShowStatistics(SceneAdRequest pSceneAdRequest, String pPositionId, String pSourceName) {
        if (getSource() != null) {
            try {
                StatsReporter.getInstance(application)
                        .reportAdShow(pSceneAdRequest, pSourceName, pPositionId, adStyle,
                                getExtraStatistics(), getTransparentStatistics());
                // The impression report with code 200 runs only when there is a target worker.
                if (null != mTargetWorker) {
                    String impressionType = mTargetWorker.isLoading() ?
                            StringDecoder.decode("") : StringDecoder.decode("");
                    int impressionOrder = getImpressionOrder();
                    mStatisticsAdBean.setImpressionType(impressionType);
                    mStatisticsAdBean.setImpressionOrder(impressionOrder);
                    AdStatisticsReporter.reportImpression(mStatisticsAdBean, 200, "");
                }
                StatsReporter.getInstance(application).reportAdOperation(mCsjCallbackId,
                        positionId, UROIAdEnum.Operate.ad_show,
                        getSource().getSourceType(), mEcpmPrice, nativeAdData != null ? nativeAdData.getTitle() : null);
                if (SdkInitializer.hasConfigError()) {
                    SdkInitializer.getConfigHolder();
                    StatsReporter.getInstance(application);
                    throw null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void renderNativeView(Activity activity) {
        ContextWrapper renderContext = activity;
        // Without params there is no container, so nothing is rendered.
        if (params == null) {
            return;
        }
        // Without an activity the application context is used for inflating the native layout.
        if (activity == null) {
            renderContext = application;
        }
        ViewGroup contentView = params.getBannerContainer();
        if (contentView != null) {
            INativeAdRender nativeAdRender = null;
            // A caller-supplied render factory is tried first. The built-in NativeAdLayFactory is
            // used when it returns null.
            if (params.getCusStyleRenderFactory() != null) {
                nativeAdRender = params.getCusStyleRenderFactory()
                        .getNativeAdRender(adStyle, renderContext, contentView, nativeAdData);
            }
            if (nativeAdRender == null) {
                nativeAdRender = NativeAdLayFactory.getNativeAdRender(adStyle, renderContext, contentView, nativeAdData);
            }
            // Subclasses may decorate the renderer before any settings are applied, so the
            // settings reach the wrapped object.
            nativeAdRender = wrapperRender(nativeAdRender);
            nativeAdRender.setEnableDownloadGuide(enableNativeDownloadGuide());
            nativeAdRender.setWrapHeight(isWrapHeight());
            nativeAdRender.setDisplayMarquee(this.params.isDisPlayMarquee());
            int adWidth = contentView.getWidth();
            ViewGroup adContainer = nativeAdRender.getAdContainer();
            ViewGroup bannerContainer = nativeAdRender.getBannerContainer();
            // 适配Feed广告全屏
            if (adWidth > 0) {
                adContainer.setLeft(0);
                adContainer.setRight(adWidth);
                bannerContainer.setLeft(0);
                bannerContainer.setRight(adWidth);
            }
            // 已有父布局时先移除
            if (adContainer.getParent() != null) {
                String tag = adContainer + StringDecoder.decode("");
                if (adContainer.getParent() instanceof ViewGroup) {
                    tag = adContainer + StringDecoder.decode("");
                    ((ViewGroup) adContainer.getParent()).removeView(adContainer);
                }
            }
            contentView.addView(adContainer);
            nativeAdRender.setNativeDate(nativeAdData);
            nativeAdRender.setDisplayMarquee(this.params.isDisPlayMarquee());
            nativeAdRender.getAdContainer().setClickable(true);
            // When the ad container is detached from the content view, the native ad's view
            // registration is undone.
            ViewObserverHelper.observeDetach(contentView, adContainer, () -> {
                nativeAdData.unRegisterView();
            });
        }
    }

    /**
     * @param activity       针对渲染的上下文
     * @param specifyAdStyle 指定样式
     */
    public void show(Activity activity, int specifyAdStyle) {
        // Stored so that the specified style can be applied for this call. A value of -1 from
        // show(act) keeps the configured style.
        mSpecifyAdStyle = specifyAdStyle;
        // Must run before the style is read, because fixCacheAdStyle may replace adStyle with a
        // cache worker's style.
        fillRealStatistics();
        // Value restored at the end of the method, so the specified style applies only to this
        // show. The cache style set just above stays.
        int myAdStyle = adStyle;
        adStyle = mSpecifyAdStyle >= 0 ? mSpecifyAdStyle : adStyle;
        // Only a loader whose ad arrived can be shown. Any other call ends in the else branch
        // below.
        boolean successTakeCache = loadSucceed;
        if (successTakeCache) {
            // A second show of the same loaded ad is not shown again. Cache-mode loaders with a
            // parent pass the request to the group, and others report 503 to the caller.
            if (hasTransferShow) {
                String msg = this.toString() + StringDecoder.decode("") + productADId
                        + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
                // toCache clears the parent group, so this path needs the parent to have been set
                // again after caching.
                if (isCache() && parentAdLoaderStratifyGroup != null) {
                    parentAdLoaderStratifyGroup.showAd(activity, specifyAdStyle);
                } else {
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setCode(503);
                    errorInfo.setMessage(StringDecoder.decode(""));
                    onAdShowFailed(errorInfo);
                }
            } else {
                // Marked before the pool put and doShow, so a re-entrant show() during display
                // takes the already-shown branch.
                hasTransferShow = true;
                String cacheKey = null;
                // Without a target worker the key stays null, and nothing is put into a pool.
                if (this.mTargetWorker != null) {
                    cacheKey = this.mTargetWorker.getCacheKey();
                    // The pool is chosen by mode: high-ECPM pool, then share pool, then the
                    // general cache.
                    if (isHighEcpmPoolCache()) {
                        CacheBase.getDefaultPool().putHighEcpmLoader(cacheKey, this);
                    } else if (isAdCodeSharePoolCache()) {
                        CacheBase.getSharePool().putShareLoader(cacheKey, this);
                    } else {
                        CacheBase.getCache().putLoader(cacheKey, this);
                    }
                    String msg = this.toString() + StringDecoder.decode("") + productADId
                            + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
                    String tag;
                    if (this.parentAdLoaderStratifyGroup != null) {
                        tag = this.parentAdLoaderStratifyGroup.tag + StringDecoder.decode("")
                                + positionId;
                    } else {
                        tag = StringDecoder.decode("") + positionId;
                    }
                }
                // Order matters: the pre-show hook, the subclass display, the post-show hook for
                // banner and feed containers, and then the cache check that may start a refill.
                preDoShow(activity);
                doShow(activity);
                if (this.params != null) {
                    postDoShow(this.params.getBannerContainer(), positionType, new AdSourceType[]{AdSourceType.BANNER, AdSourceType.FEED});
                }
                checkPushCache(cacheKey);
            }
        } else {
            String msg = this.toString() + StringDecoder.decode("") + productADId
                    + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
            // Same fallback as for an ad that was already shown. Cached loaders ask the group, and
            // others report 503.
            if (isCache() && parentAdLoaderStratifyGroup != null) {
                parentAdLoaderStratifyGroup.showAd(activity, specifyAdStyle);
            } else {
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.setCode(503);
                errorInfo.setMessage(StringDecoder.decode(""));
                onAdShowFailed(errorInfo);
            }
        }
        // Restores the style captured after fillRealStatistics, so the specified style does not
        // leak into later calls.
        adStyle = myAdStyle;
    }

    /**
     * 加载失败
     *
     * @param errorCode 错误码
     * @param errorMsg  失败消息
     */
    protected void loadFailStat(int errorCode, String errorMsg) {
        // Joins the code and message with a separator, so that the string overload can parse the
        // code back out.
        loadFailStat(errorCode + StringDecoder.decode("") + errorMsg);
    }

    /**
     * Hook called by loadNext when an S2S bidding loader ends without an ad. It does nothing by
     * default.
     */
    protected void biddingS2sHadLoadGetNoAD() {

    }

    /**
     * Subclasses that return true enable the download guide in enableNativeDownloadGuide, subject
     * to the package checks there.
     */
    protected boolean canShowFullDownloadGuide() {
        return false;
    }

    /**
     * 实际拉起广告
     */
    protected abstract void doShow(Activity act);

    /**
     * Returning null makes getAdSourceTypeSafe resolve the type. Returning OTHER makes the
     * constructor throw.
     */
    protected AdSourceType getAdSourceType() {
        return null;
    }

    protected Object getAdvertisersInformation() throws Throwable {
        return null;
    }

    /**
     * Together with bidding mode, true turns on the S2S flag handling in loadNext, onAdLoaded and
     * getSucceedLoaderConsiderS2S.
     */
    protected boolean isBiddingModeS2s() {
        return false;
    }

    public boolean isShow() {
        return false;
    }

    /**
     * Also decides isSupportPreLoad.
     */
    public boolean isSupportCache() {
        return true;
    }

    /**
     * 当前对应的渠道是否支持计算ECPM
     */
    public boolean isSupportCalculateECPM() {
        return false;
    }

    protected boolean isWrapHeight() {
        return false;
    }

    /**
     * 初始化以后发起加载，子类复写
     */
    protected abstract void loadAfterInit();

    /**
     * Hook called in onAdLoaded before the creative fields are merged into statistics.
     */
    protected void setAdvertisersEvent() {

    }

    /**
     * Identity by default. Subclasses may decorate the interaction and native renderers.
     */
    protected IInteractionAdRender wrapperRender(IInteractionAdRender render) {
        return render;
    }

    protected INativeAdRender wrapperRender(INativeAdRender render) {
        return render;
    }

    /**
     * Sits between the SDK callbacks and the caller. Every event records statistics against the
     * enclosing loader first, and is then forwarded only while delegate is non-null.
     */
    private class ListenerProxy implements IAdListenerProxy {
        /**
         * Nulled by disconnect, toCache and destroy to stop delivery. toEntity installs a new
         * proxy rather than reusing this one.
         */
        IAdListener delegate;

        ListenerProxy(IAdListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public IAdListener getSourceListener() {
            IAdListener listener = this.delegate;
            for (int i = 0; i < 10; i++) {
            }
            return listener;
        }

        @Override
        public void onAdClicked() {
            String tag = AD_LOG_TAG;
            String msg = getSource().getSourceType() + StringDecoder.decode("") +
                    sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("");
            // The caller hears every click, but the click statistics below are sent only for the
            // first one.
            if (this.delegate != null) {
                this.delegate.onAdClicked();
            }
            // The first click saves the launch time, marks the ad app as installed when its
            // package is present, and reports the click once.
            if (!mIsClick) {
                StartupTimeRecorder.saveLaunchTime(SdkInitializer.getApp());
                String pkgName = mStatisticsAdBean.getAdAppPackageName();
                if (!TextUtils.isEmpty(pkgName)
                        && com.blankj.utilcode.util.AppUtils.isAppInstalled(pkgName)) {
                    mStatisticsAdBean.setInstall(true);
                }
                doAdClickStatistics(mSceneAdRequest);
            }
            // Posted on every click, not only the first.
            AppStatusManager.getInstance().post(StatisticsBeanConverter.convert(mStatisticsAdBean));
            mIsClick = true;
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        @Override
        public void onAdClosed() {
            String tag = AD_LOG_TAG;
            String msg = getSource().getSourceType() + StringDecoder.decode("") + sceneAdId +
                    StringDecoder.decode("") + positionId + StringDecoder.decode("");
            // Records the close and reports it with the worker's request counts before forwarding.
            // The observer is then removed.
            mIsClose = true;
            if (null != mTargetWorker) {
                StatisticsAdBean statisticsAdBean = getStatisticsAdBean();
                statisticsAdBean.setUnitRequestNum(mTargetWorker.getUnitRequestNum(sessionId));
                statisticsAdBean.setUnitRequestType(mTargetWorker.getUnitRequestType(sessionId));
                AdStatisticsReporter.reportAdClose(mStatisticsAdBean);
            }
            if (this.delegate != null) {
                this.delegate.onAdClosed();
            }
            removeObserver();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        @Override
        public void onAdExtraReward(ReservedBean reservedBean) {
            String tag = AD_LOG_TAG;
            String msg = getSource().getSourceType() + StringDecoder.decode("") + sceneAdId +
                    StringDecoder.decode("") + positionId + StringDecoder.decode("");
            if (null != mTargetWorker) {
                StatisticsAdBean statisticsAdBean = getStatisticsAdBean();
                statisticsAdBean.setUnitRequestNum(mTargetWorker.getUnitRequestNum(sessionId));
                statisticsAdBean.setUnitRequestType(mTargetWorker.getUnitRequestType(sessionId));
                AdStatisticsReporter.reportRewardDetail(mStatisticsAdBean);
            }
            if (this.delegate != null) {
                // Only listeners that understand extra rewards are told. Older listeners get no
                // call, though the reward detail is still reported.
                if (this.delegate instanceof IAdListener2) {
                    ((IAdListener2) this.delegate).onAdExtraReward(reservedBean);
                }
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        @Override
        public void onAdFailed(String reason) {
            String tag = AD_LOG_TAG;
            String msg = getSource().getSourceType() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("")
                    + positionId + StringDecoder.decode("") + reason;
            // A failure after the timeout is ignored, because the timeout path has already moved
            // on and reported.
            if (isTimeOut) {
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return;
            }
            // Cancels the timeout so that it does not fire after a failure reported here. Moving
            // on to the next loader is left to the caller and subclasses.
            resetLoadAdTimeOutHandler();
            onLoadAdFailed(reason);
            if (this.delegate != null) {
                this.delegate.onAdFailed(reason);
            }
            for (int i = 0; i < 10; i++) {
            }
        }

        @Override
        public void onAdLoaded() {
            String tag = AD_LOG_TAG;
            String msg = StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("");
            // An ad that arrives after the timeout is dropped. loadSucceed stays false, so show()
            // will not display it.
            if (isTimeOut) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }
            LoadEventReporter.reportLoadResult(sessionId, positionId,
                    getSource().getSourceType(), 200, "");
            // Cancels the timer and marks success before any statistics or group notice, so the
            // parent sees a succeeded loader in postLoadSucceed.
            resetLoadAdTimeOutHandler();
            mHasLoadResult = true;
            loadSucceed = true;
            setAdvertisersEvent();
            mergeAdInfoStatistcs();
            mStatisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
            doAdLoadStatistics();

            final String takeTag = AD_LOG_TAG;
            final String takeMsg = AdLoader.this.toString() + StringDecoder.decode("") + productADId
                    + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("")
                    + positionId + StringDecoder.decode("") + adLoadedTakeTime;
            final boolean write = isWriteLog;
            // For S2S bidding, the loaded flag replaces any no-ad flag.
            if (isBiddingMode() && isBiddingModeS2s()) {
                addLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_AD);
                removeLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_NO_AD);
            }
            if (parentAdLoaderStratifyGroup != null) {
                parentAdLoaderStratifyGroup.postLoadSucceed(AdLoader.this);
            }
            for (int i = 0; i < 10; i++) {
            }
        }

        @Override
        public void onAdShowFailed() {
            String tag = AD_LOG_TAG;
            String msg = getSource().getSourceType() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("")
                    + positionId + StringDecoder.decode("");
            if (this.delegate != null) {
                this.delegate.onAdShowFailed();
            }
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        @Override
        public void onAdShowed() {
            String tag = AD_LOG_TAG;
            String msg = getSource().getSourceType() + StringDecoder.decode("") + sceneAdId +
                    StringDecoder.decode("") + positionId + StringDecoder.decode("");
            // Show handling runs once per instance. Repeated show callbacks from the SDK are
            // ignored, and the flag is set at the end.
            if (mIsNotifyShowEvent) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;
            }
            // The load is recorded first, so the daily and total impression counts read next
            // already include this show.
            AdLoadStats.getInstance().recordLoad(AdLoader.this);
            mStatisticsAdBean.setTodayImpTimes(AdLoadStats.getInstance().getPositionCount(positionType));
            mStatisticsAdBean.setTotalImpTimes(AdLoadStats.getInstance().getPositionTotal(positionType));
            AdSourceDispatcher.getInstance().loadAds(AdLoader.this);
            // The per-key show count is kept only when the owner asked for it through
            // setNeedRecordShowCount.
            if (needRecordShowCount) {
                AdLoadStats.getInstance().recordSourceType(recordShowCountKey);
            } else {
                StringDecoder.decode("");
                msg = StringDecoder.decode("") + recordShowCountKey;
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            mStatisticsAdBean.setStartShowTime(SystemClock.uptimeMillis());
            // The statistics bean is registered under this loader's session id with its show start
            // time, before the caller is told.
            ShowSessionManager.getInstance().putStatsBean(mSessionId, mStatisticsAdBean);
            if (this.delegate != null) {
                this.delegate.onAdShowed();
            }
            if (isVideo()) {
                doVideoAdStatistics(StringDecoder.decode(""));
            }
            // Show statistics are sent after the caller's callback, and video loaders also send a
            // video event before them.
            doAdShowStatistics(mSceneAdRequest);
            mIsNotifyShowEvent = true;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void onRewardFinish() {
            String tag = AD_LOG_TAG;
            String msg = getSource().getSourceType() + StringDecoder.decode("") + sceneAdId +
                    StringDecoder.decode("") + positionId + StringDecoder.decode("");
            if (this.delegate != null) {
                this.delegate.onRewardFinish();
            }
            // The video event is sent only for reward and full-screen video types.
            if (isVideo()) {
                doVideoAdStatistics(StringDecoder.decode(""));
            }
            for (int i = 0; i < 10; i++) {
            }
        }

        @Override
        public void onSkippedVideo() {
            String tag = AD_LOG_TAG;
            String msg = getSource().getSourceType() + StringDecoder.decode("") + sceneAdId +
                    StringDecoder.decode("") + positionId + StringDecoder.decode("");
            if (this.delegate != null) {
                this.delegate.onSkippedVideo();
            }
            // Unlike the finish callbacks, a skip sends the video event without checking isVideo.
            doVideoAdStatistics(StringDecoder.decode(""));
            for (int i = 0; i < 10; i++) {
            }
        }

        @Override
        public void onStimulateSuccess() {
            String tag = AD_LOG_TAG;
            String msg = getSource().getSourceType() + StringDecoder.decode("") + sceneAdId +
                    StringDecoder.decode("") + positionId + StringDecoder.decode("");
            // The reward is reported with the worker's request counts only when a target worker
            // exists. The caller is told in any case.
            if (null != mTargetWorker) {
                StatisticsAdBean statisticsAdBean = getStatisticsAdBean();
                statisticsAdBean.setUnitRequestNum(mTargetWorker.getUnitRequestNum(sessionId));
                statisticsAdBean.setUnitRequestType(mTargetWorker.getUnitRequestType(sessionId));
                AdStatisticsReporter.reportAdReward(mStatisticsAdBean);
            }
            if (this.delegate != null) {
                this.delegate.onStimulateSuccess();
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        @Override
        public void onVideoFinish() {
            String tag = AD_LOG_TAG;
            String msg = getSource().getSourceType() + StringDecoder.decode("") + sceneAdId +
                    StringDecoder.decode("") + positionId + StringDecoder.decode("");
            if (this.delegate != null) {
                this.delegate.onVideoFinish();
            }
            if (isVideo()) {
                doVideoAdStatistics(StringDecoder.decode(""));
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        @Override
        public void onAdShowFailed(ErrorInfo error) {
            String tag = AD_LOG_TAG;
            String msg = getSource().getSourceType() + StringDecoder.decode("") + sceneAdId +
                    StringDecoder.decode("") + positionId + StringDecoder.decode("") + error.toString();
            // Only listeners that understand ErrorInfo get this call. A plain listener gets no
            // call here.
            if (delegate != null) {
                if (delegate instanceof IAdListener2) {
                    ((IAdListener2) delegate).onAdShowFailed(error);
                }
            }
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }
}
