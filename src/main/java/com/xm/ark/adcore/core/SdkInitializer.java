/*
 * Static entry point that holds the SDK's process-wide state: the Application, the host's
 * SceneAdParams, the init flags, a restricted-mode flag and one shared DeviceIds object. It
 * forwards most calls to activation, statistics, login and dialog components. The expected flow
 * starts with init, which stores the params and pre-initializes. Full initialization (initSdkCore)
 * runs at once only if privacy consent is already saved in SharedPreferences. Otherwise it runs
 * when showPrivacyAgreement's agree callback fires, or when attachActivity's dialog is accepted.
 * initSdkCore does nothing until both the Application and the params are set, and it runs once per
 * process unless forced. Events go out over the default EventBus, and dialogs are started from the
 * Application context.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.loader.AdPreloader;
import com.xm.ark.adcore.core.launch.LaunchRouter;
import com.xm.ark.adcore.logout.LogoutHintActivity;
import com.xm.ark.adcore.oaid.OaidHelper;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.logout.LogoutUiStyle;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.IAliLoginService;
import com.xm.ark.base.services.IInnerBuyService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.wx.IWxLoginCallback;
import com.xm.ark.deviceActivate.ActivateCallback;
import com.xm.ark.deviceActivate.AdActivateListener;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.ark.deviceActivate.DeviceActivator;
import com.xm.ark.deviceActivate.PrejudgeNatureBean;
import com.xm.ark.encode.EncodeUtils;
import com.xm.ark.privacyAgreement.BackPrivacyAgreementAuthorizeDialog;
import com.xm.ark.privacyAgreement.PrivacyAgreementDialog;
import com.xm.ark.privacyAgreement.PrivacyAgreementListener;
import com.xm.ark.statistics.StatsReporter;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog;
import com.xm.ark.support.functions.qzxSignInDialog.QzxSignInDialog;
import com.obraren.step_obraren.StringDecoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import unnamed.ChannelUtils;
import unnamed.EventMessage;
import unnamed.StringPair;

/**
 * SDK 入口：保存初始化参数，并把各项能力转交给具体实现类
 */
public final class SdkInitializer {

    /** 隐私协议结果：同意 */
    public static final int PRIVACY_AGREED = 1;
    /** 隐私协议结果：拒绝 */
    public static final int PRIVACY_REFUSED = 2;

    /**
     * SharedPreferences file holding the consent flag under KEY_PRIVACY_AGREED. isPrivacyAgreed
     * reads it and savePrivacyAgreed writes it; the flag is only ever set to true.
     */
    private static final String PREFS_NAME = "scene_sdk_initializer";
    private static final String KEY_PRIVACY_AGREED = "privacy_agreed";

    /**
     * Set by preInit on every non-null call, so the latest Application wins; it stays null until
     * the first preInit, and prefs() dereferences it.
     */
    private static Application application;
    /**
     * Assigned only in init, so initSdk(app, false) or onNonNatureActivated called before init
     * reach initSdkCore and return at its null check.
     */
    private static SceneAdParams sceneParams;
    private static boolean preInitialized;
    private static boolean initialized;
    /**
     * Restricted-mode flag, turned off again when attachActivity's re-authorization is accepted;
     * isWheelPageBlocked and the status JSON report it.
     */
    private static boolean privacyEnabled;
    private static String customChannel;
    private static IWxLoginCallback loginCallback;
    private static int mustangUserNum;
    /**
     * One shared instance returned by both getParams and getDeviceIds; setOaid and updateDeviceId
     * change its fields in place, so any caller holding it sees later updates.
     */
    private static final DeviceIds deviceIds = new DeviceIds();

    private SdkInitializer() {
    }

    /**
     * 跳转登录的回调（由接入方在 SceneAdParams 中设置）
     */
    public interface CompletionCallback {
        void onComplete();
    }

