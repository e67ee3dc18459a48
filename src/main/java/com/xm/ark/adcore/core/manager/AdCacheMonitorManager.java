/*
 * Starts or stops a single AdCacheMonitor according to the ad frequency setting carried by global
 * config events. Events arrive on the main thread only after registerEventBus has been called. The
 * cacheMonitor field holds the running instance, or null when none runs.
 */
package com.xm.ark.adcore.core.manager;

import com.xm.ark.adcore.ad.cacheNoty.AdCacheMonitor;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.step_obraren.StringDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.GlobalConfigEvent;

public class AdCacheMonitorManager {

    private AdCacheMonitor cacheMonitor;

    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGlobalConfig2Event(GlobalConfigEvent event) {
        GlobalConfigBean config = event.getConfig();
        // If the config or its frequency block is null, the monitor state is left exactly as it
        // was.
        if (config != null) {
            GlobalConfigBean.FrequencyConfig frequencyConfig = config.adFrequencyConfig;
            if (frequencyConfig != null) {
                if (frequencyConfig.highPriceUnshowRecycleStatus == 1) {
                    // This null check makes repeated status-1 events harmless: they do not create
                    // or start a second monitor.
                    if (cacheMonitor == null) {
                        cacheMonitor = new AdCacheMonitor();
                        cacheMonitor.start();
                        cacheMonitor.dispatchStart();
                    }
                } else {
                    if (cacheMonitor != null) {
                        cacheMonitor.scheduleReload();
                        cacheMonitor.unload();
                    }
                    cacheMonitor = null;
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
