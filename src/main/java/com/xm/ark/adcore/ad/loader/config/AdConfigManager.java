/*
 * Holds the global ad config in a lazily created singleton. The constructor loads the cached copy
 * from AdConfigCache. refreshConfig fetches a server copy, replaces the current one, saves it and
 * posts a GlobalConfigEvent on EventBus. Getters read the current copy and fall back to defaults
 * when the copy or a field is missing. Position and source id configs are read from the cache on
 * every call. Several switches return fixed values whatever the config says.
 */
package com.xm.ark.adcore.ad.loader.config;

import android.text.TextUtils;

import com.xm.ark.adcore.ad.controller.GlobalConfigRepository;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.net.ICommonRequestListener;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.Map;

import unnamed.AdConfigCache;
import unnamed.GlobalConfigEvent;

/**
 * 广告全局配置：各广告位类型的缓存/超时、竞价加价、广告源id配置、共享开关等（服务端下发，本地缓存）
 */
public class AdConfigManager {

    /**
     * volatile, so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile AdConfigManager instance;

    /**
     * Every reader treats this as possibly null.
     */
    private GlobalConfigBean config;

    private AdConfigManager() {
        config = AdConfigCache.loadGlobalConfig();
    }

    public static AdConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }
        return instance;
    }

    public static AdConfigManager getConfig() {
        return getInstance();
    }

    private GlobalConfigBean global() {
        return config;
    }

    /**
     * 从服务端拉取全局配置，成功后缓存
     */
    public void refreshConfig() {
        GlobalConfigRepository.getInstance(SdkInitializer.getApp()).fetchGlobalConfig(new ICommonRequestListener<GlobalConfigBean>() {
            @Override
            public void onSuccess(GlobalConfigBean bean) {
                // A null result keeps the current config and posts no event, and a failed fetch is
                // ignored the same way.
                if (bean != null) {
                    config = bean;
                    AdConfigCache.saveGlobalConfig(bean);
                    // Subscribers are told only after both the in-memory copy and the cached copy
                    // have been updated.
                    EventBus.getDefault().post(new GlobalConfigEvent(bean));
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    public String getConfigVersion() {
        GlobalConfigBean bean = global();
        return bean == null ? null : bean.projectId;
    }

    /**
     * 某广告位类型的配置，没有下发时用默认值
     */
    public GlobalConfigBean.PositionAdTypeConfig getPositionConfig(int adPositionType) {
        // The first entry whose adType matches wins, null entries are skipped, and no match gives
        // createDefault. Example: with configs [null, {adType 2}, {adType 2}], type 2 returns the
        // second element.
        GlobalConfigBean bean = global();
        if (bean != null && bean.configs != null) {
            for (GlobalConfigBean.PositionAdTypeConfig c : bean.configs) {
                if (c != null && c.adType == adPositionType) {
                    return c;
                }
            }
        }
        return GlobalConfigBean.PositionAdTypeConfig.createDefault();
    }

    public PositionConfigBean getAdPosConfig(String adPosId) {
        // Read from the cache on every call, not from the in-memory global config.
        return AdConfigCache.loadPositionConfig(adPosId);
    }

    /**
     * 以大写平台名为key的广告源id配置
     */
    public Map<String, AdSourceIDConfig> getSourceIdConfigs() {
        return AdConfigCache.loadSourceIdConfigs();
    }

    public Map<String, AdSourceIDConfig> getSourceConfigs() {
        return getSourceIdConfigs();
    }

    /**
     * 广告位id是否属于共享产品（需映射为本产品的广告位）
     */
    public boolean isSharedProduct(String productId) {
        // Always false here, so the identity mapping in getMappedProductId is the only path.
        return false;
    }

    public String getMappedProductId(String productId) {
        return productId;
    }

    /**
     * Both increments come from string fields of the config, converted by toDecimal.
     */
    public BigDecimal getWinPriceIncrement() {
        return toDecimal(global() == null ? null : global().winPrice);
    }

    public BigDecimal getLossPriceIncrement() {
        return toDecimal(global() == null ? null : global().lossPrice);
    }

    private static BigDecimal toDecimal(String value) {
        try {
            // Example: "0.5" gives 0.5, while null, "" or "abc" give BigDecimal.ZERO, so callers
            // never get null.
            return TextUtils.isEmpty(value) ? BigDecimal.ZERO : new BigDecimal(value);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * 竞价模式，见{@link AdSourceIDConfig#BIDDING_MODE_S2S}
     */
    public int getBiddingMode() {
        // Fixed at C2S whatever the config says.
        return AdSourceIDConfig.BIDDING_MODE_C2S;
    }

    public boolean isPrimeRitEnabled() {
        GlobalConfigBean bean = global();
        return bean != null && bean.isUserMustang;
    }

    /**
     * Reads through getInstance, so static callers also create the singleton if it does not exist
     * yet.
     */
    private static GlobalConfigBean.FrequencyConfig frequency() {
        GlobalConfigBean bean = getInstance().global();
        return bean == null ? null : bean.adFrequencyConfig;
    }

    public static boolean isOpenShareEnabled() {
        GlobalConfigBean.FrequencyConfig f = frequency();
        // Off when there is no config or no frequency block.
        return f != null && f.shareStatus;
    }

    // 全局配置中没有ecpm上报/过滤的字段：两者均未开启
    public static boolean isEcpmReportEnabled() {
        return getEcpmReport() != null;
    }

    public static Double getEcpmReport() {
        return null;
    }

    public static boolean isEcpmFilterEnabled() {
        return getEcpmFilterValue() != null;
    }

    public static Double getEcpmFilterValue() {
        return null;
    }
}
