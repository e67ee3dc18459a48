/*
 * Collects headers and params through chained calls, then packs method, url and both maps into one
 * ResponseInfo and runs it on NetworkManager's default client.
 */
package com.obraren.tool.network;

import com.obraren.tool.network.core.NetworkManager;
import com.obraren.tool.network.response.IResponse;

import java.util.HashMap;

import unnamed.Call;
import unnamed.ResponseInfo;

/**
 * 一次网络请求：方法、地址、请求头与参数，交给 {@link NetworkManager} 的默认客户端执行
 */
public class NetworkRequest {

    /**
     * Method codes passed into ResponseInfo as plain ints; nothing limits method to these two
     * values.
     */
    public static final int GET = 1;
    public static final int POST = 2;

    private final int method;
    private final String url;
    private final HashMap<String, String> headers = new HashMap<>();
    private final HashMap<String, Object> params = new HashMap<>();

    public NetworkRequest(int method, String url) {
        this.method = method;
        this.url = url;
    }

    public static NetworkRequest create(String url) {
        return new NetworkRequest(POST, url);
    }

    public NetworkRequest addParam(String key, Object value) {
        // A repeated key keeps only the last value given.
        params.put(key, value);
        return this;
    }

    public NetworkRequest addHeader(String key, String value) {
        // A repeated header name keeps only the last value given.
        headers.put(key, value);
        return this;
    }

    public <T> Call execute(IResponse<T> callback) {
        return NetworkManager.getInstance().executeWithDefaultClient(
                new ResponseInfo(method, url, headers, params), callback);
    }

    public <T> Call enqueue(IResponse<T> callback) {
        // Same as execute; which one is used makes no difference to how the call runs.
        return execute(callback);
    }
}
