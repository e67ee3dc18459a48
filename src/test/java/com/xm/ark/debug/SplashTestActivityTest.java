/*
 * Walks the splash debug path: SDK setup in debug mode, then a cached position config for
 * pos-splash named splash-test. SplashTestActivity.start is then called from a plain menu
 * activity. The Intent that start issues is used to build the page itself. The test polls until
 * the page's debug_message text view is filled, expecting it to mention both the position id and
 * its name.
 */
package com.xm.ark.debug;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.xm.ark.R;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.services.ModuleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdConfigCache;

@RunWith(RobolectricTestRunner.class)
public class SplashTestActivityTest {

    @Test
    public void theSplashTestPageShowsTheWorkersLoadLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ModuleService.init(app);
        SdkInitializer.init(app, SceneAdParams.builder().setIsDebug(true).build());
        SdkInitializer.initSdkCore(app, true, true);
        // 广告位配置（服务端不可达时用本地缓存）：一个没有平台实现的广告源，加载以失败结束
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        // A single item with ad id source-1, 1000 ms best wait and third-party eCPM 10.0.
        item.setAdId("source-1");
        item.setAdPlatform("");
        // Type 1 is used for both the item and the position type.
        item.setAdType(1);
        item.setBestWaiting(1000);
        item.setThirdEcpm(10.0);
        PositionConfigBean config = new PositionConfigBean();
        config.setAdPositionType(1);
        config.setAdPosName("splash-test");
        // The limit is Integer.MAX_VALUE, far above the item's eCPM of 10.0.
        config.setEcpmLimit(Integer.MAX_VALUE);
        config.setAdConfig(new ArrayList<>(List.of(item)));
        config.setBidConfigs(new ArrayList<>());
        // Saved under pos-splash, the id later passed to start and expected in the log text.
        AdConfigCache.savePositionConfig("pos-splash", config);

        // 调试菜单的开屏项输入广告位后打开测试页
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        SplashTestActivity.start(menu, "pos-splash");
        // The menu's shadow records the Intent from start, and building the page from it gives the
        // page whatever start put into it.
        Intent started = shadowOf(menu).getNextStartedActivity();
        SplashTestActivity page = Robolectric.buildActivity(SplashTestActivity.class, started).setup().get();
        TextView debugMessage = page.findViewById(R.id.debug_message);

        // Polls while the text is empty, up to 100 rounds of 50 ms (about 5 s). The first text
        // ends the wait, so the log must hold both strings by the time it first appears.
        for (int i = 0; i < 100 && debugMessage.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(debugMessage.getText().toString().contains("pos-splash"));
        assertTrue(debugMessage.getText().toString().contains("splash-test"));
    }
}
