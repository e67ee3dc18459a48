/*
 * Runs device activation and attribution (channel and nature-package judgement) for the SDK, and
 * sends requests only once three gates are open: login (onLoginStateChanged), a permission check,
 * and app launch (postStage/onStageChanged). There are two request paths. activateDevice runs at
 * most once per calendar day and answers the single ActivateCallback. queryAttribution queues
 * listeners in pendingCallbacks and serves them through either requestPrejudge or
 * requestDeviceActivate, chosen by DeviceActivator.usePrejudge. Every result goes through
 * applyActivityChannel, which updates the in-memory attribution fields, pushes the channel into
 * scene params and may persist it to prefs; restoreState reads those prefs back in the
 * constructor. Each network path retries once and then reports code 500; -1 means no network and
 * -2 means logged out.
 */
package com.xm.ark.deviceActivate;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.core.AdStatusManager;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.controller.DeviceActivateNetController;
import com.xm.ark.deviceActivate.controller.DevicePrejudgeNetController;
import com.xm.ark.privacyAgreement.PrivacyChannelPolicy;
import com.xm.ark.statistics.StatsReporter;
import com.obraren.step_obraren.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AttributionController;

public class DeviceActivateManager {

    /**
     * The single caller waiting on fetchActivateBean; a new fetch replaces it, and it is cleared
     * after it has been answered by success, final failure or logout.
     */
    private ActivateCallback callback;
    /**
     * Keeps activateDevice from starting a second request while one is in flight; it is cleared on
     * success and before the error retry.
     */
    private boolean requesting;

    private String activityChannel;
    /**
     * Defaults to true in restoreState when nothing has been stored yet.
     */
    private boolean isNatureChannel;

    /**
     * Makes restoreState read prefs only on its first call.
     */
    private boolean loaded = false;

    /**
     * 归因成功时 SDK 已激活，广告配置刷新被推迟，下次归因成功时再刷新
     */
    private boolean adReloadPending = false;

    /**
     * 归因类型
     */
    public int attributionType;

    /**
     * 归因是否成功
     */
    public boolean attributionSuccess;

    /**
     * 自然包判断的覆盖值（null = 无覆盖，使用 isNatureChannel）
     */
    public Boolean natureOverride;
    private SharePrefenceUtils prefs;

    /**
     * Retry counters are only ever raised from 0 to 1 and never reset here, so each path retries
     * at most once per instance; after that, every failure goes straight to code 500.
     */
    private int prejudgeRetryCount = 0;
    private int deviceRetryCount = 0;
    private int activateRetryCount = 0;
    /**
     * Last activateDevice result, returned by fetchActivateBean and used by requestPrejudgeWith to
     * filter codes.
     */
    private DeviceActivateBean deviceActivateBean;

    /**
     * In-flight guards for requestPrejudge and requestDeviceActivate, released when their result
     * or final failure has been handled.
     */
    private boolean prejudgeRunning;
    private boolean deviceRequesting;

    /**
     * In-memory, per-day flag: activateDevice clears it when lastActivateTime falls on an earlier
     * day, so activation repeats daily.
     */
    private boolean activated;
    private long lastActivateTime;
    /**
     * Set on logout; fetchActivateBean and queryAttribution then answer -2 without a request.
     */
    private boolean deactivated;

    // true = a query arrived before login or launch finished; it is run once they complete
    private boolean pending;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Listeners waiting for an attribution result; handlePrejudgeResult hands each one the same
     * bean and then empties the list.
     */
    private List<AdActivateListener> pendingCallbacks;

    /**
     * The three gates that activateDevice needs together before it sends anything.
     */
    private boolean loggedIn = false;
    private boolean hasPermission = false;
    private boolean launched = false;
    /**
     * scheduled stops a second delayed post in the midnight window; randomMinute is the device's
     * minute 0–9, computed lazily.
     */
    private boolean scheduled;
    private int randomMinute;

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile DeviceActivateManager instance;

    public static DeviceActivateManager getInstance() {
        if (instance == null) {
            synchronized (DeviceActivateManager.class) {
                if (instance == null) {
                    instance = new DeviceActivateManager();
                }
            }
        }
        return instance;
    }

