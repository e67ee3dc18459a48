/*
 * Reads device facts: Android ID, IMEI, install time, last known location, user agents, network
 * type and several system switches. Many methods turn a missing permission, a null context or an
 * error into "", 0, null or false rather than throwing. The Android ID and the web user agent are
 * cached in static fields after the first non-empty or successful read.
 */
package com.xm.ark.base.utils.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.xm.ark.base.BaseApplicationProxy;

/**
 * 设备信息
 */
public class Machine {

    /**
     * Cached only once it is non-empty; an empty read is retried on the next call.
     */
    private static String sAndroidId;
    private static String sUserAgentWeb;

    /**
     * 缓存过的 Android ID
     */
    public static String getAndroidId(Context context) {
        if (TextUtils.isEmpty(sAndroidId)) {
            sAndroidId = getDeviceAndroidId(context);
        }
        return sAndroidId;
    }

    /**
     * 直接从系统读取的 Android ID
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        // A null from the system becomes "", which getAndroidId does not cache.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        // Returns "" on Android 10 (Q) and later, where ordinary apps cannot read the IMEI, and
        // whenever READ_PHONE_STATE is not granted.
        if (context == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm != null ? tm.getDeviceId() : null;
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static long getInstallTime(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.firstInstallTime;
        } catch (Exception e) {
            // Returns 0 when the package lookup fails or the context is null; otherwise the first
            // install time in milliseconds since the epoch.
            return 0;
        }
    }

    /**
     * @return {纬度, 经度}，无定位权限或无位置时为 null
     */
    @SuppressLint("MissingPermission")
    public static double[] getLocation(Context context) {
        // Either the coarse or the fine permission is enough; with neither, the result is null.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        // Only enabled providers are asked, in the order returned, and the first cached fix wins.
        // No new fix is requested, so the position can be stale, or null even when permission is
        // granted.
        for (String provider : lm.getProviders(true)) {
            Location location = lm.getLastKnownLocation(provider);
            if (location != null) {
                return new double[]{location.getLatitude(), location.getLongitude()};
            }
        }
        return null;
    }

    public static String getUserAgentHttp() {
        String ua = System.getProperty("http.agent");
        return ua == null ? "" : ua;
    }

    public static String getUserAgentWeb() {
        if (sUserAgentWeb == null) {
            try {
                // A failure is not cached: "" is returned and the next call tries again.
                sUserAgentWeb = WebSettings.getDefaultUserAgent(BaseApplicationProxy.getContext());
            } catch (Exception e) {
                return "";
            }
        }
        return sUserAgentWeb;
    }

    public static boolean isNetworkOK(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * @return wifi / 2g / 3g / 4g / 5g / mobile / none
     */
    public static String buildNetworkState(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that exists but is not connected counts as "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // LTE gives "4g" and HSDPA gives "3g". Subtypes not listed here, such as HSPAP, fall
        // through to "mobile".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "mobile";
        }
    }

    public static boolean isOpenDevelopmentSettings(Context context) {
        // Reads the global setting with a default of 0, so a device lacking it reports false;
        // isOpenUsbDebug works the same way.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    public static boolean isOpenUsbDebug(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
    }

    /**
     * 华为分享（Huawei Share）开关，仅华为/荣耀设备有
     */
    public static boolean isOpenHwShare(Context context) {
        // A null brand becomes "". Brands are matched case-insensitively by substring, so any
        // brand containing huawei or honor passes.
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
        if (!brand.contains("huawei") && !brand.contains("honor")) {
            return false;
        }
        // Only a stored value of 1 counts as on; a missing setting reads as 0.
        return Settings.Global.getInt(context.getContentResolver(), "huawei_share_switch", 0) == 1;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null context or a missing service yields null, which isNetworkOK reads as false and
        // buildNetworkState as "none".
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
