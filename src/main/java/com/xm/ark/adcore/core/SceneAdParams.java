/*
 * Holds the SDK's startup configuration: ad-network ids and keys, app and channel details,
 * privacy, notification and logging switches, callbacks, and classes to instantiate later.
 * Instances come from the nested Builder. Its build method fills defaults for options that were
 * never set and passes every value, in one fixed order, to the package-private constructor. The
 * result is read-only apart from five mutators: channel, activity channel, user identity, privacy
 * policy listener and the per-source key map. Many ad-network getters go through the private get
 * helper, which asks AdConfigManager for an ad-source entry and prefers its non-empty id, key or
 * secret over the builder's value. toBuilder copies every field into a fresh Builder, so a caller
 * can change a few values and build again.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.xm.ark.adcore.logout.IBeforeLogoutHint;
import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.log.LogConfigE;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import unnamed.AidListener;
import unnamed.AttributionController;
import unnamed.LaunchPageChecker;
import unnamed.Refreshable;
import unnamed.ShumengInitListener;

/**
 * Every field is passed positionally through one long constructor, and in the shown code only
 * Builder.build calls it. Adding an option therefore means touching the field, the constructor,
 * the Builder field and setter, build, toBuilder and the Builder's toString together. Argument
 * order must stay identical in build and the constructor. Many neighbouring parameters share the
 * String or boolean type, so a swap would compile and silently move values into the wrong fields.
 */
public class SceneAdParams {

    /**
     * These three ints select which part of an AdSourceIDConfig the private get helper reads: 0
     * reads appId, 1 reads appKey and 2 reads appSecret. The value read overrides the locally
     * configured one only when it is non-empty. Any other int matches no case in the switch, so
     * the local value comes back unchanged. The helper returns -1 even before it fetches the
     * config map.
     */
    public static final int APP_ID = 0;
    public static final int APP_KEY = 1;
    public static final int APP_SECRET = 2;

    /**
     * Single-bit value 0x01, so it can be combined with other bits by OR. If it is carried in the
     * int given to setFlags, a reader tests it with (getFlags() & FlAG_AUDIT_MODE_AUTO) != 0. The
     * name has a lower-case l after the F, and callers must match that spelling exactly.
     */
    public static final int FlAG_AUDIT_MODE_AUTO = 0x01;

    /**
     * Comes from setNetMode. build stores 1 when that setter was never called. An explicit
     * setNetMode(0) is kept as 0, because the builder records separately whether the setter ran.
     */
    private int netMode;

    private boolean isDebug;

    private String xiaomiAppId;

    /**
     * This and the other ad-network id and key fields hold exactly what the builder received. For
     * many of them, this one included, the public getter first looks in the ad-source config and
     * returns the field only when the config has no non-empty value. Reading the field directly
     * inside this class can therefore give a different answer from the getter.
     */
    private String gdtAppId;

    private String csjAppId;

    private String csjMediationAppId;

    private String ymNovelAppId;

    private String baiduAppId;

    private String uMiAppId;

    private String uMiAppSecret;

    private String dianjoyAppId;

    private String mercuryMediaId;

    private String mercuryMediaKey;

    private String oneWayAppId;

    /**
     * Stored from setPrdid and returned as-is by getPrdid. getMustangAppId does not read this
     * field; it asks SdkInitializer.getPrdid, so the two results need not match.
     */
    private String prdid;

    private String policyPageUrl;

    private String agreementPageUrl;

    /**
     * Unlike most fields, this can be replaced after build through setChannel, and every later
     * getChannel call sees the new value. toBuilder copies whatever value is current at the time
     * it is called.
     */
    private String channel;

    private String activityChannel;

    /**
     * Replaceable after build through setUserIdentify. It is null when the builder never set it.
     */
    private String userIdentify;

    private String appName;

    private String appPackageName;

    private String appVersion;

    private int appVersionCode;

    private int appPversionCode;

    private String wxAppId;

    private String wxSecret;

    private String bQGameAppid;

    private String bQGameAppHost;

    private String rewardUnit;

    /** 去登录 */
    private SdkInitializer.CompletionCallback gotoLoginHandler;

    /** 请求头 */
    private RequestHeaderProvider requestHeaderHandler;

    private String mobvistaAppId;

    private String mobvistaAppKey;

    private String bingomobiAppId;

    private String tuiaAppKey;

    private String tongWanAppKey;

    private String kuaiShouAppId;

    private String kuaiShouAppKey;

    private String kuaiShouAppWebKey;

    private String hongYiAppId;

    private String sigmobAppId;

    private String sigmobAppKey;

    private String adTalkAppKey;

    private String vloveplayerAppId;

    private String vloveplayerApiKey;

    private String kleinAppId;

    private String plbAppKey;

    private String umAppKey;

    private String umAppSecret;

    private String inmobiAppId;

    private String iqiyiAppId;

    private String mobtechAppKey;

    private String mobtechAppSecret;

    /** 是否需要初始化oaid */
    private boolean needInitOaid;

    /** 应用宝渠道 */
    private String yingyongbaoChannel;

    /** 小米渠道 */
    private String xiaomiChannel;

    /** 禁止获取OAID的渠道 * */
    private List<String> forbiddenOaidChannels;

    /** 需要延后回调回流渠道 * */
    private List<String> privacyDelayCallbackChannels;

    /** 是否需要获取IMEI */
    private boolean needRequestIMEI;

    /** 是否使用sdk内部的track函数 */
    private boolean enableInnerTrack;

    private String mustangAppKey;

    private String mustangSecurityKey;

    private String oppoAppId;

    private String vivoAppId;

    /**
     * Read by getSplashSlogan and handed back by toBuilder through setSplashSlogan. The builder's
     * matching field is spelled splashSlogan, with a lower-case s.
     */
    private String SplashSlogan;

    private boolean forceNatureUser;

    private String wangMaiAppKey;

    private String wangMaiApptoken;

    private String notificationContent;

    /**
     * Ends up true when setCanShowNotification was never called, because build substitutes true in
     * that case rather than Java's false.
     */
    private boolean canShowNotification;

    private String shuMengAppKey;

    private String shumeiAppId;

    private String csjGameAppId;

    private String csjGameMinimumAdId;

    /**
     * The builder keeps the caller's RemoteViews object itself, not a copy, so changes the caller
     * makes to it later are visible through getNotificationContentView.
     */
    private RemoteViews notificationContentView;

    private boolean useLocalAndroid;

    /**
     * build stores -1 when setMaxAdCacheMinute was never called, so readers see -1 rather than 0
     * for an untouched option. An explicit 0 from the caller stays 0.
     */
    private int maxAdCacheMinute;

    private String listenUsageTimeActivityFullName;

    private boolean enableAidRiskManagement;

    /**
     * Plain int with no builder default and no Set flag, so an instance whose builder never called
     * setFlags holds 0, with every bit off.
     */
    private int flags;

    /**
     * Ends up true unless the builder's setEnablePlugin was called, since build substitutes true
     * for the unset case.
     */
    private boolean enablePlugin;

    /** 第三方统计 */
    private Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass;

    /** 退出登录前提示信息界面 */
    private Class<? extends IBeforeLogoutHint> beforeLogoutHint;

    /** 当前步数 提供者 */
    private ValueProvider<String> currentStepHandle;

    private ResultCallback<Boolean> auditModeHandler;

    private Refreshable privacyPolicyListener;

    private Class<? extends Activity> mainActivityClass;

    private AidListener aidListener;

    private boolean enableAdClickStatisticsInstall;

    /**
     * build tracks whether setPrivacyMode ran but falls back to 0 either way, so an untouched
     * builder and setPrivacyMode(0) give the same value.
     */
    private int privacyMode;

    /**
     * List reference taken straight from the builder, so it is the caller's own list object, and
     * it is null when never set.
     */
    private List<String> privacyActivityChannel;

    /** 隐私弹窗样式 */
    private int privacyDialogStyle;

    private ParamSigner extraRewardParamCreator;

    /** 是否存在登录模块，默认true */
    private boolean existsLoginModule;

    private ShumengInitListener shumengInitListener;

    private Class<? extends LaunchPageChecker<Runnable>> launchPageChecker;

    private AttributionController customAttributionController;

    private String companyName;

    private String privacyCategory;

    /**
     * Defaults to true in build unless setEnableInnerAttribution was called. A caller must pass
     * false explicitly to turn it off.
     */
    private boolean enableInnerAttribution;

    private boolean enableProductId;

    private boolean supportGroupPackages;

    @Deprecated
    private boolean useTTCustomImei;

    private boolean canWriteLogFile;

    /**
     * Kept by reference; getLogConfig returns the same array the caller gave the builder. It is
     * null when setLogConfig was never called.
     */
    private LogConfigE[] logConfig;

    /**
     * Maps an ad-source name to its list of keys. build supplies a new empty HashMap when
     * setMAppKeys was never called, so a default instance can accept setAppKeysByAdSource calls at
     * once. A map given to setMAppKeys is stored as the same object, and toBuilder passes it on
     * again, so instances built from one another share one map and see each other's updates.
     */
    private Map<String, List<String>> mAppKeys;
    /**
     * The builder has no Set flag for this option, so it is false unless
     * setEnableLocationAttribution(true) was called.
     */
    private boolean enableLocationAttribution;

