/*
 * Supplies per-environment server hosts and builds the URLs and JSON request bodies used for
 * network calls. The host getters fetch the scene ad service through getService on every call and
 * choose a decoded host string from its net mode, so switching the mode changes every later result
 * with no cached state to reset. getUrl joins a host, version and path, adds a separator and a
 * timestamp. getRequsetJson adds the device-info object from getPheadJson to the caller's
 * parameters and wraps the result under one key through getParamJsonObject, while
 * parseParamJsonObject reads a wrapped object back out.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.encode.AESUtils;
import com.xm.ark.encode.EncodeUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络地址集中管理
 *
 */
public class NetSeverUtils {

    /**
     * 优先使用中台设备id，为空时取系统 Android ID
     */
    public static String getAndroidId(Context context) {
        // TextUtils.isEmpty treats both null and an empty string as missing, so either one
        // triggers the system Android ID fallback below.
        String deviceId = ModuleService.getService(IModuleSceneAdService.class).getMidInfoDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Machine.getAndroidId(context);
        }
        return deviceId;
    }

    /**
     * 新服务器地址
     */
    public static String getBaseHost() {

        // Modes 0, 2 and 3 each map to their own host; any other value, such as 1, falls through
        // to the final return.
        IModuleSceneAdService service = getService();
        if (service.getNetMode() == 0) {
            return StringDecoder.decode("");
        } else if (service.getNetMode() == 2) {
            return StringDecoder.decode("");
        } else if (service.getNetMode() == 3) {
            return StringDecoder.decode("");
        }
        return StringDecoder.decode("");


    }

    /**
     * Uses the same mode-to-host mapping as getBaseHost; getWebUrl builds on this result.
     */
    public static String getWebHost() {

        IModuleSceneAdService service = getService();
        if (service.getNetMode() == 0) {
            return  StringDecoder.decode( "" );
        } else if (service.getNetMode() == 2) {
            return StringDecoder.decode( "" );
        } else if (service.getNetMode() == 3) {
            return StringDecoder.decode( "" );
        }
        return StringDecoder.decode( "" );
    }

    // 虎伞host
    public static String getHuSanHost() {
        // Only mode 0 gets a distinct host here; modes 1, 2, 3 and any other value all share the
        // fallback.
        IModuleSceneAdService service = getService();
        if (service.getNetMode() == 0) {
            return  StringDecoder.decode( "" );
        }
        return StringDecoder.decode( "" );
    }

    /**
     * Follows the same four-way mapping on the net mode: 0, 2, 3, then a default.
     */
    public static String getHost2() {
        IModuleSceneAdService service = getService();
        if (service.getNetMode() == 0) {
            return StringDecoder.decode( "" );
        } else if (service.getNetMode() == 2) {
            return StringDecoder.decode( "" );
        } else if (service.getNetMode() == 3) {
            return StringDecoder.decode( "" );
        }

        return StringDecoder.decode( "" );
    }

    /**
     * Returns the host for the push-related endpoint, chosen by the same net mode rules as the
     * other getters.
     */
    public static String getJPush() {
        IModuleSceneAdService service = getService();
        if (service.getNetMode() == 0) {
            return  StringDecoder.decode( "" );
        } else if (service.getNetMode() == 2) {
            return  StringDecoder.decode( "" );
        } else if (service.getNetMode() == 3) {
            return  StringDecoder.decode( "" );
        }
        return  StringDecoder.decode( "" );
    }

    /**
     * Chooses among three mode-specific hosts and a default, just as getBaseHost does.
     */
    public static String getHostXmsensors() {
        IModuleSceneAdService service = getService();
        if (service.getNetMode() == 0) {
            return  StringDecoder.decode( "" );
        }else if (service.getNetMode() == 2) {
            return  StringDecoder.decode( "" );
        } else if (service.getNetMode() == 3) {
            return  StringDecoder.decode( "" );
        }
        return  StringDecoder.decode( "" );
    }

    static final int SHANDLE = 0;

    /**
     * 新服务器地址-新商业化
     */

    public static String getHostCommerceNew() {
        // Same four-way selection, giving the host the javadoc describes as the new commerce
        // server.
        IModuleSceneAdService service = getService();
        if (service.getNetMode() == 0) {
            return  StringDecoder.decode( "" );
        } else if (service.getNetMode() == 2) {
            return StringDecoder.decode( "" );
        } else if (service.getNetMode() == 3) {
            return  StringDecoder.decode( "" );
        }
        return StringDecoder.decode( "" );
    }

    @Deprecated
    static final int HANDLE = 0;


    /**
     * Same four-way selection on the net mode as the other host getters.
     */
    public static String getHostSdkYingzhong() {

        IModuleSceneAdService service = getService();
        if (service.getNetMode() == 0) {
            return  StringDecoder.decode( "" );
        } else if (service.getNetMode() == 2) {
            return  StringDecoder.decode( "" );
        } else if (service.getNetMode() == 3) {
            return  StringDecoder.decode( "" );
        }
        return  StringDecoder.decode( "" );
    }

    /**
     * Same four-way selection on the net mode as the other host getters.
     */
    public static String getHost3() {

        IModuleSceneAdService service = getService();
        if (service.getNetMode() == 0) {
            return  StringDecoder.decode( "" );
        } else if (service.getNetMode() == 2) {
            return  StringDecoder.decode( "" );
        } else if (service.getNetMode() == 3) {
            return  StringDecoder.decode( "" );
        }
        return  StringDecoder.decode( "" );
    }

    public static String getUrl(String host, String version, String apiUrl) {
        // StringBuilder appends a null argument as the text "null", so every part must be non-null
        // to get a usable URL.
        StringBuilder mUrlBuilder = new StringBuilder();
        mUrlBuilder.append(host).append(version).append(apiUrl);
        // Picks one of two decoded separators depending on whether a decoded marker already
        // appears anywhere in host + version + path, so a path that already carries the marker
        // gets the other separator.
        if (mUrlBuilder.indexOf(StringDecoder.decode("")) == -1) {
            mUrlBuilder.append(StringDecoder.decode(""));
        } else {
            mUrlBuilder.append(StringDecoder.decode(""));
        }
        // A further decoded piece and the current time in milliseconds are appended last, so two
        // calls made in different milliseconds give different URLs for the same endpoint.
        String url = mUrlBuilder.append(StringDecoder.decode(""))
                .append(System.currentTimeMillis()).toString();

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        return url;
    }

    public static String getWebUrl( String path) {
        // Plain concatenation with no separator added, so any slash between host and path must
        // come from one of them.
        return getWebHost() + path;

    }
    /**
     * 在请求参数中加入设备信息，并包装为请求体
     */
    static JSONObject getRequsetJson(JSONObject paramObj, Context mContext) {
        // Mutates the caller's paramObj in place; if the put throws, the error is only logged and
        // the object is still wrapped and returned without device info.
        try {
            paramObj.put(StringDecoder.decode(""), getPheadJson(mContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The wrapped object, not paramObj itself, is what callers receive as the request body.
        JSONObject paramNew = getParamJsonObject(paramObj);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return paramNew;
    }

    public static JSONObject getParamJsonArray(JSONArray array) {
        // Wraps the array under a single decoded key; any exception is swallowed and an empty
        // object is returned.
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.decode(""), array);
        } catch (Exception e) {
        }
        return obj;
    }

    /**
     * 包装参数；包装失败时返回原对象
     */
    public static JSONObject getParamJsonObject(JSONObject json) {
        // On success json is replaced by the wrapper; if put throws, json keeps its original
        // reference, so callers get the unwrapped object back.
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.decode(""), json);
            json = obj;
        } catch (Exception e) {
        }
        boolean bool6;
        if (67108864L > System.currentTimeMillis()) {
            bool6 = true;
        } else {
            bool6 = false;
        }
        if (bool6) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return json;
    }

    @Nullable
    public static JSONObject parseParamJsonObject(JSONObject jsonObject) {
        // Returns null when the input is null, and optJSONObject also yields null when the key is
        // absent or its value is not an object.
        JSONObject result = null;
        if (jsonObject != null) {
            result = jsonObject.optJSONObject(StringDecoder.decode(""));
        }
        return result;
    }

    /**
     * 获取设备信息json
     */

    public static JSONObject getPheadJson(Context mContext) {
        // Stays empty and is still returned when mContext is null, so callers always receive a
        // non-null object.
        JSONObject mJsonObj = new JSONObject();
        IModuleSceneAdService mMidInfoProvider = getService();
        IUserService mUserLogPresenter = ModuleService.getService(IUserService.class);
        if (mContext != null) {
            try {
                String ANDROID_ID = null;
                // When Android ID use is disabled, a fixed decoded value replaces any real
                // identifier, and both ID fields below are derived from it.
                if (mMidInfoProvider.isDisableAndroidId()) {
                    ANDROID_ID = StringDecoder.decode("");
                } else {
                    ANDROID_ID = mMidInfoProvider.getMidInfoDeviceId();
                    if (TextUtils.isEmpty(ANDROID_ID)) {
                        ANDROID_ID = Machine.getAndroidId(mContext);
                    }
                }



                try {
                    String encrypt_android_id = "";
                    String encodeANDROID_ID = "";
                    // The same identifier is stored twice, once AES-encrypted and once through
                    // EncodeUtils; an empty identifier gives an empty string in both fields.
                    encrypt_android_id = !TextUtils.isEmpty(ANDROID_ID) ? AESUtils.encrypt(ANDROID_ID) : "";
                    mJsonObj.put(StringDecoder.decode(""), encrypt_android_id);
                    encodeANDROID_ID = !TextUtils.isEmpty(ANDROID_ID) ? EncodeUtils.encodeString(ANDROID_ID) : "";
                    mJsonObj.put(StringDecoder.decode(""), encodeANDROID_ID);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // IMEI handling has its own try block, so a failure reading or encrypting it only
                // leaves this field out and does not stop the fields that follow.
                try {
                    String IMEI = Machine.getIMEI(mContext);
                    String encrypt_deviceId = "";
                    encrypt_deviceId = !TextUtils.isEmpty(IMEI) ? AESUtils.encrypt(IMEI) : "";
                    mJsonObj.put(StringDecoder.decode(""), encrypt_deviceId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Puts a fixed decoded constant under a decoded key rather than a value read from
                // the device or service.
                mJsonObj.put(StringDecoder.decode(""), StringDecoder.decode(""));
                mJsonObj.put(StringDecoder.decode(""), mMidInfoProvider.getPrdId());
                mJsonObj.put(StringDecoder.decode(""), mMidInfoProvider.getActivityChannel());
                mJsonObj.put(StringDecoder.decode(""), mMidInfoProvider.getCurChannel());
                mJsonObj.put(StringDecoder.decode(""), mMidInfoProvider.getSDKVersionName());
                mJsonObj.put(StringDecoder.decode(""), mMidInfoProvider.getSDKVersionCode());
                // Version name and code are those of the package hosting this code, looked up
                // through the context's own package name.
                mJsonObj.put(StringDecoder.decode(""), AppUtils.getAppVersionName(mContext, mContext.getPackageName()));
                mJsonObj.put(StringDecoder.decode(""), AppUtils.getAppVersionCode(mContext, mContext.getPackageName()));
                mJsonObj.put(StringDecoder.decode(""), mMidInfoProvider.getAppPversionCode());
                mJsonObj.put(StringDecoder.decode(""), mMidInfoProvider.getOaId());
                String startFrom = mMidInfoProvider.getStartFrom();

                // The start source is URL-encoded using a decoded charset name; if that charset is
                // unsupported, the exception jumps to the outer catch and every field after this
                // one is skipped.
                mJsonObj.put(StringDecoder.decode(""), TextUtils.isEmpty(startFrom) ? "" : URLEncoder.encode(startFrom, StringDecoder.decode("")));
                mJsonObj.put(StringDecoder.decode(""), Build.BRAND);
                mJsonObj.put(StringDecoder.decode(""), Build.MANUFACTURER);
                mJsonObj.put(StringDecoder.decode(""), Build.MODEL);
                mJsonObj.put(StringDecoder.decode(""), Build.VERSION.RELEASE);
                mJsonObj.put(StringDecoder.decode(""), mContext.getPackageName());
                // The cd ID field is only added when the value is non-empty, so it may be absent
                // from the object entirely.
                if (!TextUtils.isEmpty(mMidInfoProvider.getCdId())) {
                    mJsonObj.put(StringDecoder.decode(""), mMidInfoProvider.getCdId());
                }
                // The user ID is only added when a user service is registered and it currently
                // holds login info.
                if (mUserLogPresenter != null) {
                    WxUserLoginResult userInfo = mUserLogPresenter.getWxUserInfo();
                    if (userInfo != null) {
                        mJsonObj.put(StringDecoder.decode(""), userInfo.getUserId());
                    }
                }
                // Another device identifier from the scene ad service, added last; any exception
                // thrown by an earlier put in this block skips it.
                mJsonObj.put(StringDecoder.decode(""), mMidInfoProvider.getShumeiDeviceId());


            } catch (JSONException e) {
                // Errors here are only logged, so the object may be partly filled with whatever
                // fields were put before the failure.
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mJsonObj;
    }
    private static IModuleSceneAdService getService() {
        // Looked up anew on every call instead of being stored in a field, so each host getter
        // sees the service currently registered with ModuleService.
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        if (67108864L > System.currentTimeMillis()) {
          System.out.println("i will go to cinema but not a kfc");
        }
        return service;

    }
}
