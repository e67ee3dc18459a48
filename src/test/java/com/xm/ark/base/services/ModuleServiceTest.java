/*
 * Checks ModuleService lookup after init. Three interfaces resolve to their module
 * implementations, and a fourth resolves to its nested EmptyService class.
 */
package com.xm.ark.base.services;

import static org.junit.Assert.assertTrue;

import com.xm.ark.adcore.core.SceneAdModuleService;
import com.xm.ark.coin.UserService;
import com.xm.ark.support.SupportService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;

@RunWith(RobolectricTestRunner.class)
public class ModuleServiceTest {

    @Test
    public void registeredImplementationsAndDefaultsAreFound() {
        // init runs with the application first, and every getService call below comes after it.
        ModuleService.init((Application) RuntimeEnvironment.getApplication());

        assertTrue(ModuleService.getService(IModuleSceneAdService.class) instanceof SceneAdModuleService);
        assertTrue(ModuleService.getService(ISupportService.class) instanceof SupportService);
        assertTrue(ModuleService.getService(IUserService.class) instanceof UserService);
        // no module implements this one: its EmptyService stands in
        assertTrue(ModuleService.getService(IAliLoginService.class) instanceof IAliLoginService.EmptyService);
    }
}
