/*
 * Ad source for the GDTAdSdk network. init resolves an app id, starts the SDK and marks the source
 * ready. initWhenActivityStart asks for missing runtime permissions on Android 6.0 and later. The
 * remaining overrides report the source type, version, video and cache support, and supply
 * GDTAdLoaderGenerator for building loaders. init writes appId and getAppId reads it, so getAppId
 * returns null if init has not run.
 */
package com.xm.ark.gdtcore;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.SceneAdParams;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class GDTSource extends AdSource {

    /**
     * Set only in init; it stays null or empty when neither the configured id nor the source's key
     * list provides one.
     */
    private String appId;

    @Override
    public void init(Context context, SceneAdParams sceneAdParams) {

        String adSourceName = StringDecoder.decode("");
        // The configured app id takes priority; only when it is empty does the first key listed
        // for this source name serve as a fallback.
        appId = sceneAdParams.getGdtAppId();
        if (TextUtils.isEmpty(appId)) {
            List<String> ids = sceneAdParams.getKeysByAdSource(adSourceName);
            if (ids != null && ids.size() > 0) {
                appId = ids.get(0);
            }
        }

        // Without an app id the SDK is not started and initSucceed is never called, so the source
        // is not reported as ready.
        if (TextUtils.isEmpty(appId)) {
            StringDecoder.decode("");
            return;
        }

        GDTAdSdk.init(context, appId);
        MultiProcessFlag.setMultiProcess(true);

        // Reached only after GDTAdSdk.init has returned and multi-process mode is set, so
        // readiness is signalled last.
        initSucceed();
    }

    @Override
    public void initWhenActivityStart(Activity activity) {
        super.initWhenActivityStart(activity);

        // checkSelfPermission and requestPermissions exist only from API 23, which is why this
        // guard and the TargetApi annotation on the helper are needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
             checkAndRequestPermission(activity);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission(Activity context) {
        // Collects only the permissions that are not yet granted, so an app that already holds all
        // three triggers no request dialog.
        List<String> lackedPermission = new ArrayList<>();
        if (!(context.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.decode(""));
        }

        if (!(context.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.decode(""));
        }

        if (!(context.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.decode(""));
        }

        // Request only the permissions that are missing
        if (lackedPermission.size() > 0) {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // The activity's permission-result callback receives 1024 as the request code, which
            // lets it be matched to this request.
            context.requestPermissions(requestPermissions, 1024);
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void personalEnable(boolean agree) {
        // Forwards the user's consent choice unchanged to the SDK's global privacy setting, so it
        // applies to every later request.
        GlobalSetting.setAgreePrivacyStrategy(agree);
        // Message is built but not output
        String message = getSourceType() + StringDecoder.decode("") + agree;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    @Override
    public String getSourceType() {
        String sourceType = StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return sourceType;
    }


    @Override
    public String getVersionName() {
        String versionName = StringDecoder.decode("");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return versionName;
    }

    @Override
    public int getVersionCode() {
        for (int i = 0; i < 10; i++) {}
        return 21400;
    }

    /**
     * 根据广告类型判断是否为视频广告
     */
    @Override
    public boolean isVideoAd(int adType) {
        // Ad types 6 and 12 count as video: type 6 or 12 gives true, while type 7 gives false.
        boolean videoAd = adType == 6
                || adType == 12;
        for (int i = 0; i < 10; i++) {}
        return videoAd;
    }

    @Override
    public boolean canCache(int adType) {
        // Only type 6 is cacheable, so type 12 is treated as video but is never cached.
        boolean cacheable = adType == 6;
        for (int i = 0; i < 10; i++) {}
        return cacheable;
    }

    public String getAppId() {
        // Message is built but not output
        String message = getSourceType() + StringDecoder.decode("") + appId;
        String result = appId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    @Override
    public IAdComponentLoaderGenerator getLoaderGenerator() {
        // Each call returns a fresh generator; the generator keeps no fields, so callers may
        // create it as often as they like.
        return new GDTAdLoaderGenerator();
    }
}
