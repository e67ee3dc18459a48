/*
 * Connects the KsAdSDK to the AdSource framework. init looks for an app id in the scene
 * parameters, falling back to the first key registered under a decoded config name. It then builds
 * an SdkConfig, starts the SDK and reports success through initSucceed only after that. The
 * remaining methods answer framework queries: the type name, which ad types are video, that
 * nothing is cached, and which generator builds loaders. personalEnable passes the personalisation
 * switch to both the superclass and the SDK.
 */
package com.xm.ark.kuaishoucore;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.SceneAdParams;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

public class KuaiShouSource extends AdSource {

    @Override
    public String getSourceType() {
        // KuaiShouAdLoaderGenerator.createLoader reads this value from the source it is given to
        // decide whether to build a loader.
        String sourceType = StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return sourceType;
    }

    /**
     * 初始化配置
     */
    @Override
    public void init(Context context, SceneAdParams sceneParams) {

        String appIdConfig = StringDecoder.decode("");

        String appId = sceneParams.getKuaiShouAppId();
        String appKey = sceneParams.getkuaiShouAppKey();
        String appWebKey = sceneParams.getkuaiShouAppWebKey();

        // An explicit app id wins. The key list is read only when that id is null or empty, and
        // only its first entry is used; a null or empty list leaves the id empty.
        if (TextUtils.isEmpty(appId)) {
            List<String> keys = sceneParams.getKeysByAdSource(appIdConfig);

            if (null != keys && keys.size() > 0) {
                appId = keys.get(0);
            }
        }

        // With no app id the SDK is not started and initSucceed is not called.
        if (TextUtils.isEmpty(appId)) {
            StringDecoder.decode("");
            return;
        }

        // A null appKey or appWebKey becomes an empty string. Notifications are always shown, and
        // debug mode follows sceneParams.isDebug().
        SdkConfig sdkConfig = new SdkConfig.Builder()
                .appId(appId)
                .appName(sceneParams.getAppName())
                .showNotification(true)
                .debug(sceneParams.isDebug())
                .appKey(appKey == null ? "" : appKey)
                .appWebKey(appWebKey == null ? "" : appWebKey)
                .build();

        KsAdSDK.init(context, sdkConfig);

        // Runs only after KsAdSDK.init returns, so it is skipped if init throws.
        this.initSucceed();
    }

    /**
     * 是否为视频广告
     * @param adType 广告类型
     * @return true 代表是视频广告， false 不是
     */
    @Override
    public boolean isVideoAd(int adType) {

        // For example, types 1 and 2 count as video, while 0, 3 or -1 do not.
        boolean isVideo = adType == 1 || adType == 2;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return isVideo;
    }


    @Override
    public void personalEnable(boolean isEnable) {
        // The superclass state is updated first, then the SDK's personal recommendation setting
        // gets the same flag.
        super.personalEnable(isEnable);
        KsAdSDK.setPersonalRecommend(isEnable);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public boolean canCache(int adType) {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        // Caching is refused for every ad type; adType is never read.
        return false;
    }

    @Override
    public IAdComponentLoaderGenerator getLoaderGenerator() {
        // Each call returns a new generator, which keeps no state between calls.
        return new KuaiShouAdLoaderGenerator();
    }
}