    /**
     * The permission is checked once here, and afterwards only stages 1/2 can grant it; prefs must
     * exist before restoreState reads it.
     */
    private DeviceActivateManager() {
        if (ContextCompat.checkSelfPermission(SdkInitializer.getApp(), StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            hasPermission = true;
        }
        prefs = new SharePrefenceUtils(SdkInitializer.getApp(), StringDecoder.decode(""));
        // CopyOnWriteArrayList lets listeners be added while handlePrejudgeResult iterates,
        // without a ConcurrentModificationException.
        pendingCallbacks = new CopyOnWriteArrayList<>();

        restoreState();
    }

    private void addPendingCallback(AdActivateListener listener) {
        if (listener == null) return;
        if (pendingCallbacks == null) pendingCallbacks = new ArrayList<>();
        pendingCallbacks.add(listener);
    }

    /**
     * For non-nature packages, initializes every ad source from the current scene params; nature
     * packages get nothing.
     */
    private void notifyAttribution() {
        if (isNature()) {
            return;
        }

        if (SdkInitializer.getSceneParams() != null) {
            AdSourceManager.initInstance(SdkInitializer.getSceneParams()).initAllSources();
        }

    }


    /**
     * Final step of both query paths and of the failure and logout cases; it clears pending so
     * that a later launch or login does not re-issue the query.
     */
    private void handlePrejudgeResult(PrejudgeNatureBean bean) {
        pending = false;

        // Only a successful (200) non-nature answer switches DeviceActivator out of nature mode;
        // failure codes such as -2 or 500 leave the mode unchanged.
        if (DeviceActivator.getInstance().isNatureMode() && bean.code == 200) {
            if (!bean.isNature()) {
                DeviceActivator.getInstance().updateNatureMode(false, true);
            }
        }

        if (pendingCallbacks != null) {
            for (AdActivateListener callback : pendingCallbacks) {
                callback.onAttributionResult(bean);
            }
            pendingCallbacks.clear();
        }
    }

    /**
     * Completes requestDeviceActivate; unlike onActivateSuccess it does not set the daily
     * activated flag or answer callback, and it persists only non-nature results (shouldPersist is
     * !isNatureChannel).
     */
    private void applyDeviceActivate(DeviceActivateBean bean, Boolean natureOverride) {
        com.xm.ark.deviceActivate.operation.DeviceActivateManager.getInstance().onActivateResult(bean);

        saveActivatedFlag();

        applyActivityChannel(bean.activityChannel, bean.isNatureChannel, bean.attributionType, bean.isAttributionSuccess, !bean.isNatureChannel, natureOverride);
        IUserService sv = ModuleService.getService(IUserService.class);
        if (sv != null && bean.secondaryAttribution != null) {
            sv.saveUserSecondAttributionTime(bean.secondaryAttribution.reCallTime);
        }

        // The activation bean goes to the queued listeners as their attribution result, so they
        // see the same channel fields.
        handlePrejudgeResult(bean);
        deviceRequesting = false;
    }

    /**
     * Checks run in order: an activation from today returns the cached bean, then no network gives
     * -1, then logged out gives -2; otherwise the callback waits, and triggerScene is fed to
     * onStageChanged as a stage, e.g. 3 marks the app launched.
     */
    public void fetchActivateBean(int triggerScene, ActivateCallback callback) {
        if (activated) {
            callback.onResult(deviceActivateBean);
        } else if (!Machine.isNetworkOK(SdkInitializer.getApp().getApplicationContext())) {
            DeviceActivateBean bean = new DeviceActivateBean();
            bean.code = -1;
            callback.onResult(bean);
        } else if (deactivated) {
            DeviceActivateBean bean = new DeviceActivateBean();
            bean.code = -2;
            callback.onResult(bean);
        } else {
            this.callback = callback;
            postStage(triggerScene);
        }
    }

    public String getActivityChannel() {
        return activityChannel;
    }

    public DeviceActivateBean getDeviceActivateBean() {
        return deviceActivateBean;
    }

    public boolean isNature() {
        // The override wins when set; e.g. natureOverride false with isNatureChannel true gives
        // false.
        return natureOverride != null ? natureOverride : isNatureChannel;
    }

    /**
     * Only the in-memory daily flag changes; isActivated reads the persisted flag instead, so it
     * can be true after a restart while activated is false.
     */
    public void setActivated() {
        activated = true;
        lastActivateTime = System.currentTimeMillis();
    }

    public boolean isActivated() {
        return prefs.getBoolean(StringDecoder.decode(""), false);
    }

    private void saveActivatedFlag() {
        prefs.putBoolean(StringDecoder.decode(""), true);
    }

    /**
     * When the last activation listed custom codes, only those codes are reported; e.g. a list of
     * "1001" drops code 1002. A missing or empty list lets every code through.
     */
    public void requestPrejudgeWith(int code, String message) {
        Application app = SdkInitializer.getApp();
        if (app == null) return;

        if (deviceActivateBean != null && deviceActivateBean.customizeCodeList != null && !deviceActivateBean.customizeCodeList.isEmpty()) {
            if (!deviceActivateBean.customizeCodeList.contains(String.valueOf(code))) {
                return;
            }
        }

        DevicePrejudgeNetController controller = new DevicePrejudgeNetController(app);
        controller.reportPrejudge(code, message);
    }

    /**
     * Login reopens the gates, resumes a pending query once the app has launched, then tries the
     * daily activation. Logout answers every queued listener and the waiting callback with -2.
     */
    public void onLoginStateChanged(boolean isLoggedIn) {
        if (isLoggedIn) {
            loggedIn = true;
            deactivated = false;
            // 登录前已有等待的归因查询且已启动，现在发起
            if (pending && launched) {
                requestDeviceActivate();
            }

            activateDevice();
        } else {
            deactivated = true;
            PrejudgeNatureBean prejudgeBean = new PrejudgeNatureBean();
            prejudgeBean.code = -2;
            handlePrejudgeResult(prejudgeBean);

            DeviceActivateBean bean = new DeviceActivateBean();
            bean.code = -2;
            if (callback != null) {
                callback.onResult(bean);
                callback = null;
            }
        }
    }

    /**
     * Skips if already activated today; outside 00:00–00:10 it activates at once, and inside that
     * window it delays to the device's own minute.
     */
    public void scheduleDeviceActivate() {
        if (activated && isSameDay(System.currentTimeMillis(), lastActivateTime)) {
            return;
        }

        // between 00:00 and 00:10 the request is delayed to a device-specific minute
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) != 0) {
            activateDevice();
            return;
        }
        int currentMinute = Calendar.getInstance().get(Calendar.MINUTE);
        if (currentMinute > 10) {
            activateDevice();
            return;
        }

