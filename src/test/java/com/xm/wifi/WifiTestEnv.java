package com.xm.wifi;

import android.app.Application;

import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.services.ModuleService;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/**
 * Starts the SDK and the routes as the app's Application does.
 */
public final class WifiTestEnv {
    private WifiTestEnv() {
    }

    public static void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ModuleService.init(app);
        SdkInitializer.init(app, SceneAdParams.builder().build());
        Method routes = Class.forName("com.xm.trafficlaifu.AppRoutes").getDeclaredMethod("init", Application.class);
        routes.setAccessible(true);
        routes.invoke(null, app);
    }
}
