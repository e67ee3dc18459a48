/*
 * Posts empty-JSON requests to two endpoints through a private BaseNetController subclass and
 * hands the results back on the UI thread. getConfig caches the parsed configuration that getCoin
 * reads, so getCoin returns 0 until a config request succeeds. requestReward leaves the cache
 * alone but posts a JindouReminChangeEvent with the remaining count. The singleton takes its
 * context from SdkInitializer.getApp at the first getInstance.
 */
package com.xm.ark.support.functions.jindou_pendant.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.common.events.JindouReminChangeEvent;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.support.functions.jindou_pendant.data.JindouFloatConfig;
import com.obraren.step_obraren.StringDecoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 金豆挂件：取配置、看完广告后领奖
 */
public class JindouFloatController {
    private static volatile JindouFloatController instance;

    private final NetController netController;
    /**
     * 最近一次配置
     */
    private JindouFloatConfig config;

    private JindouFloatController(Context context) {
        netController = new NetController(context);
    }

    public static JindouFloatController getInstance() {
        if (instance == null) {
            synchronized (JindouFloatController.class) {
                if (instance == null) {
                    // Double-checked locking on the volatile field builds one controller, bound to
                    // the application object current at that moment.
                    instance = new JindouFloatController(SdkInitializer.getApp());
                }
            }
        }
        return instance;
    }

    /**
     * 每次点击可得的金豆
     */
    public int getCoin() {
        return config != null ? config.getCoin() : 0;
    }

    public void getConfig(ICommonRequestListener<JindouFloatConfig> listener) {
        netController.request(StringDecoder.decode(""), response -> {
            // The config is stored before the listener is scheduled, so getCoin already returns
            // the new value inside onSuccess.
            config = JSON.parseObject(response.toString(), JindouFloatConfig.class);
            ThreadUtils.runInUIThread(() -> listener.onSuccess(config));
        }, error -> fail(listener, error));
    }

    public void requestReward(ICommonRequestListener listener) {
        netController.request(StringDecoder.decode(""), response -> {
            JindouFloatConfig reward = JSON.parseObject(response.toString(), JindouFloatConfig.class);
            ThreadUtils.runInUIThread(() -> {
                listener.onSuccess(reward);
                // 挂件据剩余次数更新
                EventBus.getDefault().post(new JindouReminChangeEvent(0, reward.getRemain()));
            });
        }, error -> fail(listener, error));
    }

    private static void fail(ICommonRequestListener listener, VolleyError error) {
        // Only the error's message is passed on, so the listener never sees the HTTP status code.
        ThreadUtils.runInUIThread(() -> listener.onFail(error.getMessage()));
    }

    private static class NetController extends BaseNetController {
        NetController(Context context) {
            super(context);
        }

        @Override
        protected String getFunName() {
            return StringDecoder.decode("");
        }

        void request(String path, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
            // Each request sends an empty JSON object by POST to the URL that getUrl from
            // BaseNetController builds from path.
            requestBuilder().Url(getUrl(path)).Json(new JSONObject()).Success(success).Fail(fail)
                    .Method(Request.Method.POST).build().request();
        }
    }
}
