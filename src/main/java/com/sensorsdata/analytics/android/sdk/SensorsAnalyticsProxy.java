package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

/**
 * 神策实例的代理：StatisticsTracker.hookSensorsProxies 用它替换 SensorsDataAPI 的单例，埋点转交给原实例。
 * (The app's own class in the SDK's package; no SDK version has it.)
 */
public class SensorsAnalyticsProxy extends SensorsDataAPI {

    private final SensorsDataAPI target;

    public SensorsAnalyticsProxy(SensorsDataAPI target) {
        super();
        this.target = target;
    }

    @Override
    public void track(String eventName, JSONObject properties) {
        target.track(eventName, properties);
    }

    @Override
    public void track(String eventName) {
        target.track(eventName);
    }
}
