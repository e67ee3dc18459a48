/*
 * Wraps the Sensors Analytics SDK singleton for the app. The three-argument init picks a server
 * URL from a flag, starts the SDK, optionally identifies the device, sets one-time profile
 * properties and registers super properties that the SDK adds to each later event. It then
 * installs a track callback and an event listener that schedule delayed flushes of the local event
 * cache, turns on auto-tracking and install tracking, and finally swaps entries of an SDK instance
 * map for proxies through reflection. The collection switch lives in a static field and is
 * mirrored in MMKV so loadEnabled can restore it on the next launch.
 */
package com.obraren.tool.statistics;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.AppUtils;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.utils.ThreadUtils2;
import com.obraren.tool.utils.MmkvUtils;
import com.obraren.tool.utils.FlagHolder;
import com.obraren.tool.utils.DeviceInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StatTracker;
import unnamed.DeviceIdentity;
import unnamed.Preferences;
import unnamed.ChannelUtils;

/**
 * @description：神策统计工具类
 */
public class StatisticsTracker {

    /**
     * MMKV key of the first-run flag: init reads it with default true and writes false after the
     * one-time profile set, so that set happens again only if the stored value is cleared.
     */
    private static final String tag = StringDecoder.decode("");

    private final static String errorIconKey = StringDecoder.decode("");

    private static final String className = StatisticsTracker.class.getSimpleName();

    private static List<?> pendingList = new ArrayList<>();

    private static final Pattern pattern = Pattern.compile(StringDecoder.decode(""), Pattern.CASE_INSENSITIVE);

    /**
     * In-memory copy of the collection switch; loadEnabled overwrites it from MMKV and setEnabled
     * writes both places.
     */
    private static boolean enabled = true;



