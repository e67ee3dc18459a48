/*
 * Holds one ad event's statistics record: strategy, placement, platform, price, cache-comparison,
 * limit and timing fields that callers set one at a time and later read back for reporting.
 * makeCommonStatisticsAdBean seeds a fresh record from a PositionConfigBean, and request, fill and
 * show code then fill in the rest through the Lombok-generated setters. The duration getters turn
 * the three stored timestamps into elapsed times; startShowTime is compared against
 * SystemClock.uptimeMillis(), so it must be stamped on that same clock. The share flag is gated by
 * AdConfigManager both when the object is built and on every set. equals and hashCode combine the
 * superclass's result with every field declared here, so any single differing field makes two
 * records unequal.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import android.os.SystemClock;

import androidx.annotation.Keep;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.json.JSONObject;

/**
 *  ----------->统计打点bean<--------- //
 *
 * <p>
 * 使用 {@link #getTrueEcpm()} 方法获取广告平台内预估的ecpm
 * <p/>
 */
@Keep
public class StatisticsAdBean extends StatisticsAdBaseBean {
    /**
     * Fill-type codes meant for the fillType field: FILL_TYPE_NORMAL is 0, FILL_TYPE_V_AD_POS is
     * 1, FILL_TYPE_AD_SHARE_POOL is 2 and FILL_TYPE_HIGH_ECPM_POOL is 3. setFillType does not
     * check its argument, so any int is stored as given.
     */
    public static final int FILL_TYPE_AD_SHARE_POOL = 2;
    public static final int FILL_TYPE_HIGH_ECPM_POOL = 3;
    public static final int FILL_TYPE_NORMAL = 0;
    public static final int FILL_TYPE_V_AD_POS = 1;
    /**
     * LIMIT_* codes are meant for limitType and run from 1 to 4. Their values overlap the
     * FILL_TYPE_* codes (2 is both LIMIT_AD_POS_TYPE and FILL_TYPE_AD_SHARE_POOL), so a bare
     * number only has meaning next to the field it came from.
     */
    public static final int LIMIT_AD_POS_TYPE = 2;
    public static final int LIMIT_CODE_BIT = 4;
    public static final int LIMIT_PRODUCT = 1;
    public static final int LIMIT_SOURCE = 3;
    /**
     * 策略来源：请求
     */
    public static final String STG_FROM_REQUEST = StringDecoder.decode("");
    /**
     * 策略来源：缓存
     */
    public static final String STG_FROM_CACHE = StringDecoder.decode("");
    /**
     * 策略来源：请求后比价
     */
    public static final String STG_FROM_REQUEST_COMPARE_ECPM = StringDecoder.decode("");
    /**
     * 策略来源：高价池
     */
    public static final String STG_FROM_HIGH_ECPM_POOL = StringDecoder.decode("");
    /**
     * 广告来源：请求
     */
    public static final String AD_FROM_REQUEST = StringDecoder.decode("");
    /**
     * 广告来源：缓存
     */
    public static final String AD_FROM_CACHE = StringDecoder.decode("");

    /**
     * 策略下发接口返回code
     */
    @Getter
    @Setter
    private int configResultCode;
    /**
     * (new盘子)所属广告盘ID
     */
    @Getter
    @Setter
    private String stgId;
    /**
     * (new盘子)所属广告盘名字
     */
    @Getter
    @Setter
    private String stgName;
    /**
     * (new盘子)广告盘类型
     */
    @Getter
    @Setter
    private String stgType;
    /**
     * （new盘子）人群ID
     */
    @Getter
    @Setter
    private String crowdId;
    /**
     * （new盘子）广告模块Id
     */
    @Getter
    @Setter
    private String adModule;
    /**
     * （new盘子）广告模块名称
     */
    @Getter
    @Setter
    private String adModuleName;
    /**
     * 策略下发接口返回描述
     */
    @Getter
    @Setter
    private String configResultMessage;
    /**
     * 曝光类型
     */
    @Getter
    @Setter
    private String impressionType;
    /**
     * 广告请求间隔时长
     */
    @Getter
    @Setter
    private long stratifyBestWaiting = -1;
    /**
     * 填充数量
     */
    @Getter
    @Setter
    private int fillCount;
    /**
     * 广告请求批次
     */
    @Getter
    @Setter
    private int unitRequestNum;
    /**
     * 广告请求批次类型
     */
    @Getter
    @Setter
    private String unitRequestType;
    /**
     * 曝光排序（同一批次出现多条广告时显示的先后顺序）
     */
    @Getter
    @Setter
    private int impressionOrder;
    /**
     * 广告源id
     */
    @Getter
    @Setter
    private String sourceId;
    /**
     * 广告平台内的广告位ID
     */
    @Getter
    @Setter
    private String placementId;
    /**
     * 广告平台
     */
    @Getter
    @Setter
    private String mediation;
    /**
     * 广告平台ID
     */
    @Getter
    @Setter
    private String mediationId;
    /**
     * 广告类型
     */
    @Getter
    @Setter
    private int adType;
    /**
     * 广告规格
     */
    @Getter
    @Setter
    private String adStyle;
    /**
     * 广告规格名字
     */
    @Getter
    @Setter
    private String adStyleName;
    /**
     * 广告样式（图片、视频）
     */
    @Getter
    @Setter
    private String adMode;
    /**
     * 广告优先级
     */
    @Getter
    @Setter
    private String priority;
    /**
     * 权重
     */
    @Getter
    @Setter
    private int weight;
    /**
     * 广告价格
     */
    @Getter
    @Setter
    private double adEcpm;
    /**
     * 广告价格（配置展示价格）
     */
    @Getter
    @Setter
    private double adEcpmReveal;
    /**
     * 广告主体
     */
    @Getter
    @Setter
    private String advertiser;
    /**
     * 广告标题
     */
    @Getter
    @Setter
    private String adTitle;
    /**
     * 广告描述
     */
    @Getter
    @Setter
    private String adDesc;
    /**
     * 广告icon
     */
    @Getter
    @Setter
    private String adIcon;
    /**
     * 广告图片
     */
    @Getter
    @Setter
    private String adImage;
    /**
     * 启动广告请求请求
     */
    @Getter
    @Setter
    private long startRequestTime;
    /**
     * 广告请求完成
     */
    @Getter
    @Setter
    private long finishRequestTime;
    /**
     * 广告开始展示
     */
    @Getter
    @Setter
    private long startShowTime;

    // 广告缓存信息

