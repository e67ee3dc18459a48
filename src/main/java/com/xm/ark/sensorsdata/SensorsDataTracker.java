/*
 * Singleton tracker that builds events from three layers and hands them to SensorsDataUploader.
 * The layers are a fixed map of app and device properties, profile properties stored in an
 * AdInfoStore, and the caller's properties. While DeviceActivator reports activated, events go to
 * a pending list instead of being sent. initialize(false) then reads the device id, rebuilds the
 * common map and replays and clears the list. Profile calls skip the common and stored layers and
 * go straight to one of two upload paths.
 */
package com.xm.ark.sensorsdata;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.deviceActivate.DeviceActivator;
import com.obraren.step_obraren.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdInfoStore;
import unnamed.DeviceIdUtil;
import unnamed.FirstDayStore;

public class SensorsDataTracker {


    /**
     * Arguments of a deferred dispatchEvent call; it holds the caller's JSONObject itself, so
     * changes the caller makes before replay are what get sent.
     */
    private class PendingEvent {
        EventType eventType;
        String eventName;
        JSONObject properties;


        public PendingEvent(EventType eventType, String eventName, JSONObject properties) {
            this.eventType = eventType;
            this.eventName = eventName;
            this.properties = properties;
        }
    }

    private static final String tag = StringDecoder.decode("");

    private final AdInfoStore profileStore;
    private final FirstDayStore firstDayStore;

    /**
     * Created on the first deferred event; null means nothing has ever been queued.
     */
    private List<PendingEvent> pendingEvents;

    /**
     * Android id set in the constructor or initialize; buildCommonProperties adds it only when
     * non-empty, so it must be set before that call.
     */
    private String deviceId = null;
    /**
     * Unmodifiable map from buildCommonProperties, copied into a fresh JSONObject for each track
     * event; stays null if neither the constructor nor initialize built it.
     */
    private Map<String, Object> commonProperties;
    /**
     * Created on the first isSameDay call that gets past the empty-date check, then reused.
     */
    private SimpleDateFormat dateFormat;

