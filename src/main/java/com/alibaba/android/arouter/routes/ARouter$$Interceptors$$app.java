package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;

import java.util.Map;

import unnamed.LaunchInterceptor;

/**
 * The app's interceptor table, in the form ARouter's annotation processor writes for
 * {@code @Interceptor} classes (ARouter loads interceptors only from such a table).
 */
public class ARouter$$Interceptors$$app implements IInterceptorGroup {

    @Override
    public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
        interceptors.put(10, LaunchInterceptor.class);
    }
}
