/*
 * Singleton holding activation and privacy state. The activated flag, nature mode and last privacy
 * version live in one SharedPreferences file, while the finished flag and a per-run nature mode
 * override live only in memory. Every read goes through SdkInitializer's app and params, so the
 * SDK must have its application set before use. It also builds the privacy dialog tracking params
 * and forwards the dialog request.
 */
package com.xm.ark.deviceActivate;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.privacyAgreement.PrivacyAgreementListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备激活与隐私授权的状态：是否已激活、激活请求是否结束、自然量模式
 */
public class DeviceActivator {

    private static final String PREFS = "scene_device_activator";
    private static final String KEY_ACTIVATED = "activated";
    private static final String KEY_NATURE_MODE = "nature_mode";
    private static final String KEY_PRIVACY_VERSION = "privacy_version";

    private static volatile DeviceActivator instance;

    /**
     * In memory only: false on each process start until setActivateState runs.
     */
    private boolean activateFinished;
    /**
     * Null means no override this run; once set it wins over the stored value and the default.
     */
    private Boolean natureModeThisRun;

    public static DeviceActivator getInstance() {
        if (instance == null) {
            synchronized (DeviceActivator.class) {
                if (instance == null) {
                    instance = new DeviceActivator();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        // Looked up on each call, so no preferences reference is held between calls.
        return SdkInitializer.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * @param activated 设备是否已激活
     * @param finished  激活请求是否已有结果
     */
    public void setActivateState(boolean activated, boolean finished) {
        prefs().edit().putBoolean(KEY_ACTIVATED, activated).apply();
        // Only the activated flag is persisted; after a restart isActivated keeps its last value
        // while isActivateFinished is back to false.
        activateFinished = finished;
    }

    public boolean isActivated() {
        return prefs().getBoolean(KEY_ACTIVATED, false);
    }

    public boolean isActivateFinished() {
        return activateFinished;
    }

    /**
     * @return 1 已激活过（再次授权按版本变更展示），0 未激活
     */
    public int getActivationState() {
        // Maps the persisted flag, e.g. activated true gives 1, a fresh install gives 0.
        return isActivated() ? 1 : 0;
    }

    /**
     * 隐私弹窗样式：0 默认样式，其它为绿色样式
     */
    public int getDialogStyle() {
        SceneAdParams params = SdkInitializer.getSceneParams();
        // Without scene params the default style 0 is used.
        return params != null ? params.getPrivacyDialogStyle() : 0;
    }

    /**
     * 未同意隐私协议前不读取 Android ID
     */
    public boolean isDisableAndroidId() {
        return !SdkInitializer.isPrivacyAgreed();
    }

    /**
     * 自然量模式：默认取接入参数 forceNatureUser，归因为非自然量后关闭
     */
    public boolean isNatureMode() {
        if (natureModeThisRun != null) {
            return natureModeThisRun;
        }
        SceneAdParams params = SdkInitializer.getSceneParams();
        // A stored value wins, and forceNatureUser is only the fallback, e.g. forceNatureUser true
        // with nothing stored gives true, but after updateNatureMode(false, true) later runs get
        // false.
        return prefs().getBoolean(KEY_NATURE_MODE, params != null && params.isForceNatureUser());
    }

    /**
     * @param save 是否保存，不保存时只在本次运行有效
     */
    public void updateNatureMode(boolean natureMode, boolean save) {
        // The override is set even when save is false, so this run's answer changes either way.
        natureModeThisRun = natureMode;
        if (save) {
            prefs().edit().putBoolean(KEY_NATURE_MODE, natureMode).apply();
        }
    }

    /**
     * 自然量模式下用预判接口判断归因，否则走激活接口
     */
    public boolean usePrejudge() {
        return isNatureMode();
    }

    /**
     * 隐私弹窗埋点的公共参数
     */
    public JSONObject getTrackParam() {
        JSONObject param = new JSONObject();
        try {
            param.put("dialog_style", getDialogStyle());
            // Both keys are non-null constants and the values are ints, so the JSONException catch
            // is not expected to run.
            param.put("activation_state", getActivationState());
        } catch (JSONException ignored) {
        }
        return param;
    }

    /**
     * 已同意过隐私协议，且协议版本（应用的版本号）与上次启动时不同；记下当前版本
     */
    public boolean checkPrivacyVersionChanged() {
        if (!SdkInitializer.isPrivacyAgreed()) {
            // Without consent nothing is compared or stored, so the remembered version stays as it
            // was.
            return false;
        }
        Context app = SdkInitializer.getApp();
        int version = AppUtils.getAppVersionCode(app, app.getPackageName());
        // The first check defaults to the current version and reports no change; stored 10 with
        // current 12 reports true.
        int lastVersion = prefs().getInt(KEY_PRIVACY_VERSION, version);
        // The current version is stored on every agreed call, so a second call in the same run
        // returns false.
        prefs().edit().putInt(KEY_PRIVACY_VERSION, version).apply();
        return lastVersion != version;
    }

    public void showPrivacyAgreement(Activity activity, PrivacyAgreementListener listener) {
        // Shows the privacy dialog through SdkInitializer, which reports the outcome to the
        // listener.
        SdkInitializer.showPrivacyAgreement(activity, listener);
    }
}
