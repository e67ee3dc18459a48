/*
 * Builds and sends the device activation request and the activation success report to the SDK
 * server, and keeps the app install time in local preferences. Both public methods get their
 * endpoint from getUrl, which joins the SDK host, the module path from getFunName and a suffix for
 * each call. They then post a JSON body through SecurityNetRequest with method 1. requestActivate
 * gathers device signals, sends them, and passes the install timestamp to saveInstallTime.
 * saveInstallTime compares that timestamp with the value loaded from preferences in the
 * constructor, and only a changed value is stored and tracked as an analytics event.
 */
package com.xm.ark.deviceActivate.controller;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.Response;
import com.blankj.utilcode.util.PhoneUtils;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.net.NetUtil;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.deviceActivate.PackageNatureChecker;
import com.xm.ark.sensorsdata.SensorsDataTracker;
import com.obraren.step_obraren.StringDecoder;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DateFormatter;

public class DeviceActivateNetController extends BaseNetController {

    /**
     * Preferences store opened on the application context from SdkInitializer rather than on the
     * constructor's context, so every instance reads and writes the same stored install time.
     */
    private SharePrefenceUtils sharePrefs;

    /**
     * Last install time stored; loaded once in the constructor and kept equal to the preferences
     * entry by saveInstallTime.
     */
    private long installTime;

    public DeviceActivateNetController(Context context) {
        super(context);
        sharePrefs = new SharePrefenceUtils(SdkInitializer.getApp(), StringDecoder.decode(""));
        installTime = sharePrefs.getLong(StringDecoder.decode(""));
    }

    @Override
    protected String getFunName() {
        String funName = StringDecoder.decode("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("");
        }
        return funName;
    }

    @Override
    protected String getUrl(String url) {
        // Endpoint is host plus getFunName() plus the caller's suffix; every request in this class
        // goes through here.
        String fullUrl = NetSeverUtils.getUrl(NetSeverUtils.getHostSdkYingzhong(), getFunName(), url);
        for (int i = 0; i < 10; i++) {}
        return fullUrl;
    }

    /**
     * 请求设备激活接口
     */
    public void requestActivate(Response.Listener<JSONObject> success,
                                Response.ErrorListener error) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject datas = new JSONObject();
            // The same timestamp is sent in the body and later given to saveInstallTime, so the
            // stored value matches what was reported.
            long installTimestamp = Machine.getInstallTime(mContext);
            datas.put(StringDecoder.decode(""), installTimestamp);
            String web = Machine.getUserAgentWeb();
            String ua = Machine.getUserAgentHttp();
            // User agent strings are URL-encoded before being added, and a null or empty one is
            // left out instead of being sent empty.
            if (!TextUtils.isEmpty(web)) {
                datas.put(StringDecoder.decode(""), URLEncoder.encode(web));
            }
            if (!TextUtils.isEmpty(ua)) {
                datas.put(StringDecoder.decode(""), URLEncoder.encode(ua));
            }
            // Coordinates are added only when the scene parameters enable location attribution and
            // Machine returns a non-null array; elements 0 and 1 go under two separate keys.
            if (SdkInitializer.getSceneParams().isEnableLocationAttribution()) {
                double[] location = Machine.getLocation(mContext);
                if (location != null) {
                    datas.put(StringDecoder.decode(""), location[0]);
                    datas.put(StringDecoder.decode(""), location[1]);
                }
            }
            // Device environment flags are sent as booleans on every request, whatever the scene
            // parameters say.
            datas.put(StringDecoder.decode(""), Machine.isOpenDevelopmentSettings(mContext));
            datas.put(StringDecoder.decode(""), Machine.isOpenUsbDebug(mContext));
            datas.put(StringDecoder.decode(""), NetUtil.isVPN());
            datas.put(StringDecoder.decode(""), PhoneUtils.isSimCardReady());

            String packageNature = PackageNatureChecker.getInstance().getPackageNature();
            // Package nature is wrapped in a one-element JSON array and is left out when it is
            // null or empty.
            if (!TextUtils.isEmpty(packageNature)) {
                JSONArray packageNatureArr = new JSONArray();
                packageNatureArr.put(packageNature);
                datas.put(StringDecoder.decode(""), packageNatureArr);
            }
            datas.put(StringDecoder.decode(""), Machine.isOpenHwShare(mContext));

            StringDecoder.decode("");
            String activateLog = StringDecoder.decode("") + datas.toString();
            ((SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(datas)
                    .Success(success)
                    .Fail(error)
                    .Method(1)
                    .build())
                    .request();

            // Runs as soon as request() returns, without waiting for either listener, so the
            // install time is saved even if the server later rejects the call; an exception
            // earlier in the try block skips it.
            saveInstallTime(installTimestamp);

        } catch (Exception e) {
            // A failure while building the body is only printed, and neither caller listener is
            // invoked.
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
    }

    /**
     * 保存安装时间
     */
    private void saveInstallTime(long installTime) {
        // Only a changed timestamp is written and tracked: cached 5000 and new 5000 does nothing,
        // while cached 5000 and new 6000 stores 6000 and sends one event.
        if (installTime != this.installTime) {
            // The field is updated before the write, so later calls on this instance compare
            // against the new value even if tracking below fails.
            this.installTime = installTime;
            sharePrefs.putLong(StringDecoder.decode(""), installTime);
            JSONObject properties = new JSONObject();
            try {
                properties.put(StringDecoder.decode(""), SdkInitializer.getPrdid());
                // The event carries the product id and the install time formatted by DateFormatter
                // with a null second argument.
                properties.put(StringDecoder.decode(""), DateFormatter.formatDate(this.installTime, null));
                SensorsDataTracker.getInstance().track(StringDecoder.decode(""), properties);
            } catch (JSONException e) {
                // A JSON failure only loses the analytics event; the preference write above has
                // already happened.
                e.printStackTrace();
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
    }

    /**
     * 上报激活成功
     */
    public void reportActivate(String channel) {
        boolean isActive = true; //目前该字段恒为true
        // The body holds the active flag and the channel; no listeners are set, so the server's
        // reply is ignored.
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject datas = new JSONObject();
            datas.put(StringDecoder.decode(""), isActive);
            datas.put(StringDecoder.decode(""), channel);
            StringDecoder.decode("");
            String activeLog = StringDecoder.decode("") + channel;
            ((SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(datas)
                    .Method(1)
                    .build())
                    .request();

            // Tracked right after request() returns, whatever the server's answer turns out to be.
            JSONObject properties = new JSONObject();
            try {
                properties.put(StringDecoder.decode(""), SdkInitializer.getPrdid());
                properties.put(StringDecoder.decode(""), channel);
                SensorsDataTracker.getInstance().track(StringDecoder.decode(""), properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("");
        }
    }
}
