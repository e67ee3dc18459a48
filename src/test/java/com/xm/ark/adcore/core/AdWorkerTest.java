/*
 * Runs AdWorker end to end against a cached position config whose single source has no platform,
 * and checks that the listener hears only a failure. A second test checks that AdSourceManager
 * returns an UnknownAdSource for a platform with no implementation. Setup initialises the module
 * service, SDK parameters and SDK core before each test.
 */
package com.xm.ark.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.ad.source.UnknownAdSource;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.services.ModuleService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdConfigCache;

@RunWith(RobolectricTestRunner.class)
public class AdWorkerTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ModuleService.init(app);
        SdkInitializer.init(app, SceneAdParams.builder().setGdtAppId("gdt-app").build());
        SdkInitializer.initSdkCore(app, true, true);
    }

    @Test
    public void noFillEndsInFailedCallback() throws Exception {
        // 广告位配置：一层、一个没有平台实现的广告源（服务端不可达时用本地缓存的配置）
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("source-1");
        item.setAdPlatform("");
        item.setAdType(1);
        item.setBestWaiting(1000);
        item.setThirdEcpm(10.0);
        PositionConfigBean config = new PositionConfigBean();
        config.setAdPositionType(1);
        config.setEcpmLimit(Integer.MAX_VALUE);
        config.setAdConfig(new ArrayList<>(List.of(item)));
        config.setBidConfigs(new ArrayList<>());
        // The config is saved under "pos-1" before the worker is created, so the load finds it
        // when it starts.
        AdConfigCache.savePositionConfig("pos-1", config);

        List<String> events = new ArrayList<>();
        // Only loaded and failed are recorded; a load that neither fills nor fails leaves the list
        // empty, and the final assert fails.
        AdWorker worker = new AdWorker(app, new SceneAdRequest("pos-1"), null, new AdEventListener() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdFailed(String msg) {
                events.add("failed");
            }
        });
        worker.load();

        // Up to 100 rounds of 50 ms with main-looper idling, ending as soon as any event arrives.
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one event, failed; a loaded event or a second callback would break the equality.
        assertEquals(List.of("failed"), events);
    }

    @Test
    public void platformWithoutComponentGetsPlaceholderSource() {
        // 广告源按平台名反射创建；找不到实现类时用占位广告源
        AdSourceManager manager = AdSourceManager.getInstance();

        // The placeholder keeps the requested platform name as its source type, so "CSJ" comes
        // back as "CSJ".
        assertTrue(manager.createSource("CSJ") instanceof UnknownAdSource);
        assertEquals("CSJ", manager.createSource("CSJ").getSourceType());
    }
}
