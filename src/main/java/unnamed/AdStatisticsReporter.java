/*
 * Turns ad statistics beans into org.json event payloads and hands them to AdController for
 * reporting, with a few event names also forwarded to ThirdPartyStatistics. Most static report
 * methods fill a fresh JSONObject from a StatisticsAdBean, usually through putAdBeanFields (which
 * begins with putPositionFields), and finish with putEventData before calling uploadEvent or
 * sendEvent on the lazily created singleton. The AdStatBaseBean reports use putBaseFields instead
 * and send through sendEvent. Both send paths go through buildReportJson, which merges the device
 * parameters captured once at construction, a device id, city, timestamp and the event attributes
 * into one object. JSONExceptions are caught and printed or ignored at every level, so none of
 * them propagates to the caller.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.JsonUtils;
import com.xm.ark.adcore.ad.controller.AdController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.statistics.bean.AdStatBaseBean;
import com.xm.ark.adcore.ad.statistics.bean.AdStatBeanWrapper;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.SceneUtil;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.sensorsdata.StatisticsDataAUtils;
import com.xm.ark.statistics.third_party.ThirdPartyStatistics;
import com.obraren.step_obraren.StringDecoder;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告相关数据上报
 */
public class AdStatisticsReporter {

    public static String appTag = StringDecoder.decode("");

    /**
     * Result code to accepted result message(s), consulted only by isBlocked; filled once in the
     * static block before any report can run, and never changed afterwards.
     */
    private static final Map<Integer, String> resultMessages = new HashMap<>();

    static {
        resultMessages.put(310001, StringDecoder.decode(""));
        resultMessages.put(40021, StringDecoder.decode(""));
        resultMessages.put(40006, StringDecoder.decode(""));
        resultMessages.put(40004, StringDecoder.decode(""));
        resultMessages.put(40003, StringDecoder.decode(""));
        resultMessages.put(20001, StringDecoder.decode(""));
        resultMessages.put(6000, StringDecoder.decode(""));
        resultMessages.put(5004, StringDecoder.decode(""));
        resultMessages.put(200, "");

    }

    /**
     * Device and app parameters computed once in the constructor and shared by every event;
     * buildCommonParams wraps it unmodifiable, so buildReportJson must start each event from its
     * own JSONObject built from these entries instead of writing into it.
     */
    private final Map<String, Object> deviceInfo;