    /**
     * 设备标识
     */
    public static final class DeviceIds {
        /**
         * Fields start as empty strings and the setters map null to "", so the getters never
         * return null.
         */
        private String oaid = "";
        private String cdid = "";
        private String deviceid = "";

        public String getOaid() {
            return oaid;
        }

        public String getCdid() {
            return cdid;
        }

        public String getDeviceid() {
            return deviceid;
        }
    }

    // ---------------------------------------------------------------- 初始化

    /**
     * 接入方入口：设置参数并初始化
     */
    public static void init(Application app, SceneAdParams params) {
        // Params are stored first because initSdkCore returns early while sceneParams is null.
        sceneParams = params;
        preInit(app, false);
        // Without saved consent only pre-initialization happens here; full init waits for the
        // agree path in showPrivacyAgreement or attachActivity.
        if (isPrivacyAgreed()) {
            initSdkCore(app, true, false);
        }
    }

    /**
     * 预初始化：只记录 Application，不做任何联网或取设备信息的操作
     */
    public static void preInit(Application app, boolean force) {
        // A null app is ignored so an already recorded Application is not replaced with null.
        if (app == null) {
            return;
        }
        // The Application reference is refreshed even on repeat calls; the flag check only guards
        // what follows it.
        application = app;
        if (preInitialized && !force) {
            return;
        }
        preInitialized = true;
    }

    /**
     * @param onlyPre true 只预初始化，false 完整初始化
     */
    public static void initSdk(Application app, boolean onlyPre) {
        // With onlyPre false this goes straight to initSdkCore, which still needs sceneParams from
        // init.
        if (onlyPre) {
            preInit(app, false);
        } else {
            initSdkCore(app, true, false);
        }
    }

    /**
     * 完整初始化（隐私协议同意后）：页面监听、设备标识、广告源、进程前后台监听
     */
    public static void initSdkCore(Application app, boolean initSources, boolean force) {
        // Pre-init runs first so that callers passing only an Application, such as the privacy
        // dialog callbacks, still have it recorded before the guard below.
        preInit(app, false);
        // Runs at most once unless force is true. For example, init after saved consent runs it,
        // and a later onNonNatureActivated call returns here because initialized is already true.
        if (application == null || sceneParams == null || (initialized && !force)) {
            return;
        }
        // The flag is set before the work, so a re-entrant call during setup returns at the guard
        // instead of registering a second lifecycle tracker.
        initialized = true;
        // The tracker keeps the current Activity that getTopActivity returns.
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(sceneParams));
        // The device-ID manager is started only when the params carry a non-empty app id for it.
        if (!TextUtils.isEmpty(sceneParams.getShumeiAppId())) {
            unnamed.DeviceIdManager.getInstance().init(application, sceneParams.getShumeiAppId());
        }
        // The OAID fetch is optional per the params and is started without a callback here.
        if (sceneParams.isNeedInitOaid()) {
            OaidHelper.getInstance(application).fetchOaid(application, null);
        }
        DeviceActivateManager.getInstance().restoreState();
        com.xm.ark.adcore.core.manager.ProcessLifecycleObserver.initialize();
        // Ad sources start only when initSources is true and this is the main process; other
        // processes still get lifecycle tracking and activation state.
        if (initSources && isMainProcess(application)) {
            AdSourceManager.initInstance(sceneParams).initAllSources();
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * 是否只做了预初始化
     */
    public static boolean isAlreadyInit() {
        // True only in the window after preInit and before full initialization; it is false both
        // before preInit and once initSdkCore has completed.
        return preInitialized && !initialized;
    }

    public static boolean isEnabled() {
        return initialized;
    }

    public static boolean isDeviceActivated() {
        return initialized;
    }

    public static boolean hasConfigError() {
        return false;
    }

    public static SceneAdParams getConfigHolder() {
        return sceneParams;
    }

    public static void preloadAd() {
        AdPreloader.getInstance().requestConfig();
    }

    /**
     * 非自然量用户激活后完成完整初始化
     */
    public static void onNonNatureActivated() {
        initSdkCore(application, true, false);
    }

    // ---------------------------------------------------------------- 参数

    public static Application getApp() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }

