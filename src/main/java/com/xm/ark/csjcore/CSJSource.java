/*
 * Registers an ad source that runs on TTAdSdk. init finds an app id, builds a TTAdConfig with a
 * custom controller and starts the SDK; initSucceed is called only from the SDK's asynchronous
 * success callback. initWhenActivityStart uses the inherited needHandleActivityStart flag to check
 * runtime permissions on Android M and above. personalEnable sends a one-entry JSON config through
 * updateAdConfig, and getLoaderGenerator returns a new CSJAdLoaderGenerator on each call.
 */
package com.xm.ark.csjcore;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.utils.device.Machine;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class CSJSource extends AdSource {


    @Override
    public boolean isVideoAd(int adStyle) {
        return adStyle == 2
                || adStyle == 5;
    }

    @Override
    public boolean canCache(int adStyle) {
        return adStyle == 2
                || adStyle == 4
                || adStyle == 6
                || adStyle == 8
                || adStyle == 12;
    }


    /**
     * 穿山甲SDK初始化
     */
    @Override
    public void init(Context context, SceneAdParams builder) {
        String adsCode = StringDecoder.decode("");
        // An app id set directly on the params wins; otherwise the first key registered under this
        // source's code is used.
        String csjAppId = builder.getCsjAppId();
        if (TextUtils.isEmpty(csjAppId)) {
            List<String> ids = builder.getKeysByAdSource(adsCode);
            // A null or empty key list leaves the id empty, which leads to the early return below.
            if (ids != null && ids.size() > 0) {
                csjAppId = ids.get(0);
            }
        }
        // Without an app id the SDK is never initialized and initSucceed is never called.
        if (TextUtils.isEmpty(csjAppId)) {
            //初始化失败
            String superError = StringDecoder.decode("");
            return;
        }

        // The config uses texture-view rendering and multi-process support, and its debug flag and
        // app name come from the params.
        TTAdConfig.Builder builder1 = new TTAdConfig.Builder().appId(csjAppId)
                .useTextureView(true).appName(builder.getAppName())
                .titleBarTheme(1).allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(builder.isDebug()).directDownloadNetworkType(4,
                        3, 5, 2)
                .supportMultiProcess(true);

        // 自定义控制器：提供IMEI、OAID，禁止读取手机状态
        builder1.customController(new CSJCustomController(context));

        // Initialization finishes asynchronously, and only success() marks the source ready.
        // fail() formats the code and message into the local msg with a decoded pattern and
        // Locale.CHINA.
        TTAdSdk.init(context, builder1.build(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                initSucceed();
            }

            @Override
            public void fail(int code, String msg) {
                String initFailMsg = StringDecoder.decode("");
                msg = String.format(Locale.CHINA, initFailMsg, code, msg);
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission(Activity activity) {
        // Four permissions are checked, and each one that is not granted is added to the list
        // under a separately decoded name.
        List<String> lackedPermission = new ArrayList<>();
        if (!(activity.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.decode(""));
        }
        if (!(activity.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.decode(""));
        }
        if (!(activity.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.decode(""));
        }
        if (!(activity.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.decode(""));
        }

        // A request is made only when at least one permission is missing; the result comes back to
        // the activity's permission callback with request code 1025.
        if (lackedPermission.size() > 0) {
            // 请求所缺少的权限
            String[] requestArray = new String[lackedPermission.size()];
            lackedPermission.toArray(requestArray);
            activity.requestPermissions(requestArray, 1025);
        }
    }

    @Override
    public void initWhenActivityStart(Activity activity) {
        super.initWhenActivityStart(activity);
        // The flag is cleared after the first call whatever the SDK level, so later activity
        // starts skip the check unless the flag is set again.
        if (needHandleActivityStart && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission(activity);
        }
        needHandleActivityStart = false;
    }

    @Override
    public void personalEnable(boolean isEnable) {
        String configContent = configData(isEnable);
        // The JSON array text is sent as the config's data string, which updates the running SDK
        // without a new init.
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder().data(configContent).build());
        String msg = getSourceType() + StringDecoder.decode("") + isEnable;
    }

    private String configData(boolean isEnable) {
        // Builds a one-element array holding an object with two decoded keys; the second key's
        // value switches on isEnable. If put throws, the stack trace is printed and whatever array
        // has been built so far is returned, possibly "[]".
        JSONArray dataArrayList = new JSONArray();
        try {
            JSONObject postData = new JSONObject();
            postData.put(StringDecoder.decode(""), StringDecoder.decode(""));
            String udpateValue = StringDecoder.decode("");
            if (isEnable) {
                udpateValue = StringDecoder.decode("");
            }
            postData.put(StringDecoder.decode(""), udpateValue);
            dataArrayList.put(postData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataArrayList.toString();
    }


    @Override
    public String getSourceType() {
        return StringDecoder.decode("");
    }



    /**
     * Tells the SDK not to read phone state itself, and supplies the IMEI and OAID from the app's
     * own helpers instead.
     */
    private static final class CSJCustomController extends TTCustomController {
        private Context appContext;

        private CSJCustomController(Context context) {
            // Keeps only the application context, so the controller does not hold on to an
            // activity passed to init.
            appContext = context.getApplicationContext();
        }

        @Override
        public boolean isCanUsePhoneState() {
            return false;
        }


        /**
         * 穿山甲获取IMEI
         * @return IMEI
         */
        @Override
        public String getDevImei() {
            return Machine.getIMEI(appContext);
        }

        /**
         * 穿山甲获取OAID
         * @return oaid
         */
        @Override
        public String getDevOaid() {
            // The OAID comes from the device ids collected by SdkInitializer, not from the SDK.
            return SdkInitializer.getDeviceIds().getOaid();
        }
    }

    @Override
    public IAdComponentLoaderGenerator getLoaderGenerator() {
        // Each call builds a new generator; no instance is cached.
        return new CSJAdLoaderGenerator();
    }
}