    /**
     * Registers start, end and screen-view auto-tracking plus fragment screen tracking; any
     * exception is printed and swallowed so init goes on to trackInstall.
     */
    private static void enableAutoTrack() {
        try {
            // 开启 App 启动事件采集 App 浏览页面事件采集 Fragment 页面采集
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only stores the flag and makes no SDK call, so the new value takes effect when
     * init(Application) next reads it through loadEnabled.
     */
    public static void setEnabled(boolean enabled) {
        StatisticsTracker.enabled = enabled;
        MmkvUtils.putBoolean(StringDecoder.decode(""), enabled);
    }


    /**
     * 监听APP安装事件
     */
    private static void trackInstall() {
        // Reports the SDK installation event under a fixed event name.
        SensorsDataAPI.sharedInstance().trackInstallation(StringDecoder.decode(""));
    }

    /**
     * A null or empty event name is dropped silently; a null properties object becomes an empty
     * JSONObject so the SDK always receives a non-null object, while a non-null one is passed
     * through unchanged.
     */
    public static void track(String eventName, JSONObject properties) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        JSONObject temp;
        if (properties == null) {
            temp = new JSONObject();
        } else {
            temp = properties;
        }
        SensorsDataAPI.sharedInstance().track(eventName, temp);
    }


    /**
     * 设置当前用户身份
     */
    public static void identify(Context context) {
        // Sets the distinct id from the device identity, then enables collection, which undoes
        // disableDataCollect from init; init calls this only when isInternal is true.
        SensorsDataAPI.sharedInstance().identify(DeviceIdentity.getId(context));
        SensorsDataAPI.sharedInstance().enableDataCollect();
    }



    /**
     * 通过反射获取神策单例, 并将映射中的实例替换为 SensorsAnalyticsProxy 代理对象.
     */
    public static void hookSensorsProxies() {
        // Calls a static no-argument method found by reflection to obtain the SDK object, then
        // reads a static field of a second class. When that value is a Map, every key is remapped
        // to a new SensorsAnalyticsProxy wrapping that object. Any exception is caught, so init
        // still finishes when a lookup fails.
        try {

            Class<?> cls = Class
                    .forName(StringDecoder.decode(""));
            cls.getDeclaredMethod(StringDecoder.decode(""),
                    String.class, JSONObject.class).setAccessible(true);

            Object obj = cls.getDeclaredMethod(StringDecoder.decode("")).invoke(null);
            Class<?> cla = Class
                    .forName(StringDecoder.decode(""));
            Field sInstanceMap = cla.getDeclaredField(StringDecoder.decode(""));
            sInstanceMap.setAccessible(true);

            Object m = sInstanceMap.get(null);
            //根据反射可以得知真实对象是map
            if (m instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<Object, Object> map = (Map<Object, Object>) m;
                // Only values change during the keySet loop; each put targets a key already
                // present, so it replaces a value rather than adding an entry.
                for (Object key : map.keySet()) {
                    map.put(key, new SensorsAnalyticsProxy((SensorsDataAPI) obj));
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }
                // Writes the same map object back to the static field; for a static field
                // Field.set ignores its first argument.
                sInstanceMap.set(m, map);
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
        } catch (Exception e) {
            StringDecoder.decode("");
            String message = StringDecoder.decode("") + e;
        }
    }

    /**
     * Reads the stored switch with default true, so a fresh install collects, and the assignment
     * also caches it in the static field.
     */
    public static boolean loadEnabled() {
        return enabled = MmkvUtils.getBoolean(StringDecoder.decode(""), true);
    }


    /**
     * Registers one super property under a fixed key, so the SDK attaches it to events tracked
     * afterwards; a later call replaces the value under that same key.
     */
    public static void registerSuperProperty(String key) {
        try {
            JSONObject superProperty = new JSONObject();
            superProperty.put(StringDecoder.decode(""), key);
            SensorsDataAPI.sharedInstance().registerSuperProperties(superProperty);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    /**
     * Null views are skipped; for others the SDK's X5 WebView bridge is enabled with its second
     * flag set to true.
     */
    public static void showWebView(WebView webView) {
        if (webView != null) {
            SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
        }
    }


    /**
     * This method and trackActivityChannel both write the same super property key, so whichever
     * runs last decides the value.
     */
    public static void setChannel(String channel) {
        registerSuperProperty(channel);
    }

    public static void trackActivityChannel(String channel) {
        registerSuperProperty(channel);
    }

    /**
     * Collection follows the persisted switch, and SDK logging stays off.
     */
    public static void init(Application application) {
        init(application, loadEnabled(), false);
    }

    /**
     * Passes its flags straight to the three-argument init, so calling it also starts the SDK.
     */
    public static void trackLaunch(Application application, boolean isInternal, boolean isDebugBuild) {
        init(application, isInternal, isDebugBuild);
    }

    /**
     * 初始化神策
     * @param application
     * @param isInternal   是否开启数据采集
     * @param isDebugBuild 是否输出日志
     */
    public static void init(final Application application, boolean isInternal, boolean isDebugBuild) {
        // Uses the alternate server URL when FlagHolder is enabled, otherwise the normal one.
        SAConfigOptions options = new SAConfigOptions(FlagHolder.isEnabled() ? ProviderRouter.getInstance().getWoProvider().getAlternateServerUrl() : ProviderRouter.getInstance().getWoProvider().getServerUrl());
        options.enableHeatMap(true);
        options.enableLog(isDebugBuild);
        // With isInternal false the SDK starts with collection disabled and identify is skipped.
        if (!isInternal) {
            options.disableDataCollect();
        }
        SensorsDataAPI.startWithConfigOptions(application, options);
        if (isInternal) {
            identify(application);
        }
        // The channel value goes twice into the profile object and twice into the super properties
        // below.
        final String shushuId = ChannelUtils.getChannel(application);
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(""), ProviderRouter.getInstance().getWoProvider().getAppSource());
            properties.put(StringDecoder.decode(""), shushuId);
            properties.put(StringDecoder.decode(""), AppUtils.getAppName());

            // 用户属性只在首次初始化时设置
            if (MmkvUtils.getBoolean(tag, true)) {
                SensorsDataAPI.sharedInstance().profileSetOnce(properties);
                // The flag is cleared only after profileSetOnce returns; an exception while
                // building the object skips both.
                MmkvUtils.putBoolean(tag, false);
            }
            JSONObject propertiesNew = new JSONObject();
            propertiesNew.put(StringDecoder.decode(""), ProviderRouter.getInstance().getWoProvider().getAppSource());
            propertiesNew.put(StringDecoder.decode(""), shushuId);
            // Stored as a boolean that is true when the cached network value is non-empty.
            propertiesNew.put(StringDecoder.decode(""), !TextUtils.isEmpty(NetworkParams.getCachedValue()));
            propertiesNew.put(StringDecoder.decode(""), ProviderRouter.getInstance().getXoProvider().getPrdId());
            propertiesNew.put(StringDecoder.decode(""), Preferences.getCachedValue());
            // The version code is recorded twice, as a string and as a number, under separate
            // keys.
            propertiesNew.put(StringDecoder.decode(""), String.valueOf(AppUtils.getAppVersionCode()));
            propertiesNew.put(StringDecoder.decode(""), shushuId);
            propertiesNew.put(StringDecoder.decode(""), AppUtils.getAppVersionCode());
            propertiesNew.put(StringDecoder.decode(""), 310);
            propertiesNew.put(StringDecoder.decode(""), DeviceInfo.getRomType());
            // Any exception while building either object is swallowed, so the callbacks below are
            // still installed.
            SensorsDataAPI.sharedInstance().registerSuperProperties(propertiesNew);
        } catch (Exception e) {

        }


        // Runs for each tracked event and always returns true, so no event is dropped. For either
        // of two event names, the first such event on a new day of the year counts a session,
        // schedules a flush on a background thread 300 ms later and stores today's day number.
        // Example: the stored day is 45; an event on day 46 triggers once, and later events that
        // day read 46 and skip. The default 0 makes the first event ever trigger, since the day of
        // the year starts at 1.
        SensorsDataAPI.sharedInstance().setTrackEventCallBack(new SensorsDataTrackEventCallBack() {
            @Override
            public boolean onTrackEvent(String eventName, JSONObject properties) {
                if ((eventName.equals(StringDecoder.decode("")) || eventName.equals(StringDecoder.decode(""))) &&
                        Calendar.getInstance().get(Calendar.DAY_OF_YEAR) != MmkvUtils.getInt(StringDecoder.decode(""), 0)) {
                    StatTracker.trackSessionCount();
                    ThreadUtils2.runOnBackgroundDelayed(() -> {
                        //在有特定事件触发时，同步本地事件缓存
                        SensorsDataAPI.sharedInstance().flush();
                    }, 300);
                    MmkvUtils.putInteger(StringDecoder.decode(""), Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
                }
                return true;
            }
        });


        SensorsDataAPI.sharedInstance().addEventListener(new SAEventListener() {
            @Override
            public void trackEvent(JSONObject eventInfo) {
                try {
                    // Flushes one second after a matching event; getString throws JSONException
                    // when the key is missing, and that exception is printed and ignored.
                    if (eventInfo.getString(StringDecoder.decode("")).equals(StringDecoder.decode(""))) {
                        ThreadUtils2.runOnBackgroundDelayed(() -> {
                            //在特定事件后，同步本地事件缓存
                            SensorsDataAPI.sharedInstance().flush();
                        }, 1000);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The remaining listener callbacks do nothing.
            @Override
            public void login() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void identify() {

            }

            @Override
            public void resetAnonymousId() {

            }
        });



        // Applies the log setting again on the started shared instance.
        SensorsDataAPI.sharedInstance().enableLog(isDebugBuild);

        // Auto-tracking and install tracking are turned on only after the callback and listener
        // have been registered.
        enableAutoTrack();
        trackInstall();
        // SDK 6.x: heat map is enabled through options.enableHeatMap(true) above; React Native tracking lives in the RN plugin
        hookSensorsProxies();
    }
}
