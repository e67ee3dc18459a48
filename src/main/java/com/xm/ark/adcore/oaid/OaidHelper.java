/*
 * Obtains the device OAID through one of two providers and keeps it in shared preferences so later
 * launches can reuse it. fetchOaid is the entry point: a cached value goes to SdkInitializer and
 * the caller's callback at once, then startRequest refreshes it silently; otherwise doRequest runs
 * in reporting mode, using ShuMengOaidClient when the scene params carry an app key and MiitHelper
 * otherwise. The static requestStartTime marks an in-flight reporting request, and reportResult
 * clears it, tracks the outcome only until the persisted reported flag is set, and may set a
 * persisted error flag that moves later calls to the silent path.
 */
package com.xm.ark.adcore.oaid;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.utils.MiitHelper;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.ark.sensorsdata.SensorsDataTracker;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备唯一标识OAID兼容方案
 */
public class OaidHelper {

    /**
     * Volatile so the double-checked locking in getInstance never exposes a partly built instance.
     */
    private static volatile OaidHelper instance;
    /**
     * OAID
     */
    private String oaid;
    /**
     * 是否已上报主动获取结果
     */
    private boolean reported;
    /**
     * 是否已上报主动获取出错
     */
    private boolean errorReported;
    /**
     * SP
     */
    private SharePrefenceUtils sharedPrefs;
    /**
     * 是否已启动（兼容方案）获取
     */
    private boolean fetchStarted = false;
    /**
     * 主动获取的开始时间，-1 表示没有进行中的获取
     */
    static long requestStartTime = -1L;

    /**
     * Restores the cached OAID and both report flags, so on a later launch fetchOaid can take the
     * cached path without a new lookup.
     */
    public OaidHelper(Context context) {
        this.sharedPrefs = new SharePrefenceUtils(context, StringDecoder.decode(""));
        this.oaid = sharedPrefs.getString(StringDecoder.decode(""));
        this.reported = sharedPrefs.getBoolean(StringDecoder.decode(""), false);
        this.errorReported = sharedPrefs.getBoolean(StringDecoder.decode(""), false);
    }

    /**
     * The context is used only by the first call that creates the instance; later calls ignore
     * their argument.
     */
    public static OaidHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 存储OAID更新SDK并通知回调
     */
    private void storeOaidAndNotify(String oaid, Runnable callback) {
        // The SDK receives the value before the callback runs, so the callback can read it; it is
        // then persisted and activation stage 3 is posted.
        SdkInitializer.setOaid(oaid);
        if (callback != null) {
            callback.run();
        }
        sharedPrefs.putString(StringDecoder.decode(""), oaid);
        DeviceActivateManager.getInstance().postStage(3);
    }

    /**
     * 等异步完成获取设备标识OAID
     */
    private void startRequest(final Context context) {
        // Only the first call starts the silent refresh; nothing in this class resets the flag.
        if (fetchStarted) return;
        fetchStarted = true;
        // isStart true means a result only updates the SDK, field and preferences: no report, no
        // callback, and errors are dropped.
        doRequest(context, true, null);
    }

