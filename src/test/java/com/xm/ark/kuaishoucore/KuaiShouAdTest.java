/*
 * Drives a full-screen video ad position through AdWorker under Robolectric and checks the exact
 * order of listener callbacks. setUp initializes module services and the SDK with a Kuaishou app
 * id. It then reads AdSourceManager's source map by reflection, puts a freshly initialized
 * KuaiShouSource in it under that source's type, and maps ad type 2 to FULL_VIDEO for the same
 * source type in AdSourceTypeResolver. tearDown writes the displaced entries back and clears
 * KsAdSDK.noFill. Each test builds a worker from a cached position config, loads it while pumping
 * the main looper, and asserts on the shared events list.
 */
package com.xm.ark.kuaishoucore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.ad.loader.AdSourceTypeResolver;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.services.ModuleService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AdConfigCache;

/**
 * 快手全屏视频广告位（看完关闭时发奖励）：AdWorker -> 加载器工厂 -> 快手的生成器 -> AdLoaderFactory4 -> 快手加载器 -> 占位广告
 */
@RunWith(RobolectricTestRunner.class)
public class KuaiShouAdTest {

    private Application app;
    /**
     * The map object held by the AdSourceManager singleton itself, since reflection returns the
     * field's reference, so a put here changes which source the SDK uses for every later load in
     * this process.
     */
    private Map<String, AdSource> sources;
    /**
     * Whatever the put displaced, or null if nothing was mapped; tearDown puts it back.
     */
    private AdSource replaced;
    /**
     * Previous type table for the source type, or null, restored in tearDown the same way.
     */
    private Map<Integer, AdSourceType> replacedTypes;
    /**
     * Callback names in arrival order; it starts empty in each test because JUnit creates a new
     * instance per test method.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ModuleService.init(app);
        SceneAdParams params = SceneAdParams.builder().setKuaiShouAppId("ks-app").build();
        SdkInitializer.init(app, params);
        SdkInitializer.initSdkCore(app, true, true);
        // 广告源本按隐藏的类名反射创建，广告形式按隐藏的平台名查表（隐藏的名字都为空）；这里替它们放入快手广告源和快手的一项
        Field field = AdSourceManager.class.getDeclaredField("sources");
        // Lifts Java access checks so the declared field can be read from outside AdSourceManager.
        field.setAccessible(true);
        sources = (Map<String, AdSource>) field.get(AdSourceManager.getInstance());
        KuaiShouSource source = new KuaiShouSource();
        // Initialized with the same params before it is installed, so the source sees the Kuaishou
        // app id.
        source.init(app, params);
        replaced = sources.put(source.getSourceType(), source);
        // Key 2 is the same ad type number the position config uses in fullScreenVideoWorker, so
        // that type resolves to FULL_VIDEO for this source.
        replacedTypes = AdSourceTypeResolver.sourceTypeMap.put(source.getSourceType(), Map.of(2, AdSourceType.FULL_VIDEO));
    }

    @After
    public void tearDown() {
        sources.put("", replaced);
        AdSourceTypeResolver.sourceTypeMap.put("", replacedTypes);
        // Resets the static no-fill switch so a later test does not start with loads failing.
        KsAdSDK.noFill = false;
    }

    private AdWorker fullScreenVideoWorker(String adPosId) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("5001");
        item.setAdPlatform("");
        item.setAdType(2);
        item.setBestWaiting(1000);
        item.setThirdEcpm(10.0);
        PositionConfigBean config = new PositionConfigBean();
        config.setAdPositionType(2);
        config.setEcpmLimit(Integer.MAX_VALUE);
        config.setAdConfig(new ArrayList<>(List.of(item)));
        config.setBidConfigs(new ArrayList<>());
        // Must happen before the AdWorker is built and loaded, because the worker is given only
        // the position id and finds its config through it.
        AdConfigCache.savePositionConfig(adPosId, config);
        return new AdWorker(app, new SceneAdRequest(adPosId), null, new AdEventListener() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdFailed(String msg) {
                events.add("failed");
            }

            @Override
            public void onAdShowed() {
                events.add("showed");
            }

            @Override
            public void onAdClicked() {
                events.add("clicked");
            }

            @Override
            public void onVideoFinish() {
                events.add("videoFinish");
            }

            @Override
            public void onRewardFinish() {
                events.add("reward");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }
        });
    }

    /**
     * Polls up to 100 times at 50 ms, about 5 s, and stops at the first recorded callback. Each
     * round idles the main looper so callbacks posted there run, which means a test sees only what
     * had arrived by the time polling stopped.
     */
    private void loadAndWait(AdWorker worker) throws InterruptedException {
        worker.load();
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void fullScreenVideoLoadsShowsAndRewardsOnClose() throws Exception {
        AdWorker worker = fullScreenVideoWorker("pos-ks-video");
        loadAndWait(worker);
        assertEquals(List.of("loaded"), events);

        // setup creates, starts and resumes the activity, giving the ad a content frame to attach
        // to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        worker.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The ad view is taken to be the last child added to the content frame.
        ViewGroup adView = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        adView.performClick();
        // The ad view's first child is used as its close button.
        View close = adView.getChildAt(0);
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The close must come after the video finishes and the reward is granted, so the order of
        // the list is part of what is checked.
        assertEquals(List.of("loaded", "showed", "clicked", "videoFinish", "reward", "closed"), events);
        // A null parent shows the ad view was removed from the content frame when it closed.
        assertEquals(null, adView.getParent());
    }

    @Test
    public void noFillEndsInFailedCallback() throws Exception {
        // Static switch on KsAdSDK; with it set, the load is expected to end in onAdFailed with no
        // loaded event.
        KsAdSDK.noFill = true;
        loadAndWait(fullScreenVideoWorker("pos-ks-nofill"));
        assertEquals(List.of("failed"), events);
    }
}
