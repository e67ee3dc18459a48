package com.xm.ark.base.services;

import static org.junit.Assert.assertTrue;

import com.xm.ark.adcore.core.SceneAdModuleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;

@RunWith(RobolectricTestRunner.class)
public class ModuleServiceTest {

    @Test
    public void registeredImplementationsAndDefaultsAreFound() {
        ModuleService.init((Application) RuntimeEnvironment.getApplication());

        assertTrue(ModuleService.getService(IModuleSceneAdService.class) instanceof SceneAdModuleService);
        // no module implements these: their EmptyService stands in
        assertTrue(ModuleService.getService(ISupportService.class) instanceof ISupportService.EmptyService);
        assertTrue(ModuleService.getService(IUserService.class) instanceof IUserService.EmptyService);
    }
}
