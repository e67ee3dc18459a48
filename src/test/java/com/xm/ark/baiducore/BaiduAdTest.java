/*
 * Runs a Baidu rewarded-video ad position end to end under Robolectric, from AdWorker.load through
 * show, click and close. setUp initializes ModuleService and SdkInitializer with a Baidu app id.
 * It then puts a baiduSource into the private sources map of the AdSourceManager singleton, and a
 * type row into AdSourceTypeResolver.sourceTypeMap, both keyed by the source's getSourceType().
 * tearDown puts back the values those puts displaced. Each test saves a one-item position config
 * to AdConfigCache and builds a worker whose listener appends event names to a shared list. It
 * then compares that list with the expected order.
 */
package com.xm.ark.baiducore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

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
 * 百度激励视频广告位：AdWorker -> 加载器工厂 -> 百度的生成器 -> unnamed.AdLoaderFactory -> 百度加载器 -> 占位广告
 */
@RunWith(RobolectricTestRunner.class)
public class BaiduAdTest {

    /**
     * The live map of the AdSourceManager singleton, kept so tearDown can write into it again.
     */
    private Map<String, AdSource> sources;
    /**
     * Whatever sources.put displaced, or null if nothing was stored under that key before.
     */
    private AdSource replaced;
    /**
     * The row that sourceTypeMap.put displaced, kept for tearDown in the same way.
     */
    private Map<Integer, AdSourceType> replacedTypes;
    /**
     * Event names in the order the listener received them; JUnit creates a new test instance per
     * test method, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ModuleService.init(app);
        SceneAdParams params = SceneAdParams.builder().setBaiduAppId("bd-app").build();
        SdkInitializer.init(app, params);
        SdkInitializer.initSdkCore(app, true, true);
        // 广告源本按隐藏的类名反射创建（隐藏的名字为空，找不到）；这里替它放入百度广告源
        Field field = AdSourceManager.class.getDeclaredField("sources");
        // sources is private, hence setAccessible; the unchecked cast below is what the
        // @SuppressWarnings on setUp covers.
        field.setAccessible(true);
        sources = (Map<String, AdSource>) field.get(AdSourceManager.getInstance());
        baiduSource source = new baiduSource();
        // Initialized with the same params as the SDK, so the source sees the Baidu app id set
        // above.
        source.init(app, params);
        // The source's own type is the key here and again for the type row, so the two entries
        // line up.
        replaced = sources.put(source.getSourceType(), source);
        // 广告形式表同样按隐藏的平台名查；这里放入百度这一行（所用的广告类型）
        replacedTypes = AdSourceTypeResolver.sourceTypeMap.put(source.getSourceType(), Map.of(6, AdSourceType.REWARD_VIDEO));
    }

    @After
    public void tearDown() {
        // Puts back the values displaced in setUp.
        sources.put("", replaced);
        AdSourceTypeResolver.sourceTypeMap.put("", replacedTypes);
    }

    /**
     * Builds a worker for one position. It caches a config with a single item: ad id 7001, 1000 ms
     * best wait, third-party eCPM 10.0, the given ad type, an eCPM limit of Integer.MAX_VALUE and
     * no bid configs. The position type and item type are the same adType, so 6 hits the
     * REWARD_VIDEO entry of the row put in setUp, while 12 has no entry in that row.
     */
    private AdWorker worker(String adPosId, int adType) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("7001");
        item.setAdPlatform("");
        item.setAdType(adType);
        item.setBestWaiting(1000);
        item.setThirdEcpm(10.0);
        PositionConfigBean config = new PositionConfigBean();
        config.setAdPositionType(adType);
        config.setEcpmLimit(Integer.MAX_VALUE);
        config.setAdConfig(new ArrayList<>(List.of(item)));
        config.setBidConfigs(new ArrayList<>());
        AdConfigCache.savePositionConfig(adPosId, config);
        // Params are null because a rewarded video needs no container; its view is later found as
        // the last child of the activity's content view.
        return new AdWorker(RuntimeEnvironment.getApplication(), new SceneAdRequest(adPosId), null,
                new AdEventListener() {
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
                    public void onStimulateSuccess() {
                        events.add("reward");
                    }

                    @Override
                    public void onAdClosed() {
                        events.add("closed");
                    }
                });
    }

    /**
     * Starts the load and polls up to 100 times, 50 ms apart (about 5 s), idling the main looper
     * each round so posted callbacks run. It returns as soon as any event is recorded. On timeout
     * it returns silently and leaves the assertion to report it.
     */
    private void loadAndWait(AdWorker worker) throws InterruptedException {
        worker.load();
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void rewardVideoShowsOverActivityAndRewardsOnClose() throws Exception {
        AdWorker worker = worker("pos-bd-reward", 6);
        // Built and set up before loading, so the activity is already resumed when show is called.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        loadAndWait(worker);
        assertEquals(List.of("loaded"), events);

        worker.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The ad view is expected as the last child of android.R.id.content. The first click on it
        // counts as the ad click; the click on its first child closes it.
        ViewGroup adView = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        adView.performClick();
        adView.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The reward comes between the click and the close, and the close also detaches the view,
        // checked next through its null parent.
        assertEquals(List.of("loaded", "showed", "clicked", "reward", "closed"), events);
        assertEquals(null, adView.getParent());
    }

    @Test
    public void typeWithoutBaiduLoaderGoesToDefaultLoaderAndFails() throws Exception {
        // 百度没有全屏视频（12）的加载器：工厂给默认加载器，它不请求广告，直接失败
        loadAndWait(worker("pos-bd-none", 12));
        // Only one event is expected, with no loaded before it.
        assertEquals(List.of("failed"), events);
    }
}