    /**
     * 获取设备标识OAID兼容方案具体实现
     */
    private void doRequest(final Context context, final boolean isStart, final Runnable callback) {
        // 读取参数判断是否跳过数美的OAID获取方案走传统方案
        SceneAdParams params = SdkInitializer.getSceneParams();
        // isShuMengSkipped always returns false, so the MiitHelper branch is taken only when
        // params are missing or the app key is empty.
        if (isShuMengSkipped() || params == null || TextUtils.isEmpty(params.getShuMengAppKey())) {
            String manufacturer = Build.MANUFACTURER;
            // A null manufacturer is replaced so trim and equalsIgnoreCase cannot throw.
            manufacturer = manufacturer == null ? StringDecoder.decode("") : manufacturer.trim();
            // For either matching manufacturer no provider is queried; reporting mode records
            // status 1008611 and stage 4, silent mode just returns.
            if (StringDecoder.decode("").equalsIgnoreCase(manufacturer) || StringDecoder.decode("").equalsIgnoreCase(manufacturer)) {
                // 这些厂商不走MiitHelper方案，直接按失败处理
                if (!isStart) {
                    reportResult(context, 1008611, "");
                    DeviceActivateManager.getInstance().postStage(4);
                }
                return;
            }
            // 其他设备走MiitHelper方案
            new MiitHelper(new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnOAIDAvalid(@NonNull String oaid) {
                    // Silent success updates the cache directly without posting stage 3, unlike
                    // storeOaidAndNotify.
                    if (isStart) {
                        SdkInitializer.setOaid(oaid);
                        OaidHelper.this.oaid = oaid;
                        OaidHelper.this.sharedPrefs.putString(StringDecoder.decode(""), oaid);
                    } else {
                        // reportResult runs first, so requestStartTime is already back to -1 when
                        // the callback fires.
                        reportResult(context, 200, oaid);
                        storeOaidAndNotify(oaid, callback);
                    }
                }

                @Override
                public void OnError(int errCode) {
                    // Silent-mode errors are ignored so the previously cached value stays in use.
                    if (!isStart) {
                        reportResult(context, errCode, "");
                        DeviceActivateManager.getInstance().postStage(4);
                    }
                }
            }).getDeviceIds(context);
        } else {
            // Same handling as the MiitHelper branch; this client reports 500 on its 3-second
            // timeout and -1 for an empty or rejected result.
            new ShuMengOaidClient(new ShuMengOaidClient.OaidCallback() {
                @Override
                public void OnOAIDAvalid(@NonNull String oid) {
                    if (isStart) {
                        SdkInitializer.setOaid(oid);
                        OaidHelper.this.oaid = oid;
                        OaidHelper.this.sharedPrefs.putString(StringDecoder.decode(""), oid);
                    } else {
                        reportResult(context, 200, oid);
                        storeOaidAndNotify(oid, callback);
                    }
                }

                @Override
                public void OnError(int errCode) {
                    if (!isStart) {
                        reportResult(context, errCode, "");
                        DeviceActivateManager.getInstance().postStage(4);
                    }
                }
            }).start(context, params.getShuMengAppKey());
        }
    }

    /**
     * 是否跳过数美的OAID获取机制
     *
     * @return boolean 是否需要跳过方案
     */
    private boolean isShuMengSkipped() {
        return false;
    }

    /**
     * 主动获取设备OAID
     *
     * @param context  应用程序Context
     * @param callback 回调
     */
    public void fetchOaid(final Context context, final Runnable callback) {
        // 初始化缓存的OAID不为空则直接更新SDK并调用回调
        if (!TextUtils.isEmpty(oaid)) {
            StringDecoder.decode("");
            String log = StringDecoder.decode("") + oaid;
            // The callback fires synchronously with the cached value; the refresh only updates
            // what the next launch will read.
            storeOaidAndNotify(oaid, callback);
            startRequest(context);
            return;
        }
        // 历史上出现过获取失败则重新走兼容方案
        if (errorReported) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            // After a recorded timeout the callback is never invoked here; only stage 4 and the
            // silent refresh happen.
            DeviceActivateManager.getInstance().postStage(4);
            startRequest(context);
            return;
        }
        // 已有进行中的主动获取
        if (requestStartTime != -1) {
            // A second caller during an in-flight request is dropped, not queued, so its callback
            // never runs.
            return;
        }
        // 记录开始获取的时间
        requestStartTime = SystemClock.elapsedRealtime();
        doRequest(context, false, callback);
    }

    /**
     * 上报主动获取OAID结果统计
     *
     * @param context        应用程序Context
     * @param status         结果状态
     * @param shuMengDeviceId 获取到的OAID
     */
    private void reportResult(final Context context, final int status, final String shuMengDeviceId) {
        // Example: started at 10000 ms and answered at 10350 ms gives costTime 350.
        long costTime = SystemClock.elapsedRealtime() - requestStartTime;
        StringDecoder.decode("");
        String log = StringDecoder.decode("") + costTime
                + StringDecoder.decode("") + status
                + StringDecoder.decode("") + shuMengDeviceId;
        // Cleared before the reported check so a new request can start even when no event is sent.
        requestStartTime = -1;
        if (reported) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // 相应时长
            jsonObject.put(StringDecoder.decode(""), costTime);
            // 是否调用成功
            jsonObject.put(StringDecoder.decode(""), status == 200);
            // Failure codes map to their own messages; any other code, such as -1, keeps the
            // default message.
            if (status != 200) {
                String errorMsg = StringDecoder.decode("");
                if (status == 1008611) {
                    errorMsg = StringDecoder.decode("");
                } else if (status == 1008612) {
                    errorMsg = StringDecoder.decode("");
                } else if (status == 1008613) {
                    errorMsg = StringDecoder.decode("");
                } else if (status == 1008615) {
                    errorMsg = StringDecoder.decode("");
                } else if (status == 500) {
                    errorMsg = StringDecoder.decode("");
                }

                // 失败原因
                jsonObject.put(StringDecoder.decode(""), errorMsg);
            } else {
                // 如果调用成功，上报获取到的OAID
                jsonObject.put(StringDecoder.decode(""), shuMengDeviceId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SensorsDataTracker.getInstance().track(StringDecoder.decode(""), jsonObject);

        // Persisted so no further result events are tracked after a restart.
        sharedPrefs.putBoolean(StringDecoder.decode(""), true);
        reported = true;

        // Only a timeout while the network is up marks the error; offline timeouts and other codes
        // leave it clear.
        if (status == 500 && Machine.isNetworkOK(context)) {
            errorReported = true;
            sharedPrefs.putBoolean(StringDecoder.decode(""), true);
        }
    }
}
