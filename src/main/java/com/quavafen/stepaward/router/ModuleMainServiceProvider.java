/*
 * Registers an ARouter provider at /main/IModuleMainService; its init callback does nothing, so
 * the provider sets up no state.
 */
package com.quavafen.stepaward.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 对外提供服务的Provider实现
 */
@Route(path = "/main/IModuleMainService")
public class ModuleMainServiceProvider implements IProvider {


    @Override
    public void init(Context context) {

    }

}