    public static SceneAdParams getSceneParams() {
        return sceneParams;
    }

    public static DeviceIds getParams() {
        return deviceIds;
    }

    public static DeviceIds getDeviceIds() {
        return deviceIds;
    }

    public static boolean isDebugMode() {
        return sceneParams != null && sceneParams.isDebug();
    }

    public static int getNetMode() {
        // Falls back to 0 without params, and isNetworkValid compares the result against 0.
        return sceneParams != null ? sceneParams.getNetMode() : 0;
    }

    /**
     * 是否测试服
     */
    public static boolean isNetworkValid() {
        return getNetMode() == 0;
    }

    public static String getPrdid() {
        return sceneParams != null ? sceneParams.getPrdid() : null;
    }

    public static String getWxAppId() {
        return sceneParams != null ? sceneParams.getWxAppId() : null;
    }

    public static String getUserIdentify() {
        return sceneParams != null ? sceneParams.getUserIdentify() : null;
    }

    public static String getStartChannel() {
        // Returns "" rather than null when there are no params or no channel.
        String channel = sceneParams != null ? sceneParams.getChannel() : null;
        return channel != null ? channel : "";
    }

    public static String getChannel(Context context) {
        return ChannelUtils.getChannel(context);
    }

    public static String getActivityChannel() {
        String channel = sceneParams != null ? sceneParams.getActivityChannel() : null;
        // The activation manager's channel is used when the params give null or an empty channel,
        // and the result can still be null or empty.
        if (TextUtils.isEmpty(channel) && application != null) {
            channel = DeviceActivateManager.getInstance().getActivityChannel();
        }
        return channel;
    }

    public static String getCustomChannel() {
        return customChannel;
    }

    public static void setCustomChannel(String channel) {
        customChannel = channel;
    }

    public static LogoutUiStyle getLogoutStyle() {
        // Always the first declared LogoutUiStyle constant.
        return LogoutUiStyle.values()[0];
    }

    public static IWxLoginCallback getLoginCallback() {
        return loginCallback;
    }

    public static IInnerBuyService getInnerBuyService() {
        return ModuleService.getService(IInnerBuyService.class);
    }

    public static int getMustangUserNum() {
        return mustangUserNum;
    }

    public static String getDeviceId(Context context) {
        return Machine.getAndroidId(context);
    }

    public static void setOaid(String oaid) {
        deviceIds.oaid = oaid != null ? oaid : "";
    }

    public static void updateDeviceId(String deviceId) {
        deviceIds.deviceid = deviceId != null ? deviceId : "";
    }

    public static boolean isMainProcess(Context context) {
        // The main process is the one whose process name equals the package name; a null context
        // yields false.
        return context != null && context.getPackageName().equals(AppUtils.getCurProcessName(context));
    }

    public static Activity getTopActivity() {
        return ActivityLifecycleTracker.getCurrentActivity();
    }

    // ---------------------------------------------------------------- 请求头

    public static JSONObject buildRequestHeader() {
        // A header handler from the host overrides the default header built by NetSeverUtils.
        if (sceneParams != null && sceneParams.getRequestHeaderHandler() != null) {
            return sceneParams.getRequestHeaderHandler().getRequestHeader();
        }
        return NetSeverUtils.getPheadJson(application);
    }

    public static String buildHeadJson(Context context) {
        return NetSeverUtils.getPheadJson(context).toString();
    }

