/*
 * Provides static helpers for statistics reporting. getKnownManufacturer normalizes the device
 * maker name against a fixed list. reportDeviceInfo and reportAppInfo build profile JSON and hand
 * it to SensorsDataTracker, the first through profileAdd and the second through profileSet. Two
 * helpers pick one of two ints by mode, and two copy JSON fields, either with exact keys or
 * removing a case-insensitive duplicate first. The only shared state is the read-only manufacturer
 * list.
 */
package com.xm.ark.sensorsdata;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.xm.ark.adcore.core.SdkInitializer;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsDataAUtils {


    /**
     * 已知的设备厂商名称，用于统一厂商名称的写法
     */
    private static final List<String> knownManufacturers = new ArrayList<String>() {{
        // The first name that matches ignoring case wins, so the order of these entries matters if
        // two of them differ only in case.
        add(StringDecoder.decode(""));
        add(StringDecoder.decode(""));
        add(StringDecoder.decode(""));
    }};

    /**
     * 获取设备厂商名称，命中已知厂商时返回列表中的写法
     *
     * @return 设备厂商名称
     */
    public static String getKnownManufacturer() {
        String manufacturer = null;

        // A null Build.MANUFACTURER is replaced by a decoded default, so the trim below never sees
        // null.
        if (Build.MANUFACTURER == null) {
            manufacturer = StringDecoder.decode("");
        } else {
            // The value is trimmed before matching, so a padded name such as " Abc " compares as
            // "Abc".
            manufacturer = Build.MANUFACTURER.trim();
        }

        // An empty name skips the lookup and is returned as it stands.
        if (!TextUtils.isEmpty(manufacturer)) {
            try {
                for (String knownManufacturer : knownManufacturers) {
                    // The list's spelling is returned, so with "Abc" in the list a device
                    // reporting "ABC" yields "Abc".
                    if (knownManufacturer.equalsIgnoreCase(manufacturer)) {
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        return knownManufacturer;
                    }
                }
            } catch (Exception e) {

            }
        }
        for (int i = 0; i < 10; i++) {
        }
        // An unmatched name is returned in its trimmed form, with its case kept.
        return manufacturer;
    }

    /**
     * 上报设备信息
     */
    public static void reportDeviceInfo() {
        JSONObject deviceInfoObj = new JSONObject();
        try {
            // The product id and the start channel are each written twice, under whatever keys the
            // two decode calls yield.
            deviceInfoObj.put(StringDecoder.decode(""), SdkInitializer.getPrdid());
            deviceInfoObj.put(StringDecoder.decode(""), SdkInitializer.getPrdid());
            deviceInfoObj.put(StringDecoder.decode(""), SdkInitializer.getStartChannel());
            deviceInfoObj.put(StringDecoder.decode(""), SdkInitializer.getStartChannel());
            deviceInfoObj.put(StringDecoder.decode(""), AppUtils.getAppVersionCode());
            deviceInfoObj.put(StringDecoder.decode(""), Build.VERSION.SDK_INT);


        } catch (JSONException e) {
            // A JSONException stops the remaining puts, but the partly filled object is still
            // reported below.
            e.printStackTrace();
        }

        // Device info goes through profileAdd, whereas reportAppInfo uses profileSet.
        SensorsDataTracker.getInstance().profileAdd(deviceInfoObj);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    /**
     * mode 为 0/2 时返回 b，否则返回 c
     */
    public static int pickValueByModeNotZeroOrTwo(int mode, int b, int c) {
        // For example, with b=5 and c=9, mode 2 gives 5 and mode 1 gives 9.
        int result = mode == 0 || mode == 2 ? b : c;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }

    /**
     * mode 为 0/2 时返回 c，否则返回 b
     */
    public static int pickValueByModeZeroOrTwo(int mode, int b, int c) {
        // This is the reverse of the method above: with b=5 and c=9, mode 0 gives 9 and mode 3
        // gives 5.
        int result = mode == 0 || mode == 2 ? c : b;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }

    /**
     * 将sourceJson 的内容追加到 targetJson中
     */
    public static void copyJsonFields(JSONObject sourceJson, JSONObject targetJson) {

        // A null source leaves the target unchanged, while a null target with a non-empty source
        // throws inside the try below and is silently ignored.
        if (sourceJson == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        try {
            Iterator<String> iterator = sourceJson.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // An existing key with the exact same name is overwritten, and any exception stops
                // the copy part-way without a report.
                targetJson.put(key, sourceJson.get(key));
            }
        } catch (Exception e) {
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * 将sourceJson 的内容追加到 targetJson中，targetJson 中仅大小写不同的同名键会先被移除
     */
    public static void mergeJsonIgnoreCase(JSONObject sourceJson, JSONObject targetJson) {

        // There is no null check here, so a null source or target throws inside the try and leaves
        // the target unchanged.
        try {
            Iterator<String> iterator = sourceJson.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Scans the target for a key that differs from the source key only in case. For
                // example, target {"Name":1} merged with source {"name":2} ends as {"name":2}.
                Iterator<String> targetIt = targetJson.keys();
                while (targetIt.hasNext()) {
                    String targetKey = targetIt.next();
                    // An empty source key is never matched, but it is still copied by the put
                    // below.
                    if (!TextUtils.isEmpty(key) && key.toLowerCase().equals(targetKey.toLowerCase())) {
                        targetJson.remove(targetKey);
                        // Breaking right after remove keeps the target iterator from being
                        // advanced again. It also means only one case-variant is removed, so with
                        // "NAME" and "Name" both present one of them stays.
                        break;
                    }
                }
                targetJson.put(key, sourceJson.get(key));
            }
        } catch (Exception e) {

        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 上报appinfo
     */
    public static void reportAppInfo() {
        // Any JSONException abandons the whole report, and profileSet is not called.
        try {
            JSONObject appInfo = new JSONObject();
            appInfo.put(StringDecoder.decode(""), SdkInitializer.getPrdid());
            appInfo.put(StringDecoder.decode(""), SdkInitializer.getStartChannel());
            appInfo.put(StringDecoder.decode(""), AppUtils.getAppName());
            SensorsDataTracker.getInstance().profileSet(appInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
