/*
 * Single-method contract: each module service is initialized with the Application.
 */
package com.xm.ark.base.services.base;

import android.app.Application;

/**
 * 模块服务，由 ModuleService 在启动时创建并初始化
 */
public interface IModuleService {

    void init(Application application);
}