    /**
     * The only public way to obtain an empty Builder, since the Builder constructor is
     * package-private. Chain setters on it and finish with build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Copies each argument into the field of the same name without validation or copying, so null,
     * empty strings and shared mutable lists, arrays and maps pass through exactly as given.
     * Defaults have already been resolved by Builder.build before this runs.
     */
    SceneAdParams(int netMode,
                  boolean isDebug,
                  String xiaomiAppId,
                  String gdtAppId, String csjAppId,
                  String csjMediationAppId,
                  String ymNovelAppId,
                  String baiduAppId,
                  String uMiAppId,
                  String uMiAppSecret,
                  String dianjoyAppId,
                  String mercuryMediaId,
                  String mercuryMediaKey,
                  String oneWayAppId,
                  String prdid,
                  String policyPageUrl,
                  String agreementPageUrl,
                  String channel,
                  String activityChannel,
                  String userIdentify,
                  String appName,
                  String appPackageName,
                  String appVersion,
                  int appVersionCode,
                  int appPversionCode,
                  String wxAppId,
                  String wxSecret,
                  String bQGameAppid,
                  String bQGameAppHost,
                  String rewardUnit,
                  SdkInitializer.CompletionCallback gotoLoginHandler,
                  RequestHeaderProvider requestHeaderHandler,
                  String mobvistaAppId,
                  String mobvistaAppKey,
                  String bingomobiAppId,
                  String tuiaAppKey,
                  String tongWanAppKey,
                  String kuaiShouAppId,
                  String kuaiShouAppKey,
                  String kuaiShouAppWebKey,
                  String hongYiAppId,
                  String sigmobAppId,
                  String sigmobAppKey,
                  String adTalkAppKey,
                  String vloveplayerAppId,
                  String vloveplayerApiKey,
                  String kleinAppId,
                  String plbAppKey,
                  String umAppKey,
                  String umAppSecret,
                  String inmobiAppId,
                  String iqiyiAppId,
                  String mobtechAppKey,
                  String mobtechAppSecret,
                  boolean needInitOaid,
                  String yingyongbaoChannel,
                  String xiaomiChannel,
                  List<String> forbiddenOaidChannels,
                  List<String> privacyDelayCallbackChannels,
                  boolean needRequestIMEI,
                  boolean enableInnerTrack,
                  String mustangAppKey,
                  String mustangSecurityKey,
                  String oppoAppId,
                  String vivoAppId,
                  String splashSlogan,
                  boolean enableInnerAttribution,
                  boolean enableLocationAttribution,
                  boolean forceNatureUser,
                  String wangMaiAppKey,
                  String wangMaiApptoken,
                  boolean useTTCustomImei,
                  String notificationContent,
                  boolean canShowNotification,
                  String shuMengAppKey,
                  String shumeiAppId,
                  String csjGameAppId,
                  String csjGameMinimumAdId,
                  RemoteViews notificationContentView,
                  boolean useLocalAndroid,
                  boolean canWriteLogFile,
                  int maxAdCacheMinute,
                  boolean supportGroupPackages,
                  boolean enableProductId,
                  String listenUsageTimeActivityFullName,
                  boolean enableAidRiskManagement,
                  int flags,
                  boolean enablePlugin,
                  Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass,
                  Class<? extends IBeforeLogoutHint> beforeLogoutHint,
                  ValueProvider<String> currentStepHandle,
                  ResultCallback<Boolean> auditModeHandler,
                  ShumengInitListener shumengInitListener,
                  AidListener aidListener,
                  Refreshable privacyPolicyListener,
                  Class<? extends Activity> mainActivityClass,
                  Class<? extends LaunchPageChecker<Runnable>> launchPageChecker,
                  AttributionController customAttributionController,
                  String companyName,
                  String privacyCategory,
                  LogConfigE[] logConfig,
                  boolean enableAdClickStatisticsInstall,
                  int privacyMode,
                  List<String> privacyActivityChannel,
                  int privacyDialogStyle,
                  ParamSigner extraRewardParamCreator,
                  boolean existsLoginModule,
                  Map<String, List<String>> mAppKeys) {
        this.netMode = netMode;
        this.isDebug = isDebug;
        this.xiaomiAppId = xiaomiAppId;
        this.gdtAppId = gdtAppId;
        this.csjAppId = csjAppId;
        this.csjMediationAppId = csjMediationAppId;
        this.ymNovelAppId = ymNovelAppId;
        this.baiduAppId = baiduAppId;
        this.uMiAppId = uMiAppId;
        this.uMiAppSecret = uMiAppSecret;
        this.dianjoyAppId = dianjoyAppId;
        this.mercuryMediaId = mercuryMediaId;
        this.mercuryMediaKey = mercuryMediaKey;
        this.oneWayAppId = oneWayAppId;
        this.prdid = prdid;
        this.policyPageUrl = policyPageUrl;
        this.agreementPageUrl = agreementPageUrl;
        this.channel = channel;
        this.activityChannel = activityChannel;
        this.userIdentify = userIdentify;
        this.appName = appName;
        this.appPackageName = appPackageName;
        this.appVersion = appVersion;
        this.appVersionCode = appVersionCode;
        this.appPversionCode = appPversionCode;
        this.wxAppId = wxAppId;
        this.wxSecret = wxSecret;
        this.bQGameAppid = bQGameAppid;
        this.bQGameAppHost = bQGameAppHost;
        this.rewardUnit = rewardUnit;
        this.gotoLoginHandler = gotoLoginHandler;
        this.requestHeaderHandler = requestHeaderHandler;
        this.mobvistaAppId = mobvistaAppId;
        this.mobvistaAppKey = mobvistaAppKey;
        this.bingomobiAppId = bingomobiAppId;
        this.tuiaAppKey = tuiaAppKey;
        this.tongWanAppKey = tongWanAppKey;
        this.kuaiShouAppId = kuaiShouAppId;
        this.kuaiShouAppKey = kuaiShouAppKey;
        this.kuaiShouAppWebKey = kuaiShouAppWebKey;
        this.hongYiAppId = hongYiAppId;
        this.sigmobAppId = sigmobAppId;
        this.sigmobAppKey = sigmobAppKey;
        this.adTalkAppKey = adTalkAppKey;
        this.vloveplayerAppId = vloveplayerAppId;
        this.vloveplayerApiKey = vloveplayerApiKey;
        this.kleinAppId = kleinAppId;
        this.plbAppKey = plbAppKey;
        this.umAppKey = umAppKey;
        this.umAppSecret = umAppSecret;
        this.inmobiAppId = inmobiAppId;
        this.iqiyiAppId = iqiyiAppId;
        this.mobtechAppKey = mobtechAppKey;
        this.mobtechAppSecret = mobtechAppSecret;
        this.needInitOaid = needInitOaid;
        this.yingyongbaoChannel = yingyongbaoChannel;
        this.xiaomiChannel = xiaomiChannel;
        this.forbiddenOaidChannels = forbiddenOaidChannels;
        this.privacyDelayCallbackChannels = privacyDelayCallbackChannels;
        this.needRequestIMEI = needRequestIMEI;
        this.enableInnerTrack = enableInnerTrack;
        this.mustangAppKey = mustangAppKey;
        this.mustangSecurityKey = mustangSecurityKey;
        this.oppoAppId = oppoAppId;
        this.vivoAppId = vivoAppId;
        // No this. prefix is needed here: the field's capital S keeps it distinct from the
        // lower-case parameter splashSlogan.
        SplashSlogan = splashSlogan;
        this.enableInnerAttribution = enableInnerAttribution;
        this.enableLocationAttribution = enableLocationAttribution;
        this.forceNatureUser = forceNatureUser;
        this.wangMaiAppKey = wangMaiAppKey;
        this.wangMaiApptoken = wangMaiApptoken;
        this.useTTCustomImei = useTTCustomImei;
        this.notificationContent = notificationContent;
        this.canShowNotification = canShowNotification;
        this.shuMengAppKey = shuMengAppKey;
        this.shumeiAppId = shumeiAppId;
        this.csjGameAppId = csjGameAppId;
        this.csjGameMinimumAdId = csjGameMinimumAdId;
        this.notificationContentView = notificationContentView;
        this.useLocalAndroid = useLocalAndroid;
        this.canWriteLogFile = canWriteLogFile;
        this.maxAdCacheMinute = maxAdCacheMinute;
        this.supportGroupPackages = supportGroupPackages;
        this.enableProductId = enableProductId;
        this.listenUsageTimeActivityFullName = listenUsageTimeActivityFullName;
        this.enableAidRiskManagement = enableAidRiskManagement;
        this.flags = flags;
        this.enablePlugin = enablePlugin;
        this.thirdPartyStatisticsClass = thirdPartyStatisticsClass;
        this.beforeLogoutHint = beforeLogoutHint;
        this.currentStepHandle = currentStepHandle;
        this.auditModeHandler = auditModeHandler;
        this.shumengInitListener = shumengInitListener;
        this.aidListener = aidListener;
        this.privacyPolicyListener = privacyPolicyListener;
        this.mainActivityClass = mainActivityClass;
        this.launchPageChecker = launchPageChecker;
        this.customAttributionController = customAttributionController;
        this.companyName = companyName;
        this.privacyCategory = privacyCategory;
        this.logConfig = logConfig;
        this.enableAdClickStatisticsInstall = enableAdClickStatisticsInstall;
        this.privacyMode = privacyMode;
        this.privacyActivityChannel = privacyActivityChannel;
        this.privacyDialogStyle = privacyDialogStyle;
        this.extraRewardParamCreator = extraRewardParamCreator;
        this.existsLoginModule = existsLoginModule;
        this.mAppKeys = mAppKeys;
    }

