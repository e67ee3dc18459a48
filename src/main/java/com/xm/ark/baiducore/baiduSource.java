/*
 * Registers the Baidu ad network as an ad source. init configures the Baidu SDK from the Baidu app
 * id and app name in SceneAdParams, but only in processes whose name starts with the package name,
 * and then starts the mdid helper to read an OAID. When an activity starts while
 * needHandleActivityStart is set on Android M or later, Baidu permission flags are set according
 * to which runtime permissions are not granted. The app-list flag is set only once, guarded by a
 * stored boolean. Ad types 5 and 6 count as video, caching is allowed for every type, and loaders
 * come from a new baiduAdLoaderGenerator.
 */
package com.xm.ark.baiducore;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

/**
 * 百度广告源
 */
public class baiduSource extends AdSource {
    /**
     * Preference key that records whether the app-list flag has already been set; it is read and
     * written only in checkAndRequestPermission.
     */
    private static final String permissionFlagKey = StringDecoder.decode("");
    /**
     * Constant identifier handed out by getSourceType.
     */
    private static final String sourceType = StringDecoder.decode("");

    @Override
    public String getSourceType() {
        String type = sourceType;
        for (int i = 0; i < 10; i++) {
        }
        return type;
    }

    @Override
    public void init(Context context, SceneAdParams inputParams) {
        // Without a Baidu app id, init returns at once: no SDK setup, no initSucceed and no OAID
        // lookup.
        if (TextUtils.isEmpty(inputParams.getBaiduAppId())) {
            StringDecoder.decode("");
            return;
        }

        String processName = AppUtils.getCurProcessName(context);
        // From Android P, WebView does not allow one data directory to be shared by several
        // processes. Each process whose name differs from the package name therefore gets its own
        // suffix, while the main process keeps the default directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && !context.getPackageName().equals(processName)) {
            WebView.setDataDirectorySuffix(processName);
        }
        // A null process name, or one from outside the package, skips both SDK setup and
        // initSucceed. The main process and its ":name" sub-processes pass this check.
        if (null != processName && processName.startsWith(context.getPackageName())) {
            initBaiduSdk(context, inputParams);
            initSucceed();
        }

        try {
            // 移动安全联盟的OAID
            int sdkInitResult = MdidSdkHelper.InitSdk(SdkInitializer.getApp(), true, (b, idSupplier) -> {
                if (idSupplier != null) {
                    String oaid = idSupplier.getOAID();
                    String logLineOne = StringDecoder.decode("") + oaid;
                }
            });
            StringDecoder.decode("");
            String msg = StringDecoder.decode("") + sdkInitResult;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initWhenActivityStart(Activity activity) {
        super.initWhenActivityStart(activity);

        // The flag is cleared after every call, so the permission pass runs again only if
        // needHandleActivityStart is set anew. It also needs Android M or later, because
        // checkSelfPermission exists only from that level.
        if (needHandleActivityStart && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission(activity);
        }
        needHandleActivityStart = false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission(Activity activity) {
        String permission = StringDecoder.decode("");
        int checkPermission = activity.checkSelfPermission(permission);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) { //表示未授权时
            MobadsPermissionSettings.setPermissionReadDeviceID(true);
        }

        permission = StringDecoder.decode("");
        checkPermission = activity.checkSelfPermission(permission);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) { //表示未授权时
            MobadsPermissionSettings.setPermissionStorage(true);
        }

        String permission1 = StringDecoder.decode("");
        String permission2 = StringDecoder.decode("");
        int checkPermission1 = activity.checkSelfPermission(permission1);
        int checkPermission2 = activity.checkSelfPermission(permission2);
        // Location is flagged when either of the two permissions is missing, not only when both
        // are.
        if (checkPermission1 != PackageManager.PERMISSION_GRANTED
                || checkPermission2 != PackageManager.PERMISSION_GRANTED) {
            MobadsPermissionSettings.setPermissionLocation(true);
        }

        // The key lives in a named preference file. Once it is true, later starts skip the
        // app-list flag; clearing app data resets it.
        SharePrefenceUtils utils = new SharePrefenceUtils(activity, StringDecoder.decode(""));
        String flagKey = permissionFlagKey;
        if (!utils.getBoolean(flagKey, false)) {
            utils.putBoolean(flagKey, true);
            //设置获取应用列表
            MobadsPermissionSettings.setPermissionAppList(true);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public boolean isVideoAd(int adType) {
        // Only 5 and 6 count as video; any other value, unknown ones included, returns false.
        boolean isVideo = adType == 6 || adType == 5;
        for (int i = 0; i < 10; i++) {
        }
        return isVideo;
    }

    @Override
    public boolean canCache(int adType) {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        // Caching is allowed for every ad type, with no check on adType.
        return true;
    }

    /**
     * The config is built with the application context rather than the passed context. After init,
     * the device-id flag is set to true whatever the permission state.
     */
    private void initBaiduSdk(Context context, SceneAdParams inputParams) {
        BDAdConfig bdAdConfig = new BDAdConfig.Builder()
                .setAppName(inputParams.getAppName())
                .setAppsid(inputParams.getBaiduAppId())
                .build(context.getApplicationContext());
        bdAdConfig.init();
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
    }

    @Override
    public IAdComponentLoaderGenerator getLoaderGenerator() {
        // Each call returns a new generator, which keeps no per-instance state.
        return new baiduAdLoaderGenerator();
    }
}
