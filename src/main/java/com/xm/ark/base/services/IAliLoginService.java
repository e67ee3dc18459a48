/*
 * Declares the Alipay login authorization entry point and supplies an EmptyService fallback whose
 * init does nothing.
 */
package com.xm.ark.base.services;

import android.app.Activity;
import android.app.Application;

import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.services.base.IModuleService;

/**
 * 支付宝授权登录服务
 */
public interface IAliLoginService extends IModuleService {

    void callAliLoginAuthorize(Activity activity, IAliCallback callback);

    /**
     * 没有支付宝模块时的默认实现：授权失败
     */
    class EmptyService implements IAliLoginService {

        @Override
        public void init(Application application) {
        }

        @Override
        public void callAliLoginAuthorize(Activity activity, IAliCallback callback) {
            if (callback != null) {
                // Fails at once on the calling thread with a fixed message; a null callback gets
                // nothing.
                callback.onLoginFailure("no alipay service");
            }
        }
    }
}
