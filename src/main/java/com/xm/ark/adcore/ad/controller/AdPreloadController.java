/*
 * Lazily created singleton that fetches the plain position config through
 * PositionConfigNetController. It parses that config with fastjson into a PreLoadBean for
 * onSuccess, and passes the error message to onFail.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.ad.data.PreLoadBean;
import com.xm.ark.base.net.ICommonRequestListener;

/**
 * 预加载配置的请求
 */
public class AdPreloadController {

    /**
     * volatile with the double check in getInstance keeps one shared instance; contexts passed
     * after the first call are ignored.
     */
    private static volatile AdPreloadController instance;
    private final PositionConfigNetController netController;

    private AdPreloadController(Context context) {
        netController = new PositionConfigNetController(context.getApplicationContext());
    }

    public static AdPreloadController getInstance(Context context) {
        if (instance == null) {
            synchronized (AdPreloadController.class) {
                if (instance == null) {
                    instance = new AdPreloadController(context);
                }
            }
        }
        return instance;
    }

    public void requestPreLoadConfig(ICommonRequestListener<PreLoadBean> listener) {
        netController.requestPositionConfigPlain(response -> {
            PreLoadBean bean = JSON.parseObject(response.toString(), PreLoadBean.class);
            listener.onSuccess(bean);
        }, error -> listener.onFail(error.getMessage()));
    }
}