    /**
     * Returns the singleton of SensorsDataTracker.
     */
    public static SensorsDataTracker getInstance() {
        // The holder class is loaded on first use, so the instance is built once, lazily, with the
        // JVM's class-initialisation locking.
        SensorsDataTracker s1 = InstanceHolder.instance;
        if (android.os.Build.BRAND.equals("")) if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); }
        return s1;
    }

    /**
     * 全局属性
     */
    private Map<String, Object> buildCommonProperties() {
        // Filled step by step, and any step that fails just leaves its keys out.
        Map<String, Object> properties = new HashMap<>();

        String presetValue = StringDecoder.decode("");
        properties.put(StringDecoder.decode(""), presetValue);

        try {
            // If the service lookup or either version call throws, both SDK version keys are
            // omitted.
            IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
            properties.put(StringDecoder.decode(""), service.getSDKVersionName());
            properties.put(StringDecoder.decode(""), service.getSDKVersionCode());
        } catch (Exception e) {
        }

        //系统版本
        String osVersionKey = StringDecoder.decode("");
        String osVersionValue = Build.VERSION.RELEASE;
        // A null release string is replaced by a decoded default so the key is always present.
        if (osVersionValue == null) {
            osVersionValue = StringDecoder.decode("");
        }
        properties.put(osVersionKey, osVersionValue);

        //手机品牌
        String brandKey = StringDecoder.decode("");
        String brandValue = StatisticsDataAUtils.getKnownManufacturer();

        properties.put(brandKey, brandValue);

        //手机类型
        String modelKey = StringDecoder.decode("");
        String model = Build.MODEL;
        // A null or empty model gets a decoded default; otherwise surrounding whitespace is
        // trimmed.
        if (TextUtils.isEmpty(model)) {
            model = StringDecoder.decode("");
        } else {
            model = model.trim();
        }
        properties.put(modelKey, model);

        //应用版本号
        try {
            PackageInfo packageInfo = SdkInitializer.getApp().getPackageManager().getPackageInfo(SdkInitializer.getApp().getPackageName(), 0);
            properties.put(StringDecoder.decode(""), packageInfo.versionName);
        } catch (Exception e) {
            StringDecoder.decode("");
        }

        //屏幕宽高
        DisplayMetrics dm = SdkInitializer.getApp().getResources().getDisplayMetrics();

        // Starts from the resource display metrics; on API 17 and above these are replaced by the
        // display's real size.
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        try {
            Display display = ((WindowManager) SdkInitializer.getApp()
                    .getSystemService(
                            StringDecoder.decode(""))).getDefaultDisplay();
            // The rotation is passed to two helpers that pick which of w and h goes under each of
            // the two keys.
            int orientation = display.getRotation();
            Point point;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                point = new Point();
                display.getRealSize(point);
                w = point.x;
                h = point.y;
            }
            properties.put(
                    StringDecoder.decode(""),
                    StatisticsDataAUtils.pickValueByModeNotZeroOrTwo(orientation, w, h));
            properties.put(
                    StringDecoder.decode(""),
                    StatisticsDataAUtils.pickValueByModeZeroOrTwo(orientation, w, h));
        } catch (Exception ex) {
            // On any failure w and h are stored without the rotation choice. They hold the real
            // size if the failure came after getRealSize.
            properties
                    .put(StringDecoder.decode(""), w);
            properties.put(StringDecoder.decode(""), h);
        }

        //设备id
        if (!TextUtils.isEmpty(deviceId)) {
            properties.put(StringDecoder.decode(""), deviceId);
        }

        // Made unmodifiable because one map is shared by every later event.
        Map<String, Object> s01 = Collections.unmodifiableMap(properties);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return s01;
    }

    /**
     * 发送事件
     */
    private void dispatchEvent(EventType eventType, String eventName, JSONObject jsonObject) {
        // 暂存事件，待 initialize 时补发
        if (DeviceActivator.getInstance().isActivated()) {
            // Deferred events return here without sending; initialize replays them through this
            // same method.
            addPendingEvent(eventType, eventName, jsonObject);
            if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {System.out.println("i am a java"); }
            return;
        }

        try {
            if (eventType.isTrack()) {
                // Properties are copied in order: common map, then stored profile info, then the
                // caller's object.
                JSONObject properties = new JSONObject(commonProperties);
                // Same lock as profileAdd, so the stored info is never read halfway through a
                // load-merge-save.
                synchronized (profileStore) {
                    StatisticsDataAUtils.copyJsonFields(profileStore.loadInfo(), properties);
                }
                StatisticsDataAUtils.copyJsonFields(jsonObject, properties);

                // The device id is fetched again for every event. One key gets whether it equals a
                // decoded constant and another gets the id itself.
                String deviceId = unnamed.DeviceIdUtil.getDeviceId(SdkInitializer.getApp());
                properties.put(StringDecoder.decode(""), deviceId.equals(StringDecoder.decode("")));
                properties.put(StringDecoder.decode(""), deviceId);

                long currentTimeMillis = System.currentTimeMillis();
                // Flags whether today's date string matches the stored first-use date.
                properties.put(StringDecoder.decode(""), isSameDay(currentTimeMillis));
                // When the merged object has this key and the common map holds its source key, the
                // property is reset from the common map.
                if (properties.has(StringDecoder.decode("")) && this.commonProperties.containsKey(StringDecoder.decode(""))) {
                    properties.put(StringDecoder.decode(""), this.commonProperties.get(StringDecoder.decode("")));
                }
                SensorsDataUploader.getInstance().uploadTrack(eventName, properties);

            } else if (eventType.isProfile()) {
                // Profile events carry only the caller's properties, with no common or stored
                // fields.
                JSONObject properties = new JSONObject();
                StatisticsDataAUtils.copyJsonFields(jsonObject, properties);
                // PROFILE_SET goes to uploadEvent and PROFILE_SET_ONCE to uploadProfile; any other
                // profile type builds the object but sends nothing.
                if (eventType == EventType.PROFILE_SET) {
                    SensorsDataUploader.getInstance().uploadEvent(properties);

                } else if (eventType == EventType.PROFILE_SET_ONCE) {
                    SensorsDataUploader.getInstance().uploadProfile(properties);
                }

            }
        } catch (JSONException e) {
            // A JSON failure is only printed; the event is dropped and not queued again.
            e.printStackTrace();
        }
        if (android.os.Build.BRAND.equals("")) if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    private void addPendingEvent(EventType eventType, String eventName, JSONObject jsonObject) {
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        // The list itself is the lock, shared with the replay in initialize.
        synchronized (pendingEvents) {
            pendingEvents.add(new PendingEvent(eventType, eventName, jsonObject));
        }
    }

    /**
     * 判断是否是同一天
     */
    private boolean isSameDay(long timeStamp) {
        // With no first-use date stored yet, every event counts as the same day.
        String firstDay = firstDayStore.getFirstDay();
        if (TextUtils.isEmpty(firstDay)) {
            if (android.os.Build.BRAND.equals("")) if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return true;
        }
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
        }
        // True only when the stored string exactly matches now formatted with this pattern, so
        // both must use the same layout.
        String todayStr = dateFormat.format(timeStamp);
        boolean equals1 = firstDay.equals(todayStr);
        if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); }
        return equals1;
    }

    /**
     * Does nothing when logEnabled is true. Otherwise the device id is read first because
     * buildCommonProperties uses it.
     */
    public void initialize(boolean logEnabled) {
        if (!logEnabled) {
            deviceId = Machine.getDeviceAndroidId(SdkInitializer.getApp());

            commonProperties = buildCommonProperties();

            if (pendingEvents != null) {
                synchronized (pendingEvents) {
                    // Replay holds the list lock and clears only after every queued event has been
                    // dispatched.
                    for (PendingEvent pendingEvent : pendingEvents) {
                        dispatchEvent(pendingEvent.eventType, pendingEvent.eventName, pendingEvent.properties);
                    }
                    pendingEvents.clear();
                }
            }
        }
        if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); }
    }

    public void profileSet(JSONObject profile) {
        // The event name is null because the profile path never uses it.
        dispatchEvent(EventType.PROFILE_SET, null, profile);
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {System.out.println("i am a java"); }
    }

    /**
     * Null input is ignored. The properties are merged into the stored info and saved but not
     * uploaded here; they reach the server inside later track events.
     */
    public void profileAdd(JSONObject properties) {
        if (properties == null) {
            return;
        }
        synchronized (profileStore) {
            JSONObject json = profileStore.loadInfo();
            StatisticsDataAUtils.mergeJsonIgnoreCase(properties, json);
            profileStore.saveInfo(json);
        }
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {System.out.println("i am a java"); }
    }

    public void track(String eventName, JSONObject properties) {
        // Passes the caller's object straight through, so whether it is sent now or queued depends
        // on the activation state at this moment.
        dispatchEvent(EventType.TRACK, eventName, properties);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    private SensorsDataTracker() {
        // When activated, the common map stays null here and is built later by initialize.
        if (!DeviceActivator.getInstance().isActivated()) {
            deviceId = Machine.getDeviceAndroidId(SdkInitializer.getApp());
            commonProperties = buildCommonProperties();
        }

        profileStore = new AdInfoStore();
        firstDayStore = new FirstDayStore();
    }

    private static class InstanceHolder {
        static final SensorsDataTracker instance = new SensorsDataTracker();
    }
}
