/*
 * Static entry points that build a NetworkRequest for a url; request behaves like post, because
 * create always uses POST.
 */
package com.obraren.tool.network;

/**
 * 发起请求的静态入口
 */
public class NetworkClient {

    public static NetworkRequest get(String url) {
        return new NetworkRequest(NetworkRequest.GET, url);
    }

    public static NetworkRequest post(String url) {
        return new NetworkRequest(NetworkRequest.POST, url);
    }

    public static NetworkRequest request(String url) {
        return NetworkRequest.create(url);
    }
}
