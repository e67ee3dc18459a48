/*
 * Declares the accessors other SDK code calls for app-level parameters such as keys, channels,
 * device identifiers, versions and flags. It also declares entry points for launching and for
 * tracking events and errors. Unlike the sibling service interfaces, it nests no fallback
 * implementation.
 */
package com.xm.ark.base.services;

import android.content.Context;

import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.services.base.IModuleService;
import com.xm.ark.base.wx.IWxLoginCallback;

import java.util.List;

import org.json.JSONObject;

/**
 * SDK 参数与埋点服务（实现：SceneAdModuleService）
 */
public interface IModuleSceneAdService extends IModuleService {

    /**
     * An implementation extending BaseModuleService already has this public method, which returns
     * the Application stored by init.
     */
    Context getApplicationContext();

    String getActivityChannel();

    String getAgreementPageUrl();

    String getAk();

    int getAppPversionCode();

    String getCdId();

    String getCurChannel();

    String getDeviceId();

    List<String> getFilterUploadEventList();

    String getMidInfoDeviceId();

    int getNetMode();

    String getOaId();

    String getPolicyPageUrl();

    String getPrdId();

    JSONObject getRequestHeader();

    String getSDKVersionName();

    int getSDKVersionCode();

    String getShumeiDeviceId();

    String getSk();

    String getStartFrom();

    Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass();

    IWxLoginCallback getWxLoginCallback();

    boolean hasCsjUroiSdkInit();

    boolean isDebug();

    boolean isDisableAndroidId();

    boolean isOnlyPreInit();

    boolean isSceneAdParamEmpty();

    boolean isTest();

    boolean isUseLocalAndroid();

    void launch(Context context, String s);

    boolean onlySpecialGroupUploadStatistics();

    void trackError(JSONObject json);

    void trackEvent(String s, JSONObject json);
}
