/*
 * Interactive-ad request callback: onSuccess forwards to onAdLoaded, and otherwise the defaults do
 * nothing.
 */
package unnamed;

import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdData;

/**
 * 互动广告请求结果。调用方覆写onAdLoaded或onSuccess之一。
 */
public interface HdAdCallback {

    default void onAdLoaded(HdAdData data) {
    }

    default void onSuccess(HdAdData data) {
        onAdLoaded(data);
    }

    default void onFail(String msg) {
    }
}
