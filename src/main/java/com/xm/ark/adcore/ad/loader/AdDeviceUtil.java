/*
 * isDebugMode reads live state from SdkInitializer. Every SDK and tag switch is a constant false.
 * The two ecpm modes are derived from getters that return null, so they are false as well.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.core.SdkInitializer;

/**
 * 加载策略的实验开关（底价、阈值、SDK分组等）。本版本的配置中没有这些实验：全部关闭。
 */
class AdDeviceUtil {

    static boolean isDebugMode() {
        return SdkInitializer.isDebugMode();
    }

    static boolean usesPrimarySdk() {
        return false;
    }

    static boolean usesSecondarySdk() {
        return false;
    }

    static boolean usesTertiarySdk() {
        return false;
    }

    static boolean usesAlternateSdk() {
        return false;
    }

    static boolean isPrimaryTagMode() {
        return false;
    }

    static boolean isSecondaryTagMode() {
        return false;
    }

    /**
     * A mode is on exactly when its value getter returns non-null, so returning a value there
     * switches the mode on.
     */
    static boolean isFloorEcpmMode() {
        return getFloorEcpm() != null;
    }

    static boolean isThresholdEcpmMode() {
        return getThresholdEcpm() != null;
    }

    static Double getFloorEcpm() {
        return null;
    }

    static Double getThresholdEcpm() {
        return null;
    }
}
