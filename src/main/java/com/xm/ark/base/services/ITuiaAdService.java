/*
 * Declares a Tuia ad service that produces an untyped ad source. The EmptyService fallback always
 * returns null, so callers must check for null before use.
 */
package com.xm.ark.base.services;

import android.app.Application;

import com.xm.ark.base.services.base.IModuleService;

/**
 * 推啊广告服务
 */
public interface ITuiaAdService extends IModuleService {

    /**
     * @return 推啊 Fox 的 AdSource，没有时为 null
     */
    Object generateTuiaFoxAdSource();

    class EmptyService implements ITuiaAdService {

        @Override
        public void init(Application application) {
        }

        @Override
        public Object generateTuiaFoxAdSource() {
            return null;
        }
    }
}
