/*
 * Declares a configuration service with only init; its nested EmptyService does nothing.
 */
package com.xm.ark.base.services;

import android.app.Application;

import com.xm.ark.base.services.base.IModuleService;

/**
 * SDK 配置服务
 */
public interface ISdkConfigService extends IModuleService {

    class EmptyService implements ISdkConfigService {

        @Override
        public void init(Application application) {
        }
    }
}
