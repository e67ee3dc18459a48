/*
 * fastjson fills two public lists, one of successful positions and one of failed ones. Every item
 * is a full PositionConfigBean plus bidLimitEcpm, errorMsg and adPoolId.
 */
package com.xm.ark.adcore.ad.data;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 优质广告池（高价缓存池）配置：成功取到配置的广告位与失败的广告位
 */
@Keep
public class HighEcpmPositionConfigBean {

    public List<SuccessPositionConfigItem> successPositionConfigs;
    public List<ErrorPositionConfigItem> errorPositionConfigs;

    /**
     * 一个优质广告位的配置
     */
    @Keep
    public static class HighEcpmPositionConfigItem extends PositionConfigBean {
        public Double bidLimitEcpm;
        public String errorMsg;
        private String adPoolId;

        public String getAdPoolId() {
            return adPoolId;
        }

        public void setAdPoolId(String adPoolId) {
            this.adPoolId = adPoolId;
        }

        /**
         * The result depends only on the item's class, whatever the parsed data holds: false here
         * and in ErrorPositionConfigItem, true in SuccessPositionConfigItem.
         */
        public boolean isSuccess() {
            return false;
        }
    }

    @Keep
    public static class SuccessPositionConfigItem extends HighEcpmPositionConfigItem {
        @Override
        public boolean isSuccess() {
            return true;
        }
    }

    @Keep
    public static class ErrorPositionConfigItem extends HighEcpmPositionConfigItem {
    }
}
