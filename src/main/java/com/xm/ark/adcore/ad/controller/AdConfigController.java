/*
 * Lazily created singleton that asks PositionConfigNetController for the user's high-eCPM position
 * config. On success the caller gets a HighEcpmPositionConfigBean parsed by fastjson; on failure
 * it gets the error message.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.base.net.ICommonRequestListener;

/**
 * 优质广告池配置的请求
 */
public class AdConfigController {

    /**
     * volatile together with the double check in getInstance gives every thread one shared
     * instance; only the first caller's context is used, and later ones are ignored.
     */
    private static volatile AdConfigController instance;
    private final PositionConfigNetController netController;

    private AdConfigController(Context context) {
        netController = new PositionConfigNetController(context.getApplicationContext());
    }

    public static AdConfigController getInstance(Context context) {
        if (instance == null) {
            synchronized (AdConfigController.class) {
                if (instance == null) {
                    instance = new AdConfigController(context);
                }
            }
        }
        return instance;
    }

    public void requestHighEcpmConfig(ICommonRequestListener<HighEcpmPositionConfigBean> listener) {
        netController.requestUserPositionConfig(response -> {
            // The response is turned back into text and parsed into the bean; lists missing from
            // it stay null.
            HighEcpmPositionConfigBean bean = JSON.parseObject(response.toString(), HighEcpmPositionConfigBean.class);
            listener.onSuccess(bean);
        }, error -> listener.onFail(error.getMessage()));
    }
}
