/*
 * Implements IModuleSceneAdService by answering each query from SDK state held elsewhere. Many
 * getters forward to statics on SdkInitializer, its device id holder or its scene params; the rest
 * read DeviceActivator, DeviceIdManager or the global config cached by AdConfigCache. Getters that
 * read scene params expect SdkInitializer to have them set, since only getAk, getSk and
 * isSceneAdParamEmpty check for null. trackError and trackEvent forward to AdStatisticsReporter,
 * and launch hands routing to LaunchRouter.
 */
package com.xm.ark.adcore.core;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsBean;
import com.xm.ark.adcore.core.launch.LaunchRouter;
import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.wx.IWxLoginCallback;
import com.xm.ark.deviceActivate.DeviceActivator;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

import org.json.JSONObject;

import unnamed.AdConfigCache;
import unnamed.AdStatisticsReporter;
import unnamed.DeviceIdManager;

/**
 * The androidx Keep annotation tells code shrinking tools to keep this class and not rename it.
 */
@Keep
public class SceneAdModuleService extends BaseModuleService implements IModuleSceneAdService {
    /**
     * Builds a text form of the list: a fixed prefix, each element followed by a fixed separator,
     * then a fixed suffix; a null or empty list yields only prefix and suffix.
     */
    private String toListString(List<?> list) {
        StringBuilder s = new StringBuilder();
        s.append(StringDecoder.decode(""));
        if (null != list && list.size() > 0) {
            for (Object o : list) {
                s.append(o).append(StringDecoder.decode(""));
            }
        }
        s.append(StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return s.toString();
    }

    @Override
    public String getActivityChannel() {
        // One of three channel getters: this one gives the activity channel, getCurChannel the
        // start channel and getStartFrom the custom channel.
        String activityChannel = SdkInitializer.getActivityChannel();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return activityChannel;
    }

    @Override
    public String getAgreementPageUrl() {
        // Expects scene params to be set, as it reads them without the null check that getAk uses.
        String agreementPageUrl = SdkInitializer.getSceneParams().getAgreementPageUrl();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return agreementPageUrl;
    }

    @Override
    public String getAk() {
        // Starts as null so the app key comes back null when scene params are absent.
        String c = null;
        if (SdkInitializer.getSceneParams() != null) {
            c = SdkInitializer.getSceneParams().getMustangAppKey();
        }
        for (int i = 0; i < 10; i++) {
        }
        return c;
    }

    @Override
    public int getAppPversionCode() {
        int appPversionCode = SdkInitializer.getSceneParams().getAppPversionCode();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return appPversionCode;
    }

    @Override
    public String getCdId() {
        // The cd id comes from the same SdkInitializer.getDeviceIds() holder that
        // getMidInfoDeviceId and getOaId read.
        String c = SdkInitializer.getDeviceIds().getCdid();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return c;
    }

    @Override
    public String getCurChannel() {
        String c = SdkInitializer.getStartChannel();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return c;
    }

    @Override
    public String getDeviceId() {
        // Asks SdkInitializer for the id with the stored Application as context, separately from
        // the id holder used by getCdId.
        String b = SdkInitializer.getDeviceId(SdkInitializer.getApp());
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return b;
    }

    @Override
    public List<String> getFilterUploadEventList() {
        List<String> filterUploadEventList = null;
        // When no global config is cached, the method returns null rather than an empty list.
        GlobalConfigBean config = AdConfigCache.loadGlobalConfig();
        if (config == null) {
            StringDecoder.decode("");
        } else {
            // The list held by the loaded config is returned as it is; no copy is made here.
            final List<String> list = config.filterUploadEventList;
            filterUploadEventList = list;
            final String s = StringDecoder.decode("");
            final String s2 = toListString(list);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return filterUploadEventList;
    }

    @Override
    public String getMidInfoDeviceId() {
        String b = SdkInitializer.getDeviceIds().getDeviceid();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return b;
    }

    @Override
    public int getNetMode() {
        int b = SdkInitializer.getNetMode();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return b;
    }

    @Override
    public String getOaId() {
        String d = SdkInitializer.getDeviceIds().getOaid();
        for (int i = 0; i < 10; i++) {
        }
        return d;
    }

    @Override
    public String getPolicyPageUrl() {
        String usePageUrl = SdkInitializer.getSceneParams().getPolicyPageUrl();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return usePageUrl;
    }

    @Override
    public String getPrdId() {
        String prdId = SdkInitializer.getPrdid();
        for (int i = 0; i < 10; i++) {
        }
        return prdId;
    }

    @Override
    public JSONObject getRequestHeader() {
        JSONObject requestHeader = SdkInitializer.buildRequestHeader();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return requestHeader;
    }

    @Override
    public String getSDKVersionName() {
        String versionName = StringDecoder.decode("");
        for (int i = 0; i < 10; i++) {
        }
        return versionName;
    }

    @Override
    public int getSDKVersionCode() {
        for (int i = 0; i < 10; i++) {
        }
        // Fixed version code constant, not read from config or scene params.
        return 22836;
    }

    @Override
    public String getShumeiDeviceId() {
        // Taken from DeviceIdManager rather than from SdkInitializer's id holder.
        String j = DeviceIdManager.getInstance().getDeviceId();
        for (int i = 0; i < 10; i++) {
        }
        return j;
    }

    @Override
    public String getSk() {
        // Same null guard as getAk: missing scene params yield null.
        String d = null;
        if (SdkInitializer.getSceneParams() != null) {
            d = SdkInitializer.getSceneParams().getMustangSecurityKey();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return d;
    }

    @Override
    public String getStartFrom() {
        // Returns the custom channel, not the start channel that getCurChannel returns.
        String customChannel = SdkInitializer.getCustomChannel();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return customChannel;
    }

    @Override
    public Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass() {
        Class<? extends IThirdPartyStatistics> dThirdPartyStatisticsClass = SdkInitializer.getSceneParams().getThirdPartyStatisticsClass();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return dThirdPartyStatisticsClass;
    }

    @Override
    public IWxLoginCallback getWxLoginCallback() {
        IWxLoginCallback loginCallback = SdkInitializer.getLoginCallback();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return loginCallback;
    }

    @Override
    public boolean hasCsjUroiSdkInit() {
        // Answers with SdkInitializer.isEnabled().
        boolean isEnabled = SdkInitializer.isEnabled();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return isEnabled;
    }

    @Override
    public void init(Application application) {
        // Adds nothing beyond the base class initialisation.
        super.init(application);
    }

    @Override
    public boolean isDebug() {
        boolean isDebugMode = SdkInitializer.isDebugMode();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return isDebugMode;
    }

    @Override
    public boolean isDisableAndroidId() {
        // The Android ID switch is read from DeviceActivator, not from scene params.
        boolean disableAndroidId = DeviceActivator.getInstance().isDisableAndroidId();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return disableAndroidId;
    }

    @Override
    public boolean isOnlyPreInit() {
        // Answers with SdkInitializer.isAlreadyInit().
        boolean isAlreadyInit = SdkInitializer.isAlreadyInit();
        for (int i = 0; i < 10; i++) {
        }
        return isAlreadyInit;
    }

    @Override
    public boolean isSceneAdParamEmpty() {
        // True only when SdkInitializer holds no scene params, the case in which getAk and getSk
        // return null.
        boolean b = SdkInitializer.getSceneParams() == null;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return b;
    }

    @Override
    public boolean isTest() {
        // Answers with SdkInitializer.isNetworkValid().
        boolean isNetworkValid = SdkInitializer.isNetworkValid();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return isNetworkValid;
    }

    @Override
    public boolean isUseLocalAndroid() {
        // Expects scene params to be set, as it reads them without a null check.
        boolean isUseLocalAndroid = SdkInitializer.getSceneParams().isUseLocalAndroid();
        for (int i = 0; i < 10; i++) {
        }
        return isUseLocalAndroid;
    }

    @Override
    public void launch(Context context, String s) {
        // All handling of the launch string is done by LaunchRouter.dispatch.
        LaunchRouter.dispatch(context, s);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public boolean onlySpecialGroupUploadStatistics() {
        boolean onlySpecialGroupUploadStatistics = true;
        GlobalConfigBean config = AdConfigCache.loadGlobalConfig();
        if (config == null) {
            StringDecoder.decode("");
        } else {
            final String s = StringDecoder.decode((config.onlySpecialGroupUploadStatistics == 1) ? "" : "");
            final String s2 = StringDecoder.decode("");
        }
        // The true default stands only when a config is cached and its flag equals 1; a flag of 0
        // or 2, or no config, gives false.
        if (config == null || config.onlySpecialGroupUploadStatistics != 1) {
            onlySpecialGroupUploadStatistics = false;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return onlySpecialGroupUploadStatistics;
    }

    @Override
    public void trackError(JSONObject json) {
        // Builds an error statistic with a fixed type; code and message come from two JSON fields,
        // and optString gives an empty string for a missing field, so the bean is still reported.
        final StatisticsBean bean = new StatisticsBean();
        bean.type = StringDecoder.decode("");
        final String optString = json.optString(StringDecoder.decode(""));
        final String optString2 = json.optString(StringDecoder.decode(""));
        bean.code = optString;
        bean.message = optString2;
        AdStatisticsReporter.reportBean(bean);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void trackEvent(String s, JSONObject json) {
        // Event name and JSON are passed to the reporter unchanged.
        AdStatisticsReporter.reportRaw(s, json);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
