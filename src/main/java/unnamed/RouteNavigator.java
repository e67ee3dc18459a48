/*
 * Turns URIs into in-app navigation. navigateWithContext forwards every query parameter as an
 * extra to one fixed ARouter path, turns values that match either of two decoded words into
 * booleans, and adds a location permission extra for allowed keys. launchFromUri instead reads
 * three named parameters, packs them into JSON and dispatches it through LaunchRouter on the top
 * activity.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.xm.ark.adcore.core.launch.LaunchRouter;
import com.xm.wifi.web.data.WebPermissionType;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

public class RouteNavigator {
    /**
     * Filled once by the static block with two decoded keys; only these values trigger the
     * permission extra.
     */
    private static final Set<String> allowedPermissionKeys = new HashSet<>();

    static {
        allowedPermissionKeys.add(StringDecoder.decode(""));
        allowedPermissionKeys.add(StringDecoder.decode(""));
    }

    public static void navigate(Uri uri, NavigationCallback callback) {
        navigateWithContext(uri, null, callback);
    }

    /**
     * This reads extras that already hold the copied query parameters, so it must run after they
     * are added. The postcard is changed in place and returned as well.
     */
    private static Postcard addPermissionExtras(Postcard postcard) {
        Bundle extras = postcard.getExtras();
        String requestPermissions = extras.getString(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(requestPermissions) && allowedPermissionKeys.contains(requestPermissions)) {
            postcard.withSerializable(StringDecoder.decode(""), WebPermissionType.LOCATION);
        }
        return postcard;
    }

    public static void navigateWithContext(Uri uri, Context context, NavigationCallback callback) {
        Map<String, String> params = com.alibaba.android.arouter.utils.TextUtils.splitQueryParameters(uri);
        Postcard router = ARouter.getInstance().build(StringDecoder.decode("")).withString(StringDecoder.decode(""), StringDecoder.decode(""));
        if (params.size() > 0) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                // Boolean.parseBoolean gives true only for "true", ignoring case; any other
                // matching value becomes false.
                if (value.toLowerCase().equals(StringDecoder.decode("")) || value.toLowerCase().equals(StringDecoder.decode(""))) {
                    router.withBoolean(key, Boolean.parseBoolean(value));
                } else {
                    router.withString(key, value);
                }
            }
        }
        //添加权限Bundle
        addPermissionExtras(router);
        router.navigation(context, callback);
    }

    public static void navigateFromString(String hyPerU) {
        launchFromUri(Uri.parse(hyPerU));
    }

    public static void launchFromUri(Uri uri) {
        Map<String, String> params = com.alibaba.android.arouter.utils.TextUtils.splitQueryParameters(uri);
        // innerUrl is always put into the JSON, even when the parameter is absent. A non-empty
        // extra must be valid JSON, or fastjson's parse throws out of this method before dispatch.
        String openUrl = params.get(StringDecoder.decode(""));
        String innerUrl = params.get(StringDecoder.decode(""));
        String extra = params.get(StringDecoder.decode(""));
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put(StringDecoder.decode(""), innerUrl);
        if (!TextUtils.isEmpty(extra)) {
            json.put(StringDecoder.decode(""), JSON.parseObject(extra));
        }

        // Dispatch happens whether or not openUrl is present.
        LaunchRouter.dispatch(ActivityUtils.getTopActivity(), json.toString());
        if (!TextUtils.isEmpty(openUrl)) {
            try {
                org.json.JSONObject openConfig = new org.json.JSONObject();
                openConfig.put(StringDecoder.decode(""), openUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
