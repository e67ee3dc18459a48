/*
 * Handles only the install callback. It sets the install flag on the loader's statistics bean and
 * does nothing when no loader was given.
 */
package com.xm.ark.adcore.ad.listener;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * 穿山甲应用下载类广告的下载回调，安装完成时记入该广告的统计
 */
public class AdDownloadListener implements TTAppDownloadListener {

    private final AdLoader loader;

    public AdDownloadListener(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        if (loader != null) {
            loader.getStatisticsAdBean().setInstall(true);
        }
    }
}