    /**
     * Returns 1 for an instance whose builder never called setNetMode, and otherwise whatever int
     * was set, with no range check.
     */
    public int getNetMode() {
        return netMode;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public String getXiaomiAppId() {
        return xiaomiAppId;
    }

    /**
     * Resolved through get with APP_ID. If AdConfigManager has an entry for the media code passed
     * here and its appId is non-empty, that appId is returned. Otherwise gdtAppId comes back, and
     * it is null when the builder never set it.
     */
    public String getGdtAppId() {
        return get(gdtAppId, StringDecoder.decode(""), APP_ID);
    }

    /**
     * Same resolution as the other config-backed getters. The ad-source appId wins when present
     * and non-empty; otherwise the builder's csjAppId is returned.
     */
    public String getCsjAppId() {
        return get(csjAppId, StringDecoder.decode(""), APP_ID);
    }

    /**
     * Looks up its own value through get with APP_ID and falls back to csjMediationAppId. It is
     * resolved independently of getCsjAppId, so the two can come from different places.
     */
    public String getCsjMediationAppId() {
        return get(csjMediationAppId, StringDecoder.decode(""), APP_ID);
    }

    /**
     * Returns the builder value directly with no ad-source lookup, unlike the config-backed
     * getters around it.
     */
    public String getYmNovelAppId() {
        return ymNovelAppId;
    }

    /**
     * Ad-source appId first, then the local baiduAppId. Because the config map is re-read on each
     * call, two calls can return different values if the config changes in between.
     */
    public String getBaiduAppId() {
        return get(baiduAppId, StringDecoder.decode(""), APP_ID);
    }

    /**
     * Plain field read with no config lookup. It is null when never set.
     */
    public String getUMiAppId() {
        return uMiAppId;
    }

    public String getUMiAppSecret() {
        return uMiAppSecret;
    }

    public String getDianjoyAppId() {
        return dianjoyAppId;
    }

    /**
     * Reads the appId of the entry found for the media code; the media key getter below reads
     * appKey instead. Each falls back to its own local field, so either can come from the config
     * while the other comes from the builder.
     */
    public String getMercuryMediaId() {
        return get(mercuryMediaId, StringDecoder.decode(""), APP_ID);
    }

    /**
     * APP_KEY makes get read the entry's appKey. When that is null or empty, mercuryMediaKey is
     * returned.
     */
    public String getMercuryMediaKey() {
        return get(mercuryMediaKey, StringDecoder.decode(""), APP_KEY);
    }

    /**
     * Config appId first, local oneWayAppId second.
     */
    public String getOneWayAppId() {
        return get(oneWayAppId, StringDecoder.decode(""), APP_ID);
    }

    public String getPrdid() {
        return prdid;
    }

    public String getPolicyPageUrl() {
        return policyPageUrl;
    }

    public String getAgreementPageUrl() {
        return agreementPageUrl;
    }

    /**
     * Reflects the most recent setChannel call made on this instance, or the builder value if
     * there has been none.
     */
    public String getChannel() {
        return channel;
    }

    public String getUserIdentify() {
        return userIdentify;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public int getAppPversionCode() {
        return appPversionCode;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getWxSecret() {
        return wxSecret;
    }

    public String getBQGameAppid() {
        return bQGameAppid;
    }

    public String getBQGameAppHost() {
        return bQGameAppHost;
    }

    public String getRewardUnit() {
        return rewardUnit;
    }

    /**
     * The callback object as handed to the builder, or null if none was set; callers need to check
     * before invoking it.
     */
    public SdkInitializer.CompletionCallback getGotoLoginHandler() {
        return gotoLoginHandler;
    }

    /**
     * Returned as given to the builder; null when setRequestHeaderHandler was never called.
     */
    public RequestHeaderProvider getRequestHeaderHandler() {
        return requestHeaderHandler;
    }

    /**
     * Worked example: with a config entry whose appId is "m1" and a local mobvistaAppId of
     * "local", this returns "m1". If the entry's appId is empty or the entry is missing, it
     * returns "local".
     */
    public String getMobvistaAppId() {
        return get(mobvistaAppId, StringDecoder.decode(""), APP_ID);
    }

    /**
     * APP_KEY selects the config's appKey; when that is empty, the local mobvistaAppKey is
     * returned.
     */
    public String getMobvistaAppKey() {
        return get(mobvistaAppKey, StringDecoder.decode(""), APP_KEY);
    }

    public String getBingomobiAppId() {
        return get(bingomobiAppId, StringDecoder.decode(""), APP_ID);
    }

    public String getTuiaAppKey() {
        return get(tuiaAppKey, StringDecoder.decode(""), APP_ID);
    }

    public String getTongWanAppKey() {
        return get(tongWanAppKey, StringDecoder.decode(""), APP_ID);
    }

    /**
     * Config appId first, then the local kuaiShouAppId.
     */
    public String getKuaiShouAppId() {
        return get(kuaiShouAppId, StringDecoder.decode(""), APP_ID);
    }

    /**
     * The name starts with a lower-case k after get, and calling code must use that exact
     * spelling. It prefers the config's appKey over the local kuaiShouAppKey.
     */
    public String getkuaiShouAppKey() {
        return get(kuaiShouAppKey, StringDecoder.decode(""), APP_KEY);
    }

    /**
     * No config lookup: this getter returns only the builder's kuaiShouAppWebKey, even though the
     * id and key getters above consult the ad-source config.
     */
    public String getkuaiShouAppWebKey() {
        return kuaiShouAppWebKey;
    }

    public String getHongYiAppId() {
        return get(hongYiAppId, StringDecoder.decode(""), APP_ID);
    }

    /**
     * The Sigmob id and key are resolved separately, with APP_ID here and APP_KEY in the next
     * getter.
     */
    public String getSigmobAppId() {
        return get(sigmobAppId, StringDecoder.decode(""), APP_ID);
    }

    public String getSigmobAppKey() {
        return get(sigmobAppKey, StringDecoder.decode(""), APP_KEY);
    }

    public String getAdTalkAppKey() {
        return get(adTalkAppKey, StringDecoder.decode(""), APP_ID);
    }

    public String getVloveplayerAppId() {
        return get(vloveplayerAppId, StringDecoder.decode(""), APP_ID);
    }

    /**
     * APP_KEY selects the entry's appKey, falling back to vloveplayerApiKey.
     */
    public String getVloveplayerApiKey() {
        return get(vloveplayerApiKey, StringDecoder.decode(""), APP_KEY);
    }

    public String getKleinAppId() {
        return get(kleinAppId, StringDecoder.decode(""), APP_ID);
    }

    /**
     * Getter names use MobTech while the builder setters use Mobtech, so both spellings appear in
     * calling code. This getter prefers the config's appKey.
     */
    public String getMobTechAppKey() {
        return get(mobtechAppKey, StringDecoder.decode(""), APP_KEY);
    }
    public String getMobTechAppSecret() {
        return get(mobtechAppSecret, StringDecoder.decode(""), APP_ID);
    }

    public String getPlbAppKey() {
        return get(plbAppKey, StringDecoder.decode(""), APP_ID);
    }

    public String getUmAppKey() {
        return get(umAppKey, StringDecoder.decode(""), APP_ID);
    }

    public String getUmAppSecret() {
        return get(umAppSecret, StringDecoder.decode(""), APP_KEY);
    }

    public String getInmobiAppId() {
        return get(inmobiAppId, StringDecoder.decode(""), APP_ID);
    }

    public String getIqiyiAppId() {
        return get(iqiyiAppId, StringDecoder.decode(""), APP_ID);
    }


    /**
     * Plain flag from the builder; false when never set, since the builder has no Set flag or
     * default for it.
     */
    public boolean isNeedInitOaid() {
        return needInitOaid;
    }

    public String getYingyongbaoChannel() {
        return yingyongbaoChannel;
    }

    public String getXiaomiChannel() {
        return xiaomiChannel;
    }

    /**
     * Null when the builder never received a list. The returned list is the caller's original
     * object, not a copy, so changes to it show up here.
     */
    public List<String> getForbiddenOaidChannels() {
        return forbiddenOaidChannels;
    }

    /**
     * Same reference semantics as the forbidden-OAID list: null when unset, otherwise the caller's
     * list itself.
     */
    public List<String> getPrivacyDelayCallbackChannels() {
        return privacyDelayCallbackChannels;
    }

    public boolean isNeedRequestIMEI() {
        return needRequestIMEI;
    }

    public boolean isEnableInnerTrack() {
        return enableInnerTrack;
    }

    /**
     * No field backs this value. Each call asks SdkInitializer.getPrdid, so it follows that method
     * rather than the prdid given to this instance's builder.
     */
    public String getMustangAppId() {
        return SdkInitializer.getPrdid();
    }

    public String getMustangAppKey() {
        return mustangAppKey;
    }

    public String getMustangSecurityKey() {
        return mustangSecurityKey;
    }

    /**
     * Config appId first, local oppoAppId second; vivo below works the same way.
     */
    public String getOppoAppId() {
        return get(oppoAppId, StringDecoder.decode(""), APP_ID);
    }

    public String getVivoAppId() {
        return get(vivoAppId, StringDecoder.decode(""), APP_ID);
    }

    public String getSplashSlogan() {
        return SplashSlogan;
    }

    public boolean isEnableInnerAttribution() {
        return enableInnerAttribution;
    }

    public boolean isEnableLocationAttribution() {
        return enableLocationAttribution;
    }

    public boolean isForceNatureUser() {
        return forceNatureUser;
    }

    public String getWangMaiAppKey() {
        return wangMaiAppKey;
    }

    public String getWangMaiApptoken() {
        return wangMaiApptoken;
    }

    /**
     * Still populated by build and copied by toBuilder, so the deprecated flag is carried across
     * every rebuild.
     */
    @Deprecated
    public boolean isUseTTCustomImei() {
        return useTTCustomImei;
    }

    public String getNotificationContent() {
        return notificationContent;
    }

    public boolean isCanShowNotification() {
        return canShowNotification;
    }

    /**
     * Unlike the get helper, this checks only the local value. TextUtils.isEmpty is true for both
     * null and "", and in either case a built-in constant from StringDecoder is returned; any
     * other value is returned unchanged.
     */
    public String getShuMengAppKey() {
        return TextUtils.isEmpty(shuMengAppKey) ? StringDecoder.decode("") : shuMengAppKey;
    }

    public String getShumeiAppId() {
        return shumeiAppId;
    }

    public String getCsjGameAppId() {
        return csjGameAppId;
    }

    public String getCsjGameMinimumAdId() {
        return csjGameMinimumAdId;
    }

    public RemoteViews getNotificationContentView() {
        return notificationContentView;
    }

    public boolean isUseLocalAndroid() {
        return useLocalAndroid;
    }

    public boolean isCanWriteLogFile() {
        return canWriteLogFile;
    }

    /**
     * Returns -1 when the builder never set it, otherwise the caller's value, including 0 or
     * negatives.
     */
    public int getMaxAdCacheMinute() {
        return maxAdCacheMinute;
    }

    public boolean isSupportGroupPackages() {
        return supportGroupPackages;
    }

    public boolean isEnableProductId() {
        return enableProductId;
    }

    public String getListenUsageTimeActivityFullName() {
        return listenUsageTimeActivityFullName;
    }

    public boolean isEnableAidRiskManagement() {
        return enableAidRiskManagement;
    }

    /**
     * The whole int passed to setFlags, or 0 if none was; test individual bits such as
     * FlAG_AUDIT_MODE_AUTO with AND.
     */
    public int getFlags() {
        return flags;
    }

    public boolean isEnablePlugin() {
        return enablePlugin;
    }

    /**
     * Returns a Class reference, not an instance, exactly as set on the builder, or null when none
     * was given.
     */
    public Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass() {
        return thirdPartyStatisticsClass;
    }

    public Class<? extends IBeforeLogoutHint> getBeforeLogoutHint() {
        return beforeLogoutHint;
    }

    /**
     * The provider as given to the builder; null if setCurrentStepHandle was never called.
     */
    public ValueProvider<String> getCurrentStepHandle() {
        return currentStepHandle;
    }

    public ResultCallback<Boolean> getAuditModeHandler() {
        return auditModeHandler;
    }

    public ShumengInitListener getShumengInitListener() {
        return shumengInitListener;
    }

    public AidListener getAidListener() {
        return aidListener;
    }

    /**
     * Returns the listener most recently set, either through the builder or through
     * setPrivacyPolicyListener after build.
     */
    public Refreshable getPrivacyPolicyListener() {
        return privacyPolicyListener;
    }

    public Class<? extends Activity> getMainActivityClass() {
        return mainActivityClass;
    }

    /**
     * Class reference only; null when unset.
     */
    public Class<? extends LaunchPageChecker<Runnable>> getLaunchPageChecker() {
        return launchPageChecker;
    }

    public AttributionController getCustomAttributionController() {
        return customAttributionController;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getPrivacyCategory() {
        return privacyCategory;
    }

    /**
     * The same array the builder held; null when setLogConfig was never called or was called with
     * null.
     */
    public LogConfigE[] getLogConfig() {
        return logConfig;
    }

    public boolean isEnableAdClickStatisticsInstall() {
        return enableAdClickStatisticsInstall;
    }

    public int getPrivacyMode() {
        return privacyMode;
    }

    public List<String> getPrivacyActivityChannel() {
        return privacyActivityChannel;
    }

    /**
     * 0 when never set on the builder.
     */
    public int getPrivacyDialogStyle() {
        return privacyDialogStyle;
    }

    public ParamSigner getExtraRewardParamCreator() {
        return extraRewardParamCreator;
    }

    /**
     * True unless the builder explicitly set it to false.
     */
    public boolean isExistsLoginModule() {
        return existsLoginModule;
    }

    /**
     * Returns the live map, not a copy. Changes made through it and through setAppKeysByAdSource
     * affect each other, and also affect any instance that shares the map through toBuilder.
     */
    public Map<String, List<String>> getMAppKeys() {
        return mAppKeys;
    }

    /**
     * Returns the stored list for one source, or null for a source with no entry. It needs
     * mAppKeys to be non-null, which holds unless null was passed to setMAppKeys.
     */
    public List<String> getKeysByAdSource(String source) {
        return mAppKeys.get(source);
    }

    /**
     * Replaces any earlier list for adSource with a new ArrayList. Example:
     * setAppKeysByAdSource("a", "k1", "k2") stores [k1, k2] under "a". Calling it with no keys or
     * a null array stores an empty list rather than removing the entry.
     */
    public void setAppKeysByAdSource(String adSource, String... keys) {
        List<String> keyList=new ArrayList<>();
        // Copying into the ArrayList means the stored list is resizable and does not alias the
        // varargs array; Arrays.asList alone would be a fixed-size view over that array.
        if (keys != null && keys.length> 0) {
            keyList.addAll(Arrays.asList(keys));
        }
        // Writes into the shared map, so the new list is visible to every instance and builder
        // holding the same map object.
        mAppKeys.put(adSource,keyList);
    }

    /**
     * Replaces the listener after build; from then on getPrivacyPolicyListener returns the new
     * one, and toBuilder copies it.
     */
    public void setPrivacyPolicyListener(Refreshable privacyPolicyListener) {
        this.privacyPolicyListener = privacyPolicyListener;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * activityChannel is stored separately from channel, so setting one leaves the other
     * untouched.
     */
    public void setActivityChannel(String activityChannel) {
        this.activityChannel = activityChannel;
    }

    public String getActivityChannel() {
        return activityChannel;
    }

    /**
     * Overwrites the identity given at build time; later getUserIdentify calls and toBuilder see
     * the new value.
     */
    public void setUserIdentify(String userIdentify) {
        this.userIdentify = userIdentify;
    }

    /**
     * 优先使用广告源配置中的值，没有配置时返回默认值
     */
    private String get(String defaultValue, String mediaCode, int type) {
        // A type of -1 returns the caller's value before AdConfigManager is consulted at all.
        if (type == -1) {
            return defaultValue;
        }
        // The map is fetched on every call rather than cached here, so each getter reflects what
        // AdConfigManager holds at that moment.
        Map<String, AdSourceIDConfig> sourceIdConfigMap =
                AdConfigManager.getInstance().getSourceIdConfigs();
        // Keys are matched in upper case, so the letter case of the media code passed in does not
        // matter for the lookup.
        if (!sourceIdConfigMap.containsKey(mediaCode.toUpperCase())) {
            return defaultValue;
        }
        AdSourceIDConfig defaultConfig = sourceIdConfigMap.get(mediaCode.toUpperCase());
        // A key that is present but mapped to null is treated the same as a missing key: the local
        // value wins.
        if (defaultConfig == null) {
            return defaultValue;
        }
        String value = null;
        // Picks which config field to read; an int other than the three selectors leaves value
        // null, which falls through to the local value below.
        switch (type) {
            case APP_ID:
                value = defaultConfig.appId;
                break;
            case APP_KEY:
                value = defaultConfig.appKey;
                break;
            case APP_SECRET:
                value = defaultConfig.appSecret;
                break;
            default:
                break;
        }
        // An empty or null config field does not override. Example: type APP_KEY with an entry
        // whose appKey is "" returns defaultValue, which is the locally configured field despite
        // its name.
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        return value;
    }

    /**
     * Each option is a field plus a setter that returns this for chaining. Options with a
     * companion ...Set flag get build's default only when their setter was never called. Options
     * without one keep Java's initial values, that is null, false or 0. The builder does no
     * validation and can be built more than once. Every build passes the same reference fields, so
     * lists, arrays and callbacks are shared between the results.
     */
    public static class Builder {
        private int netMode;
        /**
         * Records whether setNetMode ran, so build can tell an explicit 0 from an untouched field.
         */
        private boolean netModeSet;
        private boolean isDebug;
        private String xiaomiAppId;
        private String gdtAppId;
        private String csjAppId;
        private String csjMediationAppId;
        private String ymNovelAppId;
        private String baiduAppId;
        private String uMiAppId;
        private String uMiAppSecret;
        private String dianjoyAppId;
        private String mercuryMediaId;
        private String mercuryMediaKey;
        private String oneWayAppId;
        private String prdid;
        private String policyPageUrl;
        private String agreementPageUrl;
        private String channel;
        private String activityChannel;
        private String userIdentify;
        private String appName;
        private String appPackageName;
        private String appVersion;
        private int appVersionCode;
        private int appPversionCode;
        private String wxAppId;
        private String wxSecret;
        private String bQGameAppid;
        private String bQGameAppHost;
        private String rewardUnit;

        private RequestHeaderProvider requestHeaderHandler;
        private String mobvistaAppId;
        private String mobvistaAppKey;
        private String bingomobiAppId;
        private String tuiaAppKey;
        private String tongWanAppKey;
        private String kuaiShouAppId;
        private String kuaiShouAppKey;
        private String kuaiShouAppWebKey;
        private String hongYiAppId;
        private String sigmobAppId;
        private String sigmobAppKey;
        /**
         * No Set flag for this option, so it reaches the instance as false unless set.
         */
        private boolean enableLocationAttribution;

        private String adTalkAppKey;
        private String vloveplayerAppId;
        private String vloveplayerApiKey;
        private String kleinAppId;
        private String plbAppKey;

        private String umAppKey;
        private String umAppSecret;
        private String inmobiAppId;
        private String iqiyiAppId;
        private String mobtechAppKey;
        private String mobtechAppSecret;

        /** 是否需要初始化oaid */
        private boolean needInitOaid;
        /** 应用宝渠道 */
        private String yingyongbaoChannel;
        /**
         * Lets setYingyongbaoChannel(null) keep null, instead of build replacing it with the
         * built-in default.
         */
        private boolean yingyongbaoChannelSet;
        /** 小米渠道 */
        private String xiaomiChannel;
        /**
         * Same role for the xiaomi channel: once the setter runs, its value, even null, is kept.
         */
        private boolean xiaomiChannelSet;
        /** 禁止获取OAID的渠道 **/
        private List<String> forbiddenOaidChannels;
        /** 需要延后回调回流渠道 * */
        private List<String> privacyDelayCallbackChannels;
        /** 是否需要获取IMEI */
        private boolean needRequestIMEI;
        /** 是否使用sdk内部的track函数 */
        private boolean enableInnerTrack;

        private String mustangAppKey;
        private String mustangSecurityKey;
        private String oppoAppId;
        private String vivoAppId;
        private String splashSlogan;

        private boolean enableInnerAttribution;
        /**
         * Needed because build's default here is true; without this flag an explicit false could
         * not be told apart from no call.
         */
        private boolean enableInnerAttributionSet;

        private boolean forceNatureUser;
        private boolean forceNatureUserSet;

        private String wangMaiAppKey;
        private String wangMaiApptoken;

        private boolean useTTCustomImei;
        private boolean useTTCustomImeiSet;

        private String notificationContent;

        private boolean canShowNotification;
        private boolean canShowNotificationSet;

        private String shuMengAppKey;
        private String shumeiAppId;

        private String csjGameAppId;
        private String csjGameMinimumAdId;
        private RemoteViews notificationContentView;
        private boolean useLocalAndroid;

        private boolean canWriteLogFile;
        private boolean canWriteLogFileSet;
        private int maxAdCacheMinute;
        /**
         * Lets an explicit 0 survive build, where an untouched field becomes -1.
         */
        private boolean maxAdCacheMinuteSet;

        private boolean supportGroupPackages;
        private boolean supportGroupPackagesSet;
        private boolean enableProductId;
        private boolean enableProductIdSet;

        private String listenUsageTimeActivityFullName;

        private boolean enableAidRiskManagement;
        private boolean enableAidRiskManagementSet;

        private int flags;

        private boolean enablePlugin;
        /**
         * build substitutes true unless this flag shows that setEnablePlugin ran.
         */
        private boolean enablePluginSet;

        private Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass;
        private Class<? extends IBeforeLogoutHint> beforeLogoutHint;
        private ValueProvider<String> currentStepHandle;

        private ResultCallback<Boolean> auditModeHandler;

        private Refreshable privacyPolicyListener;

        private Class<? extends Activity> mainActivityClass;

        private Class<? extends LaunchPageChecker<Runnable>> launchPageChecker;

        private AttributionController customAttributionController;

        private String companyName;
        private String privacyCategory;

        private LogConfigE[] logConfig;
        /**
         * build yields null when this is false, and also when setLogConfig(null) was called.
         */
        private boolean logConfigSet;

        private boolean enableAdClickStatisticsInstall;

        private int privacyMode;
        private boolean privacyModeSet;
        private List<String> privacyActivityChannel;

        private int privacyDialogStyle;
        private boolean privacyDialogStyleSet;

        private boolean existsLoginModule;
        /**
         * Needed because the built default is true, so an explicit false must be distinguished
         * from no call.
         */
        private boolean existsLoginModuleSet;

        private ParamSigner extraRewardParamCreator;

        private ShumengInitListener shumengInitListener;

        private AidListener aidListener;

        private SdkInitializer.CompletionCallback gotoLoginHandler;

        private Map<String, List<String>> mAppKeys;

        /**
         * When false, build creates a new empty HashMap on each call, so instances from separate
         * builds do not share a map. When true, every build reuses the one map given to
         * setMAppKeys.
         */
        private boolean mAppKeysSet;

        /**
         * Package-private; outside callers get a Builder through SceneAdParams.builder() or
         * toBuilder().
         */
        Builder() {
        }


        /**
         * Marks the mode as set, so build keeps even 0 instead of the default 1.
         */
        public Builder setNetMode(int mNetMode) {
            this.netMode = mNetMode;
            this.netModeSet = true;
            return this;
        }

        public Builder setIsDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder setXiaomiAppId(String xiaomiAppId) {
            this.xiaomiAppId = xiaomiAppId;
            return this;
        }

        public Builder setGdtAppId(String gdtAppId) {
            this.gdtAppId = gdtAppId;
            return this;
        }

        public Builder setCsjAppId(String csjAppId) {
            this.csjAppId = csjAppId;
            return this;
        }

        public Builder setCsjMediationAppId(String csjMediationAppId) {
            this.csjMediationAppId = csjMediationAppId;
            return this;
        }

        public Builder setYmNovelAppId(String ymNovelAppId) {
            this.ymNovelAppId = ymNovelAppId;
            return this;
        }

        public Builder setBaiduAppId(String baiduAppId) {
            this.baiduAppId = baiduAppId;
            return this;
        }

        public Builder setUMiAppId(String uMiAppId) {
            this.uMiAppId = uMiAppId;
            return this;
        }

        public Builder setUMiAppSecret(String uMiAppSecret) {
            this.uMiAppSecret = uMiAppSecret;
            return this;
        }

        public Builder setDianjoyAppId(String dianjoyAppId) {
            this.dianjoyAppId = dianjoyAppId;
            return this;
        }

        public Builder setMercuryMediaId(String mercuryMediaId) {
            this.mercuryMediaId = mercuryMediaId;
            return this;
        }

        public Builder setMercuryMediaKey(String mercuryMediaKey) {
            this.mercuryMediaKey = mercuryMediaKey;
            return this;
        }

        public Builder setOneWayAppId(String oneWayAppId) {
            this.oneWayAppId = oneWayAppId;
            return this;
        }

        public Builder setPrdid(String prdid) {
            this.prdid = prdid;
            return this;
        }

        public Builder setPolicyPageUrl(String policyPageUrl) {
            this.policyPageUrl = policyPageUrl;
            return this;
        }

        public Builder setAgreementPageUrl(String agreementPageUrl) {
            this.agreementPageUrl = agreementPageUrl;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * The parameter is named channel, but it fills activityChannel, not the field that
         * setChannel fills.
         */
        public Builder setActivityChannel(String channel) {
            this.activityChannel = channel;
            return this;
        }

        public Builder setUserIdentify(String userIdentify) {
            this.userIdentify = userIdentify;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setAppVersionCode(int appVersionCode) {
            this.appVersionCode = appVersionCode;
            return this;
        }

        public Builder setAppPversionCode(int appPversionCode) {
            this.appPversionCode = appPversionCode;
            return this;
        }

        public Builder setWxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        public Builder setWxSecret(String wxSecret) {
            this.wxSecret = wxSecret;
            return this;
        }

        public Builder setBQGameAppid(String bQGameAppid) {
            this.bQGameAppid = bQGameAppid;
            return this;
        }

        public Builder setBQGameAppHost(String bQGameAppHost) {
            this.bQGameAppHost = bQGameAppHost;
            return this;
        }

        public Builder setRewardUnit(String rewardUnit) {
            this.rewardUnit = rewardUnit;
            return this;
        }

        public Builder setRequestHeaderHandler(RequestHeaderProvider requestHeaderHandler) {
            this.requestHeaderHandler = requestHeaderHandler;
            return this;
        }

        public Builder setMobvistaAppId(String mobvistaAppId) {
            this.mobvistaAppId = mobvistaAppId;
            return this;
        }

        public Builder setMobvistaAppKey(String mobvistaAppKey) {
            this.mobvistaAppKey = mobvistaAppKey;
            return this;
        }

        public Builder setBingomobiAppId(String bingomobiAppId) {
            this.bingomobiAppId = bingomobiAppId;
            return this;
        }

        public Builder setTuiaAppKey(String tuiaAppKey) {
            this.tuiaAppKey = tuiaAppKey;
            return this;
        }

        public Builder setTongWanAppKey(String tongWanAppKey) {
            this.tongWanAppKey = tongWanAppKey;
            return this;
        }

        public Builder setKuaiShouAppId(String kuaiShouAppId) {
            this.kuaiShouAppId = kuaiShouAppId;
            return this;
        }

        public Builder setKuaiShouAppKey(String kuaiShouAppKey) {
            this.kuaiShouAppKey = kuaiShouAppKey;
            return this;
        }

        public Builder setKuaiShouAppWebKey(String kuaiShouAppWebKey) {
            this.kuaiShouAppWebKey = kuaiShouAppWebKey;
            return this;
        }

        public Builder setHongYiAppId(String hongYiAppId) {
            this.hongYiAppId = hongYiAppId;
            return this;
        }

        public Builder setSigmobAppId(String sigmobAppId) {
            this.sigmobAppId = sigmobAppId;
            return this;
        }

        public Builder setSigmobAppKey(String sigmobAppKey) {
            this.sigmobAppKey = sigmobAppKey;
            return this;
        }

        public Builder setAdTalkAppKey(String adTalkAppKey) {
            this.adTalkAppKey = adTalkAppKey;
            return this;
        }

        public Builder setVloveplayerAppId(String vloveplayerAppId) {
            this.vloveplayerAppId = vloveplayerAppId;
            return this;
        }

        public Builder setVloveplayerApiKey(String vloveplayerApiKey) {
            this.vloveplayerApiKey = vloveplayerApiKey;
            return this;
        }

        public Builder setKleinAppId(String kleinAppId) {
            this.kleinAppId = kleinAppId;
            return this;
        }

        public Builder setPlbAppKey(String plbAppKey) {
            this.plbAppKey = plbAppKey;
            return this;
        }

        public Builder setUmAppKey(String umAppKey) {
            this.umAppKey = umAppKey;
            return this;
        }

        public Builder setUmAppSecret(String umAppSecret) {
            this.umAppSecret = umAppSecret;
            return this;
        }

        public Builder setInmobiAppId(String inmobiAppId) {
            this.inmobiAppId = inmobiAppId;
            return this;
        }

        public Builder setIqiyiAppId(String iqiyiAppId) {
            this.iqiyiAppId = iqiyiAppId;
            return this;
        }


        public Builder setMobtechAppKey(String mobtechAppKey) {
            this.mobtechAppKey = mobtechAppKey;
            return this;
        }

        public Builder setMobtechAppSecret(String mobtechAppSecret) {
            this.mobtechAppSecret = mobtechAppSecret;
            return this;
        }

        public Builder setNeedInitOaid(boolean needInitOaid) {
            this.needInitOaid = needInitOaid;
            return this;
        }

        /**
         * Marks the channel as set even when given null, which then survives build unchanged.
         */
        public Builder setYingyongbaoChannel(String yingyongbaoChannel) {
            this.yingyongbaoChannel = yingyongbaoChannel;
            this.yingyongbaoChannelSet = true;

            return this;
        }

        public Builder setXiaomiChannel(String xiaomiChannel) {
            this.xiaomiChannel = xiaomiChannel;
            this.xiaomiChannelSet = true;
            return this;
        }

        /**
         * Stores the list by reference, so later changes by the caller show through
         * getForbiddenOaidChannels on the built instance.
         */
        public Builder setForbiddenOaidChannels(List<String> forbiddenOaidChannels) {
            this.forbiddenOaidChannels = forbiddenOaidChannels;
            return this;
        }

        public Builder setPrivacyDelayCallbackChannels(List<String> privacyDelayCallbackChannels) {
            this.privacyDelayCallbackChannels = privacyDelayCallbackChannels;
            return this;
        }

        public Builder setNeedRequestIMEI(boolean needRequestIMEI) {
            this.needRequestIMEI = needRequestIMEI;
            return this;
        }

        public Builder setEnableInnerTrack(boolean enableInnerTrack) {
            this.enableInnerTrack = enableInnerTrack;
            return this;
        }

        public Builder setMustangAppKey(String mustangAppKey) {
            this.mustangAppKey = mustangAppKey;
            return this;
        }

        public Builder setMustangSecurityKey(String mustangSecurityKey) {
            this.mustangSecurityKey = mustangSecurityKey;
            return this;
        }

        public Builder setOppoAppId(String oppoAppId) {
            this.oppoAppId = oppoAppId;
            return this;
        }

        public Builder setVivoAppId(String vivoAppId) {
            this.vivoAppId = vivoAppId;
            return this;
        }

        public Builder setSplashSlogan(String splashSlogan) {
            this.splashSlogan = splashSlogan;
            return this;
        }

        /**
         * Sets the flag too, so false is kept through build rather than replaced by the default
         * true.
         */
        public Builder setEnableInnerAttribution(boolean enableInnerAttribution) {
            this.enableInnerAttribution = enableInnerAttribution;
            this.enableInnerAttributionSet = true;
            return this;
        }

        public Builder setEnableLocationAttribution(boolean enableLocationAttribution) {
            this.enableLocationAttribution = enableLocationAttribution;
            return this;
        }

        public Builder setForceNatureUser(boolean forceNatureUser) {
            this.forceNatureUser = forceNatureUser;
            this.forceNatureUserSet = true;
            return this;
        }

        public Builder setWangMaiAppKey(String wangMaiAppKey) {
            this.wangMaiAppKey = wangMaiAppKey;
            return this;
        }

        public Builder setWangMaiApptoken(String wangMaiApptoken) {
            this.wangMaiApptoken = wangMaiApptoken;
            return this;
        }

        @Deprecated
        public Builder setUseTTCustomImei(boolean useTTCustomImei) {
            this.useTTCustomImei = useTTCustomImei;
            this.useTTCustomImeiSet = true;
            return this;
        }

        public Builder setNotificationContent(String notificationContent) {
            this.notificationContent = notificationContent;
            return this;

        }

        /**
         * Needed to keep an explicit false, since build's fallback for notifications is true.
         */
        public Builder setCanShowNotification(boolean canShowNotification) {
            this.canShowNotification = canShowNotification;
            this.canShowNotificationSet = true;
            return this;
        }

        public Builder setShuMengAppKey(String shuMengAppKey) {
            this.shuMengAppKey = shuMengAppKey;
            return this;
        }

        public Builder setShumeiAppId(String shumeiAppId) {
            this.shumeiAppId = shumeiAppId;
            return this;
        }

        public Builder setCsjGameAppId(String csjGameAppId) {
            this.csjGameAppId = csjGameAppId;
            return this;
        }

        public Builder setCsjGameMinimumAdId(String csjGameMinimumAdId) {
            this.csjGameMinimumAdId = csjGameMinimumAdId;
            return this;
        }

        public Builder setNotificationContentView(RemoteViews notificationContentView) {
            this.notificationContentView = notificationContentView;
            return this;
        }

        public Builder setUseLocalAndroid(boolean useLocalAndroid) {
            this.useLocalAndroid = useLocalAndroid;
            return this;
        }

        public Builder setCanWriteLogFile(boolean canWriteLogFile) {
            this.canWriteLogFile = canWriteLogFile;
            this.canWriteLogFileSet = true;
            return this;
        }

        /**
         * Any int is accepted, negatives included, with no range check. Calling it also stops
         * build from substituting -1.
         */
        public Builder setMaxAdCacheMinute(int maxAdCacheMinute) {
            this.maxAdCacheMinute = maxAdCacheMinute;
            this.maxAdCacheMinuteSet = true;
            return this;
        }

        public Builder setSupportGroupPackages(boolean supportGroupPackages) {
            this.supportGroupPackages = supportGroupPackages;
            this.supportGroupPackagesSet = true;
            return this;
        }

        public Builder setEnableProductId(boolean enableProductId) {
            this.enableProductId = enableProductId;
            this.enableProductIdSet = true;
            return this;
        }

        public Builder setListenUsageTimeActivityFullName(String listenUsageTimeActivityFullName) {
            this.listenUsageTimeActivityFullName = listenUsageTimeActivityFullName;
            return this;
        }

        public Builder setEnableAidRiskManagement(boolean enableAidRiskManagement) {
            this.enableAidRiskManagement = enableAidRiskManagement;
            this.enableAidRiskManagementSet = true;
            return this;
        }

        /**
         * Replaces the whole int rather than OR-ing bits in, so combine bits before the call.
         * Example: setFlags(FlAG_AUDIT_MODE_AUTO) followed by setFlags(0) leaves 0.
         */
        public Builder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public Builder setEnablePlugin(boolean enablePlugin) {
            this.enablePlugin = enablePlugin;
            this.enablePluginSet = true;
            return this;
        }

        public Builder setThirdPartyStatisticsClass(Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass) {
            this.thirdPartyStatisticsClass = thirdPartyStatisticsClass;
            return this;
        }

        public Builder setBeforeLogoutHint(Class<? extends IBeforeLogoutHint> beforeLogoutHint) {
            this.beforeLogoutHint = beforeLogoutHint;
            return this;
        }

        public Builder setCurrentStepHandle(ValueProvider<String> currentStepHandle) {
            this.currentStepHandle = currentStepHandle;
            return this;
        }


        public Builder setAuditModeHandler(ResultCallback<Boolean> auditModeHandler) {
            this.auditModeHandler = auditModeHandler;
            return this;
        }

        public Builder setShumengInitListener(ShumengInitListener shumengInitListener) {
            this.shumengInitListener = shumengInitListener;
            return this;
        }

        public Builder setAidListener(AidListener aidListener) {
            this.aidListener = aidListener;
            return this;
        }

        public Builder setPrivacyPolicyListener(Refreshable privacyPolicyListener) {
            this.privacyPolicyListener = privacyPolicyListener;
            return this;
        }

        public Builder setMainActivityClass(Class<? extends Activity> mainActivityClass) {
            this.mainActivityClass = mainActivityClass;
            return this;
        }

        public Builder setLaunchPageChecker(Class<? extends LaunchPageChecker<Runnable>> launchPageChecker) {
            this.launchPageChecker = launchPageChecker;
            return this;
        }

        public Builder setCustomAttributionController(AttributionController customAttributionController) {
            this.customAttributionController = customAttributionController;
            return this;
        }

        /**
         * 设置公司名称
         */
        public Builder setCompanyName(String companyName) {
            this.companyName = companyName;
            return this;
        }

        public Builder setPrivacyCategory(String privacyCategory) {
            this.privacyCategory = privacyCategory;
            return this;
        }

        /**
         * 日志配置
         */
        public Builder setLogConfig(LogConfigE[] logConfig) {
            // Passing null still counts as set; build then yields null, just as if the setter had
            // never run.
            this.logConfig = logConfig;
            logConfigSet = true;
            return this;
        }

        public Builder setEnableAdClickStatisticsInstall(boolean enableAdClickStatisticsInstall) {
            this.enableAdClickStatisticsInstall = enableAdClickStatisticsInstall;
            return this;
        }

        /**
         * No range check, and marking the option as set has no visible effect when the value is 0,
         * the same as the fallback.
         */
        public Builder setPrivacyMode(int privacyMode) {
            this.privacyMode = privacyMode;
            this.privacyModeSet = true;
            return this;
        }

        public Builder setPrivacyActivityChannel(List<String> privacyActivityChannel) {
            this.privacyActivityChannel = privacyActivityChannel;
            return this;
        }

        /**
         * Same pattern as privacyMode: the fallback is 0, and any int is stored as given.
         */
        public Builder setPrivacyDialogStyle(int privacyDialogStyle) {
            this.privacyDialogStyle = privacyDialogStyle;
            this.privacyDialogStyleSet = true;
            return this;
        }

        /**
         * An explicit false is kept; an untouched builder produces true.
         */
        public Builder setExistsLoginModule(boolean existsLoginModule) {
            this.existsLoginModule = existsLoginModule;
            this.existsLoginModuleSet = true;
            return this;
        }

        public Builder setExtraRewardParamCreator(ParamSigner extraRewardParamCreator) {
            this.extraRewardParamCreator = extraRewardParamCreator;
            return this;
        }

        public Builder setGotoLoginHandler(SdkInitializer.CompletionCallback gotoLoginHandler) {
            this.gotoLoginHandler = gotoLoginHandler;
            return this;
        }

        /**
         * 设置各广告源对应的key列表
         */
        public SceneAdParams.Builder setMAppKeys(Map<String, List<String>> appKeys) {
            // Keeps the map object itself, not a copy. Passing null makes the built instance's map
            // null, and getKeysByAdSource and setAppKeysByAdSource then throw
            // NullPointerException.
            this.mAppKeys = appKeys;
            this.mAppKeysSet = true;
            return this;
        }

        /**
         * Resolves each flagged option to either the caller's value or its default, then
         * constructs the instance. Example: a Builder on which only setPrivacyMode(2) was called
         * builds with netMode 1, privacyMode 2, enablePlugin true, existsLoginModule true,
         * maxAdCacheMinute -1 and a new empty key map.
         */
        public SceneAdParams build() {
            // values that were never set fall back to their defaults
            int netMode = netModeSet ? this.netMode : 1;
            // The yingyongbao and xiaomi channel fallbacks come from StringDecoder and are
            // evaluated again on every build.
            String yingyongbaoChannel = yingyongbaoChannelSet ? this.yingyongbaoChannel : StringDecoder.decode("");
            String xiaomiChannel = xiaomiChannelSet ? this.xiaomiChannel : StringDecoder.decode("");
            // This option, notifications, plugins and the login module are the flagged options
            // whose fallback is true; the other boolean fallbacks are false.
            boolean enableInnerAttribution = enableInnerAttributionSet ? this.enableInnerAttribution : true;
            boolean forceNatureUser = forceNatureUserSet ? this.forceNatureUser : false;
            boolean useTTCustomImei = useTTCustomImeiSet ? this.useTTCustomImei : false;
            boolean canShowNotification = canShowNotificationSet ? this.canShowNotification : true;
            boolean canWriteLogFile = canWriteLogFileSet ? this.canWriteLogFile : false;
            // The fallback of -1, not 0, is what separates an untouched cache limit from an
            // explicit 0.
            int maxAdCacheMinute = maxAdCacheMinuteSet ? this.maxAdCacheMinute : -1;
            boolean supportGroupPackages = supportGroupPackagesSet ? this.supportGroupPackages : false;
            boolean enableProductId = enableProductIdSet ? this.enableProductId : false;
            boolean enableAidRiskManagement = enableAidRiskManagementSet ? this.enableAidRiskManagement : false;
            boolean enablePlugin = enablePluginSet ? this.enablePlugin : true;
            LogConfigE[] logConfig = logConfigSet ? this.logConfig : null;
            int privacyMode = privacyModeSet ? this.privacyMode : 0;
            int privacyDialogStyle = privacyDialogStyleSet ? this.privacyDialogStyle : 0;
            boolean existsLoginModule = existsLoginModuleSet ? this.existsLoginModule : true;
            // A new map is created per build when unset, so two builds from one untouched builder
            // get independent maps.
            Map<String, List<String>> mAppKeys = mAppKeysSet ? this.mAppKeys : new HashMap<>();
            // The resolved locals shadow the fields of the same name, so values such as netMode
            // passed here are the defaulted ones. Options without a Set flag are read straight
            // from the builder's fields.
            return new SceneAdParams(netMode, isDebug, xiaomiAppId, gdtAppId, csjAppId, csjMediationAppId,
                    ymNovelAppId, baiduAppId, uMiAppId, uMiAppSecret, dianjoyAppId, mercuryMediaId,
                    mercuryMediaKey, oneWayAppId, prdid, policyPageUrl, agreementPageUrl, channel,
                    activityChannel, userIdentify, appName, appPackageName, appVersion, appVersionCode,
                    appPversionCode, wxAppId, wxSecret, bQGameAppid, bQGameAppHost, rewardUnit,
                    gotoLoginHandler, requestHeaderHandler, mobvistaAppId, mobvistaAppKey, bingomobiAppId,
                    tuiaAppKey, tongWanAppKey, kuaiShouAppId, kuaiShouAppKey, kuaiShouAppWebKey, hongYiAppId,
                    sigmobAppId, sigmobAppKey, adTalkAppKey, vloveplayerAppId, vloveplayerApiKey, kleinAppId,
                    plbAppKey, umAppKey, umAppSecret, inmobiAppId, iqiyiAppId, mobtechAppKey, mobtechAppSecret,
                    needInitOaid, yingyongbaoChannel, xiaomiChannel, forbiddenOaidChannels,
                    privacyDelayCallbackChannels, needRequestIMEI, enableInnerTrack, mustangAppKey,
                    mustangSecurityKey, oppoAppId, vivoAppId, splashSlogan, enableInnerAttribution,
                    enableLocationAttribution, forceNatureUser, wangMaiAppKey, wangMaiApptoken, useTTCustomImei,
                    notificationContent, canShowNotification, shuMengAppKey, shumeiAppId, csjGameAppId,
                    csjGameMinimumAdId, notificationContentView, useLocalAndroid, canWriteLogFile,
                    maxAdCacheMinute, supportGroupPackages, enableProductId, listenUsageTimeActivityFullName,
                    enableAidRiskManagement, flags, enablePlugin, thirdPartyStatisticsClass, beforeLogoutHint,
                    currentStepHandle, auditModeHandler, shumengInitListener, aidListener, privacyPolicyListener,
                    mainActivityClass, launchPageChecker, customAttributionController, companyName,
                    privacyCategory, logConfig, enableAdClickStatisticsInstall, privacyMode,
                    privacyActivityChannel, privacyDialogStyle, extraRewardParamCreator, existsLoginModule,
                    mAppKeys);
        }

        /**
         * Describes the builder's raw fields, not the values build would resolve. An untouched
         * builder prints netMode 0 and enablePlugin false, though build would produce 1 and true.
         */
        @Override
        public String toString() {
            // Each field is preceded by a label from StringDecoder.decode. Arrays.deepToString
            // lists logConfig's elements and gives "null" for a null array, while string
            // concatenation prints every other null reference as "null".
            return StringDecoder.decode("") +
                    netMode +
                    StringDecoder.decode("") + isDebug +
                    StringDecoder.decode("") + xiaomiAppId +
                    StringDecoder.decode("") + gdtAppId +
                    StringDecoder.decode("") + csjAppId +
                    StringDecoder.decode("") + csjMediationAppId +
                    StringDecoder.decode("") + ymNovelAppId +
                    StringDecoder.decode("") + baiduAppId +
                    StringDecoder.decode("") + uMiAppId +
                    StringDecoder.decode("") + uMiAppSecret +
                    StringDecoder.decode("") + dianjoyAppId +
                    StringDecoder.decode("") + mercuryMediaId +
                    StringDecoder.decode("") + mercuryMediaKey +
                    StringDecoder.decode("") + oneWayAppId +
                    StringDecoder.decode("") + prdid +
                    StringDecoder.decode("") + policyPageUrl +
                    StringDecoder.decode("") + agreementPageUrl +
                    StringDecoder.decode("") + channel +
                    StringDecoder.decode("") + activityChannel +
                    StringDecoder.decode("") + userIdentify +
                    StringDecoder.decode("") + appName +
                    StringDecoder.decode("") + appPackageName +
                    StringDecoder.decode("") + appVersion +
                    StringDecoder.decode("") + appVersionCode +
                    StringDecoder.decode("") + appPversionCode +
                    StringDecoder.decode("") + wxAppId +
                    StringDecoder.decode("") + wxSecret +
                    StringDecoder.decode("") + bQGameAppid +
                    StringDecoder.decode("") + bQGameAppHost +
                    StringDecoder.decode("") + rewardUnit +
                    StringDecoder.decode("") + gotoLoginHandler +
                    StringDecoder.decode("") + requestHeaderHandler +
                    StringDecoder.decode("") + mobvistaAppId +
                    StringDecoder.decode("") + mobvistaAppKey +
                    StringDecoder.decode("") + bingomobiAppId +
                    StringDecoder.decode("") + tuiaAppKey +
                    StringDecoder.decode("") + tongWanAppKey +
                    StringDecoder.decode("") + kuaiShouAppId +
                    StringDecoder.decode("") + kuaiShouAppKey +
                    StringDecoder.decode("") + kuaiShouAppWebKey +
                    StringDecoder.decode("") + hongYiAppId +
                    StringDecoder.decode("") + sigmobAppId +
                    StringDecoder.decode("") + sigmobAppKey +
                    StringDecoder.decode("") + adTalkAppKey +
                    StringDecoder.decode("") + vloveplayerAppId +
                    StringDecoder.decode("") + vloveplayerApiKey +
                    StringDecoder.decode("") + kleinAppId +
                    StringDecoder.decode("") + plbAppKey +
                    StringDecoder.decode("") + umAppKey +
                    StringDecoder.decode("") + umAppSecret +
                    StringDecoder.decode("") + inmobiAppId +
                    StringDecoder.decode("") + iqiyiAppId +
                    StringDecoder.decode("") + mobtechAppKey +
                    StringDecoder.decode("") + mobtechAppSecret +
                    StringDecoder.decode("") + needInitOaid +
                    StringDecoder.decode("") + yingyongbaoChannel +
                    StringDecoder.decode("") + xiaomiChannel +
                    StringDecoder.decode("") + forbiddenOaidChannels +
                    StringDecoder.decode("") + privacyDelayCallbackChannels +
                    StringDecoder.decode("") + needRequestIMEI +
                    StringDecoder.decode("") + enableInnerTrack +
                    StringDecoder.decode("") + mustangAppKey +
                    StringDecoder.decode("") + mustangSecurityKey +
                    StringDecoder.decode("") + oppoAppId +
                    StringDecoder.decode("") + vivoAppId +
                    StringDecoder.decode("") + splashSlogan +
                    StringDecoder.decode("") + enableInnerAttribution +
                    StringDecoder.decode("") + enableLocationAttribution +
                    StringDecoder.decode("") + forceNatureUser +
                    StringDecoder.decode("") + wangMaiAppKey +
                    StringDecoder.decode("") + wangMaiApptoken +
                    StringDecoder.decode("") + useTTCustomImei +
                    StringDecoder.decode("") + notificationContent +
                    StringDecoder.decode("") + canShowNotification +
                    StringDecoder.decode("") + shuMengAppKey +
                    StringDecoder.decode("") + shumeiAppId +
                    StringDecoder.decode("") + csjGameAppId +
                    StringDecoder.decode("") + csjGameMinimumAdId +
                    StringDecoder.decode("") + notificationContentView +
                    StringDecoder.decode("") + useLocalAndroid +
                    StringDecoder.decode("") + canWriteLogFile +
                    StringDecoder.decode("") + maxAdCacheMinute +
                    StringDecoder.decode("") + supportGroupPackages +
                    StringDecoder.decode("") + enableProductId +
                    StringDecoder.decode("") + listenUsageTimeActivityFullName +
                    StringDecoder.decode("") + enableAidRiskManagement +
                    StringDecoder.decode("") + flags +
                    StringDecoder.decode("") + enablePlugin +
                    StringDecoder.decode("") + thirdPartyStatisticsClass +
                    StringDecoder.decode("") + beforeLogoutHint +
                    StringDecoder.decode("") + currentStepHandle +
                    StringDecoder.decode("") + auditModeHandler +
                    StringDecoder.decode("") + shumengInitListener +
                    StringDecoder.decode("") + aidListener +
                    StringDecoder.decode("") + privacyPolicyListener +
                    StringDecoder.decode("") + mainActivityClass +
                    StringDecoder.decode("") + launchPageChecker +
                    StringDecoder.decode("") + customAttributionController +
                    StringDecoder.decode("") + companyName +
                    StringDecoder.decode("") + privacyCategory +
                    StringDecoder.decode("") + Arrays.deepToString(logConfig) +
                    StringDecoder.decode("") + enableAdClickStatisticsInstall +
                    StringDecoder.decode("") + privacyMode +
                    StringDecoder.decode("") + privacyActivityChannel +
                    StringDecoder.decode("") + privacyDialogStyle +
                    StringDecoder.decode("") + extraRewardParamCreator +
                    StringDecoder.decode("") + existsLoginModule +
                    StringDecoder.decode("") + mAppKeys +
                    StringDecoder.decode("");
        }
    }

    /**
     * 将参数配置类数量给builder,方便修改配置参数
     */
    public Builder toBuilder() {
        // Calls every setter, so every ...Set flag in the new builder is true and build reproduces
        // the current values instead of reapplying defaults. For example, a maxAdCacheMinute of -1
        // is copied as an explicit -1. Lists, arrays, the key map, RemoteViews and callbacks are
        // passed over as the same objects. Channel, activity channel, user identity and listener
        // are copied with any changes made through this instance's setters.
        return new Builder()
                .setNetMode(netMode)
                .setIsDebug(isDebug)
                .setXiaomiAppId(xiaomiAppId)
                .setGdtAppId(gdtAppId)
                .setCsjAppId(csjAppId)
                .setCsjMediationAppId(csjMediationAppId)
                .setYmNovelAppId(ymNovelAppId)
                .setBaiduAppId(baiduAppId)
                .setUMiAppId(uMiAppId)
                .setUMiAppSecret(uMiAppSecret)
                .setDianjoyAppId(dianjoyAppId)
                .setMercuryMediaId(mercuryMediaId)
                .setMercuryMediaKey(mercuryMediaKey)
                .setOneWayAppId(oneWayAppId)
                .setPrdid(prdid)
                .setPolicyPageUrl(policyPageUrl)
                .setAgreementPageUrl(agreementPageUrl)
                .setChannel(channel)
                .setActivityChannel(activityChannel)
                .setUserIdentify(userIdentify)
                .setAppName(appName)
                .setAppPackageName(appPackageName)
                .setAppVersion(appVersion)
                .setAppVersionCode(appVersionCode)
                .setAppPversionCode(appPversionCode)
                .setWxAppId(wxAppId)
                .setWxSecret(wxSecret)
                .setBQGameAppid(bQGameAppid)
                .setBQGameAppHost(bQGameAppHost)
                .setRewardUnit(rewardUnit)
                .setGotoLoginHandler(gotoLoginHandler)
                .setRequestHeaderHandler(requestHeaderHandler)
                .setMobvistaAppId(mobvistaAppId)
                .setMobvistaAppKey(mobvistaAppKey)
                .setBingomobiAppId(bingomobiAppId)
                .setTuiaAppKey(tuiaAppKey)
                .setTongWanAppKey(tongWanAppKey)
                .setKuaiShouAppId(kuaiShouAppId)
                .setKuaiShouAppKey(kuaiShouAppKey)
                .setKuaiShouAppWebKey(kuaiShouAppWebKey)
                .setHongYiAppId(hongYiAppId)
                .setSigmobAppId(sigmobAppId)
                .setSigmobAppKey(sigmobAppKey)
                .setAdTalkAppKey(adTalkAppKey)
                .setVloveplayerAppId(vloveplayerAppId)
                .setVloveplayerApiKey(vloveplayerApiKey)
                .setKleinAppId(kleinAppId)
                .setPlbAppKey(plbAppKey)
                .setUmAppKey(umAppKey)
                .setUmAppSecret(umAppSecret)
                .setInmobiAppId(inmobiAppId)
                .setIqiyiAppId(iqiyiAppId)
                .setMobtechAppKey(mobtechAppKey)
                .setMobtechAppSecret(mobtechAppSecret)
                .setNeedInitOaid(needInitOaid)
                .setYingyongbaoChannel(yingyongbaoChannel)
                .setXiaomiChannel(xiaomiChannel)
                .setForbiddenOaidChannels(forbiddenOaidChannels)
                .setPrivacyDelayCallbackChannels(privacyDelayCallbackChannels)
                .setNeedRequestIMEI(needRequestIMEI)
                .setEnableInnerTrack(enableInnerTrack)
                .setMustangAppKey(mustangAppKey)
                .setMustangSecurityKey(mustangSecurityKey)
                .setOppoAppId(oppoAppId)
                .setVivoAppId(vivoAppId)
                .setSplashSlogan(SplashSlogan)
                .setEnableInnerAttribution(enableInnerAttribution)
                .setEnableLocationAttribution(enableLocationAttribution)
                .setForceNatureUser(forceNatureUser)
                .setWangMaiAppKey(wangMaiAppKey)
                .setWangMaiApptoken(wangMaiApptoken)
                .setUseTTCustomImei(useTTCustomImei)
                .setNotificationContent(notificationContent)
                .setCanShowNotification(canShowNotification)
                .setShuMengAppKey(shuMengAppKey)
                .setShumeiAppId(shumeiAppId)
                .setCsjGameAppId(csjGameAppId)
                .setCsjGameMinimumAdId(csjGameMinimumAdId)
                .setNotificationContentView(notificationContentView)
                .setUseLocalAndroid(useLocalAndroid)
                .setCanWriteLogFile(canWriteLogFile)
                .setMaxAdCacheMinute(maxAdCacheMinute)
                .setSupportGroupPackages(supportGroupPackages)
                .setEnableProductId(enableProductId)
                .setListenUsageTimeActivityFullName(listenUsageTimeActivityFullName)
                .setEnableAidRiskManagement(enableAidRiskManagement)
                .setFlags(flags)
                .setEnablePlugin(enablePlugin)
                .setThirdPartyStatisticsClass(thirdPartyStatisticsClass)
                .setBeforeLogoutHint(beforeLogoutHint)
                .setCurrentStepHandle(currentStepHandle)
                .setAuditModeHandler(auditModeHandler)
                .setShumengInitListener(shumengInitListener)
                .setAidListener(aidListener)
                .setPrivacyPolicyListener(privacyPolicyListener)
                .setMainActivityClass(mainActivityClass)
                .setLaunchPageChecker(launchPageChecker)
                .setCustomAttributionController(customAttributionController)
                .setCompanyName(companyName)
                .setPrivacyCategory(privacyCategory)
                .setLogConfig(logConfig)
                .setEnableAdClickStatisticsInstall(enableAdClickStatisticsInstall)
                .setPrivacyMode(privacyMode)
                .setPrivacyActivityChannel(privacyActivityChannel)
                .setPrivacyDialogStyle(privacyDialogStyle)
                .setExtraRewardParamCreator(extraRewardParamCreator)
                .setExistsLoginModule(existsLoginModule)
                .setMAppKeys(mAppKeys)
                ;
    }
}
