/*
 * Checks what the application sets up at start under Robolectric. The Application object must be
 * TrafficApplication, SDK start-up must have registered MainActivity, and ARouter must resolve a
 * fragment route path. A crash handler must also write uncaught exceptions from any thread into
 * report files.
 */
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

import java.io.File;
import java.nio.file.Files;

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

    @Test
    public void crashOnAnyThreadIsKeptAsAReport() throws Exception {
        // 应用启动时装上的崩溃上报把未捕获的异常写进应用目录
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash-report-test");
        });
        crashing.start();
        // The uncaught handler runs on the dying thread before it ends, so after join the report
        // has already been written.
        crashing.join();

        boolean kept = false;
        for (File report : new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash_reports").listFiles()) {
            // The |= lets any one report with the message pass the test, so older reports in the
            // folder do no harm.
            kept |= new String(Files.readAllBytes(report.toPath())).contains("crash-report-test");
        }
        assertTrue(kept);
    }
}
