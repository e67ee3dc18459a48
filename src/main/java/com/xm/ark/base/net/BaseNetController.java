/*
 * Gives each API controller its context, the shared Volley queue and URL builders. Every address
 * is NetSeverUtils.getUrl of a host, the subclass's getFunName and a path. Overriding getHost
 * moves getUrl to another host, while the other three URL methods name their host directly and
 * ignore that override.
 */
package com.xm.ark.base.net;

import android.content.Context;

import com.android.volley.RequestQueue;

/**
 * 网络接口控制器基类：地址 = host + 服务名(funName) + 接口路径，请求走 Volley 队列
 */
public abstract class BaseNetController {

    protected Context mContext;
    protected RequestQueue mRequestQueue;

    protected BaseNetController(Context context) {
        mContext = context;
        mRequestQueue = NetWorker.getRequestQueue(context);
    }

    /**
     * 服务名
     */
    protected abstract String getFunName();

    protected String getHost() {
        return NetSeverUtils.getBaseHost();
    }

    protected String getUrl(String path) {
        return NetSeverUtils.getUrl(getHost(), getFunName(), path);
    }

    /**
     * @param suffix 接在接口路径后的参数
     */
    protected String getUrl(String path, String suffix) {
        // The suffix is glued onto the path before joining, so path "a" with suffix "?x=1" becomes
        // getUrl("a?x=1").
        return getUrl(path + suffix);
    }

    /**
     * 新服务器（host2）上的接口地址
     */
    protected String getNewUrl(String path) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHost2(), getFunName(), path);
    }

    /**
     * 新商业化服务器上的接口地址
     */
    protected String getHostCommerceNew(String path) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), path);
    }

    /**
     * 数据统计服务器上的接口地址
     */
    protected String getHostXmsensors(String path) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostXmsensors(), getFunName(), path);
    }

    protected NetRequest.NetRequestBuilder requestBuilder() {
        return NetRequest.requestBuilder(mContext);
    }
}
