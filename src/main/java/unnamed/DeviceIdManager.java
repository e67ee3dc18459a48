/*
 * Keeps one process-wide device ID from the SmAntiFraud SDK and persists it in an MMKV store, so a
 * value saved on an earlier run is returned as soon as the singleton exists. init configures and
 * starts the SDK and registers a server callback. Only after init succeeds does getDeviceId start
 * background fetches. Those fetches are limited by a 2000 ms window, a fetching flag and a loaded
 * flag. The cached ID is replaced and stored only when a new valid value differs from it.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ishumei.smantifraud.SmAntiFraud;
import com.xm.ark.adcore.utils.common.MmkvProvider;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashSet;
import java.util.Set;

/**
 * 设备ID管理器
 * 负责同数美SDK获取和管理设备ID
 */
public class DeviceIdManager {
    private static volatile DeviceIdManager instance;
    private volatile String cachedDeviceId = "";
    private static final String deviceIdKey = StringDecoder.decode("");
    private static final String organization = StringDecoder.decode("");
    private static final String publicKey = StringDecoder.decode("");
    private boolean initialized = false;
    private volatile boolean fetching = false;
    private volatile boolean deviceIdLoaded = false;
    private long lastRequestTime;

    public DeviceIdManager(){

        cachedDeviceId = MmkvProvider.getMmkv(StringDecoder.decode("")).getString(StringDecoder.decode(""),"");

    }

    private void requestDeviceId() {
        long t = SystemClock.elapsedRealtime();
        // lastRequestTime is set only in init, so this blocks fetches for 2000 ms after init;
        // after that, only the two flags below gate fetching.
        if (t - lastRequestTime < 2000) {
            return;
        }

        if (fetching) {
            return;
        }
        if (deviceIdLoaded) {
            return;
        }
        // The flag is set before the handoff so calls made while the worker runs return early;
        // fetchDeviceId clears it when it finishes.
        fetching = true;
        CommonCachedExecutors.runInThread(() -> {
            fetchDeviceId();
        });

    }

    private void fetchDeviceId(){
        String deviceId = SmAntiFraud.getDeviceId();
        boolean valid = isValidDeviceId(deviceId);

        // Any valid ID sets the flag, even one equal to the cache, and this ends all later
        // fetches.
        if (valid) {
            deviceIdLoaded = true;
        }
        if (valid && !deviceId.equals(cachedDeviceId)) {
            cachedDeviceId = deviceId;
            MmkvProvider.getMmkv(StringDecoder.decode("")).putString(deviceIdKey,deviceId);
        }
        fetching = false;
    }

    /**
     * 获取单例实例
     */
    public static DeviceIdManager getInstance() {
        // The volatile field with a second check inside the lock means only one instance is
        // published, and other threads see it fully constructed.
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }
        return instance;
    }


    /**
     * 校验设备ID是否有效
     */
    private boolean isValidDeviceId(String deviceId) {
        // Rejects null or empty IDs and any ID starting with a decoded prefix.
        return !TextUtils.isEmpty(deviceId) && !deviceId.startsWith(StringDecoder.decode(""));
    }

    /**
     * 获取当前缓存的设备ID
     */
    public String getDeviceId() {
        // Before init succeeds, this only returns the value loaded from storage, which is empty by
        // default.
        if (initialized) {
            requestDeviceId();
        }
        return cachedDeviceId;
    }

    /**
     * 初始化方法
     *
     * @param context Android Context
     * @param appId   应用ID
     */
    public void init(Context context, String appId) {

        // An empty appId returns without setting initialized, so getDeviceId will never trigger
        // fetches.
        if (TextUtils.isEmpty(appId)) {
            return;
        }


        SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();
        option.setOrganization(organization);
        option.setAppId(appId);
        option.setPublicKey(publicKey);

        Set<String> set = new HashSet<>();

        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        option.setNotCollect(set);

        SmAntiFraud.create(context, option);

        SmAntiFraud.registerServerIdCallback(new SmAntiFraud.IServerSmidCallback() {
            @Override
            public void onSuccess(String deviceId) {
                // This applies the same validity and change check as fetchDeviceId but does not
                // set deviceIdLoaded, so background fetches continue until a fetch itself gets a
                // valid ID.
                if (isValidDeviceId(deviceId) && !deviceId.equals(cachedDeviceId)) {
                    cachedDeviceId = deviceId;
                    MmkvProvider.getMmkv(StringDecoder.decode("")).putString(StringDecoder.decode(""),deviceId);
                }
            }

            @Override
            public void onError(int i) {

            }
        });
        lastRequestTime = SystemClock.elapsedRealtime();
        initialized = true;
    }
}
