/*
 * Fetches a boolean flag through NetworkApi and passes the outcome to a callback. The result is
 * true only for Boolean.TRUE; it is false for false, for null and for any failure.
 */
package unnamed;

import com.obraren.tool.network.response.IResponse;

/**
 * 读取服务端开关（审核/受限模式），请求失败时按关闭处理
 */
public class ConfigLoader {

    public interface LoadCallback {
        void onResult(boolean success);
    }

    public static void load(LoadCallback callback) {
        NetworkApi.getInstance().fetchFlag(new IResponse<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // Boolean.TRUE.equals handles a null body without unboxing it.
                callback.onResult(Boolean.TRUE.equals(data));
            }

            @Override
            public void onFailure(String code, String msg) {
                callback.onResult(false);
            }
        });
    }
}
