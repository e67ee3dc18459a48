/*
 * Lazily creates one shared repository that fetches global ad configuration and turns the JSON
 * reply into a GlobalConfigBean for a generic listener.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.base.net.ICommonRequestListener;

/**
 * description ：广告全局参数配置的仓库类
 */
public class GlobalConfigRepository {
    private static volatile GlobalConfigRepository instance;
    private final GlobalConfigNetController netController;

    private GlobalConfigRepository(Context context) {
        // Only the application context is kept, so the long-lived singleton holds no shorter-lived
        // Context. Later getInstance calls ignore their context.
        context = context.getApplicationContext();
        netController = new GlobalConfigNetController(context);
    }

    public static GlobalConfigRepository getInstance(Context context) {
        // Double-checked locking on the volatile field builds the instance once, even when threads
        // race.
        if (instance == null) {
            synchronized (GlobalConfigRepository.class) {
                if (instance == null) {
                    instance = new GlobalConfigRepository(context);
                }
            }
        }
        return instance;
    }

    /**
     * 拉取广告全局配置参数
     * @param commonRequestListener 通用回调
     */
    public void fetchGlobalConfig(ICommonRequestListener<GlobalConfigBean> commonRequestListener) {
        netController.requestGlobalConfig(response -> {
            // The reply is turned back into a string and parsed with fastjson. Errors pass only
            // the VolleyError message to onFail.
            GlobalConfigBean configBean = JSON.parseObject(response.toString(), GlobalConfigBean.class);
            commonRequestListener.onSuccess(configBean);
        }, error -> commonRequestListener.onFail(error.getMessage()));
    }
}
