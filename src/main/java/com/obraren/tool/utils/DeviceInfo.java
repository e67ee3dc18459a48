/*
 * Static helpers that report device and locale details, including time zone, a WebView user agent,
 * a language-and-country code, a ROM category number, OS version, IMEI, a reflected dimension
 * size, brand, model and one Settings.Secure string. Three static fields cache the user agent,
 * IMEI and dimension size after the first successful read, and nothing resets them. getRomType
 * uses getPropertyByReflection on newer releases and a properties file under the system root on
 * older ones. Most lookup failures are caught and turned into a fallback value.
 */
package com.obraren.tool.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

public class DeviceInfo {
    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    /**
     * Stays null until a main-thread call builds a WebView successfully.
     */
    private static String userAgentCache;

    /**
     * 仅在主线程中获取并缓存
     */
    public static String getUserAgent(Context context) {
        // The WebView is created only while the cache is empty and the caller is on the main
        // looper, because WebView must be built on the UI thread; other calls just return the
        // cache, which may still be null.
        if (TextUtils.isEmpty(userAgentCache) && Looper.getMainLooper() == Looper.myLooper()) {
            try {
                WebView webView = new WebView(context);
                WebSettings webSettings = webView.getSettings();
                userAgentCache = webSettings.getUserAgentString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userAgentCache;
    }

    /**
     * 获取运营商国家
     */
    public static String getCountryCode(Context context) {
        // The SIM country, combined with the locale language through a format pattern, is tried
        // first; the locale's own country is the fallback when the SIM gives null or empty or
        // anything throws.
        String countryCode = null;
        Locale locale = Locale.getDefault();
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
            if (telephonyManager != null) {
                countryCode = telephonyManager.getSimCountryIso();
                if (countryCode != null && !countryCode.equals("")) {
                    countryCode = String.format(StringDecoder.decode(""), locale.getLanguage().toLowerCase(), countryCode.toLowerCase());
                }
            }
        } catch (Throwable throwable) {
            // 忽略，下面使用 Locale 兜底
        }
        // Reached with null or "" when the telephony service is missing, the SIM has no country,
        // or the lookup threw.
        if (countryCode == null || countryCode.equals("")) {
            countryCode = String.format(StringDecoder.decode(""), locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase());
        }
        if (countryCode == null) {
            countryCode = StringDecoder.decode("");
        }
        return countryCode;
    }

    /**
     * 通过反射调用获取属性，失败时返回默认值
     */
    private static String getPropertyByReflection(String property, String defaultValue) {
        try {
            Class clz = Class.forName(StringDecoder.decode(""));
            Method method = clz.getMethod(StringDecoder.decode(""), String.class, String.class);
            return (String) method.invoke(clz, property, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * getRomType tests these keys in four groups: A–C, D–G, H–J and K–M.
     */
    private static final String romPropKeyA = StringDecoder.decode("");
    private static final String romPropKeyB = StringDecoder.decode("");
    private static final String romPropKeyC = StringDecoder.decode("");
    private static final String romPropKeyD = StringDecoder.decode("");
    private static final String romPropValueMarker = StringDecoder.decode("");
    private static final String romPropKeyE = StringDecoder.decode("");
    private static final String romPropKeyF = StringDecoder.decode("");
    private static final String romPropKeyG = StringDecoder.decode("");
    private static final String romPropKeyH = StringDecoder.decode("");
    private static final String romPropKeyI = StringDecoder.decode("");
    private static final String romPropKeyJ = StringDecoder.decode("");
    private static final String romPropKeyK = StringDecoder.decode("");
    private static final String romPropKeyL = StringDecoder.decode("");
    private static final String romPropKeyM = StringDecoder.decode("");

    /**
     * Returns 3, 2, 5 or 6 for the first matching key group, otherwise 1. Above API 25 a key
     * matches when its reflected value is non-empty; at or below it, a key matches when it exists
     * in the properties file. The branches check groups in different orders, so keys from both A–C
     * and H–J give 3 on the newer path but 2 on the older.
     */
    public static int getRomType() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            if (!TextUtils.isEmpty(getPropertyByReflection(romPropKeyH, "")) || !TextUtils.isEmpty(getPropertyByReflection(romPropKeyI, "")) || !TextUtils.isEmpty(getPropertyByReflection(romPropKeyJ, ""))) {
                return 3;
            }
            if (!TextUtils.isEmpty(getPropertyByReflection(romPropKeyA, "")) || !TextUtils.isEmpty(getPropertyByReflection(romPropKeyB, "")) || !TextUtils.isEmpty(getPropertyByReflection(romPropKeyC, ""))) {
                return 2;
            }
            // Key D counts only when its value is non-empty and contains the marker string.
            if ((!TextUtils.isEmpty(getPropertyByReflection(romPropKeyD, "")) && getPropertyByReflection(romPropKeyD, "").contains(romPropValueMarker))
                    || !TextUtils.isEmpty(getPropertyByReflection(romPropKeyE, ""))
                    || !TextUtils.isEmpty(getPropertyByReflection(romPropKeyF, ""))
                    || !TextUtils.isEmpty(getPropertyByReflection(romPropKeyG, ""))) {
                return 5;
            }
            if (!TextUtils.isEmpty(getPropertyByReflection(romPropKeyK, "")) || !TextUtils.isEmpty(getPropertyByReflection(romPropKeyL, "")) || !TextUtils.isEmpty(getPropertyByReflection(romPropKeyM, ""))) {
                return 6;
            }
        } else {
            // These checks are null checks, so a key present with an empty value still matches
            // here, unlike the reflection path.
            Properties prop = null;
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(new File(Environment.getRootDirectory(), StringDecoder.decode("")));
                prop = new Properties();
                prop.load(fileInputStream);
                if (prop.getProperty(romPropKeyA) != null || prop.getProperty(romPropKeyB) != null || prop.getProperty(romPropKeyC) != null) {
                    return 2;
                }
                if ((prop.getProperty(romPropKeyD) != null && prop.getProperty(romPropKeyD).contains(romPropValueMarker))
                        || prop.getProperty(romPropKeyE) != null || prop.getProperty(romPropKeyF) != null || prop.getProperty(romPropKeyG) != null) {
                    return 5;
                }
                if (prop.getProperty(romPropKeyH) != null || prop.getProperty(romPropKeyI) != null || prop.getProperty(romPropKeyJ) != null) {
                    return 3;
                }
                if (prop.getProperty(romPropKeyK) != null || prop.getProperty(romPropKeyL) != null) {
                    return 6;
                }
                if (prop.getProperty(romPropKeyM) != null) {
                    return 6;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 1;
            } finally {
                // Runs after every return above, closing the stream and clearing the loaded
                // properties.
                try {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                    if (prop != null) {
                        prop.clear();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return 1;
    }

    /**
     * 获取操作系统版本
     */
    public static String getOsVersion() {
        if (SystemPropertyUtils.checkSystemFlag()) {
            String brand = SystemPropertyUtils.getMethodName();
            return brand;
        } else {
            String brand = android.os.Build.VERSION.RELEASE;
            return brand;
        }

    }

    /**
     * Starts as "" to mean not yet read; a null or empty result from the telephony service leaves
     * it empty, so the next call queries again.
     */
    private static String imeiCache = "";

    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {

        if (!TextUtils.isEmpty(imeiCache)) {
            return imeiCache;
        }

        // 10.0 及以上直接返回空字符串
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }


        // 仅在已授予权限时读取
        if (ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imeiCache = tm.getImei();
            } else {
                imeiCache = tm.getDeviceId();
            }
            return imeiCache;
        }
        return "";
    }

    /**
     * -1 means not resolved; a failed lookup leaves it there, so each later call retries.
     */
    private static int dimensionSizeCache = -1;

    /**
     * 通过反射获取资源 id 并读取对应尺寸
     */
    public static int getReflectedDimensionSize(Context context) {

        if (dimensionSizeCache != -1) {
            return dimensionSizeCache;
        }

        // Loads a class by name, makes an instance, reads a public field and parses its string
        // form as a resource id, then asks the resources for that dimension's pixel size; any
        // exception is printed and -1 returned.
        try {
            Class<?> c = Class.forName(StringDecoder.decode(""));
            Object obj = c.newInstance();
            Field field = c.getField(StringDecoder.decode(""));
            int x = Integer.parseInt(field.get(obj).toString());
            dimensionSizeCache = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dimensionSizeCache;

    }

    /**
     * 获取手机厂商
     */
    public static String getBrand() {
        String brand = android.os.Build.BRAND;
        return brand;
    }

    /**
     * 获取手机型号
     */
    public static String getModel() {
        String model = android.os.Build.MODEL;
        return model;
    }

    /**
     * 读取 Settings.Secure 中的字符串设置
     */
    public static String getSecureSetting(Context context) {
        // A null context gives null without a query.
        String value = null;
        if (context != null) {
            value = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(""));
        }
        return value;
    }

    /**
     * 获取时区
     */
    public static String getTimeZoneName() {
        // The daylight flag is false, so the standard-time abbreviation is reported even during
        // daylight saving.
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

}
