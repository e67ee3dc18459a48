/*
 * Gets an ad position's config from the server through PositionConfigNetController and reports
 * stats through XmsensorsNetController. loadAd caches each parsed bean under its adPosId before
 * notifying the listener. A parse failure or network error goes to onConfigError, which delivers
 * the cached bean for that position if there is one and otherwise reports the failure.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.ConfigResultListener;

import org.json.JSONObject;

import unnamed.AdConfigCache;

/**
 * 广告位配置的获取（服务端优先，失败时用本地缓存）与广告统计上报
 */
public class AdController {

    private static volatile AdController instance;

    private final PositionConfigNetController positionConfigNetController;
    private final XmsensorsNetController xmsensorsNetController;

    private AdController(Context context) {
        // Uses the given context itself when getApplicationContext returns null, so both
        // controllers still receive a context.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        positionConfigNetController = new PositionConfigNetController(app);
        xmsensorsNetController = new XmsensorsNetController(app);
    }

    public static AdController getInstance(Context context) {
        if (instance == null) {
            synchronized (AdController.class) {
                if (instance == null) {
                    instance = new AdController(context);
                }
            }
        }
        return instance;
    }

    public static AdController of(Context context) {
        return getInstance(context);
    }

    /**
     * 获取广告位配置；listener为空时只刷新缓存
     *
     * @param productId 共享产品id，可为空
     * @param adPosId   广告位id
     */
    public void loadAd(String productId, String adPosId, ConfigResultListener listener) {
        positionConfigNetController.requestPositionConfigWithData(adPosId, response -> {
            PositionConfigBean bean = null;
            // A parse exception leaves bean null, so bad JSON is handled like a failed request:
            // code -1, with the raw text as the message.
            try {
                bean = JSON.parseObject(response.toString(), PositionConfigBean.class);
            } catch (Exception ignored) {
                // 解析失败按失败处理
            }
            if (bean == null) {
                onConfigError(adPosId, -1, response.toString(), listener);
                return;
            }
            // The cache is written even when listener is null, which is how a null listener only
            // refreshes the cache.
            AdConfigCache.savePositionConfig(adPosId, bean);
            if (listener != null) {
                listener.onConfigSuccess(bean);
            }
        }, error -> {
            // A Volley error that carries no HTTP response gives -1; a reply with status 500
            // passes 500.
            int code = error.networkResponse != null ? error.networkResponse.statusCode : -1;
            onConfigError(adPosId, code, error.getMessage(), listener);
        });
    }

    private void onConfigError(String adPosId, int code, String message, ConfigResultListener listener) {
        if (listener == null) {
            return;
        }
        // 请求失败时使用本地缓存的配置
        PositionConfigBean cached = AdConfigCache.loadPositionConfig(adPosId);
        if (cached != null) {
            // A cached config arrives through onConfigSuccess, just like a fresh one.
            listener.onConfigSuccess(cached);
        } else {
            listener.onConfigFailed(code, message);
        }
    }

    /**
     * 上报广告统计事件
     */
    public void report(String eventName, JSONObject data) {
        xmsensorsNetController.report(eventName, data);
    }
}
