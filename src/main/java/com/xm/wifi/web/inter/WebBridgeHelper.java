/*
 * Static helpers that answer JavaScript bridge calls from web pages. They report network status as
 * JSON, show debug toasts, read and write key/value storage, send empty replies and route to
 * pages. The read and write helpers use the same target file and the same key prefix, so a value
 * stored by putStorageValue is read back by getStorageValue for the same page key. Routing tries
 * several launchers in a fixed order and stops at the first that handles the path.
 */
package com.xm.wifi.web.inter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.blankj.utilcode.util.NetworkUtils;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.xm.wifi.page.CommonPageService;
import com.xm.wifi.page.PageLauncher;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RouteNavigator;
import unnamed.StorageManager;
import unnamed.ToastUtils2;

import wendu.dsbridge.CompletionHandler;

/**
 * description ：Web 桥接辅助类
 */

public final class WebBridgeHelper {

    public static void onEmptyRequest(Context context, final CompletionHandler handler) {
    }

    /**
     * Returns a JSON string with one field; when the device is disconnected or the type is not
     * listed, the field holds the empty string.
     */
    public static String getNetworkStatusJson() {
        String networkType = "";
        if (NetworkUtils.isConnected()) {
            switch (NetworkUtils.getNetworkType()) {
                case NETWORK_2G:
                    networkType = StringDecoder.decode("");
                    break;
                case NETWORK_3G:
                    networkType = StringDecoder.decode("");
                    break;
                case NETWORK_4G:
                    networkType = StringDecoder.decode("");
                    break;
                case NETWORK_WIFI:
                    networkType = StringDecoder.decode("");
                    break;
                case NETWORK_ETHERNET:
                    networkType = StringDecoder.decode("");
                    break;
                case NETWORK_UNKNOWN:
                    networkType = StringDecoder.decode("");
                    break;
                // Any other network type leaves networkType at its initial empty value.
                default:
                    break;
            }
        }
        JSONObject arg = new JSONObject();
        try {
            arg.put(StringDecoder.decode(""), networkType);
        } catch (JSONException e) {
            // On failure the object stays empty and the JSON text of an empty object is returned.
            e.printStackTrace();
        }
        return arg.toString();
    }

    public static void showDebugToast(JSONObject arg) {
        String logTag = arg.optString(StringDecoder.decode(""));
        String requestId = arg.optString(StringDecoder.decode(""));
        Context context = CommonApp.getInstance().getContext();
        String text = StringDecoder.decode("") + arg.toString();
        // The toast text is a label followed by the whole argument object, and ToastUtils2 decides
        // whether it actually appears.
        ToastUtils2.showToastIfEnabled(context, text);
    }

    public static String getStorageValue(JSONObject arg) {
        String key = arg.optString(StringDecoder.decode(""));
        // Because the fallback is passed explicitly, a missing default yields the empty string,
        // not null.
        String defaultValue = arg.optString(StringDecoder.decode(""), "");
        String targetFile = StringDecoder.decode("");
        StorageManager storageManager = StorageManager.getInstance();
        // This prefix matches the one in putStorageValue; both must change together, or stored
        // values stop being found.
        String finalKey = StringDecoder.decode("") + key;
        return storageManager.getStorage(targetFile).getString(finalKey, defaultValue);
    }

    public static void respondEmpty(Context context, JSONObject arg, CompletionHandler handler) {
        String requestId = arg.optString(StringDecoder.decode(""));
        // Completes the bridge call at once with an empty JSON object, so the page's callback
        // always fires.
        handler.complete(new JSONObject().toString());
    }

    /**
     * Always returns true once the write is issued; before writing, it echoes the full argument
     * through the same toast check.
     */
    public static boolean putStorageValue(JSONObject arg) {
        String key = arg.optString(StringDecoder.decode(""));
        String value = arg.optString(StringDecoder.decode(""));
        Context context = CommonApp.getInstance().getContext();
        String text = StringDecoder.decode("") + arg.toString();
        ToastUtils2.showToastIfEnabled(context, text);
        String targetFile = StringDecoder.decode("");
        StorageManager storageManager = StorageManager.getInstance();
        String finalKey = StringDecoder.decode("") + key;
        storageManager.getStorage(targetFile).putString(finalKey, value);
        return true;
    }

    public static void routeFromJs(JSONObject arg, NavCallback navCallback) {
        // A null argument or an empty path returns without navigating and without calling
        // navCallback.
        if (arg == null) return;
        String routePath = arg.optString(StringDecoder.decode(""));
        String title = arg.optString(StringDecoder.decode(""));
        boolean checkForResult = arg.optBoolean(StringDecoder.decode(""));
        if (TextUtils.isEmpty(routePath)) {
            return;
        }
        try {
            // Paths containing this marker go to string-based navigation and skip every launcher
            // below.
            if (routePath.contains(StringDecoder.decode(""))) {
                RouteNavigator.navigateFromString(routePath);
                return;
            }
            PageLauncher pl = new CommonPageService();
            // CommonPageService gets the first chance. If it declines, the ARouter shell activity
            // is used when it accepts the path. Otherwise the path is parsed as a Uri.
            if (pl.doLaunch(routePath)) {
                return;
            }
            if (pl.checkLaunchARouterShellActivity(routePath)) {
                pl.launchARouterShellActivity(routePath);
                return;
            }
            Uri uri = Uri.parse(routePath);
            // The callback is passed on only when the page asked for a result; otherwise
            // navigation runs without one.
            navCallback = checkForResult ? navCallback : null;
            RouteNavigator.navigate(uri, navCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
