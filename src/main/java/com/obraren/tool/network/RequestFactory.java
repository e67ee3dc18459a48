/*
 * Builds requests like NetworkRequest, but each Request runs on a core NetworkClient chosen by the
 * caller and handed to NetworkManager.execute, instead of the default client.
 */
package com.obraren.tool.network;

import com.obraren.tool.network.core.NetworkClient;
import com.obraren.tool.network.core.NetworkManager;
import com.obraren.tool.network.response.IResponse;

import java.util.HashMap;

import unnamed.Call;
import unnamed.ResponseInfo;

/**
 * 创建交给指定网络客户端执行的请求
 */
public class RequestFactory {

    public static Request createGetRequest(String url) {
        return new Request(NetworkRequest.GET, url);
    }

    public static Request createPostRequest(String url) {
        return new Request(NetworkRequest.POST, url);
    }

    public static class Request {
        private final int method;
        private final String url;
        private final HashMap<String, String> headers = new HashMap<>();
        private final HashMap<String, Object> params = new HashMap<>();

        /**
         * Package-private, so outside code gets a Request only through the two factory methods.
         */
        Request(int method, String url) {
            this.method = method;
            this.url = url;
        }

        public Request addParam(String key, Object value) {
            // A repeated key keeps only the last value given; returns this for chaining.
            params.put(key, value);
            return this;
        }

        public <T> Call execute(NetworkClient client, IResponse<T> callback) {
            // Method, url and both maps are packed into one ResponseInfo for the given client.
            return NetworkManager.getInstance().execute(client, new ResponseInfo(method, url, headers, params), callback);
        }
    }
}
