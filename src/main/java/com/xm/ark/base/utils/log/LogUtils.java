/*
 * Reports whether SDK logging is on by asking the registered scene-ad service for its debug flag;
 * logging stays off when no such service is registered.
 */
package com.xm.ark.base.utils.log;

import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;

/**
 * SDK 日志开关：调试模式下打开
 */
public class LogUtils {

    public static boolean isLogEnable() {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        return service != null && service.isDebug();
    }
}
