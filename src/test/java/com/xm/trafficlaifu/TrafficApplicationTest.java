package com.xm.trafficlaifu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.module.main.MainActivity;
import com.xm.ark.adcore.core.SdkInitializer;
import com.zensaza.traffic.fragment.TestFlowSpeedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrafficApplicationTest {

    @Test
    public void applicationStartsSdkAndRoutes() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TrafficApplication);
        // 启动流程的监听者用 SceneAdParams 初始化了 SDK
        assertEquals(MainActivity.class, SdkInitializer.getSceneParams().getMainActivityClass());
        // 不扫描 dex 也能按 @Route 路径找到页面
        assertTrue(ARouter.getInstance().build("/traffic/TestFlowSpeedFragment").navigation() instanceof TestFlowSpeedFragment);
    }
}