    public static String getCommonStatusJson(Context context) {
        // On an exception the trace is printed and the keys added so far are still returned.
        JSONObject status = new JSONObject();
        try {
            status.put("initialized", initialized);
            status.put("preInitialized", preInitialized);
            status.put("privacyAgreed", isPrivacyAgreed());
            status.put("privacyEnabled", privacyEnabled);
            status.put("netMode", getNetMode());
            status.put("mainProcess", isMainProcess(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status.toString();
    }

    public static String encodeString(String value) {
        // Null or empty input returns "" without calling the encoder.
        return TextUtils.isEmpty(value) ? "" : EncodeUtils.encodeString(value);
    }

    /**
     * 给请求体加上 "sign" 签名
     */
    public static String signRequestBody(String body) {
        try {
            // The body must parse as a JSON object. The sign is computed before the "sign" key is
            // added, so {"a":1} becomes {"a":1,"sign":<value over {"a":1}>}. On a parse or signing
            // failure the original body comes back unsigned.
            JSONObject json = new JSONObject(body);
            json.put("sign", EncodeUtils.generateSign(json));
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return body;
        }
    }

    // ---------------------------------------------------------------- 事件

    /**
     * 向网页广播消息
     */
    public static void postEvent(String name, String data) {
        // postEvent, notifyWeb and sendEvent all post the same EventMessage, with a fixed 0 and a
        // name/data pair, to the default EventBus.
        EventBus.getDefault().post(new EventMessage(0, new StringPair(name, data)));
    }

    public static void notifyWeb(String name, String data) {
        postEvent(name, data);
    }

    public static void sendEvent(String name, String data) {
        postEvent(name, data);
    }

    /**
     * 上报统计事件
     */
    public static void trackEvent(String eventName, String json) {
        try {
            // An empty json string sends the event with a null payload; invalid JSON throws before
            // dispatch, so that event is not reported.
            StatsReporter.getInstance(application).dispatchEvent(eventName, TextUtils.isEmpty(json) ? null : new JSONObject(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleErrorCode(int code, String message) {
        DeviceActivateManager.getInstance().requestPrejudgeWith(code, message);
    }

    // ---------------------------------------------------------------- 激活 / 归因

    /**
     * 请求设备激活结果
     */
    public static void registerCallback(int triggerScene, ActivateCallback callback) {
        DeviceActivateManager.getInstance().fetchActivateBean(triggerScene, callback);
    }

    /**
     * 查询归因（渠道）结果
     */
    public static void addAdListener(AdActivateListener listener) {
        DeviceActivateManager.getInstance().queryAttribution(listener, false);
    }

    /**
     * 自然量模式下预判为自然量时，无需再激活
     */
    public static boolean checkPrejudge(PrejudgeNatureBean bean) {
        // All three must hold: a non-null bean, nature mode switched on, and the bean judged as
        // nature.
        return bean != null && DeviceActivator.getInstance().isNatureMode() && bean.isNature();
    }

    /**
     * 检查是否停止运营或注销中
     */
    public static void showOperationDialog(Activity activity, com.xm.ark.deviceActivate.operation.ActivateCallback callback) {
        com.xm.ark.deviceActivate.operation.DeviceActivateManager.getInstance().checkActivate(callback);
    }

    // ---------------------------------------------------------------- 隐私协议

    private static SharedPreferences prefs() {
        // Needs application to be set; isPrivacyAgreed checks it first, while savePrivacyAgreed
        // relies on the callers having pre-initialized.
        return application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isPrivacyAgreed() {
        return application != null && prefs().getBoolean(KEY_PRIVACY_AGREED, false);
    }

    private static void savePrivacyAgreed() {
        // apply() writes to disk asynchronously but updates the in-memory value at once, so
        // isPrivacyAgreed returns true immediately afterwards.
        prefs().edit().putBoolean(KEY_PRIVACY_AGREED, true).apply();
        // 同意前缓存的打点，同意后补发
        StatsReporter.getInstance(application).flushPending(false);
    }

    /**
     * 首次启动弹出隐私协议；已同意则直接回调
     */
    public static void showPrivacyAgreement(Activity activity, PrivacyAgreementListener listener) {
        // Pre-initializing from the activity makes prefs() usable even when init has not run yet.
        preInit(activity.getApplication(), false);
        // When consent is already saved, the listener gets AGREED and then onDismiss
        // synchronously, and no dialog is shown.
        if (isPrivacyAgreed()) {
            listener.onResult(PRIVACY_AGREED);
            listener.onDismiss();
            return;
        }
        com.xm.ark.deviceActivate.operation.DeviceActivateManager.getInstance().bindPrivacyActivity(activity, listener);
        new PrivacyAgreementDialog(activity).showWithCallbacks(() -> {
            // Consent is saved and the SDK initialized before the listener hears AGREED, so code
            // run from the listener sees isPrivacyAgreed() as true and an initialized SDK.
            savePrivacyAgreed();
            initSdkCore(activity.getApplication(), true, false);
            listener.onResult(PRIVACY_AGREED);
            listener.onDismiss();
        }, () -> {
            // Refusal saves nothing, so the dialog is shown again on the next call.
            listener.onResult(PRIVACY_REFUSED);
            // 有基础模式时拒绝后继续使用，否则弹窗会关闭全部页面
            if (sceneParams != null && !TextUtils.isEmpty(sceneParams.getPrivacyCategory())) {
                listener.onDismiss();
            }
        });
    }

    /**
     * 网页请求重新授权隐私协议
     */
    public static void attachActivity(Activity activity) {
        // Accepting here saves consent, runs full init and also leaves restricted mode; no decline
        // action is passed.
        BackPrivacyAgreementAuthorizeDialog.showDialog(activity, () -> {
            savePrivacyAgreed();
            initSdkCore(activity.getApplication(), true, false);
            setPrivacyEnabled(false);
        }, null);
    }

    /**
     * 受限（隐私）模式
     */
    public static void setPrivacyEnabled(boolean enabled) {
        privacyEnabled = enabled;
    }

    public static boolean isWheelPageBlocked() {
        return privacyEnabled;
    }

    // ---------------------------------------------------------------- 页面

    public static void launchUrl(Context context, String content) {
        LaunchRouter.dispatch(context, content);
    }

    /**
     * 打开注销提示页
     */
    public static void launchWebPage(Activity activity) {
        LogoutHintActivity.startLogoutHint(activity);
    }

    public static void gotoLogin() {
        // Does nothing when there are no params or the host set no login handler.
        if (sceneParams != null && sceneParams.getGotoLoginHandler() != null) {
            sceneParams.getGotoLoginHandler().onComplete();
        }
    }

    public static void loginWithWeChat(Context context, IWxCallback callback) {
        ModuleService.getService(IWeChatService.class).callWxLoginAuthorize(context, 1, callback);
    }

    public static void loginWithAlipay(Activity activity, IAliCallback callback) {
        ModuleService.getService(IAliLoginService.class).callAliLoginAuthorize(activity, callback);
    }

    public static void showSignInDialog(QzxSignInDialogBean bean, SceneAdPath adPath) {
        // Dialog activities are launched from the Application context, which requires application
        // to be set and the NEW_TASK flag added in startDialog.
        Intent intent = new Intent(application, QzxSignInDialog.class);
        intent.putExtra(StringDecoder.decode(""), adPath);
        intent.putExtra(QzxSignInDialog.CONFIG_JSON_OBJECT, bean);
        startDialog(intent);
    }

    public static void showWinningDialogById(String json, SceneAdPath adPath) {
        Intent intent = new Intent(application, GeneralWinningDialog.class);
        intent.putExtra(StringDecoder.decode(""), adPath);
        intent.putExtra(GeneralWinningDialog.CONFIG_STRING, json);
        startDialog(intent);
    }

    public static void showWinningDialog(GeneralWinningDialogBean bean, SceneAdRequest adRequest) {
        Intent intent = new Intent(application, GeneralWinningDialog.class);
        intent.putExtra(GeneralWinningDialog.CONFIG_JSON_OBJECT, bean);
        startDialog(intent);
    }

    private static void startDialog(Intent intent) {
        // Android requires NEW_TASK when an Activity is started from a non-Activity context such
        // as the Application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }
}
