/*
 * Splits a WebAdWorker into two steps: load calls preload without showing anything, and show later
 * displays the loaded ad on the given activity. setShowParams attaches an ad path carrying the
 * activity entrance and source.
 */
package com.xm.wifi.web.adView;

import android.app.Activity;

import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;

/**
 * 先加载、后展示的广告
 */
public class PreLoadAdWorker extends WebAdWorker {

    public PreLoadAdWorker(Activity activity, SceneAdRequest sceneAdRequest, AdWorkerParams adWorkerParams, IAdListener adListener) {
        super(activity, sceneAdRequest, adWorkerParams, adListener);
    }

    public void load() {
        preload();
    }

    public void show(Activity activity) {
        showOnActivity(activity);
    }

    /**
     * 展示时的活动入口与来源
     */
    public void setShowParams(String activityEntrance, String activitySource) {
        // A new path object on every call, replacing any path set earlier.
        SceneAdPath adPath = new SceneAdPath();
        adPath.setActivityEntrance(activityEntrance);
        adPath.setActivitySource(activitySource);
        setAdPath(adPath);
    }
}