    /**
     * 缓存中的广告位id
     */
    @Getter
    @Setter
    private String cachePlacementId;
    /**
     * 缓存中的广告源id
     */
    @Getter
    @Setter
    private String cacheSourceId;
    /**
     * 缓存中的广告ecpm
     */
    @Getter
    @Setter
    private double cachePlacementEcpm = -1;
    /**
     * 缓存中的广告优先级
     */
    @Getter
    @Setter
    private String cachePlacementPriority;
    /**
     * 拉策略后最终发起请求的广告位id
     */
    @Getter
    @Setter
    private String currentPlacementId;
    /**
     * 拉策略后最终发起请求的广告源id
     */
    @Getter
    @Setter
    private String currentSourceId;
    /**
     * 拉策略后最终发起请求的广告源ecpm
     */
    @Getter
    @Setter
    private double currentPlacementEcpm = -1;
    /**
     * 拉策略后最终发起请求的广告位优先级
     */
    @Getter
    @Setter
    private String currentPlacementPriority;
    /**
     * 推广产品ecpm
     */
    @Getter
    @Setter
    private Double promotionPrdEcpm;
    /**
     * adpool广告位id
     */
    @Getter
    @Setter
    private String adpoolAdposId;
    /**
     * 广告SDK版本名
     */
    @Getter
    @Setter
    private String adSdkVersionName;
    /**
     * 广告SDK版本号
     */
    @Getter
    @Setter
    private int adSdkVersionCode;
    /**
     * 当天展示次数
     */
    @Getter
    @Setter
    private int todayImpTimes;
    /**
     * 累计展示次数
     */
    @Getter
    @Setter
    private int totalImpTimes;
    /**
     * 透传多个渠道字段
     */
    @Getter
    @Setter
    private String aderIds;
    /**
     * 广告来源ID
     */
    @Getter
    @Setter
    private String adFromId;
    /**
     * 项目ID
     */
    @Getter
    @Setter
    private String projectId;

    /**
     * 是否使用本地缓存策略
     */
    @Getter
    @Setter
    private boolean isUseLocalStg;

    /**
     * 是否开启广告共享（受配置开关控制）
     */
    @Getter
    private boolean isOpenShare = AdConfigManager.isOpenShareEnabled();

    /**
     * 应用名称
     */
    @Getter
    @Setter
    private String adAppName;

    /**
     * 应用开发者名称
     */
    @Getter
    @Setter
    private String adAppDeveloperName;

    /**
     * 应用包名
     */
    @Getter
    @Setter
    private String adAppPackageName;

    /**
     * 反射可选接口异常的类名
     */
    @Getter
    @Setter
    private String adReflectionAbnormalClassName;

    /**
     * 当前广告加载完毕耗时
     */
    @Getter
    @Setter
    private long cacheTake;

    /**
     * adpool广告补充的列表广告加载的ecpm
     */
    @Getter
    @Setter
    private double adPoolCachePlacementEcpm = -1;

    /**
     * 最大投放次数
     */
    @Getter
    @Setter
    private int showLimit = 0;
    /**
     * 最大出价     拉策略
     */
    @Getter
    @Setter
    private int ecpmLimit = Integer.MAX_VALUE;

    /**
     * 竞价胜出的adpool缓存广告ecpm
     */
    @Getter
    @Setter
    private double winAdPoolCachePlacementEcpm = -1;

    /**
     * new盘子策略请求使用的渠道信息
     */
    @Getter
    @Setter
    private String limitStg;

    /**
     * new盘子策略请求使用的广告渠道
     */
    @Getter
    @Setter
    private List<String> limitPlatform;

    /**
     * Kept next to limitPlatform. equals compares it with List.equals, which is element-by-element
     * and order-sensitive, and a null list never equals an empty one.
     */
    @Getter
    @Setter
    private List<String> limitAdId;

    /**
     * 公共的参数
     *
     * @param positionConfigBean 公共的实体类
     * @return 创建的StatisticsAdBean
     */

    public static StatisticsAdBean makeCommonStatisticsAdBean(PositionConfigBean positionConfigBean) {
        // Always a new instance. Fields not copied below keep their declared defaults:
        // stratifyBestWaiting and the cache ecpm fields stay -1, and isOpenShare holds whatever
        // AdConfigManager.isOpenShareEnabled() returned during construction. positionConfigBean
        // must be non-null, because the next line dereferences it.
        StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
        // The source and target names differ here: the config's cpAdPosId is stored as the
        // superclass's adPosDbId. Anyone searching by name must follow this mapping.
        statisticsAdBean.setAdPosDbId(positionConfigBean.getCpAdPosId());
        // The virtual position id and name and the real position name and type go into superclass
        // fields; this class only passes them through.
        statisticsAdBean.setvAdPosId(positionConfigBean.getVAdPosId());
        statisticsAdBean.setvAdPosName(positionConfigBean.getVadPosName());
        statisticsAdBean.setAdPosName(positionConfigBean.getAdPosName());
        statisticsAdBean.setAdPositionType(positionConfigBean.getAdPositionType());
        statisticsAdBean.setAdPositionTypeName(positionConfigBean.getAdPositionTypeName());
        // Copies the strategy identity. stgType is not copied, so it stays null until some caller
        // sets it, and toString and equals see that null.
        statisticsAdBean.setStgId(positionConfigBean.getStgId());
        statisticsAdBean.setStgName(positionConfigBean.getStgName());
        statisticsAdBean.setCrowdId(positionConfigBean.getCrowdId());
        // The config's moduleId and moduleName land in adModule and adModuleName, again under
        // different names.
        statisticsAdBean.setAdModule(positionConfigBean.getModuleId());
        statisticsAdBean.setAdModuleName(positionConfigBean.getModuleName());

        // The config values overwrite the declared defaults (ecpmLimit Integer.MAX_VALUE,
        // showLimit 0). A config that supplies 0 therefore gives ecpmLimit 0, not an unlimited
        // value.
        statisticsAdBean.setEcpmLimit(positionConfigBean.getEcpmLimit());
        statisticsAdBean.setShowLimit(positionConfigBean.getShowLimit());

        // isCache() feeds the Lombok setter of the boolean field isUseLocalStg. Lombok drops the
        // "is" prefix for boolean fields, so the setter is named setUseLocalStg.
        statisticsAdBean.setUseLocalStg(positionConfigBean.isCache());
        return statisticsAdBean;
    }

