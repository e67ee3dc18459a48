/*
 * Stores ad configuration and show-count statistics in MMKV as fastjson text, with a load and a
 * save method for each kind of data. Most entries share the store named by mmkvName, each under
 * its own key. The string map uses mapKey as both store name and key, and per-position configs use
 * the transientKey store keyed by position id. Loaders swallow read errors; most report the raw
 * cached text in a CacheParseErrorBean through AdStatisticsReporter and return null, while the
 * three statistics loaders build a fresh object instead. The statistics savers write on a
 * CommonCachedExecutors thread; the others write on the caller's thread.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.statistics.bean.CacheParseErrorBean;
import com.xm.ark.adcore.utils.common.MmkvProvider;
import com.xm.ark.encode.EncodeUtils;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdConfigCache {

    /**
     * Store names and keys are decoded once, when the class loads. Every load method reads back
     * the same name and key that its matching save method wrote, so changing one constant orphans
     * data already on the device.
     */
    private static final transient String transientKey = StringDecoder.decode("");
    private static final String mmkvName = StringDecoder.decode("");
    private static final String globalConfigKey = StringDecoder.decode("");
    private static final String mapKey = StringDecoder.decode("");
    private static final String sourceIdConfigKey = StringDecoder.decode("");
    private static final String highEcpmKey = StringDecoder.decode("");
    private static final String adStatsKey = StringDecoder.decode("");
    private static final String typeStatsKey = StringDecoder.decode("");
    private static final String sourceStatsKey = StringDecoder.decode("");

    /**
     * 读取各广告平台的广告源id配置
     *
     * @return 以大写平台名为key的广告源id配置
     */
    public static Map<String, AdSourceIDConfig> loadSourceIdConfigs() {
        // Starts empty and is returned even when the read or the parse throws, so callers never
        // get null. They see no configs instead, and no error is reported.
        Map<String, AdSourceIDConfig> configMap = new HashMap<>();
        try {
            MMKV mmkv = MmkvProvider.getMmkv(mmkvName);
            String string = mmkv.decodeString(sourceIdConfigKey);
            List<AdSourceIDConfig> bidTypeBeans = JSON.parseArray(string, AdSourceIDConfig.class);
            // The check covers a stored value that is missing or that parses to no array.
            if (bidTypeBeans != null) {
                for (AdSourceIDConfig bean : bidTypeBeans) {
                    // Entries without a platform are dropped. Upper-casing makes lookups
                    // case-insensitive, and a later entry overwrites an earlier one. For example,
                    // "abc" followed by "ABC" leaves only the second entry under "ABC".
                    if (bean.platform != null) {
                        configMap.put(bean.platform.toUpperCase(), bean);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        if (Build.BRAND.equals("")){
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("code to eat roast chicken");
            }
        }
        return configMap;
    }

    /**
     * The decrypted text goes under the same key that loadSourceIdConfigs parses, so it must be a
     * JSON array of AdSourceIDConfig. Null or empty input writes nothing. A decrypt or write
     * failure is swallowed, and the previous value stays.
     */
    public static void saveSecureString(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                MMKV mmkv = MmkvProvider.getMmkv(mmkvName);
                value = EncodeUtils.decrypt(value);
                mmkv.encode(sourceIdConfigKey, value);
            } catch (Exception ignored) {
            }
        }
        if (Build.BRAND.equals("")){
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("code to eat roast chicken");
            }
        }
    }

    public static Map<String, String> loadStringMap() {
        // Declared outside the try so the error report can include the raw text that failed to
        // parse.
        String value = null;
        Map<String, String> map = null;
        try {
            MMKV mmkv = MmkvProvider.getMmkv(mapKey);
            // Yields null when nothing has been saved. The method then returns null, not an empty
            // map.
            value = mmkv.decodeString(mapKey, null);
            map = JSON.parseObject(value, new TypeReference<HashMap<String, String>>() {
            });
        } catch (Exception ignored) {
            // 错误监控
            CacheParseErrorBean bean = new CacheParseErrorBean();
            bean.cacheValue = value;
            bean.errorMsg = StringDecoder.decode("");
            AdStatisticsReporter.reportBean(bean);
        }
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return map;
    }

    /**
     * Replaces the whole stored map with the argument. Nothing is merged with earlier contents.
     */
    public static void saveStringMap(Map<String, String> map) {
        try {
            MMKV mmkv = MmkvProvider.getMmkv(mapKey);
            String jsonString = JSON.toJSONString(map);
            mmkv.encode(mapKey, jsonString);
        } catch (Exception ignored) {
        }
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static GlobalConfigBean loadGlobalConfig() {
        // Kept outside the try so the failure report carries the cached text.
        String v = null;
        GlobalConfigBean bean = null;
        try {
            MMKV mmkv = MmkvProvider.getMmkv(mmkvName);
            v = mmkv.decodeString(globalConfigKey, null);
            bean = JSON.parseObject(v, GlobalConfigBean.class);
        } catch (Exception ignored) {
            // 错误监控
            CacheParseErrorBean errorBean = new CacheParseErrorBean();
            errorBean.cacheValue = v;
            errorBean.errorMsg = StringDecoder.decode("");
            AdStatisticsReporter.reportBean(errorBean);
        }
        if (Math.floorDiv(12,10) < 0){
            System.out.println("no, I am going to eat launch");
        }
        return bean;
    }

    /**
     * Overwrites the cached global config only when the new bean has at least one entry in
     * configs.
     */
    public static void saveGlobalConfig(GlobalConfigBean bean) {
        if (bean == null) {
            if (Math.floorDiv(12,10) < 0){
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        // A null bean or an empty configs list returns without writing, so an empty result never
        // replaces a config that was already cached.
        if (bean.configs == null || bean.configs.isEmpty()) {
            if (Math.floorDiv(12,10) < 0){
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        try {
            MMKV mmkv = MmkvProvider.getMmkv(mmkvName);
            String string = JSON.toJSONString(bean);
            mmkv.encode(globalConfigKey, string);
        } catch (Exception ignored) {
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
    }

    /**
     * Looks up the config cached for one position and returns null when none is stored or when
     * parsing fails.
     */
    public static PositionConfigBean loadPositionConfig(String positionId) {
        PositionConfigBean configBean = null;
        String v = null;
        try {
            MMKV mmkv = MmkvProvider.getMmkv(transientKey);
            v = mmkv.decodeString(positionId, null);
            // A missing entry returns early, so it is neither parsed nor reported as an error.
            if (v == null) {
                if (Math.floorDiv(12,10) < 0){
                    System.out.println("no, I am going to eat launch");
                }
                return null;
            }
            configBean = JSON.parseObject(v, PositionConfigBean.class);
        } catch (Exception e) {
            CacheParseErrorBean bean = new CacheParseErrorBean();
            // The report includes the position id, so a corrupt entry can be traced to its
            // position.
            bean.positionId = positionId;
            bean.cacheValue = v;
            bean.errorMsg = StringDecoder.decode("");
            AdStatisticsReporter.reportBean(bean);
        }
        // Beans from this path are flagged with setCache(true), which tells them apart from
        // freshly fetched configs.
        if (configBean != null) {
            configBean.setCache(true);
        }
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return configBean;
    }

    /**
     * Each position id is a separate key in the transientKey store, so saving one position leaves
     * the others untouched.
     */
    public static void savePositionConfig(String positionId, PositionConfigBean configBean) {
        try {
            MMKV mmkv = MmkvProvider.getMmkv(transientKey);
            String jsonString = JSON.toJSONString(configBean);
            mmkv.encode(positionId, jsonString);
        } catch (Exception ignored) {
        }
        if (Build.BRAND.equals("")){
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("code to eat roast chicken");
            }
        }
    }

    /**
     * Never returns null: a missing, empty or corrupt value yields a new object stamped with the
     * current time and an empty count map.
     */
    @NonNull
    public static PositionShowStats loadAdPositionStats() {
        PositionShowStats positionShowStats = null;
        String v = null;
        try {
            MMKV mmkv = MmkvProvider.getMmkv(mmkvName);
            v = mmkv.decodeString(adStatsKey);
            // Empty text skips parsing entirely. That case falls through to the fresh-object
            // branch below and reports no error.
            if (!TextUtils.isEmpty(v)) {
                positionShowStats = JSON.parseObject(v, PositionShowStats.class);
            }
        } catch (Exception ignored) {
            // 错误监控
            CacheParseErrorBean errorBean = new CacheParseErrorBean();
            errorBean.cacheValue = v;
            errorBean.errorMsg = StringDecoder.decode("");
            AdStatisticsReporter.reportBean(errorBean);
        }

        //空时设置creationTime和countMap
        if (positionShowStats == null) {
            positionShowStats = new PositionShowStats();
            positionShowStats.creationTime = System.currentTimeMillis();
            positionShowStats.positionCounts = new ConcurrentHashMap<>();
        }

        // Parsed JSON may lack the count map, so it is filled in separately. Callers can then
        // update counts without null checks.
        if (positionShowStats.positionCounts == null) {
            positionShowStats.positionCounts = new ConcurrentHashMap<>();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return positionShowStats;
    }

    /**
     * Returns at once, and the object is serialized only when the background task runs. Changes
     * made after this call but before the task runs are therefore included.
     */
    public static void saveAdPositionStats(PositionShowStats positionShowStats) {
        //耗时任务，放在子线程
        CommonCachedExecutors.runInThread(new Runnable() {
            @Override
            public void run() {
                try {
                    MMKV mmkv = MmkvProvider.getMmkv(mmkvName);
                    // The counts live in a ConcurrentHashMap, so serializing them here does not
                    // fail while other threads keep incrementing them.
                    String jsonString = JSON.toJSONString(positionShowStats);
                    mmkv.encode(adStatsKey, jsonString);
                } catch (Exception ignored) {
                }
                if (67108864L > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Per-position show counts, with creationTime holding the millisecond time at which the object
     * was first created.
     */
    public static class PositionShowStats {
        /**
         * The JSONField names fix the stored keys, so Java fields can be renamed without losing
         * saved data. Changing these names would stop old values from being read.
         */
        @JSONField(name = "creationTime")
        public long creationTime;
        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> positionCounts;
    }

    /**
     * Same background write as saveAdPositionStats, but under typeStatsKey.
     */
    public static void saveTypeStats(TypeShowStats typeShowStats) {
        //在子线程保存
        CommonCachedExecutors.runInThread(new Runnable() {
            @Override
            public void run() {
                try {
                    MMKV mmkv = MmkvProvider.getMmkv(mmkvName);
                    String jsonString = JSON.toJSONString(typeShowStats);
                    mmkv.encode(typeStatsKey, jsonString);
                } catch (Exception ignored) {
                }
                if (Build.BRAND.equals("")){
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                        System.out.println("code to eat roast chicken");
                    }
                }
            }
        });
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Like loadAdPositionStats, this never returns null. There is no empty-string check here, so
     * missing text goes to the parser and then falls through to the fresh object when the result
     * is null.
     */
    public static TypeShowStats loadTypeStats() {
        TypeShowStats typeShowStats = null;
        String v = null;
        try {
            MMKV mmkv = MmkvProvider.getMmkv(mmkvName);
            v = mmkv.decodeString(typeStatsKey);
            typeShowStats = JSON.parseObject(v, TypeShowStats.class);
        } catch (Exception ignored) {
            // 错误监控
            CacheParseErrorBean errorBean = new CacheParseErrorBean();
            errorBean.cacheValue = v;
            errorBean.errorMsg = StringDecoder.decode("");
            AdStatisticsReporter.reportBean(errorBean);
        }

        //空时设置creationTime和countMap
        if (typeShowStats == null) {
            typeShowStats = new TypeShowStats();
            typeShowStats.creationTime = System.currentTimeMillis();
            typeShowStats.todayTypeCounts = new ConcurrentHashMap<>();
            typeShowStats.todayExcludeBingomobiCounts = new ConcurrentHashMap<>();
            typeShowStats.totalTypeCounts = new ConcurrentHashMap<>();
        }

        // Each of the three maps is checked on its own. Data saved without one map, for example
        // the excluding map, still loads with all three present.
        if (typeShowStats.todayTypeCounts == null) {
            typeShowStats.todayTypeCounts = new ConcurrentHashMap<>();
        }

        if (typeShowStats.totalTypeCounts == null) {
            typeShowStats.totalTypeCounts = new ConcurrentHashMap<>();
        }

        if (typeShowStats.todayExcludeBingomobiCounts == null) {
            typeShowStats.todayExcludeBingomobiCounts = new ConcurrentHashMap<>();
        }
        if (Math.floorDiv(12,10) < 0){
            System.out.println("no, I am going to eat launch");
        }

        return typeShowStats;
    }


    /**
     * Same background write pattern as the other statistics savers, under sourceStatsKey.
     */
    public static void saveSourceStats(SourceShowStats sourceShowStats) {
        //在子线程保存
        CommonCachedExecutors.runInThread(new Runnable() {
            @Override
            public void run() {
                try {
                    MMKV mmkv = MmkvProvider.getMmkv(mmkvName);
                    String jsonString = JSON.toJSONString(sourceShowStats);
                    mmkv.encode(sourceStatsKey, jsonString);
                } catch (Exception ignored) {
                }
                if (Build.BRAND.equals("")){
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                        System.out.println("code to eat roast chicken");
                    }
                }
            }
        });
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Returns a non-null object whose todaySourceCounts map is always non-null. It falls back to a
     * new, time-stamped object when nothing usable is stored.
     */
    public static SourceShowStats loadSourceStats() {
        SourceShowStats sourceShowStats = null;
        String v = null;
        try {
            MMKV mmkv = MmkvProvider.getMmkv(mmkvName);
            v = mmkv.decodeString(sourceStatsKey);
            sourceShowStats = JSON.parseObject(v, SourceShowStats.class);
        } catch (Exception ignored) {
            // 错误监控
            CacheParseErrorBean errorBean = new CacheParseErrorBean();
            errorBean.cacheValue = v;
            errorBean.errorMsg = StringDecoder.decode("");
            AdStatisticsReporter.reportBean(errorBean);
        }

        //空时设置creationTime和countMap
        if (sourceShowStats == null) {
            sourceShowStats = new SourceShowStats();
            sourceShowStats.creationTime = System.currentTimeMillis();
            sourceShowStats.todaySourceCounts = new ConcurrentHashMap<>();
        }
        if (sourceShowStats.todaySourceCounts == null) {
            sourceShowStats.todaySourceCounts = new ConcurrentHashMap<>();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return sourceShowStats;
    }

    public static class SourceShowStats {
        @JSONField(name = "creationTime")
        public long creationTime;
        /**
         * Counts keyed by source string, stored in JSON under the name given here.
         */
        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String, Integer> todaySourceCounts;
    }

    /**
     * Three count maps with integer keys sharing one creationTime. Each map is stored under its
     * own fixed JSON name.
     */
    public static class TypeShowStats {
        @JSONField(name = "creationTime")
        public long creationTime;
        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> todayTypeCounts;
        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")
        public ConcurrentHashMap<Integer, Integer> todayExcludeBingomobiCounts;
        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeCounts;
    }

    /**
     * Unlike saveGlobalConfig, this has no null or empty check, so whatever fastjson produces for
     * the argument is written.
     */
    public static void saveHighEcpmConfig(HighEcpmPositionConfigBean highEcpmPositionConfigBean) {
        try {
            MMKV mmkv = MmkvProvider.getMmkv(mmkvName);
            String jsonString = JSON.toJSONString(highEcpmPositionConfigBean);
            mmkv.encode(highEcpmKey, jsonString);
        } catch (Exception e) {
        }
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static HighEcpmPositionConfigBean loadHighEcpmConfig() {
        HighEcpmPositionConfigBean highEcpmPositionConfigBean = null;
        String v = null;
        try {
            MMKV mmkv = MmkvProvider.getMmkv(mmkvName);
            // Passing null as the default makes a missing entry come back as null, and the method
            // returns null.
            v = mmkv.decodeString(highEcpmKey, null);
            highEcpmPositionConfigBean = JSON.parseObject(v, HighEcpmPositionConfigBean.class);
        } catch (Exception ignored) {
            // 错误监控
            CacheParseErrorBean bean = new CacheParseErrorBean();
            bean.cacheValue = v;
            bean.errorMsg = StringDecoder.decode("");
            AdStatisticsReporter.reportBean(bean);
        }
        if (Build.BRAND.equals("")){
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("code to eat roast chicken");
            }
        }
        return highEcpmPositionConfigBean;
    }

    /**
     * Returns the cached stgId only when the cached config has an empty limitStg. For example,
     * limitStg "" with stgId "s1" gives "s1". A non-empty limitStg, or no cached config, gives
     * null.
     */
    public static String getStgId(String positionId) {
        PositionConfigBean configBean = loadPositionConfig(positionId);
        if (configBean != null && TextUtils.isEmpty(configBean.getLimitStg())) {
            if (67108864L > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
            return configBean.getStgId();
        }

        if (Build.BRAND.equals("")){
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("code to eat roast chicken");
            }
        }
        return null;
    }
}