    /**
     * Gathers OS version, manufacturer, brand, model, app version, screen size, Android id and
     * product id into one map, most values stored under two keys each. It runs only once per
     * process (from the singleton constructor), so anything that changes at runtime, such as
     * orientation, is frozen at the moment of the first report.
     */
    private Map<String, Object> buildCommonParams() {
        // Device metadata
        Map<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        // Android Version.
        String osVersion = android.os.Build.VERSION.RELEASE;
        // Build.VERSION.RELEASE can be null on some builds, so a fixed fallback string is stored
        // instead of letting a null value reach the map.
        params.put(StringDecoder.decode(""), osVersion == null ? StringDecoder.decode("")
                : osVersion);
        // Android Version.
        params.put(StringDecoder.decode(""), osVersion == null ?StringDecoder.decode("") : osVersion);
        // 厂商
        params.put(StringDecoder.decode(""), StatisticsDataAUtils.getKnownManufacturer());
        params.put(StringDecoder.decode(""), StatisticsDataAUtils.getKnownManufacturer());
        // 品牌
        params.put(StringDecoder.decode(""), Build.BRAND);
        // 型号
        String model = android.os.Build.MODEL;
        // An empty or null model gets a fallback in both entries; otherwise surrounding whitespace
        // is trimmed, so a model of " X1 " is stored as "X1".
        if (TextUtils.isEmpty(model)) {
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            params.put(StringDecoder.decode(""), model.trim());
            params.put(StringDecoder.decode(""), model.trim());
        }
        //app信息
        try {
            // If the package lookup fails, the exception is swallowed and all three app-version
            // entries are simply absent from the map, while the rest of the parameters are still
            // collected.
            PackageInfo packageInfo = SdkInitializer.getApp().getPackageManager().getPackageInfo(SdkInitializer.getApp().getPackageName(), 0);
            params.put(StringDecoder.decode(""), packageInfo.versionName);
            // 版本号
            params.put(StringDecoder.decode(""),  packageInfo.versionCode);
            params.put(StringDecoder.decode(""), packageInfo.versionName);
        } catch (Exception e) {
        }
        // Starts from the display metrics size, which on many devices leaves out system bars; this
        // value survives only on pre-17 devices or when the block below throws.
        DisplayMetrics dm = SdkInitializer.getApp().getResources().getDisplayMetrics();
        int displayWidth = dm.widthPixels;
        int displayHeight = dm.heightPixels;
        // The current rotation is read once here and, together with width and height, decides
        // which value goes into each of the four screen entries through the two pick helpers;
        // since this runs once, a device first reporting in landscape keeps that choice.
        try {
            WindowManager wm = (WindowManager) SdkInitializer.getApp().getSystemService(StringDecoder.decode(""));
            Display display = wm.getDefaultDisplay();
            int rotation = display.getRotation();
            // 屏幕的原始宽度
            if (Build.VERSION.SDK_INT >= 17) {
                // On API 17 and above getRealSize gives the full physical size, for example
                // 1080x2340 on a device whose metrics report 1080x2200, and that replaces the
                // metrics values before the helpers run.
                Point point = new Point();
                display.getRealSize(point);
                displayWidth = point.x;
                displayHeight = point.y;
            }
            params.put(StringDecoder.decode(""), StatisticsDataAUtils.pickValueByModeNotZeroOrTwo(rotation, displayWidth, displayHeight));
            params.put(StringDecoder.decode(""), StatisticsDataAUtils.pickValueByModeZeroOrTwo(rotation, displayWidth, displayHeight));
            params.put(StringDecoder.decode(""), StatisticsDataAUtils.pickValueByModeNotZeroOrTwo(rotation, displayWidth, displayHeight));
            params.put(StringDecoder.decode(""), StatisticsDataAUtils.pickValueByModeZeroOrTwo(rotation, displayWidth, displayHeight));
        } catch (Exception e) {
            // Any failure obtaining the window service or display falls back to the raw metrics
            // width and height, written without the rotation-based selection.
            params.put(StringDecoder.decode(""), displayWidth);
            params.put(StringDecoder.decode(""), displayHeight);
            params.put(StringDecoder.decode(""), displayWidth);
            params.put(StringDecoder.decode(""), displayHeight);
        }
        // Android id.
        String deviceId = Machine.getDeviceAndroidId(SdkInitializer.getApp());
        // Android id entries are written only when the id is non-empty, so events from devices
        // without one lack those keys rather than carrying an empty value.
        if (!TextUtils.isEmpty(deviceId)) {
            params.put(StringDecoder.decode(""), deviceId);
            params.put(StringDecoder.decode(""), deviceId);
        }
        // Product id
        params.put(StringDecoder.decode(""), SdkInitializer.getPrdid());
        params.put(StringDecoder.decode(""), 22836);
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        // Wrapping the map keeps the shared device parameters fixed for the life of the singleton:
        // any later put into it throws UnsupportedOperationException.
        Map<String, Object> unmodifiableMap = Collections.unmodifiableMap(params);
        long denominator = Math.floorDiv(12, 10);
        if (denominator < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return unmodifiableMap;
    }

    /**
     * 将同一事件的信息放入
     */
    private static void putEventData(final JSONObject dataJSON, StatisticsAdBean adBean) {
        // Copies the bean's extra event JSON into the payload when present. Report methods call
        // this after their fixed fields, so the extras are added last, just before upload.
        if (adBean.getEventDataJsonObject() != null) {
            StatisticsDataAUtils.copyJsonFields(adBean.getEventDataJsonObject(), dataJSON);
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    /**
     * Sends only the session, user and device ids from a base bean through sendEvent; if a put
     * throws, the partially filled object is still sent because sending sits outside the try.
     */
    public static void reportSimpleBean(final AdStatBaseBean adBean){
        JSONObject dataJSON = new JSONObject();
        try {
             dataJSON.put(StringDecoder.decode(""), adBean.getSessionId());
             dataJSON.put(StringDecoder.decode(""), adBean.getUserId());
             dataJSON.put(StringDecoder.decode(""), adBean.getDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getInstance().sendEvent(StringDecoder.decode(""), dataJSON);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }



    /**
     * Adds the limit strategy, limited ad ids and limited platforms, each only when non-empty, so
     * a bean with no limits adds none of these keys; values come from the bean as set by
     * copyLimitConfig.
     */
    private static void putLimitInfo(final JSONObject dataJSON, final StatisticsAdBean adBean) throws JSONException {
        // 限制
        if (!TextUtils.isEmpty(adBean.getLimitStg())) {
            dataJSON.put(StringDecoder.decode(""), adBean.getLimitStg());
        }
        if (adBean.getLimitAdId() != null && adBean.getLimitAdId().size() > 0) {
            dataJSON.put(StringDecoder.decode(""), adBean.getLimitAdId());
        }
        if (adBean.getLimitPlatform() != null && adBean.getLimitPlatform().size() > 0) {
            dataJSON.put(StringDecoder.decode(""), adBean.getLimitPlatform());
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 广告请求
     *
     * @param adBean 广告统计信息类
     */
    public static void reportAdRequest(final StatisticsAdBean adBean) {
        // A null bean is ignored. Otherwise writes the common bean fields, request count, type and
        // timing, the ad-pool position id only when non-null, click take and install flag, then
        // the extra event data, and uploads; a JSONException anywhere stops at that point and
        // nothing is uploaded.
        if (adBean == null) {
            if (1024 * 1024 * 64L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        JSONObject dataJSON = new JSONObject();
        try {
            // 通用参数
            putAdBeanFields(adBean, dataJSON);
            // 请求次数
            dataJSON.put(StringDecoder.decode(""), adBean.getUnitRequestNum());
            // 请求类型
            dataJSON.put(StringDecoder.decode(""), adBean.getUnitRequestType());
            // 请求开始时间
            dataJSON.put(StringDecoder.decode(""), adBean.getStartRequestTime());
            // 请求结束时间
            dataJSON.put(StringDecoder.decode(""), adBean.getFinishRequestTime());
            // adPoolAdposId
            if (adBean.getAdpoolAdposId() != null) {
                dataJSON.put(StringDecoder.decode(""), adBean.getAdpoolAdposId());
            }
            dataJSON.put(StringDecoder.decode(""), adBean.getAdClickTake());
            dataJSON.put(StringDecoder.decode(""), adBean.isInstall());


            putEventData(dataJSON,adBean);
            // uploadEvent sits inside the try, so it runs only when every put above succeeded.
            getInstance().uploadEvent(StringDecoder.decode(""), dataJSON);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    /**
     * Returns true when resultCode is in resultMessages and resultMsg matches the stored message:
     * an empty stored message matches any resultMsg, a stored message without the separator must
     * equal resultMsg exactly, and a stored message containing it is split and matches when any
     * piece equals resultMsg. Unknown codes always give false.
     */
    private static boolean isBlocked(int resultCode, String resultMsg) {
        if (resultMessages.containsKey(resultCode)) {
            String message = resultMessages.get(resultCode);
            // An empty entry acts as a wildcard for its code: the message passed in is not looked
            // at at all.
            if (TextUtils.isEmpty(message)) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return true;
            }
            if (message != null) {
                // Comparison is case-sensitive and exact; a resultMsg that merely contains the
                // stored text does not match.
                if (!message.contains(StringDecoder.decode(""))) {
                    boolean equals = message.equals(resultMsg);
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    return equals;
                } else {
                    // For a stored value made of three separated pieces, resultMsg matches if it
                    // equals any one of the three; a resultMsg that spans two pieces with the
                    // separator does not.
                    String[] messages = message.split(StringDecoder.decode(""));
                    for (String s : messages) {
                        if (s.equals(resultMsg)) {
                            for (int k = 0; k < 10; k++) {
                            }
                            return true;
                        }
                    }
                }
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return false;
    }

    /**
     * 简单上报
     */
    public static void reportSimpleInfo(AdStatBaseBean adBean){
        // Writes the base bean fields plus info extra, source and type and sends them through
        // sendEvent; as in reportSimpleBean, a failed put still leads to a send of whatever was
        // filled.
        JSONObject dataJSON = new JSONObject();
        try {
            putBaseFields(adBean,dataJSON);
            dataJSON.put(StringDecoder.decode(""), adBean.getInfoExtra());
            dataJSON.put(StringDecoder.decode(""), adBean.getInfoSource());
            dataJSON.put(StringDecoder.decode(""), adBean.getInfoType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendEvent(StringDecoder.decode(""), dataJSON);
        if (1024 * 1024 * 64L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 上报广告请求
     *
     * @param adBean 广告统计信息类
     */
    public static void reportRequest(final StatisticsAdBean adBean){

        // Builds the same field set as reportAdRequest (common fields, request count, type and
        // timing, optional ad-pool id, click take, install flag, extras) and uploads it; a null
        // bean is ignored.
        if (adBean == null) {
            if (Build.BRAND.equals("") &&System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        JSONObject dataJSON = new JSONObject();
        try {
            // 公共参数
            putAdBeanFields(adBean, dataJSON);
            dataJSON.put(StringDecoder.decode(""), adBean.getUnitRequestNum());
            dataJSON.put(StringDecoder.decode(""), adBean.getUnitRequestType());
            dataJSON.put(StringDecoder.decode(""), adBean.getStartRequestTime());
            dataJSON.put(StringDecoder.decode(""), adBean.getFinishRequestTime());
            if (adBean.getAdpoolAdposId() != null) {
                dataJSON.put(StringDecoder.decode(""), adBean.getAdpoolAdposId());
            }
            dataJSON.put(StringDecoder.decode(""), adBean.getAdClickTake());
            dataJSON.put(StringDecoder.decode(""), adBean.isInstall());

            putEventData(dataJSON,adBean);
            getInstance().uploadEvent(StringDecoder.decode(""), dataJSON);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (1024 * 1024 * 64L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Copies limit settings from the position config into the bean. limitType becomes 7 when the
     * config has a limit strategy and 0 otherwise, so it is reset on every call. Limited ad ids
     * and platforms are copied only when the config lists are non-empty; with an empty list the
     * bean keeps whatever it had.
     */
    public static void copyLimitConfig(StatisticsAdBean adBean, PositionConfigBean guessPosId) {
        // 限制
        if (!TextUtils.isEmpty(guessPosId.getLimitStg())) {
            StringDecoder.decode("");
            String log = StringDecoder.decode("") + guessPosId.getLimitStg();
            adBean.setLimitStg(guessPosId.getLimitStg());
            // Example: a config with a non-empty strategy and an empty platform list gives the
            // bean that strategy and limitType 7, while its platform list stays as it was.
            adBean.setLimitType(7);
        } else {
            adBean.setLimitType(0);
        }
        if (guessPosId.getLimitAdId() != null && guessPosId.getLimitAdId().size() > 0) {
            if (SdkInitializer.isDebugMode()) {
                StringDecoder.decode("");
                String log = StringDecoder.decode("") + JSON.toJSONString(guessPosId.getLimitAdId());
            }
            adBean.setLimitAdId(guessPosId.getLimitAdId());
        }
        if (guessPosId.getLimitPlatform() != null && guessPosId.getLimitPlatform().size() > 0) {
            if (SdkInitializer.isDebugMode()) {
                StringDecoder.decode("");
                String log = StringDecoder.decode("") + JSON.toJSONString(guessPosId.getLimitPlatform());
            }
            adBean.setLimitPlatform(guessPosId.getLimitPlatform());
        }
        for (int k = 0; k < 10; k++) {
        }
    }

    /**
     * 上报广告资源请求
     *
     * @param adBean           广告统计信息类
     * @param resultCode       结果码
     * @param resultMessage    结果信息
     */
    public static void reportSourceRequest(final StatisticsAdBean adBean, int resultCode, String resultMessage) {
        // Decides whether a source-request result is uploaded. A null bean, or a bean not marked
        // for source-request upload, returns early; in debug mode a formatted preview of the
        // payload is still built first. For one particular strategy type, a result is uploaded
        // only when the bean's priority equals one particular value or isBlocked matches the code
        // and message; every other strategy type always uploads.
        if (adBean == null) {
            if (1024 * 1024 * 64L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // Beans whose source-request flag is off never reach uploadEvent, whatever the result
        // code.
        if (!adBean.isSourceRequestUpload()) {
            if (SdkInitializer.isDebugMode()) {
                try {
                    JSONObject dataJSON = new JSONObject();
                    // 公共参数
                    putAdBeanFields(adBean, dataJSON);
                    dataJSON.put(StringDecoder.decode(""), resultCode);
                    dataJSON.put(StringDecoder.decode(""), resultMessage);
                    dataJSON.put(StringDecoder.decode(""), adBean.getStartRequestTime());
                    dataJSON.put(StringDecoder.decode(""), adBean.getFinishRequestTime());
                    dataJSON.put(StringDecoder.decode(""), adBean.getAdRequestTake());

                    JSONObject json = new JSONObject();
                    json.put(StringDecoder.decode(""),StringDecoder.decode(""));
                    json.put(StringDecoder.decode(""),dataJSON);

                    JsonUtils.formatJson(json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (1024 * 1024 * 64L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        // Only beans of this strategy type go through the result filter; the constant is compared
        // against getStgType, so this branch depends on the bean having a strategy type set.
        if (adBean.getStgType().equals(StringDecoder.decode(""))) {
            // When the priority equals this value the branch does nothing and control falls
            // through to the upload below, skipping the isBlocked check.
            if (StringDecoder.decode("").equals(adBean.getPriority())) {
                StringDecoder.decode("");
            } else {
                // 根据策略状态码判断
                if (!isBlocked(resultCode, resultMessage)) {
                    // Reached when isBlocked found no match: the result is not uploaded, and in
                    // debug mode only a preview is built. So with this strategy type, a code
                    // absent from resultMessages is never uploaded here unless the priority
                    // matched above.
                    if (SdkInitializer.isDebugMode()) {
                        try {
                            JSONObject dataJSON = new JSONObject();
                            // 公共参数
                            putAdBeanFields(adBean, dataJSON);
                            dataJSON.put(StringDecoder.decode(""), resultCode);
                            dataJSON.put(StringDecoder.decode(""), resultMessage);
                            dataJSON.put(StringDecoder.decode(""), adBean.getStartRequestTime());
                            dataJSON.put(StringDecoder.decode(""), adBean.getFinishRequestTime());
                            dataJSON.put(StringDecoder.decode(""), adBean.getAdRequestTake());

                            JSONObject json = new JSONObject();
                            json.put(StringDecoder.decode(""),StringDecoder.decode(""));
                            json.put(StringDecoder.decode(""),dataJSON);

                            JsonUtils.formatJson(json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (1024 * 1024 * 64L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }
            }
        }
        // Upload path: common fields, result code and message, request timing and take, then
        // extras; reached by any strategy type other than the filtered one, or when the filter
        // matched.
        JSONObject dataJSON = new JSONObject();
        try {
            // 公共参数
            putAdBeanFields(adBean, dataJSON);
            dataJSON.put(StringDecoder.decode(""), resultCode);
            dataJSON.put(StringDecoder.decode(""), resultMessage);
            dataJSON.put(StringDecoder.decode(""), adBean.getStartRequestTime());
            dataJSON.put(StringDecoder.decode(""), adBean.getFinishRequestTime());
            dataJSON.put(StringDecoder.decode(""), adBean.getAdRequestTake());

            putEventData(dataJSON,adBean);
            getInstance().uploadEvent(StringDecoder.decode(""), dataJSON);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * @param adBean 广告统计信息类
     */
    public static void reportAdReward(final StatisticsAdBean adBean) {
        // A null bean is ignored. Otherwise uploads the common fields, request count, type and
        // timing plus the reward take, followed by the extra event data.
        if (adBean == null) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        JSONObject dataJSON = new JSONObject();
        try {
            // 公共参数
            putAdBeanFields(adBean, dataJSON);
            // 请求次数
            dataJSON.put(StringDecoder.decode(""), adBean.getUnitRequestNum());
            // 请求类型
            dataJSON.put(StringDecoder.decode(""), adBean.getUnitRequestType());
            // 请求开始时间
            dataJSON.put(StringDecoder.decode(""), adBean.getStartRequestTime());
            // 请求结束时间
            dataJSON.put(StringDecoder.decode(""), adBean.getFinishRequestTime());
            dataJSON.put(StringDecoder.decode(""), adBean.getAdRewardTake());

            putEventData(dataJSON,adBean);
            getInstance().uploadEvent(StringDecoder.decode(""), dataJSON);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * @param adBean 广告统计信息类
     */
    public static void reportRequestResult(final StatisticsAdBean adBean) {
        // A null bean is ignored. Uploads the common fields with request start, finish and take
        // plus extras, without count or type.
        if (adBean == null) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        JSONObject dataJSON = new JSONObject();
        try {
            // 公共参数
            putAdBeanFields(adBean, dataJSON);
            // 请求开始时间
            dataJSON.put(StringDecoder.decode(""), adBean.getStartRequestTime());
            // 请求结束时间
            dataJSON.put(StringDecoder.decode(""), adBean.getFinishRequestTime());
            dataJSON.put(StringDecoder.decode(""), adBean.getAdRequestTake());

            putEventData(dataJSON,adBean);
            getInstance().uploadEvent(StringDecoder.decode(""), dataJSON);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    /**
     * @param adBean 广告统计信息类
     */
    public static void reportAdLog(final StatisticsAdBean adBean) {
        if (1024 * 1024 * 64L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * @param adBean 广告统计信息类
     */
    public static void reportRewardDetail(final StatisticsAdBean adBean) {
        // Same payload as reportAdReward (common fields, request count, type, timing and reward
        // take) under its own event name; a null bean is ignored.
        if (adBean == null) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        JSONObject dataJSON = new JSONObject();
        try {
            // 公共参数
            putAdBeanFields(adBean, dataJSON);
            dataJSON.put(StringDecoder.decode(""), adBean.getUnitRequestNum());
            dataJSON.put(StringDecoder.decode(""), adBean.getUnitRequestType());
            dataJSON.put(StringDecoder.decode(""), adBean.getStartRequestTime());
            dataJSON.put(StringDecoder.decode(""), adBean.getFinishRequestTime());
            dataJSON.put(StringDecoder.decode(""), adBean.getAdRewardTake());


            putEventData(dataJSON,adBean);
            getInstance().uploadEvent(StringDecoder.decode(""), dataJSON);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (int k = 0; k < 10; k++) {
        }
    }

    /**
     * Writes the fields most ad events share. It calls putPositionFields first, which has its own
     * try, so a failure there does not prevent these fields from being written. Optional values
     * are added only when present: stratify wait unless -1, string fields only when non-empty,
     * promotion ecpm only when non-null. A JSONException (org.json put rejects non-finite doubles)
     * stops the remaining puts but keeps those already written.
     */
    private static void putAdBeanFields(final StatisticsAdBean adBean, final JSONObject dataJSON) {
        putPositionFields(adBean, dataJSON);
        try {
            // 渠道ID
            dataJSON.put(StringDecoder.decode(""), adBean.getSourceId());
            // 广告ID
            dataJSON.put(StringDecoder.decode(""), adBean.getPlacementId());
            dataJSON.put(StringDecoder.decode(""), adBean.getMediation());
            dataJSON.put(StringDecoder.decode(""), adBean.getMediationId());
            // 策略ID
            dataJSON.put(StringDecoder.decode(""), adBean.getStgId());
            // 策略名称
            dataJSON.put(StringDecoder.decode(""), adBean.getStgName());
            // 用户人群
            dataJSON.put(StringDecoder.decode(""), adBean.getCrowdId());
            // 广告模块ID
            dataJSON.put(StringDecoder.decode(""), adBean.getAdModule());
            dataJSON.put(StringDecoder.decode(""), adBean.getAdModuleName());
            // 广告策略类型
            dataJSON.put(StringDecoder.decode(""), adBean.getStgType());
            // 分层等待 最优时长
            long stratifyBestWaiting = adBean.getStratifyBestWaiting();
            // -1 means no stratified best wait was recorded, so the key is left out instead of
            // sending -1.
            if (stratifyBestWaiting != -1) {
                dataJSON.put(StringDecoder.decode(""), stratifyBestWaiting);
            }
            if (!TextUtils.isEmpty(adBean.getAderIds())) {
                dataJSON.put(StringDecoder.decode(""), adBean.getAderIds());
            }
            if (!TextUtils.isEmpty(adBean.getAdFromId())) {
                dataJSON.put(StringDecoder.decode(""), adBean.getAdFromId());
            }
            if (!TextUtils.isEmpty(adBean.getAdAppName())) {
                dataJSON.put(StringDecoder.decode(""), adBean.getAdAppName());
            }
            if (!TextUtils.isEmpty(adBean.getAdAppPackageName())) {
                dataJSON.put(StringDecoder.decode(""), adBean.getAdAppPackageName());
            }
            if (!TextUtils.isEmpty(adBean.getAdAppDeveloperName())) {
                dataJSON.put(StringDecoder.decode(""), adBean.getAdAppDeveloperName());
            }
            if (!TextUtils.isEmpty(adBean.getAdReflectionAbnormalClassName())) {
                dataJSON.put(StringDecoder.decode(""), adBean.getAdReflectionAbnormalClassName());
            }
            if (!TextUtils.isEmpty(adBean.getAdvertiser())) {
                dataJSON.put(StringDecoder.decode(""), adBean.getAdvertiser());
            }
            if (!TextUtils.isEmpty(adBean.getAdTitle())) {
                dataJSON.put(StringDecoder.decode(""), adBean.getAdTitle());
            }
            if (!TextUtils.isEmpty(adBean.getAdDesc())) {
                dataJSON.put(StringDecoder.decode(""), adBean.getAdDesc());
            }
            if (adBean.getPromotionPrdEcpm() != null) {
                dataJSON.put(StringDecoder.decode(""), adBean.getPromotionPrdEcpm());
            }
            // 广告ecpm
            dataJSON.put(StringDecoder.decode(""), adBean.getAdEcpm());
            dataJSON.put(StringDecoder.decode(""), adBean.getAdEcpmReveal());
            // 广告类型
            dataJSON.put(StringDecoder.decode(""), adBean.getAdType());
            String adStyleName = adBean.getAdStyleName();
            if (!TextUtils.isEmpty(adStyleName)) {
                dataJSON.put(StringDecoder.decode(""), adStyleName);
            }
            // 广告样式
            dataJSON.put(StringDecoder.decode(""), adBean.getAdStyle());
            // 广告模式
            dataJSON.put(StringDecoder.decode(""), adBean.getAdMode());
            // 优先级
            dataJSON.put(StringDecoder.decode(""), adBean.getPriority());
            // 权重
            dataJSON.put(StringDecoder.decode(""), adBean.getWeight());
            dataJSON.put(StringDecoder.decode(""), adBean.getSessionId());
            dataJSON.put(StringDecoder.decode(""), adBean.getReqSessionId());
            if (!TextUtils.isEmpty(adBean.getSourceSessionId())) {
                dataJSON.put(StringDecoder.decode(""), adBean.getSourceSessionId());
            }
            // 广告SDK版本
            if (!TextUtils.isEmpty(adBean.getAdSdkVersionName())) {

                // The SDK version code is written only when the version name is non-empty, so both
                // keys appear together or not at all.
                dataJSON.put(StringDecoder.decode(""), adBean.getAdSdkVersionCode());
                dataJSON.put(StringDecoder.decode(""), adBean.getAdSdkVersionName());
            }
            if (!TextUtils.isEmpty(adBean.getFillAdpos())) {
                // Fill type likewise travels only with a non-empty fill position.
                dataJSON.put(StringDecoder.decode(""), adBean.getFillType());
                dataJSON.put(StringDecoder.decode(""), adBean.getFillAdpos());
            }
            boolean canReportEcpm = AdConfigManager.isEcpmReportEnabled();
            // 分享开关
            dataJSON.put(StringDecoder.decode(""), adBean.isOpenShare());
            // The configured ecpm report value is added only when the config enables it and
            // supplies a non-null value; for example enabled with a null value adds nothing.
            if (canReportEcpm) {
                Double ecpm = AdConfigManager.getEcpmReport();
                if (ecpm != null) {
                    dataJSON.put(StringDecoder.decode(""), ecpm.doubleValue());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Writes position, configuration and user-location fields. The pair of virtual-position keys
     * takes vAdPosId and its name when vAdPosId is non-empty, else the real position id and name.
     * Config version and group-package flag come from global SDK state, not the bean. IP and city
     * are added only when an IUserService is registered and returns login info.
     */
    private static void putPositionFields(final StatisticsAdBean adBean, final JSONObject dataJSON) {
        try {
            dataJSON.put(StringDecoder.decode(""), adBean.getPositionId());
            dataJSON.put(StringDecoder.decode(""), adBean.getAdPosId());
            dataJSON.put(StringDecoder.decode(""), adBean.getAdPosDbId());
            // 记录广告位
            String adPosId = adBean.getvAdPosId();
            // Example: empty vAdPosId with adPosId "123" writes "123" and the real position name;
            // vAdPosId "v9" writes "v9" and the virtual name.
            if (TextUtils.isEmpty(adPosId)) {
                dataJSON.put(StringDecoder.decode(""), adBean.getAdPosId());
                dataJSON.put(StringDecoder.decode(""), adBean.getAdPosName());
            } else {
                dataJSON.put(StringDecoder.decode(""), adPosId);
                dataJSON.put(StringDecoder.decode(""), adBean.getvAdPosName());
            }

            dataJSON.put(StringDecoder.decode(""), adBean.getAdPosName());
            dataJSON.put(StringDecoder.decode(""), adBean.getAdPositionType());
            dataJSON.put(StringDecoder.decode(""), adBean.getAdPositionTypeName());
            dataJSON.put(StringDecoder.decode(""), adBean.getShowLimit());
            dataJSON.put(StringDecoder.decode(""), adBean.getEcpmLimit());
            // 配置中心版本
            dataJSON.put(StringDecoder.decode(""), AdConfigManager.getConfig().getConfigVersion());
            // 打包模式切换
            dataJSON.put(StringDecoder.decode(""), SdkInitializer.getSceneParams().isSupportGroupPackages());
            dataJSON.put(StringDecoder.decode(""), adBean.getLoadMode());
            if (!TextUtils.isEmpty(adBean.getCsjRequestId())) {
                dataJSON.put(StringDecoder.decode(""), adBean.getCsjRequestId());
            }
            if (!TextUtils.isEmpty(adBean.getPlacementRequestId())) {
                dataJSON.put(StringDecoder.decode(""), adBean.getPlacementRequestId());
            }
            // The service may be absent or return no login info; then the IP and city keys are
            // omitted here, although buildReportJson still writes its own city entry.
            IUserService iUserService = ModuleService.getService(IUserService.class);
            if (iUserService != null) {
                WxUserLoginResult wxUserLoginResult = iUserService.getWxUserInfo();
                if (wxUserLoginResult != null) {
                    String ip = wxUserLoginResult.getCurrentIp();
                    String city = wxUserLoginResult.getCurrentCity();
                    dataJSON.put(StringDecoder.decode(""), ip);
                    dataJSON.put(StringDecoder.decode(""), city);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long denominator = Math.floorDiv(12, 10);
        if (denominator < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Sends a caller-built JSON object under a caller-given event name through sendEvent, so it
     * gets the device parameters and timestamp but never goes to ThirdPartyStatistics.
     */
    public static void reportRaw(String name, JSONObject jsonObject) {
        getInstance().sendEvent(name, jsonObject);
        for (int k = 0; k < 10; k++) {
        }
    }

    /**
     * 加载流程详情
     *
     * @param adBean    广告统计信息类
     * @param startTime 开始加载时间
     */
    public static void reportAdLoadDetail(final StatisticsAdBean adBean, long startTime) {

        // Builds the load-detail payload from putPositionFields plus hand-picked bean fields
        // rather than putAdBeanFields. Here the stratify wait is written even when it is -1, and
        // startTime comes from the caller. Cache and current placement ecpm are left out at their
        // -1.0 value, and cache take is added only when positive. The limit type and limit info
        // follow, then extras, then the upload.
        JSONObject dataJSON = new JSONObject();
        try {
            // 公共参数
            putPositionFields(adBean, dataJSON);
            // 渠道ID
            dataJSON.put(StringDecoder.decode(""), adBean.getSourceId());
            // 广告ID
            dataJSON.put(StringDecoder.decode(""), adBean.getPlacementId());
            // 策略ID
            dataJSON.put(StringDecoder.decode(""), adBean.getStgId());
            // 策略名称
            dataJSON.put(StringDecoder.decode(""), adBean.getStgName());
            // 用户人群
            dataJSON.put(StringDecoder.decode(""), adBean.getCrowdId());
            // 广告模块ID
            dataJSON.put(StringDecoder.decode(""), adBean.getAdModule());
            dataJSON.put(StringDecoder.decode(""), adBean.getAdModuleName());
            // 策略类型
            dataJSON.put(StringDecoder.decode(""), adBean.getStgType());
            // 广告Ecpm
            dataJSON.put(StringDecoder.decode(""), adBean.getAdEcpm());
            dataJSON.put(StringDecoder.decode(""), adBean.getAdEcpmReveal());
            // 填充量
            dataJSON.put(StringDecoder.decode(""), adBean.getFillCount());
            // 请求次数
            dataJSON.put(StringDecoder.decode(""), adBean.getUnitRequestNum());
            // 请求类型
            dataJSON.put(StringDecoder.decode(""), adBean.getUnitRequestType());
            // 优先级
            dataJSON.put(StringDecoder.decode(""), adBean.getPriority());
            // 权重
            dataJSON.put(StringDecoder.decode(""), adBean.getWeight());
            // 分层等待 最优时长
            dataJSON.put(StringDecoder.decode(""), adBean.getStratifyBestWaiting());
            // 请求开始，结束时间
            dataJSON.put(StringDecoder.decode(""), adBean.getStartRequestTime());
            dataJSON.put(StringDecoder.decode(""), adBean.getFinishRequestTime());
            dataJSON.put(StringDecoder.decode(""), startTime);
            dataJSON.put(StringDecoder.decode(""), adBean.getSessionId());
            dataJSON.put(StringDecoder.decode(""), adBean.isUseLocalStg());
            dataJSON.put(StringDecoder.decode(""), adBean.getCachePlacementId());
            dataJSON.put(StringDecoder.decode(""), adBean.getCacheSourceId());
            // -1.0 marks an ecpm that was never set, so cached and current ecpm keys appear only
            // for placements that recorded a value.
            if (adBean.getCachePlacementEcpm() != -1.0) {
                dataJSON.put(StringDecoder.decode(""), adBean.getCachePlacementEcpm());
            }

            dataJSON.put(StringDecoder.decode(""), adBean.getCachePlacementPriority());

            dataJSON.put(StringDecoder.decode(""), adBean.getCurrentPlacementId());
            dataJSON.put(StringDecoder.decode(""), adBean.getCurrentSourceId());
            if (adBean.getCurrentPlacementEcpm() != -1.0) {
                dataJSON.put(StringDecoder.decode(""), adBean.getCurrentPlacementEcpm());
            }
            dataJSON.put(StringDecoder.decode(""), adBean.getCurrentPlacementPriority());
            // A cache take of 0 or less is treated as no cache use and omitted.
            if (adBean.getCacheTake() > 0) {
                dataJSON.put(StringDecoder.decode(""), adBean.getCacheTake());
            }
            // 记录是否被限制了
            dataJSON.put(StringDecoder.decode(""), adBean.getLimitType());
            // limitType is always written, while putLimitInfo adds only the non-empty limit
            // details, so a limitType of 0 normally arrives with no detail keys.
            putLimitInfo(dataJSON, adBean);
            // 公共参数的附加参数
            putEventData(dataJSON,adBean);
            getInstance().uploadEvent(StringDecoder.decode(""), dataJSON);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (int k = 0; k < 10; k++) {
        }
    }

    /**
     * 上报广告暴露
     *
     * @param adBean     广告统计信息类
     * @param resultCode 广告暴露结果码
     * @param resultMessage 广告暴露结果信息
     */
    public static void reportImpression(final StatisticsAdBean adBean, int resultCode, String resultMessage) {

        // A null bean is ignored. Writes common fields, the result code and message, impression
        // type, order and timing, optional ad-pool id and ecpm, impression take, and today and
        // total impression counts. The event name then depends on the result code.
        if (adBean == null) {
            if (1024 * 1024 * 64L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        JSONObject dataJSON = new JSONObject();
        try {
            // 公共参数
            putAdBeanFields(adBean, dataJSON);
            dataJSON.put(StringDecoder.decode(""), resultCode);
            dataJSON.put(StringDecoder.decode(""), resultMessage);
            dataJSON.put(StringDecoder.decode(""), adBean.getImpressionType());
            dataJSON.put(StringDecoder.decode(""), adBean.getImpressionOrder());
            dataJSON.put(StringDecoder.decode(""), adBean.getStartRequestTime());
            dataJSON.put(StringDecoder.decode(""), adBean.getFinishRequestTime());
            if (adBean.getAdpoolAdposId() != null) {
                dataJSON.put(StringDecoder.decode(""), adBean.getAdpoolAdposId());
            }
            dataJSON.put(StringDecoder.decode(""), adBean.getAdImpressionTake());
            // -1.0 marks no ad-pool cached ecpm, so the key is skipped in that case.
            if (adBean.getAdPoolCachePlacementEcpm() != -1.0) {
                dataJSON.put(StringDecoder.decode(""), adBean.getAdPoolCachePlacementEcpm());

            }
            dataJSON.put(StringDecoder.decode(""), adBean.getTodayImpTimes());
            dataJSON.put(StringDecoder.decode(""), adBean.getTotalImpTimes());
            putEventData(dataJSON,adBean);
            // Only result code 200 uses the first event name; every other code, such as 40003 or
            // 5004, is uploaded under the second.
            if (resultCode == 200) {
                getInstance().uploadEvent(StringDecoder.decode(""), dataJSON);
            } else {
                getInstance().uploadEvent(StringDecoder.decode(""), dataJSON);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    /**
     * Returns the single reporter held by InstanceHolder; the first call triggers its construction
     * and so the one-time device parameter collection.
     */
    private static AdStatisticsReporter getInstance() {
        AdStatisticsReporter instance = InstanceHolder.instance();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return instance;
    }

    /**
     * 广告请求统计
     *
     * @param adBean  统计bean
     * @param takeRequestAd  请求耗时
     */
    public static void reportRequestTake(final StatisticsAdBean adBean, final int takeRequestAd) {

        // A null bean is ignored. Uploads the common fields, request timing and take, plus the
        // caller-supplied takeRequestAd value, then extras.
        if (adBean == null) {
            if (1024 * 1024 * 64L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        JSONObject dataJSON = new JSONObject();
        try {
            // 公共参数
            putAdBeanFields(adBean, dataJSON);
            dataJSON.put(StringDecoder.decode(""), adBean.getStartRequestTime());
            dataJSON.put(StringDecoder.decode(""), adBean.getFinishRequestTime());
            dataJSON.put(StringDecoder.decode(""), adBean.getAdRequestTake());
            // 请求统计
            dataJSON.put(StringDecoder.decode(""), takeRequestAd);

            putEventData(dataJSON,adBean);
            getInstance().uploadEvent(StringDecoder.decode(""), dataJSON);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (1024 * 1024 * 64L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 上报一次会话
     *
     * @param adBean 广告统计信息类
     */
    public static void reportPosSession(final StatisticsAdBean adBean) {
        // Uploads a short session payload: position id, session id, config version and
        // group-package flag. putEventData and the upload sit outside the try, so a put failure
        // still uploads whatever was filled before it.
        JSONObject dataJSON = new JSONObject();
        try {
            dataJSON.put(StringDecoder.decode(""), adBean.getAdPosId());
            dataJSON.put(StringDecoder.decode(""), adBean.getSessionId());
            dataJSON.put(StringDecoder.decode(""), AdConfigManager.getConfig().getConfigVersion());
            // 打包模式切换
            dataJSON.put(StringDecoder.decode(""), SdkInitializer.getSceneParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putEventData(dataJSON,adBean);
        getInstance().uploadEvent(StringDecoder.decode(""), dataJSON);
        if (1024 * 1024 * 64L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 生成sessionId
     */
    public static String generateSessionId() {
        // Delegates session-id creation to SceneUtil.newSessionId and returns the result
        // unchanged.
        String id = SceneUtil.newSessionId();
        if (1024 * 1024 * 64L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return id;
    }

    /**
     * 简单上报
     */
    /**
     * 广告展示场景：取用广告
     */
    public static void reportMGet(AdStatBaseBean adBean) {
        // Records the fetch-ad scene through reportSceneRecord under its own event name;
        // reportMPrepare and reportShowResult differ only in the event name passed.
        reportSceneRecord(StringDecoder.decode(""), adBean);
    }

    /**
     * 广告展示场景：准备展示
     */
    public static void reportMPrepare(AdStatBaseBean adBean) {
        reportSceneRecord(StringDecoder.decode(""), adBean);
    }

    /**
     * 广告展示场景：展示结果
     */
    public static void reportShowResult(AdStatBaseBean adBean) {
        reportSceneRecord(StringDecoder.decode(""), adBean);
    }

    /**
     * Shared body of the three scene reports: base bean fields plus position, scene, ready flag,
     * status, success flag, code, message and ecpm. A failed put still sends the partial object,
     * since sending sits outside the try.
     */
    private static void reportSceneRecord(String eventName, AdStatBaseBean adBean) {
        JSONObject dataJSON = new JSONObject();
        try {
            putBaseFields(adBean, dataJSON);
            dataJSON.put(StringDecoder.decode(""), adBean.getAdPosId());
            dataJSON.put(StringDecoder.decode(""), adBean.getAdScene());
            dataJSON.put(StringDecoder.decode(""), adBean.isAdReady());
            dataJSON.put(StringDecoder.decode(""), adBean.getStatus());
            dataJSON.put(StringDecoder.decode(""), adBean.isSuccess());
            dataJSON.put(StringDecoder.decode(""), adBean.getCode());
            dataJSON.put(StringDecoder.decode(""), adBean.getMessage());
            dataJSON.put(StringDecoder.decode(""), adBean.getEcpm());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Goes through sendEvent, so scene records never reach ThirdPartyStatistics.
        getInstance().sendEvent(eventName, dataJSON);
    }

    /**
     * Same as copyLimitConfig, kept as a second public entry point.
     */
    public static void fillLimitConfig(StatisticsAdBean adBean, PositionConfigBean config) {
        copyLimitConfig(adBean, config);
    }

    /**
     * Base bean fields plus the ad info name and error code, sent through sendEvent even if a put
     * failed part way.
     */
    public static void reportSimpleAdInfo(AdStatBaseBean adBean){
        JSONObject dataJSON = new JSONObject();
        try {
            putBaseFields(adBean,dataJSON);
            dataJSON.put(StringDecoder.decode(""), adBean.getAdInfoName());
            dataJSON.put(StringDecoder.decode(""), adBean.getErrorCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendEvent(StringDecoder.decode(""), dataJSON);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 上报策略配置结果
     *
     * @param adBean  统计bean
     */
    public static void reportConfigResult(final StatisticsAdBean adBean) {
        // Uploads the strategy configuration outcome: position fields, strategy type, id and name,
        // crowd, module, config result code and message, timing, session id and limit info. The
        // extras and the upload are outside the try, so they still run after a failed put.
        JSONObject dataJSON = new JSONObject();
        try {
            putPositionFields(adBean, dataJSON);
            // 策略类型
            dataJSON.put(StringDecoder.decode(""), adBean.getStgType());
            // 策略ID
            dataJSON.put(StringDecoder.decode(""), adBean.getStgId());
            // 策略名称
            dataJSON.put(StringDecoder.decode(""), adBean.getStgName());
            // 用户人群
            dataJSON.put(StringDecoder.decode(""), adBean.getCrowdId());
            // 广告模块ID
            dataJSON.put(StringDecoder.decode(""), adBean.getAdModule());
            dataJSON.put(StringDecoder.decode(""), adBean.getAdModuleName());
            // 配置结果码
            dataJSON.put(StringDecoder.decode(""), adBean.getConfigResultCode());
            dataJSON.put(StringDecoder.decode(""), adBean.getConfigResultMessage());
            dataJSON.put(StringDecoder.decode(""), adBean.getStartRequestTime());
            dataJSON.put(StringDecoder.decode(""), adBean.getFinishRequestTime());
            dataJSON.put(StringDecoder.decode(""), adBean.getAdRequestTake());
            dataJSON.put(StringDecoder.decode(""), adBean.getSessionId());

            putLimitInfo(dataJSON, adBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putEventData(dataJSON,adBean);
        getInstance().uploadEvent(StringDecoder.decode(""), dataJSON);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Builds the final payload for both send paths. It starts from the shared device parameters,
     * adds the device id, the user's city and a timestamp, then copies in the event attributes,
     * and finally writes three entries that are set after the copy. JSONObject.put replaces
     * existing keys, so those three override any same-named attribute. In debug mode it also
     * builds a formatted copy, showing only the attributes for event names with a certain prefix
     * and the full payload otherwise.
     */
    private JSONObject buildReportJson(String eventName, JSONObject attrDataJSON) throws JSONException {
        // Building event metadata
        JSONObject dataJSON = new JSONObject(deviceInfo);

        // The device id comes from DeviceIdUtil on every event, separate from the Android id
        // captured once in buildCommonParams.
        String id = DeviceIdUtil.getDeviceId(SdkInitializer.getApp());
        dataJSON.put(StringDecoder.decode(""), id);

        String city = null;
        IUserService userService = ModuleService.getService(IUserService.class);
        WxUserLoginResult wxUserLoginResult = userService == null ? null : userService.getWxUserInfo();
        if (wxUserLoginResult != null) {
            city = wxUserLoginResult.getCurrentCity();
        }
        // With no user service or no login info, city stays null; org.json put with a null value
        // removes the key instead of storing null, so such events carry no city entry.
        dataJSON.put(StringDecoder.decode(""), city);
        Timestamp now = new Timestamp(System.currentTimeMillis());
        // Timestamp.toString gives JDBC escape format, local date and time with fractional
        // seconds, taken when the payload is built rather than when the event happened.
        dataJSON.put(StringDecoder.decode(""), now.toString());

        // Attributes are merged after the device fields and before the three trailing puts, so
        // this order decides which value wins on a shared key.
        StatisticsDataAUtils.copyJsonFields(attrDataJSON, dataJSON);

        dataJSON.put(StringDecoder.decode(""), id.equals(StringDecoder.decode("")));
        dataJSON.put(StringDecoder.decode(""), id);
        dataJSON.put(StringDecoder.decode(""), true);

        if (SdkInitializer.isDebugMode()) {
            JSONObject json = new JSONObject();
            if(eventName.startsWith(StringDecoder.decode(""))){
                json.put(eventName, attrDataJSON);
            }else {
                json.put(eventName, dataJSON);
            }
            JsonUtils.formatJson(json.toString());
        }
        if (1024 * 1024 * 64L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return dataJSON;
    }

    /**
     * Serializes the wrapper with fastjson using a ClassNameSerializer as the serialize filter,
     * then re-parses the text into an org.json object because uploadEvent takes org.json. If the
     * text does not parse as a JSON object, the JSONException is printed and the event is dropped.
     */
    public static void reportBean(AdStatBeanWrapper adBean) {

        String text = JSON.toJSONString(adBean, new ClassNameSerializer(adBean.getClass()), new SerializerFeature[0]);

        try {
            JSONObject json = new JSONObject(text);
            getInstance().uploadEvent(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        if (1024 * 1024 * 64L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    /**
     * Writes the identity, version, channel, OS and event fields of a base bean. With an empty
     * secondary id, the secondary pair falls back to the session id and app version, otherwise it
     * holds the secondary id and name. It throws on the first failed put, leaving the rest
     * unwritten.
     */
    private static void putBaseFields(AdStatBaseBean adBean, JSONObject dataJSON) throws JSONException {
        dataJSON.put(StringDecoder.decode(""), adBean.getSessionId());
        dataJSON.put(StringDecoder.decode(""), adBean.getUserId());
        dataJSON.put(StringDecoder.decode(""), adBean.getDeviceId());
        dataJSON.put(StringDecoder.decode(""), adBean.getAppVersion());
        dataJSON.put(StringDecoder.decode(""), adBean.getChannel());
        dataJSON.put(StringDecoder.decode(""), adBean.getOsVersion());
        // Example: secondary id "" with session "s1" and version "2.0" writes "s1" and "2.0" into
        // the pair; secondary id "k" writes "k" and its name.
        if (TextUtils.isEmpty(adBean.getSecondaryId())) {
            dataJSON.put(StringDecoder.decode(""), adBean.getSessionId());
            dataJSON.put(StringDecoder.decode(""), adBean.getAppVersion());
        } else {
            dataJSON.put(StringDecoder.decode(""), adBean.getSecondaryId());
            dataJSON.put(StringDecoder.decode(""), adBean.getSecondaryName());
        }
        dataJSON.put(StringDecoder.decode(""), adBean.getEventId());
        dataJSON.put(StringDecoder.decode(""), adBean.getEventName());
        dataJSON.put(StringDecoder.decode(""), adBean.getEventTime());
        dataJSON.put(StringDecoder.decode(""), adBean.getEventSource());
        dataJSON.put(StringDecoder.decode(""), adBean.getEventType());
        dataJSON.put(StringDecoder.decode(""), adBean.getEventExtra());
        long denominator = Math.floorDiv(12, 10);
        if (denominator < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 广告关闭事件
     *
     * @param adBean 广告统计信息类
     */
    /**
     * 广告点击
     */
    public static void reportAdClick(final StatisticsAdBean adBean) {
        // A null bean is ignored. Uploads the common fields with request count and type, then
        // extras, all inside one try so any failed put skips the upload.
        if (adBean == null) {
            return;
        }
        JSONObject dataJSON = new JSONObject();
        try {
            putAdBeanFields(adBean, dataJSON);
            dataJSON.put(StringDecoder.decode(""), adBean.getUnitRequestNum());
            dataJSON.put(StringDecoder.decode(""), adBean.getUnitRequestType());
            putEventData(dataJSON, adBean);
            getInstance().uploadEvent(StringDecoder.decode(""), dataJSON);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null bean is ignored. Uploads the common fields, request count, type and timing, and the
     * close take, followed by extras.
     */
    public static void reportAdClose(final StatisticsAdBean adBean) {
        if (adBean == null) {
            if (1024 * 1024 * 64L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        JSONObject dataJSON = new JSONObject();
        try {
            // 公共参数
            putAdBeanFields(adBean, dataJSON);
            // 请求次数
            dataJSON.put(StringDecoder.decode(""), adBean.getUnitRequestNum());
            // 请求类型
            dataJSON.put(StringDecoder.decode(""), adBean.getUnitRequestType());
            // 请求开始时间
            dataJSON.put(StringDecoder.decode(""), adBean.getStartRequestTime());
            // 请求结束时间
            dataJSON.put(StringDecoder.decode(""), adBean.getFinishRequestTime());
            dataJSON.put(StringDecoder.decode(""), adBean.getAdCloseTake());
            putEventData(dataJSON,adBean);
            getInstance().uploadEvent(StringDecoder.decode(""), dataJSON);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Builds the payload with buildReportJson and reports it through AdController; for two
     * particular event names the same payload also goes to ThirdPartyStatistics. A JSONException
     * from building skips both reports without notice.
     */
    public void uploadEvent(String eventName, JSONObject attrDataJSON) {
        try {
            JSONObject sendJSON = buildReportJson(eventName, attrDataJSON);

            AdController.getInstance(SdkInitializer.getApp()).report(eventName, sendJSON);
            // The third-party upload runs only after the AdController report call returns and only
            // for these two names; every other event reaches AdController alone.
            if (eventName.equals(StringDecoder.decode("")) || eventName.equals(StringDecoder.decode(""))) {
                ThirdPartyStatistics.getInstance().execUpload(SdkInitializer.getApp(), eventName, sendJSON);
            }
        } catch (JSONException e) {
            // ignore
        }
        for (int k = 0; k < 10; k++) {
        }
    }

    /**
     * Same as uploadEvent but never forwards to ThirdPartyStatistics; the simple, scene and raw
     * reports use this path.
     */
    public void sendEvent(String eventName, JSONObject attrDataJSON) {
        try {
            // Building event metadata
            JSONObject sendJSON = buildReportJson(eventName, attrDataJSON);
            AdController.getInstance(SdkInitializer.getApp()).report(eventName, sendJSON);
        } catch (JSONException e) {
            // ignore
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Private so the only instance is the one InstanceHolder creates; device parameters are
     * collected here, once.
     */
    private AdStatisticsReporter() {
        deviceInfo = buildCommonParams();
    }

    /**
     * Holder idiom: the JVM initializes this class on first access to instance(), so the reporter
     * is built lazily and exactly once even under concurrent first calls.
     */
    private static class InstanceHolder {

        /**
         * Created during class initialization of the holder, so buildCommonParams runs on
         * whichever thread reports first.
         */
        private static final AdStatisticsReporter INSTANCE = new AdStatisticsReporter();

        static AdStatisticsReporter instance() {
            AdStatisticsReporter instance = INSTANCE;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return instance;
        }
    }
}
