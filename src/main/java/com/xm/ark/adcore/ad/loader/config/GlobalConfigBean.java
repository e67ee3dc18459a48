/*
 * Models the global ad configuration that fastjson parses from JSON. The JSONField names map
 * server keys to fields, and some Java names differ from their keys, such as wiPrice to winPrice
 * and faPrice to lossPrice. Nested classes hold request-frequency and high-price recycling
 * settings, plus per-ad-type timing settings. createDefault builds a timing config with preset
 * values, and listToString renders any list as one string.
 */
package com.xm.ark.adcore.ad.loader.config;

import android.os.Build;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class GlobalConfigBean {

    public static final int STATUS_DISABLE = 0;
    public static final int STATUS_ENABLE = 1;

    @JSONField(name = "projectId")
    public String projectId;

    @JSONField(name = "appSourceConfig")
    public String appSourceConfig;

    /**
     * 胜利价格
     */
    @JSONField(name = "wiPrice")
    public String winPrice;
    /**
     * 失败价格
     */
    @JSONField(name = "faPrice")
    public String lossPrice;

    /**
     * Bound to the adReqFreqConfigDto key. If the key is absent this reference stays null.
     */
    @JSONField(name = "adReqFreqConfigDto")
    public FrequencyConfig adFrequencyConfig;

    @JSONField(name = "uploadMarkStatus")
    public int onlySpecialGroupUploadStatistics;


    @JSONField(name = "isUserMustang")
    public boolean isUserMustang;

    @JSONField(name = "uploadMissPosition")
    public List<String> sourceRequestUploadMissPosition;
    /**
     * Boxed, so a missing uploadRate key leaves null rather than 0.
     */
    @JSONField(name = "uploadRate")
    public Integer sourceRequestRate;
    /** 上报事件过滤 */
    @JSONField(name = "filterEventList")
    public List<String> filterUploadEventList;
    @JSONField(name = "positionAdTypeConfigs")
    public List<PositionAdTypeConfig> configs;

    /** 需要关闭的广告位列表 */
    @JSONField(name = "closePositionList")
    public List<String> closePositionList;


    /**
     * Primitive fields here default to 0 or false when their keys are absent. shareEcpm stays null
     * instead.
     */
    public static class FrequencyConfig {
        @JSONField(name = "freqTime")
        public int freqTime;
        @JSONField(name = "highPriceCacheTime")
        public int highPriceCacheTime;
        @JSONField(name = "highPriceBackendNotify")
        public int highPriceBackendNotify;


        @JSONField(name = "highPriceUnshowRecycleStatus")
        public int highPriceUnshowRecycleStatus;
        @JSONField(name = "highPriceUnShowRecycleFields")
        public List<HighPriceField> highPriceUnShowRecycleFields;


        @JSONField(name = "freqAdIdCeil")
        public int freqAdIdCeil;
        @JSONField(name = "mergeStatus")
        public boolean mergeStatus;
        @JSONField(name = "fillSkipRate")
        public int fillSkipRate;
        @JSONField(name = "fillAudience")
        public ArrayList<String> fillAudience;

        @JSONField(name = "shareStatus")
        public boolean shareStatus;
        @JSONField(name = "shareEcpm")
        public Double shareEcpm;
    }

    /**
     * Pairs a position type with an eCPM. The boxed ecpm is null when the key is missing.
     */
    public static class HighPriceField {
        @JSONField(name = "positionType")
        public int positionType;
        @JSONField(name = "ecpm")
        public Double ecpm;
    }

    /**
     * Per-ad-type timing read from positionAdTypeConfigs. The JSON key id lands in configId.
     */
    public static class PositionAdTypeConfig {

        @JSONField(name = "id")
        public int configId;
        @JSONField(name = "expireTime")
        public int expireTime;
        @JSONField(name = "overTime")
        public int overTime;
        @JSONField(name = "bestWaiting")
        public int bestWaiting;
        @JSONField(name = "adType")
        public int adType;


        /**
         * Sets expireTime to 30 and overTime to 5 * 1000 = 5000. configId, bestWaiting and adType
         * keep their default of 0.
         */
        public static PositionAdTypeConfig createDefault() {
            PositionAdTypeConfig pla = new PositionAdTypeConfig();
            pla.expireTime = 30;
            pla.overTime = 5 * 1000;
            if (Build.BRAND.equals("noah")) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
            return pla;
        }
    }

    /**
     * Joins the string forms of the list's items between a prefix, separators and a suffix.
     */
    public static String listToString(List<?> list) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode("ag=="));
        // A null or empty list yields only the prefix and suffix. Otherwise every item, the last
        // one included, is followed by the separator. A null item throws NullPointerException from
        // toString.
        if (list != null && list.size() > 0) {
            for (Object object : list) {
                sb.append(object.toString());
                sb.append(StringDecoder.decode("HRE="));
            }
        }
        sb.append(StringDecoder.decode("bA=="));
        long l = 67108864L;
        if (l > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return sb.toString();
    }

}
