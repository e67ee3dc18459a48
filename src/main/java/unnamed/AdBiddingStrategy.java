/*
 * Defines a prejudge strategy in which every hook defaults to a no-op, so an implementation
 * overrides only the hooks it needs. prejudge and prejudgeWithLoader call all of their hooks in a
 * fixed order, and a strategy reports a match through CountCallback.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * 激活预判策略：按自己的规则（ecpm、收益、曝光次数…）统计广告，满足条件时回调给激活预判。
 * 各实现只覆写下面每组中的一个方法（不同实现中名字不同），getType/prejudge/prejudgeWithLoader把它们合起来。
 */
public interface AdBiddingStrategy {

    /**
     * Both named defaults forward to onResult, so an implementation only has to handle onResult,
     * whichever name a strategy calls.
     */
    interface CountCallback {
        void onResult(String advertiser);

        // 各策略回调时用的名字
        default void onArpuUpdated(String advertiser) {
            onResult(advertiser);
        }

        default void onCount(String advertiser) {
            onResult(advertiser);
        }
    }

    /**
     * 策略类型，上报预判时使用
     */
    default int getType() {
        // Sum of three codes that are 0 by default; e.g. priority 100, ad type code 20 and source
        // id 3 give 123. Different combinations can give the same sum.
        return getPriority() + getAdTypeCode() + getSourceId();
    }

    default int getPriority() {
        return 0;
    }

    default int getAdTypeCode() {
        return 0;
    }

    default int getSourceId() {
        return 0;
    }

    /**
     * 不依赖某次广告的预判
     */
    default void prejudge(CountCallback callback) {
        // All four hooks run in this order; the ones not overridden do nothing, so the callback
        // may fire zero, one or several times.
        reportStatus(callback);
        queryEcpm(callback);
        nextCount(callback);
        resetEcpm(callback);
    }

    default void reportStatus(CountCallback callback) {
    }

    default void queryEcpm(CountCallback callback) {
    }

    default void nextCount(CountCallback callback) {
    }

    default void resetEcpm(CountCallback callback) {
    }

    /**
     * 某次广告加载完成后的预判
     */
    default void prejudgeWithLoader(AdLoader loader, CountCallback callback) {
        // Same pattern for the hooks that take a loader; each hook gets the same loader.
        reportEcpm(loader, callback);
        reportLoader(loader, callback);
        onAdLoad(loader, callback);
    }

    default void reportEcpm(AdLoader loader, CountCallback callback) {
    }

    default void reportLoader(AdLoader loader, CountCallback callback) {
    }

    default void onAdLoad(AdLoader loader, CountCallback callback) {
    }
}