    /**
     * The field has only a Lombok getter, so this hand-written setter is the only way to change
     * it. The field initializer applies the same config gate at construction, and this method
     * re-reads AdConfigManager.isOpenShareEnabled() on every call. A stored true therefore always
     * means the config allowed sharing at the moment it was set.
     */
    public void setOpenShare(boolean isOpenShare) {
        // 配置未开启共享时强制关闭
        if (!AdConfigManager.isOpenShareEnabled()) {
            // With sharing disabled in config, the caller's argument is ignored. For example,
            // setOpenShare(true) still stores false.
            this.isOpenShare = false;
        } else {
            // With sharing enabled, the caller's value is stored as is, so passing false still
            // turns sharing off for this record.
            this.isOpenShare = isOpenShare;
        }
    }

    /**
     * 获取广告实际价格，adEcpm 为0时使用 adEcpmReveal
     *
     * @return 广告价格
     */
    public double getTrueEcpm() {
        // The comparison with 0 is exact. adEcpm of 0.0 or -0.0 falls back to adEcpmReveal, so
        // adEcpm 0 with adEcpmReveal 12.5 returns 12.5. Any nonzero adEcpm, even a negative one,
        // is returned unchanged. If both fields are 0 the result is 0.
        return adEcpm == 0 ? getAdEcpmReveal() : adEcpm;
    }

    /**
     * 获取从广告开始展示到现在的时长
     *
     * @return 展示时长
     */
    public long getAdClickTake() {
        // A startShowTime of zero or below means the show was never stamped. Returning 0 avoids
        // reporting the whole uptime since boot as a duration.
        if (startShowTime <= 0) return 0;
        // The elapsed time is read at the moment of this call, not at the click itself. max(0, …)
        // clamps a start stamp that lies in the future. For example, start 10_000 with now 12_500
        // gives 2_500 ms. uptimeMillis does not advance during deep sleep, so time asleep is not
        // counted.
        return Math.max(0, SystemClock.uptimeMillis() - startShowTime);
    }

    /**
     * 获取从广告开始展示到现在的时长
     *
     * @return 展示时长
     */
    public long getAdCloseTake() {

        // Same unset guard as the click duration. A record whose show was never stamped reports 0
        // for closing as well.
        if (startShowTime <= 0) {
            return 0;
        }

        // This computation is identical to getAdClickTake. Its only difference is when the caller
        // invokes it, so the result reflects when the close is reported relative to the stamped
        // show start.
        return Math.max(0, SystemClock.uptimeMillis() - startShowTime);
    }

    /**
     * 获取从广告开始展示到现在的时长
     *
     * @return 展示时长
     */
    public long getAdRewardCloseTake() {

        // The rewarded-close duration uses the same zero-or-negative guard, so it also reports 0
        // before startShowTime is set.
        if (startShowTime <= 0) {
            return 0;
        }

        // The clock is read at call time. Calling this long after the close event inflates the
        // value, because nothing here caches the close moment.
        return Math.max(0, SystemClock.uptimeMillis() - startShowTime);
    }

    /**
     * 获取从广告开始展示到现在的时长
     *
     * @return 展示时长
     */
    public long getAdRewardTake() {

        // The reward duration shares the guard. A startShowTime of 0, the field's default, yields
        // 0 rather than a value measured from boot.
        if (startShowTime <= 0) {
            return 0;
        }

        // Example: show stamped at 20_000 ms of uptime and reward reported at 35_000 gives 15_000.
        // A start stamp later than now clamps to 0.
        return Math.max(0, SystemClock.uptimeMillis() - startShowTime);
    }


    /**
     * 获取从广告请求完成到开始展示的时长
     *
     * @return 请求完成到开始展示的时长
     */
    public long getAdImpressionTake() {
        // The guard checks finishRequestTime, not startShowTime. If the ad finished loading but
        // was never shown, startShowTime is still 0, the difference is negative, and max clamps it
        // to 0.
        if (finishRequestTime <= 0) return 0;
        // Both stamps are stored values, so any clock works as long as both use the same one.
        // Example: finish 5_000 and show 5_800 give 800 ms.
        return Math.max(0, startShowTime - finishRequestTime);
    }

    /**
     * 获取广告从开始请求到加载完成的时间
     *
     * @return 开始请求到加载完成的时间
     */
    public long getAdRequestTake() {
        // A missing start stamp reports 0, so an unstarted request never yields a large bogus
        // duration.
        if (startRequestTime <= 0) return 0;
        // Example: start 4_200 and finish 5_000 give 800 ms. If the request has not finished,
        // finishRequestTime is still 0, the difference is negative, and the result clamps to 0.
        return Math.max(0, finishRequestTime - startRequestTime);
    }

    public long getStartRequestTime() {
        return startRequestTime;
    }

    /**
     * The value is not validated. 0 or a negative value leaves getAdRequestTake reporting 0, which
     * acts as the unset marker.
     */
    public void setStartRequestTime(long startRequestTime) {
        this.startRequestTime = startRequestTime;
    }

    public long getFinishRequestTime() {
        return finishRequestTime;
    }

    /**
     * Setting this value enables getAdImpressionTake and ends the span measured by
     * getAdRequestTake. Set order does not matter, because both getters only read the fields when
     * called.
     */
    public void setFinishRequestTime(long finishRequestTime) {
        this.finishRequestTime = finishRequestTime;
    }

    public long getStartShowTime() {
        return startShowTime;
    }

    /**
     * The four show-to-now getters subtract this value from SystemClock.uptimeMillis(), so it must
     * be an uptime stamp. Setting it back to 0 makes them report 0 again.
     */
    public void setStartShowTime(long startShowTime) {
        this.startShowTime = startShowTime;
    }

    /**
     * 是否传小包
     */
    @Getter
    @Setter
    private boolean isSubPackage;
    /**
     * 是否需要每次广告请求进行上报
     */
    @Getter
    @Setter
    private boolean isSourceRequestUpload;

    /**
     * csj 广告请求ID
     */
    @Getter
    @Deprecated
    @Setter
    private String csjRequestId;

    /**
     * 本次广告位请求ID
     */
    @Getter
    @Setter
    private String placementRequestId;

    /**
     * 是否是新安装用户
     */
    @Getter
    @Setter
    private boolean isInstall;
    /**
     * 广告埋点扩展信息
     */
    @Getter
    @Setter
    private JSONObject eventDataJsonObject;
    /**
     * 广告填充类型，见 FILL_TYPE_* 常量
     */
    @Getter
    @Setter
    private int fillType;
    /**
     * 填充的来源Adpos
     */
    @Getter
    @Setter
    private String fillAdpos;

    /**
     * 关联广告id
     */
    @Getter
    @Setter
    private String sourceSessionId;

