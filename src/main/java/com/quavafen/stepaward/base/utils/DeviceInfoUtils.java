/*
 * Gathers device facts: a coarse ROM category from system properties, the kind of active network,
 * whether a network is connected, and the navigation bar height, which can also be applied to a
 * view. Hidden platform classes are reached through reflection, and failures in the reflective and
 * file lookups are caught and replaced by a default value. The navigation bar height is cached in
 * a static field after its first successful lookup, so later calls and setViewHeightToNavBar reuse
 * it.
 */
package com.quavafen.stepaward.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

public class DeviceInfoUtils {

    /**
     * These are the property names getRomType checks. romKeyFourValueMarker is not a key; it is a
     * substring that romKeyFour's value must contain to count.
     */
    private static final String romKeyOne = StringDecoder.decode("");
    private static final String romKeyTwo = StringDecoder.decode("");
    private static final String romKeyThree = StringDecoder.decode("");
    private static final String romKeyFour = StringDecoder.decode("");
    private static final String romKeyFourValueMarker = StringDecoder.decode("");
    private static final String romKeyFive = StringDecoder.decode("");
    private static final String romKeySix = StringDecoder.decode("");
    private static final String romKeySeven = StringDecoder.decode("");
    private static final String romKeyEight = StringDecoder.decode("");
    private static final String romKeyNine = StringDecoder.decode("");
    private static final String romKeyTen = StringDecoder.decode("");
    private static final String romKeyEleven = StringDecoder.decode("");

    private static String cachedSystemValue = "";
    /**
     * -1 means not yet resolved. A failed lookup leaves it at -1, so the next call tries again.
     */
    private static int cachedNavBarHeight = -1;

