/*
 * Eagerly created singleton for the server calls of the launch flow. Each public method ends in
 * post. post builds a ResponseInfo from the POST code, a server URL from NetworkParams, an empty
 * map and the body, then runs it on NetworkManager's default client.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.core.NetworkManager;
import com.obraren.tool.network.response.IResponse;

import java.util.HashMap;

/**
 * 启动流程用到的服务端接口
 */
public class NetworkApi {

    /** ResponseInfo 的请求方式：POST */
    private static final int METHOD_POST = 2;

    private static final NetworkApi INSTANCE = new NetworkApi();

    public static NetworkApi getInstance() {
        return INSTANCE;
    }

    private <T> void post(String path, HashMap<String, Object> body, IResponse<T> callback) {
        try {
            NetworkManager.getInstance().executeWithDefaultClient(
                    new ResponseInfo(METHOD_POST, NetworkParams.buildServerUrl(path), new HashMap<>(), body), callback);
        } catch (Exception e) {
            // Any exception thrown while building or running the request becomes a callback
            // failure with code "-1" and the exception's message, which may be null.
            callback.onFailure(String.valueOf(-1), e.getMessage());
        }
    }

    public void fetchByPath(String path, IResponse<JSONObject> callback) {
        request(path, callback);
    }

    public <T> void request(String path, IResponse<T> callback) {
        // A request without a body still sends an empty map.
        post(path, new HashMap<>(), callback);
    }

    /**
     * 查询审核（受限）开关
     */
    public void fetchFlag(IResponse<Boolean> callback) {
        request(StringDecoder.decode(""), callback);
    }

    /**
     * 激活失败时上报
     */
    public void reportActivation() {
        HashMap<String, Object> body = new HashMap<>();
        // Before anything is stored, these read as "" and true, the defaults set in Preferences.
        body.put("activityChannel", Preferences.getCachedValue());
        body.put("isNature", Preferences.isCachedBool());
        // The outcome is ignored: both callbacks do nothing.
        post(StringDecoder.decode(""), body, new IResponse<Object>() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }
}