    /**
     * 限制类型，见 LIMIT_* 常量
     */
    @Getter
    @Setter
    private int limitType;

    /**
     * Builds one string by concatenating decoded separator text with the fields read directly, not
     * through getters. It shows raw stored values, such as -1 for unset ecpm fields, and prints
     * null references as "null" through string concatenation.
     */
    @Override
    public String toString() {
        // The StringDecoder.decode calls interleave with the fields: each one supplies the text
        // before the next field, and the last one supplies the closing text. Adding a field means
        // adding both a decode call and the field at the same position.
        return StringDecoder.decode("") + stgType +
                StringDecoder.decode("") + stgId +
                StringDecoder.decode("") + stgName +
                StringDecoder.decode("") + crowdId +
                StringDecoder.decode("") + adModule +
                StringDecoder.decode("") + adModuleName +
                StringDecoder.decode("") + configResultCode +
                StringDecoder.decode("") + configResultMessage +
                StringDecoder.decode("") + impressionType +
                StringDecoder.decode("") + stratifyBestWaiting +
                StringDecoder.decode("") + fillCount +
                StringDecoder.decode("") + unitRequestNum +
                StringDecoder.decode("") + unitRequestType +
                StringDecoder.decode("") + impressionOrder +
                StringDecoder.decode("") + sourceId +
                StringDecoder.decode("") + placementId +
                StringDecoder.decode("") + mediation +
                StringDecoder.decode("") + mediationId +
                StringDecoder.decode("") + adType +
                StringDecoder.decode("") + adStyle +
                StringDecoder.decode("") + adStyleName +
                StringDecoder.decode("") + adMode +
                StringDecoder.decode("") + priority +
                StringDecoder.decode("") + weight +
                StringDecoder.decode("") + adEcpm +
                StringDecoder.decode("") + adEcpmReveal +
                StringDecoder.decode("") + advertiser +
                StringDecoder.decode("") + adTitle +
                StringDecoder.decode("") + adDesc +
                StringDecoder.decode("") + adIcon +
                StringDecoder.decode("") + adImage +
                StringDecoder.decode("") + startRequestTime +
                StringDecoder.decode("") + finishRequestTime +
                StringDecoder.decode("") + startShowTime +
                StringDecoder.decode("") + cachePlacementId +
                StringDecoder.decode("") + cacheSourceId +
                StringDecoder.decode("") + cachePlacementEcpm +
                StringDecoder.decode("") + cachePlacementPriority +
                StringDecoder.decode("") + currentPlacementId +
                StringDecoder.decode("") + currentSourceId +
                StringDecoder.decode("") + currentPlacementEcpm +
                StringDecoder.decode("") + currentPlacementPriority +
                StringDecoder.decode("") + promotionPrdEcpm +
                StringDecoder.decode("") + adpoolAdposId +
                StringDecoder.decode("") + adSdkVersionName +
                StringDecoder.decode("") + adSdkVersionCode +
                StringDecoder.decode("") + todayImpTimes +
                StringDecoder.decode("") + totalImpTimes +
                StringDecoder.decode("") + aderIds +
                StringDecoder.decode("") + adFromId +
                StringDecoder.decode("") + adAppName +
                StringDecoder.decode("") + adAppDeveloperName +
                StringDecoder.decode("") + adAppPackageName +
                StringDecoder.decode("") + adReflectionAbnormalClassName +
                StringDecoder.decode("") + cacheTake +
                StringDecoder.decode("") + adPoolCachePlacementEcpm +
                StringDecoder.decode("") + winAdPoolCachePlacementEcpm +
                StringDecoder.decode("") + showLimit +
                StringDecoder.decode("") + ecpmLimit +
                StringDecoder.decode("") + projectId +
                StringDecoder.decode("") + isSubPackage +
                StringDecoder.decode("") + isSourceRequestUpload +
                StringDecoder.decode("") + csjRequestId +
                StringDecoder.decode("") + placementRequestId +
                StringDecoder.decode("") + isInstall +
                StringDecoder.decode("") + eventDataJsonObject +
                StringDecoder.decode("") + fillType +
                StringDecoder.decode("") + fillAdpos +
                StringDecoder.decode("") + sourceSessionId +
                StringDecoder.decode("") + limitType +
                StringDecoder.decode("") + limitStg +
                StringDecoder.decode("") + limitPlatform +
                StringDecoder.decode("") + limitAdId +
                StringDecoder.decode("") + isUseLocalStg +
                StringDecoder.decode("") + isOpenShare +
                StringDecoder.decode("");
    }