        if (scheduled) {
            return;
        }

        // Java's % keeps the sign, so hashCode % 10 lies in -9..9 and abs maps it to 0..9; a value
        // of 0 counts as unset and is simply recomputed.
        if (randomMinute == 0) {
            String deviceId = Machine.getAndroidId(SdkInitializer.getApp());
            randomMinute = Math.abs(deviceId.hashCode() % 10);
        }

        // E.g. randomMinute 7 at minute 3 gives 4 × 60 000 = 240 000 ms; randomMinute 2 at minute
        // 5 gives 0, so it runs on the next loop pass.
        long delay = Math.max(0, (randomMinute < currentMinute ? 0 : (long) (randomMinute - currentMinute) * 60 * 1000));

        mainHandler.postDelayed(() -> resetScheduled(), delay);
        scheduled = true;
    }

    private void resetScheduled() {
        scheduled = false;
        activateDevice();
    }

    /**
     * Returns silently when inner attribution is disabled, a request is running, today's
     * activation is done, or a gate is closed; later gate changes call it again.
     */
    public void activateDevice() {
        if (SdkInitializer.getSceneParams() != null && !SdkInitializer.getSceneParams().isEnableInnerAttribution()) {
            return;
        }

        if (requesting) {
            return;
        }

        if (activated) {
            if (isSameDay(System.currentTimeMillis(), lastActivateTime)) {
                return;
            }

            // context of next day, set activated false
            activated = false;
        }

        // All three gates must be open; otherwise nothing is sent and nothing is answered until
        // onLoginStateChanged or onStageChanged calls again.
        if (loggedIn && hasPermission && launched) {
            requesting = true;

            DeviceActivateNetController controller = new DeviceActivateNetController(SdkInitializer.getApp().getApplicationContext());
            controller.requestActivate(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    deviceActivateBean = JSON.parseObject(response.toString(), DeviceActivateBean.class);
                    // code is set locally to 200 to mark success for callers that check it.
                    deviceActivateBean.code = 200;

                    reportAttribution(StringDecoder.decode(""), deviceActivateBean.activityChannel, deviceActivateBean.isNatureChannel, deviceActivateBean.attributionType, deviceActivateBean.isAttributionSuccess);

                    // 本地检测到配置的包名时按自然包处理，并重新上报
                    if (PackageNatureChecker.getInstance().containsInstalledPackage(deviceActivateBean.packageNameList)
                            && !TextUtils.isEmpty(PackageNatureChecker.getInstance().getMatchedPackage())) {
                        deviceActivateBean.isNatureChannel = true;
                        DeviceActivateNetController natureCtrl = new DeviceActivateNetController(SdkInitializer.getApp().getApplicationContext());
                        natureCtrl.requestActivate(null, null);
                    }

                    // A custom attribution controller, if present, defers completion until it
                    // calls finishAttribution; the arrival type it passes is ignored.
                    if (SdkInitializer.getSceneParams().getCustomAttributionController() != null) {
                        SdkInitializer.getSceneParams().getCustomAttributionController().startAttribution(deviceActivateBean, new AttributionController.Callback() {
                            @Override
                            public void finishAttribution(int arraivalType) {
                                onActivateSuccess(deviceActivateBean, null);
                            }
                        });
                    } else {
                        onActivateSuccess(deviceActivateBean, null);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    reportAttributionEvent(StringDecoder.decode(""), error.getMessage());

                    // Cleared before the retry so that the recursive activateDevice is not blocked
                    // by its own guard.
                    requesting = false;
                    // without having retry strategy, retry once.
                    if (activateRetryCount == 0) {
                        activateRetryCount++;
                        activateDevice();
                    } else if (callback != null) {
                        DeviceActivateBean bean = new DeviceActivateBean();
                        bean.code = 500;
                        callback.onResult(bean);
                        callback = null;
                    }
                }
            });
        }
    }

    /**
     * Activation used by the query path: the result reaches the pendingCallbacks listeners through
     * applyDeviceActivate, not callback, and the daily activated flag is left alone.
     */
    private void requestDeviceActivate() {
        if (deviceRequesting) return;
        deviceRequesting = true;

        DeviceActivateNetController controller = new DeviceActivateNetController(SdkInitializer.getApp().getApplicationContext());
        controller.requestActivate(new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                DeviceActivateBean bean = JSON.parseObject(response.toString(), DeviceActivateBean.class);
                bean.code = 200;
                reportAttribution(StringDecoder.decode(""), bean.activityChannel, bean.isNatureChannel, bean.attributionType, bean.isAttributionSuccess);

                // 本地检测到配置的包名时按自然包处理，并重新上报
                if (PackageNatureChecker.getInstance().containsInstalledPackage(bean.packageNameList)
                        && !TextUtils.isEmpty(PackageNatureChecker.getInstance().getMatchedPackage())) {
                    bean.isNatureChannel = true;
                    DeviceActivateNetController natureCtrl = new DeviceActivateNetController(SdkInitializer.getApp().getApplicationContext());
                    natureCtrl.requestActivate(null, null);
                }

                if (SdkInitializer.getSceneParams().getCustomAttributionController() != null) {
                    SdkInitializer.getSceneParams().getCustomAttributionController().startAttribution(bean, new AttributionController.Callback() {
                        @Override
                        public void finishAttribution(int arraivalType) {
                            applyDeviceActivate(bean, null);
                        }
                    });
                } else {
                    applyDeviceActivate(bean, null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                reportAttributionEvent(StringDecoder.decode(""), error.getMessage());

                // without having retry strategy, retry once.
                if (deviceRetryCount == 0) {
                    deviceRetryCount++;
                    // The guard is released before recursing so that the retry can start.
                    deviceRequesting = false;
                    requestDeviceActivate();
                } else {
                    PrejudgeNatureBean bean = new PrejudgeNatureBean();
                    bean.code = 500;
                    handlePrejudgeResult(bean);
                    deviceRequesting = false;
                }
            }
        });
    }

    public void postStage(int stage) {
        // Runs on the UI thread so that the gate flags and the follow-up requests are changed from
        // one thread.
        ThreadUtils.runInUIThread(() -> onStageChanged(stage));
    }

    private void onStageChanged(int stage) {
        // 1 / 2 mark the permission as granted, 3 / 4 mark the app as launched
        if (stage == 1 || stage == 2) {
            // Each gate flips only once, so repeated stages are ignored.
            if (!hasPermission) {
                hasPermission = true;
                activateDevice();
            }
        } else if (stage == 3 || stage == 4) {
            if (!launched) {
                launched = true;
                // A query waiting for launch resumes here; if it is in activate mode and still not
                // logged in, it waits for onLoginStateChanged(true).
                if (pending) {
                    if (DeviceActivator.getInstance().usePrejudge()) {
                        requestPrejudge();
                    } else if (loggedIn) {
                        requestDeviceActivate();
                    }
                }

                activateDevice();
            }
        }
    }

    /**
     * Loads persisted attribution once, and natureOverride only when its key exists, otherwise it
     * stays null; the channel is re-pushed to scene params on every call, so a later call can fill
     * in scene params created after construction.
     */
    public void restoreState() {
        if (!loaded) {
            String channel = prefs.getString(StringDecoder.decode(""));
            boolean isNature = prefs.getBoolean(StringDecoder.decode(""), true);
            this.activityChannel = channel;
            this.isNatureChannel = isNature;
            this.attributionType = prefs.getInt(StringDecoder.decode(""));
            this.attributionSuccess = prefs.getBoolean(StringDecoder.decode(""));
            if (prefs.contains(StringDecoder.decode(""))) {
                this.natureOverride = prefs.getBoolean(StringDecoder.decode(""));
            }
            loaded = true;
        }

        if (!TextUtils.isEmpty(activityChannel) && SdkInitializer.getSceneParams() != null) {
            SdkInitializer.getSceneParams().setActivityChannel(activityChannel);
        }
    }

    /**
     * Formats both instants with the same date pattern in the default time zone; equal strings
     * count as the same day.
     */
    private boolean isSameDay(long timestamp1, long timestamp2) {
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
        String date1 = sdf.format(timestamp1);
        String date2 = sdf.format(timestamp2);

        return date1.equals(date2);
    }

    /**
     * With a known channel and no forced refresh, the cached values are answered at once as 200.
     * Otherwise no network gives -1, prejudge mode queues the listener and requests once launched,
     * logged out gives -2, and activate mode queues it and requests once logged in and launched.
     */
    public void queryAttribution(AdActivateListener listener, boolean requestAgainIfFailed) {
        if (SdkInitializer.getSceneParams() != null && !SdkInitializer.getSceneParams().isEnableInnerAttribution()) {
            return;
        }
        if (requestAgainIfFailed || TextUtils.isEmpty(activityChannel)) {
            if (!Machine.isNetworkOK(SdkInitializer.getApp().getApplicationContext())) {
                PrejudgeNatureBean bean = new PrejudgeNatureBean();
                bean.code = -1;
                listener.onAttributionResult(bean);
            } else {
                if (DeviceActivator.getInstance().usePrejudge()) {
                    addPendingCallback(listener);
                    // When OAID is forbidden, the prejudge request does not wait for launch.
                    if (launched || PrivacyChannelPolicy.ChannelRules.isOaidForbidden()) {
                        // 调预判接口
                        requestPrejudge();
                    } else {
                        pending = true;
                    }
                } else if (deactivated) {
                    PrejudgeNatureBean bean = new PrejudgeNatureBean();
                    bean.code = -2;
                    listener.onAttributionResult(bean);
                } else {
                    addPendingCallback(listener);
                    if (loggedIn && launched) {
                        // 调激活接口
                        requestDeviceActivate();
                    } else {
                        pending = true;
                        // Triggers a login whose result is ignored here; the pending query resumes
                        // only when onLoginStateChanged(true) arrives.
                        if (!loggedIn) {
                            IUserService sv = ModuleService.getService(IUserService.class);
                            sv.loginByAdHead(new Response.Listener<WxUserLoginResult>() {
                                @Override
                                public void onResponse(WxUserLoginResult response) {
                                    // the login result is not used here
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // a failed login is not handled here
                                }
                            });
                        }
                    }
                }
            }
        } else {
            // Built from the in-memory fields, which restoreState may have filled from prefs.
            PrejudgeNatureBean bean = new PrejudgeNatureBean();
            bean.code = 200;
            bean.activityChannel = activityChannel;
            bean.isNatureChannel = isNatureChannel;
            bean.attributionType = attributionType;
            bean.isAttributionSuccess = attributionSuccess;
            listener.onAttributionResult(bean);
        }
    }

    /**
     * Prejudge flow: same reporting, package override and custom-controller steps as activation,
     * then finishPrejudge.
     */
    private void requestPrejudge() {
        if (prejudgeRunning) return;
        prejudgeRunning = true;

        DevicePrejudgeNetController controller = new DevicePrejudgeNetController(SdkInitializer.getApp().getApplicationContext());
        controller.requestPrejudge(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PrejudgeNatureBean bean = JSON.parseObject(response.toString(), PrejudgeNatureBean.class);
                bean.code = 200;

                final String channel = bean.activityChannel;
                final boolean isNature = bean.isNatureChannel;
                reportAttribution(StringDecoder.decode(""), channel, isNature, bean.attributionType, bean.isAttributionSuccess);

                // 本地检测到配置的包名时按自然包处理，并重新上报
                if (PackageNatureChecker.getInstance().containsInstalledPackage(bean.packageNameList)
                        && !PrivacyChannelPolicy.ChannelRules.isStoreChannel()
                        && !TextUtils.isEmpty(PackageNatureChecker.getInstance().getMatchedPackage())) {
                    bean.isNatureChannel = true;
                    DevicePrejudgeNetController natureCtrl = new DevicePrejudgeNetController(SdkInitializer.getApp().getApplicationContext());
                    natureCtrl.requestPrejudge(null, null);
                }

                if (SdkInitializer.getSceneParams().getCustomAttributionController() != null) {
                    SdkInitializer.getSceneParams().getCustomAttributionController().startAttribution(bean, new AttributionController.Callback() {
                        @Override
                        public void finishAttribution(int arraivalType) {
                            finishPrejudge(bean, null);
                        }
                    });
                } else {
                    finishPrejudge(bean, null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // log retry and error code
                reportAttributionEvent(StringDecoder.decode(""), error.getMessage());

                // without having retry strategy, retry once.
                if (prejudgeRetryCount == 0) {
                    prejudgeRetryCount++;
                    prejudgeRunning = false;
                    requestPrejudge();
                } else {
                    PrejudgeNatureBean bean = new PrejudgeNatureBean();
                    bean.code = 500;
                    handlePrejudgeResult(bean);
                    prejudgeRunning = false;
                }
            }
        });
    }

    /**
     * 上报归因结果
     *
     * @param channel            上报来源说明
     * @param activityChannel    渠道
     * @param isNatureChannel    是否自然包
     * @param attributionType    归因类型
     * @param attributionSuccess 是否归因成功
     */
    private void reportAttribution(String channel, String activityChannel, boolean isNatureChannel, int attributionType, boolean attributionSuccess) {
        // Fills the attribution fields into a JSON object and dispatches it through StatsReporter;
        // a JSONException is only printed, and the event is still sent with whatever was put.
        JSONObject paramsObj = new JSONObject();
        try {
            paramsObj.put(StringDecoder.decode(""), channel);
            paramsObj.put(StringDecoder.decode(""), StringDecoder.decode(""));
            paramsObj.put(StringDecoder.decode(""), activityChannel);
            paramsObj.put(StringDecoder.decode(""), isNatureChannel);
            paramsObj.put(StringDecoder.decode(""), attributionType);
            paramsObj.put(StringDecoder.decode(""), attributionSuccess);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatsReporter.getInstance(SdkInitializer.getApp()).dispatchEvent(StringDecoder.decode(""), paramsObj);
    }

    /**
     * 上报归因过程事件
     *
     * @param msg        事件说明
     * @param failReason 失败原因，可为 null
     */
    private void reportAttributionEvent(String msg, String failReason) {
        JSONObject paramsObj = new JSONObject();
        try {
            paramsObj.put(StringDecoder.decode(""), msg);
            // A null failReason is replaced so that the key is always present.
            paramsObj.put(StringDecoder.decode(""), failReason != null ? failReason : StringDecoder.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatsReporter.getInstance(SdkInitializer.getApp()).dispatchEvent(StringDecoder.decode(""), paramsObj);
    }

    /**
     * Persists only non-nature results, and notifies listeners before releasing prejudgeRunning,
     * so a query made from a listener will not start a new request.
     */
    private void finishPrejudge(PrejudgeNatureBean bean, Boolean natureOverride) {
        applyActivityChannel(bean.activityChannel, bean.isNatureChannel, bean.attributionType, bean.isAttributionSuccess, !bean.isNatureChannel, natureOverride);
        handlePrejudgeResult(bean);
        prejudgeRunning = false;
    }

    /**
     * Order: mark today's activation, hand the bean to the operation manager, apply and persist
     * the channel, save the flag, answer and drop callback, release requesting, then update ad
     * status and ad sources.
     */
    private void onActivateSuccess(DeviceActivateBean bean, Boolean natureOverride) {
        getInstance().setActivated();
        com.xm.ark.deviceActivate.operation.DeviceActivateManager.getInstance().onActivateResult(bean);

        applyActivityChannel(bean.activityChannel, bean.isNatureChannel, bean.attributionType, bean.isAttributionSuccess, true, natureOverride);
        saveActivatedFlag();
        IUserService sv = ModuleService.getService(IUserService.class);
        if (sv != null && bean.secondaryAttribution != null) {
            sv.saveUserSecondAttributionTime(bean.secondaryAttribution.reCallTime);
        }

        if (callback != null) {
            callback.onResult(bean);
            callback = null;
        }

        requesting = false;

        // The shown callers pass a null override, so bean.isNatureChannel alone decides whether
        // the non-nature hook runs.
        if (natureOverride != null ? !natureOverride : !bean.isNatureChannel) {
            SdkInitializer.onNonNatureActivated();
        }

        AdStatusManager.getInstance().updateStatus(bean.status);
        tryInitAds();
        notifyAttribution();
    }

    private void tryInitAds() {
        if (isNature()) {
            return;
        }

        if (!SdkInitializer.isMainProcess(SdkInitializer.getApp())) {
        }
    }

    /**
     * Always updates the in-memory state and scene params; prefs are written only when
     * shouldPersist is true. Activation success always persists, while prejudge and query results
     * persist only non-nature answers.
     */
    private void applyActivityChannel(String channel, boolean isNature, int attrType, boolean attrSuccess, boolean shouldPersist, Boolean natureOverride) {
        activityChannel = channel;
        isNatureChannel = isNature;
        attributionType = attrType;
        // E.g. a first success (attributionSuccess false) while the SDK is not yet activated
        // refreshes the ad config now; if already activated, adReloadPending is set and the next
        // success made before activation refreshes it. Further successes after that do nothing.
        if (attrSuccess) {
            // 首次归因成功时刷新广告配置；SDK 已激活时推迟到下次
            if (!attributionSuccess || adReloadPending) {
                if (!SdkInitializer.isDeviceActivated()) {
                    AdConfigManager.getInstance().refreshConfig();
                    adReloadPending = false;
                } else {
                    adReloadPending = true;
                }
            }
        }
        attributionSuccess = attrSuccess;
        // A null override here clears the in-memory override, but prefs are written only for
        // non-null values, so restoreState can bring back an earlier stored override.
        this.natureOverride = natureOverride;
        if (!TextUtils.isEmpty(channel) && SdkInitializer.getSceneParams() != null) {
            SdkInitializer.getSceneParams().setActivityChannel(channel);
        }


        if (shouldPersist) {
            // An empty channel is not persisted, so the previously stored channel survives a
            // restart.
            if (!TextUtils.isEmpty(channel)) {
                prefs.putString(StringDecoder.decode(""), channel);
            }
            prefs.putBoolean(StringDecoder.decode(""), isNature);
            prefs.putInt(StringDecoder.decode(""), attributionType);
            prefs.putBoolean(StringDecoder.decode(""), attrSuccess);
            if (natureOverride != null) {
                prefs.putBoolean(StringDecoder.decode(""), natureOverride);
            }
        }
    }
}