    /**
     * 根据系统属性判断手机的 ROM 类型
     *
     * @return 1、2、3 或 5
     */
    public static int getRomType() {
        // The result starts at 1, which is returned when no key group is found or the lookup
        // fails. The branches test the groups in different orders: on API 25 or lower, a device
        // with both romKeyOne and romKeyEight yields 2, but on later releases it yields 3.
        int romType = 1;
        int apiLevel = Build.VERSION.SDK_INT;
        // Up to API 25 the properties are read directly from a file under the system root
        // directory; later releases query them through getSystemProperty.
        if (apiLevel <= Build.VERSION_CODES.N_MR1) {
            Properties properties = null;
            FileInputStream fileInputStream = null;
            try {
                properties = new Properties();
                fileInputStream = new FileInputStream(new File(Environment.getRootDirectory(), StringDecoder.decode("")));
                properties.load(fileInputStream);
                if (properties.getProperty(romKeyOne) != null || properties.getProperty(romKeyTwo) != null || properties.getProperty(romKeyThree) != null) {
                    romType = 2;
                } else if (properties.getProperty(romKeyFour) != null && properties.getProperty(romKeyFour).contains(romKeyFourValueMarker) || properties.getProperty(romKeyFive) != null || properties.getProperty(romKeySix) != null
                        || properties.getProperty(romKeySeven) != null) {
                    // This is reached when romKeyFour is present and contains the marker, or when
                    // any of keys five to seven is present. Because && binds tighter than ||, the
                    // marker test applies only to romKeyFour.
                    romType = 5;
                } else if (properties.getProperty(romKeyEight) != null || properties.getProperty(romKeyNine) != null) {
                    romType = 3;
                } else if (properties.getProperty(romKeyTen) != null) {
                    romType = 3;
                }
            } catch (Exception e) {
                // A missing or unreadable file ends up here before any group is tested, so the
                // result stays 1.
                e.printStackTrace();
            } finally {
                try {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                    if (properties != null) {
                        properties.clear();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // getSystemProperty returns the empty default both when a key is absent and when
            // reflection fails, so isEmpty treats both cases as not present.
            if (!TextUtils.isEmpty(getSystemProperty(romKeyEight, ""))
                    || !TextUtils.isEmpty(getSystemProperty(romKeyNine, ""))
                    || !TextUtils.isEmpty(getSystemProperty(romKeyTen, ""))) {
                romType = 3;
            } else if (!TextUtils.isEmpty(getSystemProperty(romKeyOne, ""))
                    || !TextUtils.isEmpty(getSystemProperty(romKeyTwo, ""))
                    || !TextUtils.isEmpty(getSystemProperty(romKeyThree, ""))) {
                romType = 2;
            } else if (!TextUtils.isEmpty(getSystemProperty(romKeyFour, "")) && getSystemProperty(romKeyFour, "").contains(romKeyFourValueMarker)
                    || !TextUtils.isEmpty(getSystemProperty(romKeyFive, ""))
                    || !TextUtils.isEmpty(getSystemProperty(romKeySix, ""))
                    || !TextUtils.isEmpty(getSystemProperty(romKeySeven, ""))) {
                romType = 5;
            }
        }
        return romType;
    }

    /**
     * 通过反射获取系统属性
     */
    private static String getSystemProperty(String key, String defaultValue) {
        String value;
        try {
            // Looks up a class and a method taking two Strings by decoded names, then invokes it
            // with the Class object as receiver. This succeeds only if that method is static.
            @SuppressLint("PrivateApi") Class c = Class.forName(StringDecoder.decode(""));
            Method method = c.getMethod(StringDecoder.decode(""), String.class, String.class);
            value = (String) method.invoke(c, key, defaultValue);
        } catch (Exception e) {
            // Any reflection failure, including a missing class or method, returns the caller's
            // default.
            return defaultValue;
        }
        return value;
    }

    /**
     * 获取网络类型
     */
    public static String getNetworkType(Context context) {
        // Stays empty when there is no active network or an exception is thrown, such as a null
        // ConnectivityManager from getSystemService.
        String connectivity_type = "";
        ConnectivityManager cm;
        NetworkInfo info;
        try {
            cm = (ConnectivityManager) context
                    .getSystemService(StringDecoder.decode(""));
            info = cm.getActiveNetworkInfo();
            if (info == null) {
                return "";
            } else {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    connectivity_type = StringDecoder.decode("");
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Mobile subtypes map to three labels: the first case group, the second case
                    // group, and default. A subtype not listed, such as NETWORK_TYPE_LTE, gets the
                    // default label.
                    switch (info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            connectivity_type = StringDecoder.decode("");
                            break;

                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            connectivity_type = StringDecoder.decode("");
                            break;

                        default:
                            connectivity_type = StringDecoder.decode("");
                            break;
                    }
                } else {
                    connectivity_type = StringDecoder.decode("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connectivity_type;
    }

    public static boolean isNetworkConnected(Context context) {
        // Only NoSuchFieldError is caught; any other exception reaches the caller.
        try {
            boolean tmpConnected = false;
            if (context != null) {
                ConnectivityManager connManager = (ConnectivityManager) context
                        .getApplicationContext()
                        .getSystemService(StringDecoder.decode(""));
                if (connManager != null) {
                    NetworkInfo net = connManager.getActiveNetworkInfo();
                    tmpConnected = (net != null) && net.isConnected();
                }
            }
            return tmpConnected;
        } catch (NoSuchFieldError error) {
            error.printStackTrace();
            return false;
        }
    }

    public static int getNavBarHeight(Context context) {
        if (cachedNavBarHeight != -1) {
            return cachedNavBarHeight;
        }
        try {
            // Creates an instance of a class named by a decoded string, reads a named field, and
            // parses its text as an int resource id. It then converts that dimension to pixels
            // using this context's resources.
            Class<?> clazz = Class.forName(StringDecoder.decode(""));
            Object instance = clazz.newInstance();
            int id = Integer
                    .parseInt(clazz.getField(StringDecoder.decode("")).get(instance).toString());
            cachedNavBarHeight = context.getResources().getDimensionPixelSize(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hides the -1 sentinel: a failed lookup returns 0, and a successful one returns the
        // cached height in pixels.
        return Math.max(cachedNavBarHeight, 0);
    }

    // 将 view 的高度设置为 getNavBarHeight 得到的高度
    public static void setViewHeightToNavBar(Context context, View view) {
        // Below API 19 nothing happens. From 19 on, the height is looked up and cached even when
        // the view has no layout params, in which case only the cache changes.
        if (Build.VERSION.SDK_INT >= 19) {
            final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int navBarHeight = getNavBarHeight(context);
            if (layoutParams != null) {
                layoutParams.height = navBarHeight;
                view.setLayoutParams(layoutParams);
            }
        }
    }
}