    /**
     * The comparison runs in a fixed order: identity shortcut, type check, canEqual symmetry
     * check, inherited state, primitive fields, then nullable object fields. The first mismatch
     * returns false, so the cheap checks run first.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false without any further access.
        if (!(o instanceof StatisticsAdBean)) return false;
        final StatisticsAdBean other = (StatisticsAdBean) o;
        // canEqual is asked of the other object. A subclass that overrides it to accept only its
        // own type can refuse a plain StatisticsAdBean, which keeps equals symmetric in both
        // directions.
        if (!other.canEqual((Object) this)) return false;
        // Comparison of inherited state is left to the superclass's equals, before any field
        // declared in this class is looked at.
        if (!super.equals(o)) return false;
        // Primitive fields cannot be null, so plain != is enough. Longs such as
        // stratifyBestWaiting compare with their -1 default like any other number.
        if (this.getConfigResultCode() != other.getConfigResultCode()) return false;
        if (this.getStratifyBestWaiting() != other.getStratifyBestWaiting()) return false;
        if (this.getFillCount() != other.getFillCount()) return false;
        if (this.getUnitRequestNum() != other.getUnitRequestNum()) return false;
        if (this.getImpressionOrder() != other.getImpressionOrder()) return false;
        if (this.getAdType() != other.getAdType()) return false;
        if (this.getWeight() != other.getWeight()) return false;
        // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0. This
        // matches the doubleToLongBits hashing below, so equal records hash alike.
        if (Double.compare(this.getAdEcpm(), other.getAdEcpm()) != 0) return false;
        if (Double.compare(this.getAdEcpmReveal(), other.getAdEcpmReveal()) != 0) return false;
        if (this.getStartRequestTime() != other.getStartRequestTime()) return false;
        if (this.getFinishRequestTime() != other.getFinishRequestTime()) return false;
        if (this.getStartShowTime() != other.getStartShowTime()) return false;
        // The cache and current ecpm fields default to -1. An unset field therefore equals another
        // unset one, but not one explicitly set to 0.
        if (Double.compare(this.getCachePlacementEcpm(), other.getCachePlacementEcpm()) != 0)
            return false;
        if (Double.compare(this.getCurrentPlacementEcpm(), other.getCurrentPlacementEcpm()) != 0)
            return false;
        if (this.getAdSdkVersionCode() != other.getAdSdkVersionCode()) return false;
        if (this.getTodayImpTimes() != other.getTodayImpTimes()) return false;
        if (this.getTotalImpTimes() != other.getTotalImpTimes()) return false;
        if (this.getCacheTake() != other.getCacheTake()) return false;
        if (Double.compare(this.getAdPoolCachePlacementEcpm(), other.getAdPoolCachePlacementEcpm()) != 0)
            return false;
        if (Double.compare(this.getWinAdPoolCachePlacementEcpm(), other.getWinAdPoolCachePlacementEcpm()) != 0)
            return false;
        if (this.getShowLimit() != other.getShowLimit()) return false;
        // An ecpmLimit left at its Integer.MAX_VALUE default matches only another record holding
        // MAX_VALUE.
        if (this.getEcpmLimit() != other.getEcpmLimit()) return false;
        // Boolean flags compare through their Lombok is-getters, which return the stored field
        // values.
        if (this.isSubPackage() != other.isSubPackage()) return false;
        if (this.isSourceRequestUpload() != other.isSourceRequestUpload()) return false;
        if (this.isInstall() != other.isInstall()) return false;
        if (this.getFillType() != other.getFillType()) return false;
        if (this.getLimitType() != other.getLimitType()) return false;
        if (this.isUseLocalStg() != other.isUseLocalStg()) return false;
        // The share flag is stored after the AdConfigManager gate. Two records built from the same
        // inputs can still differ here if the config changed between their construction or their
        // setOpenShare calls.
        if (this.isOpenShare() != other.isOpenShare()) return false;
        // promotionPrdEcpm is a boxed Double, so Double.equals decides. It also treats NaN as
        // equal and 0.0 and -0.0 as different, and null matches only null.
        final Object this$promotionPrdEcpm = this.getPromotionPrdEcpm();
        final Object other$promotionPrdEcpm = other.getPromotionPrdEcpm();
        // The same null-safe pattern repeats for every object field below: both null counts as
        // equal, exactly one null as unequal, and otherwise the field's own equals decides.
        if (this$promotionPrdEcpm == null ? other$promotionPrdEcpm != null : !this$promotionPrdEcpm.equals(other$promotionPrdEcpm))
            return false;
        final Object this$stgType = this.getStgType();
        final Object other$stgType = other.getStgType();
        // stgType is not filled by makeCommonStatisticsAdBean. Two factory-built records both
        // carry null here and pass this check until someone sets it.
        if (this$stgType == null ? other$stgType != null : !this$stgType.equals(other$stgType))
            return false;
        final Object this$stgId = this.getStgId();
        final Object other$stgId = other.getStgId();
        if (this$stgId == null ? other$stgId != null : !this$stgId.equals(other$stgId))
            return false;
        final Object this$stgName = this.getStgName();
        final Object other$stgName = other.getStgName();
        if (this$stgName == null ? other$stgName != null : !this$stgName.equals(other$stgName))
            return false;
        final Object this$crowdId = this.getCrowdId();
        final Object other$crowdId = other.getCrowdId();
        if (this$crowdId == null ? other$crowdId != null : !this$crowdId.equals(other$crowdId))
            return false;
        final Object this$adModule = this.getAdModule();
        final Object other$adModule = other.getAdModule();
        if (this$adModule == null ? other$adModule != null : !this$adModule.equals(other$adModule))
            return false;
        final Object this$adModuleName = this.getAdModuleName();
        final Object other$adModuleName = other.getAdModuleName();
        if (this$adModuleName == null ? other$adModuleName != null : !this$adModuleName.equals(other$adModuleName))
            return false;
        final Object this$configResultMessage = this.getConfigResultMessage();
        final Object other$configResultMessage = other.getConfigResultMessage();
        if (this$configResultMessage == null ? other$configResultMessage != null : !this$configResultMessage.equals(other$configResultMessage))
            return false;
        final Object this$impressionType = this.getImpressionType();
        final Object other$impressionType = other.getImpressionType();
        if (this$impressionType == null ? other$impressionType != null : !this$impressionType.equals(other$impressionType))
            return false;
        final Object this$unitRequestType = this.getUnitRequestType();
        final Object other$unitRequestType = other.getUnitRequestType();
        if (this$unitRequestType == null ? other$unitRequestType != null : !this$unitRequestType.equals(other$unitRequestType))
            return false;
        final Object this$sourceId = this.getSourceId();
        final Object other$sourceId = other.getSourceId();
        if (this$sourceId == null ? other$sourceId != null : !this$sourceId.equals(other$sourceId))
            return false;
        final Object this$placementId = this.getPlacementId();
        final Object other$placementId = other.getPlacementId();
        if (this$placementId == null ? other$placementId != null : !this$placementId.equals(other$placementId))
            return false;
        final Object this$mediation = this.getMediation();
        final Object other$mediation = other.getMediation();
        if (this$mediation == null ? other$mediation != null : !this$mediation.equals(other$mediation))
            return false;
        final Object this$mediationId = this.getMediationId();
        final Object other$mediationId = other.getMediationId();
        if (this$mediationId == null ? other$mediationId != null : !this$mediationId.equals(other$mediationId))
            return false;
        final Object this$adStyle = this.getAdStyle();
        final Object other$adStyle = other.getAdStyle();
        if (this$adStyle == null ? other$adStyle != null : !this$adStyle.equals(other$adStyle))
            return false;
        final Object this$adStyleName = this.getAdStyleName();
        final Object other$adStyleName = other.getAdStyleName();
        if (this$adStyleName == null ? other$adStyleName != null : !this$adStyleName.equals(other$adStyleName))
            return false;
        final Object this$adMode = this.getAdMode();
        final Object other$adMode = other.getAdMode();
        if (this$adMode == null ? other$adMode != null : !this$adMode.equals(other$adMode))
            return false;
        final Object this$priority = this.getPriority();
        final Object other$priority = other.getPriority();
        if (this$priority == null ? other$priority != null : !this$priority.equals(other$priority))
            return false;
        final Object this$advertiser = this.getAdvertiser();
        final Object other$advertiser = other.getAdvertiser();
        if (this$advertiser == null ? other$advertiser != null : !this$advertiser.equals(other$advertiser))
            return false;
        final Object this$adTitle = this.getAdTitle();
        final Object other$adTitle = other.getAdTitle();
        if (this$adTitle == null ? other$adTitle != null : !this$adTitle.equals(other$adTitle))
            return false;
        final Object this$adDesc = this.getAdDesc();
        final Object other$adDesc = other.getAdDesc();
        if (this$adDesc == null ? other$adDesc != null : !this$adDesc.equals(other$adDesc))
            return false;
        final Object this$adIcon = this.getAdIcon();
        final Object other$adIcon = other.getAdIcon();
        if (this$adIcon == null ? other$adIcon != null : !this$adIcon.equals(other$adIcon))
            return false;
        final Object this$adImage = this.getAdImage();
        final Object other$adImage = other.getAdImage();
        if (this$adImage == null ? other$adImage != null : !this$adImage.equals(other$adImage))
            return false;
        final Object this$cachePlacementId = this.getCachePlacementId();
        final Object other$cachePlacementId = other.getCachePlacementId();
        if (this$cachePlacementId == null ? other$cachePlacementId != null : !this$cachePlacementId.equals(other$cachePlacementId))
            return false;
        final Object this$cacheSourceId = this.getCacheSourceId();
        final Object other$cacheSourceId = other.getCacheSourceId();
        if (this$cacheSourceId == null ? other$cacheSourceId != null : !this$cacheSourceId.equals(other$cacheSourceId))
            return false;
        final Object this$cachePlacementPriority = this.getCachePlacementPriority();
        final Object other$cachePlacementPriority = other.getCachePlacementPriority();
        if (this$cachePlacementPriority == null ? other$cachePlacementPriority != null : !this$cachePlacementPriority.equals(other$cachePlacementPriority))
            return false;
        final Object this$currentPlacementId = this.getCurrentPlacementId();
        final Object other$currentPlacementId = other.getCurrentPlacementId();
        if (this$currentPlacementId == null ? other$currentPlacementId != null : !this$currentPlacementId.equals(other$currentPlacementId))
            return false;
        final Object this$currentSourceId = this.getCurrentSourceId();
        final Object other$currentSourceId = other.getCurrentSourceId();
        if (this$currentSourceId == null ? other$currentSourceId != null : !this$currentSourceId.equals(other$currentSourceId))
            return false;
        final Object this$currentPlacementPriority = this.getCurrentPlacementPriority();
        final Object other$currentPlacementPriority = other.getCurrentPlacementPriority();
        if (this$currentPlacementPriority == null ? other$currentPlacementPriority != null : !this$currentPlacementPriority.equals(other$currentPlacementPriority))
            return false;
        final Object this$adpoolAdposId = this.getAdpoolAdposId();
        final Object other$adpoolAdposId = other.getAdpoolAdposId();
        if (this$adpoolAdposId == null ? other$adpoolAdposId != null : !this$adpoolAdposId.equals(other$adpoolAdposId))
            return false;
        final Object this$adSdkVersionName = this.getAdSdkVersionName();
        final Object other$adSdkVersionName = other.getAdSdkVersionName();
        if (this$adSdkVersionName == null ? other$adSdkVersionName != null : !this$adSdkVersionName.equals(other$adSdkVersionName))
            return false;
        final Object this$aderIds = this.getAderIds();
        final Object other$aderIds = other.getAderIds();
        if (this$aderIds == null ? other$aderIds != null : !this$aderIds.equals(other$aderIds))
            return false;
        final Object this$adFromId = this.getAdFromId();
        final Object other$adFromId = other.getAdFromId();
        if (this$adFromId == null ? other$adFromId != null : !this$adFromId.equals(other$adFromId))
            return false;
        final Object this$adAppName = this.getAdAppName();
        final Object other$adAppName = other.getAdAppName();
        if (this$adAppName == null ? other$adAppName != null : !this$adAppName.equals(other$adAppName))
            return false;
        final Object this$adAppDeveloperName = this.getAdAppDeveloperName();
        final Object other$adAppDeveloperName = other.getAdAppDeveloperName();
        if (this$adAppDeveloperName == null ? other$adAppDeveloperName != null : !this$adAppDeveloperName.equals(other$adAppDeveloperName))
            return false;
        final Object this$adAppPackageName = this.getAdAppPackageName();
        final Object other$adAppPackageName = other.getAdAppPackageName();
        if (this$adAppPackageName == null ? other$adAppPackageName != null : !this$adAppPackageName.equals(other$adAppPackageName))
            return false;
        final Object this$adReflectionAbnormalClassName = this.getAdReflectionAbnormalClassName();
        final Object other$adReflectionAbnormalClassName = other.getAdReflectionAbnormalClassName();
        if (this$adReflectionAbnormalClassName == null ? other$adReflectionAbnormalClassName != null : !this$adReflectionAbnormalClassName.equals(other$adReflectionAbnormalClassName))
            return false;
        final Object this$projectId = this.getProjectId();
        final Object other$projectId = other.getProjectId();
        if (this$projectId == null ? other$projectId != null : !this$projectId.equals(other$projectId))
            return false;
        final Object this$csjRequestId = this.getCsjRequestId();
        final Object other$csjRequestId = other.getCsjRequestId();
        if (this$csjRequestId == null ? other$csjRequestId != null : !this$csjRequestId.equals(other$csjRequestId))
            return false;
        final Object this$placementRequestId = this.getPlacementRequestId();
        final Object other$placementRequestId = other.getPlacementRequestId();
        if (this$placementRequestId == null ? other$placementRequestId != null : !this$placementRequestId.equals(other$placementRequestId))
            return false;
        final Object this$eventDataJsonObject = this.getEventDataJsonObject();
        final Object other$eventDataJsonObject = other.getEventDataJsonObject();
        if (this$eventDataJsonObject == null ? other$eventDataJsonObject != null : !this$eventDataJsonObject.equals(other$eventDataJsonObject))
            return false;
        final Object this$fillAdpos = this.getFillAdpos();
        final Object other$fillAdpos = other.getFillAdpos();
        if (this$fillAdpos == null ? other$fillAdpos != null : !this$fillAdpos.equals(other$fillAdpos))
            return false;
        final Object this$sourceSessionId = this.getSourceSessionId();
        final Object other$sourceSessionId = other.getSourceSessionId();
        if (this$sourceSessionId == null ? other$sourceSessionId != null : !this$sourceSessionId.equals(other$sourceSessionId))
            return false;
        final Object this$limitStg = this.getLimitStg();
        final Object other$limitStg = other.getLimitStg();
        if (this$limitStg == null ? other$limitStg != null : !this$limitStg.equals(other$limitStg))
            return false;
        // List.equals compares elements pairwise in order. The same platforms in a different order
        // make the records unequal.
        final Object this$limitPlatform = this.getLimitPlatform();
        final Object other$limitPlatform = other.getLimitPlatform();
        if (this$limitPlatform == null ? other$limitPlatform != null : !this$limitPlatform.equals(other$limitPlatform))
            return false;
        final Object this$limitAdId = this.getLimitAdId();
        final Object other$limitAdId = other.getLimitAdId();
        if (this$limitAdId == null ? other$limitAdId != null : !this$limitAdId.equals(other$limitAdId))
            return false;
        // This line is reached only when the inherited state and every field declared here
        // matched.
        return true;
    }

    /**
     * Here any StatisticsAdBean, including subclasses that do not override this method, qualifies.
     * A subclass that adds fields must override it to keep equals symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof StatisticsAdBean;
    }

    /**
     * The hash draws on exactly the fields that equals compares, so equal records always hash
     * equal. All fields are mutable, so changing one after the record is placed in a HashMap or
     * HashSet leaves it stored under a stale hash.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running value by 59 and adds one field's contribution. int
        // overflow simply wraps, which still gives a deterministic result.
        final int PRIME = 59;
        // Starting from the superclass hash folds the inherited state in first, in the same way
        // equals checks super.equals before its own fields.
        int result = super.hashCode();
        result = result * PRIME + this.getConfigResultCode();
        final long $stratifyBestWaiting = this.getStratifyBestWaiting();
        // A long is folded to an int by XOR of its high and low halves. Example: the -1 default
        // has all 64 bits set, so (-1 >>> 32) ^ -1 leaves only the high half set, and the int cast
        // yields 0.
        result = result * PRIME + (int) ($stratifyBestWaiting >>> 32 ^ $stratifyBestWaiting);
        result = result * PRIME + this.getFillCount();
        result = result * PRIME + this.getUnitRequestNum();
        result = result * PRIME + this.getImpressionOrder();
        result = result * PRIME + this.getAdType();
        result = result * PRIME + this.getWeight();
        // Doubles are hashed through their raw bit patterns, consistent with Double.compare in
        // equals. As a result, 0.0 and -0.0 give different contributions.
        final long $adEcpm = Double.doubleToLongBits(this.getAdEcpm());
        result = result * PRIME + (int) ($adEcpm >>> 32 ^ $adEcpm);
        final long $adEcpmReveal = Double.doubleToLongBits(this.getAdEcpmReveal());
        result = result * PRIME + (int) ($adEcpmReveal >>> 32 ^ $adEcpmReveal);
        final long $startRequestTime = this.getStartRequestTime();
        // The timestamps are folded like any other long. A record with all three stamps at 0 adds
        // 0 for each.
        result = result * PRIME + (int) ($startRequestTime >>> 32 ^ $startRequestTime);
        final long $finishRequestTime = this.getFinishRequestTime();
        result = result * PRIME + (int) ($finishRequestTime >>> 32 ^ $finishRequestTime);
        final long $startShowTime = this.getStartShowTime();
        result = result * PRIME + (int) ($startShowTime >>> 32 ^ $startShowTime);
        final long $cachePlacementEcpm = Double.doubleToLongBits(this.getCachePlacementEcpm());
        // Example with the -1.0 default: its bits are 0xBFF0000000000000. Folding gives
        // 0xBFF00000BFF00000, and the int cast keeps 0xBFF00000, which is -1074790400.
        result = result * PRIME + (int) ($cachePlacementEcpm >>> 32 ^ $cachePlacementEcpm);
        final long $currentPlacementEcpm = Double.doubleToLongBits(this.getCurrentPlacementEcpm());
        result = result * PRIME + (int) ($currentPlacementEcpm >>> 32 ^ $currentPlacementEcpm);
        result = result * PRIME + this.getAdSdkVersionCode();
        result = result * PRIME + this.getTodayImpTimes();
        result = result * PRIME + this.getTotalImpTimes();
        final long $cacheTake = this.getCacheTake();
        result = result * PRIME + (int) ($cacheTake >>> 32 ^ $cacheTake);
        final long $adPoolCachePlacementEcpm = Double.doubleToLongBits(this.getAdPoolCachePlacementEcpm());
        result = result * PRIME + (int) ($adPoolCachePlacementEcpm >>> 32 ^ $adPoolCachePlacementEcpm);
        final long $winAdPoolCachePlacementEcpm = Double.doubleToLongBits(this.getWinAdPoolCachePlacementEcpm());
        result = result * PRIME + (int) ($winAdPoolCachePlacementEcpm >>> 32 ^ $winAdPoolCachePlacementEcpm);
        result = result * PRIME + this.getShowLimit();
        // An ecpmLimit left at Integer.MAX_VALUE is added directly. The sum usually overflows and
        // wraps, which is fine for a hash.
        result = result * PRIME + this.getEcpmLimit();
        // Booleans add 79 for true and 97 for false, so a false flag still moves the hash instead
        // of adding nothing.
        result = result * PRIME + (this.isSubPackage() ? 79 : 97);
        result = result * PRIME + (this.isSourceRequestUpload() ? 79 : 97);
        result = result * PRIME + (this.isInstall() ? 79 : 97);
        result = result * PRIME + this.getFillType();
        result = result * PRIME + this.getLimitType();
        result = result * PRIME + (this.isUseLocalStg() ? 79 : 97);
        // The share flag contributes its stored, config-gated value. A setOpenShare call that
        // changes it also changes the hash.
        result = result * PRIME + (this.isOpenShare() ? 79 : 97);
        final Object $promotionPrdEcpm = this.getPromotionPrdEcpm();
        // A null object field adds the fixed value 43, so null still shifts the running value.
        // Otherwise the object's own hashCode is used, matching the equals check on the same
        // field.
        result = result * PRIME + ($promotionPrdEcpm == null ? 43 : $promotionPrdEcpm.hashCode());
        final Object $stgType = this.getStgType();
        result = result * PRIME + ($stgType == null ? 43 : $stgType.hashCode());
        final Object $stgId = this.getStgId();
        result = result * PRIME + ($stgId == null ? 43 : $stgId.hashCode());
        final Object $stgName = this.getStgName();
        result = result * PRIME + ($stgName == null ? 43 : $stgName.hashCode());
        final Object $crowdId = this.getCrowdId();
        result = result * PRIME + ($crowdId == null ? 43 : $crowdId.hashCode());
        final Object $adModule = this.getAdModule();
        result = result * PRIME + ($adModule == null ? 43 : $adModule.hashCode());
        final Object $adModuleName = this.getAdModuleName();
        result = result * PRIME + ($adModuleName == null ? 43 : $adModuleName.hashCode());
        final Object $configResultMessage = this.getConfigResultMessage();
        result = result * PRIME + ($configResultMessage == null ? 43 : $configResultMessage.hashCode());
        final Object $impressionType = this.getImpressionType();
        result = result * PRIME + ($impressionType == null ? 43 : $impressionType.hashCode());
        final Object $unitRequestType = this.getUnitRequestType();
        result = result * PRIME + ($unitRequestType == null ? 43 : $unitRequestType.hashCode());
        final Object $sourceId = this.getSourceId();
        result = result * PRIME + ($sourceId == null ? 43 : $sourceId.hashCode());
        final Object $placementId = this.getPlacementId();
        result = result * PRIME + ($placementId == null ? 43 : $placementId.hashCode());
        final Object $mediation = this.getMediation();
        result = result * PRIME + ($mediation == null ? 43 : $mediation.hashCode());
        final Object $mediationId = this.getMediationId();
        result = result * PRIME + ($mediationId == null ? 43 : $mediationId.hashCode());
        final Object $adStyle = this.getAdStyle();
        result = result * PRIME + ($adStyle == null ? 43 : $adStyle.hashCode());
        final Object $adStyleName = this.getAdStyleName();
        result = result * PRIME + ($adStyleName == null ? 43 : $adStyleName.hashCode());
        final Object $adMode = this.getAdMode();
        result = result * PRIME + ($adMode == null ? 43 : $adMode.hashCode());
        final Object $priority = this.getPriority();
        result = result * PRIME + ($priority == null ? 43 : $priority.hashCode());
        final Object $advertiser = this.getAdvertiser();
        result = result * PRIME + ($advertiser == null ? 43 : $advertiser.hashCode());
        final Object $adTitle = this.getAdTitle();
        result = result * PRIME + ($adTitle == null ? 43 : $adTitle.hashCode());
        final Object $adDesc = this.getAdDesc();
        result = result * PRIME + ($adDesc == null ? 43 : $adDesc.hashCode());
        final Object $adIcon = this.getAdIcon();
        result = result * PRIME + ($adIcon == null ? 43 : $adIcon.hashCode());
        final Object $adImage = this.getAdImage();
        result = result * PRIME + ($adImage == null ? 43 : $adImage.hashCode());
        final Object $cachePlacementId = this.getCachePlacementId();
        result = result * PRIME + ($cachePlacementId == null ? 43 : $cachePlacementId.hashCode());
        final Object $cacheSourceId = this.getCacheSourceId();
        result = result * PRIME + ($cacheSourceId == null ? 43 : $cacheSourceId.hashCode());
        final Object $cachePlacementPriority = this.getCachePlacementPriority();
        result = result * PRIME + ($cachePlacementPriority == null ? 43 : $cachePlacementPriority.hashCode());
        final Object $currentPlacementId = this.getCurrentPlacementId();
        result = result * PRIME + ($currentPlacementId == null ? 43 : $currentPlacementId.hashCode());
        final Object $currentSourceId = this.getCurrentSourceId();
        result = result * PRIME + ($currentSourceId == null ? 43 : $currentSourceId.hashCode());
        final Object $currentPlacementPriority = this.getCurrentPlacementPriority();
        result = result * PRIME + ($currentPlacementPriority == null ? 43 : $currentPlacementPriority.hashCode());
        final Object $adpoolAdposId = this.getAdpoolAdposId();
        result = result * PRIME + ($adpoolAdposId == null ? 43 : $adpoolAdposId.hashCode());
        final Object $adSdkVersionName = this.getAdSdkVersionName();
        result = result * PRIME + ($adSdkVersionName == null ? 43 : $adSdkVersionName.hashCode());
        final Object $aderIds = this.getAderIds();
        result = result * PRIME + ($aderIds == null ? 43 : $aderIds.hashCode());
        final Object $adFromId = this.getAdFromId();
        result = result * PRIME + ($adFromId == null ? 43 : $adFromId.hashCode());
        final Object $adAppName = this.getAdAppName();
        result = result * PRIME + ($adAppName == null ? 43 : $adAppName.hashCode());
        final Object $adAppDeveloperName = this.getAdAppDeveloperName();
        result = result * PRIME + ($adAppDeveloperName == null ? 43 : $adAppDeveloperName.hashCode());
        final Object $adAppPackageName = this.getAdAppPackageName();
        result = result * PRIME + ($adAppPackageName == null ? 43 : $adAppPackageName.hashCode());
        final Object $adReflectionAbnormalClassName = this.getAdReflectionAbnormalClassName();
        result = result * PRIME + ($adReflectionAbnormalClassName == null ? 43 : $adReflectionAbnormalClassName.hashCode());
        final Object $projectId = this.getProjectId();
        result = result * PRIME + ($projectId == null ? 43 : $projectId.hashCode());
        final Object $csjRequestId = this.getCsjRequestId();
        result = result * PRIME + ($csjRequestId == null ? 43 : $csjRequestId.hashCode());
        final Object $placementRequestId = this.getPlacementRequestId();
        result = result * PRIME + ($placementRequestId == null ? 43 : $placementRequestId.hashCode());
        final Object $eventDataJsonObject = this.getEventDataJsonObject();
        result = result * PRIME + ($eventDataJsonObject == null ? 43 : $eventDataJsonObject.hashCode());
        final Object $fillAdpos = this.getFillAdpos();
        result = result * PRIME + ($fillAdpos == null ? 43 : $fillAdpos.hashCode());
        final Object $sourceSessionId = this.getSourceSessionId();
        result = result * PRIME + ($sourceSessionId == null ? 43 : $sourceSessionId.hashCode());
        final Object $limitStg = this.getLimitStg();
        result = result * PRIME + ($limitStg == null ? 43 : $limitStg.hashCode());
        final Object $limitPlatform = this.getLimitPlatform();
        // List.hashCode depends on element order, which matches the order-sensitive List.equals
        // used for this field in equals.
        result = result * PRIME + ($limitPlatform == null ? 43 : $limitPlatform.hashCode());
        final Object $limitAdId = this.getLimitAdId();
        result = result * PRIME + ($limitAdId == null ? 43 : $limitAdId.hashCode());
        // Any field added to the class must go into both equals and hashCode. Leaving it out of
        // one can give equal records different hashes, or make unequal ones collide needlessly.
        return result;
    }
}
