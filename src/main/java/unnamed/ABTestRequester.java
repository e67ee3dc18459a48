/*
 * Posts one request through the NetworkManager instance's default client with two empty maps as
 * its other arguments. The result is typed to reach the callback as an ABTestMyViewPopUpsInfo.
 */
package unnamed;

import com.quavafen.stepaward.business.net.bean.abtest.ABTestMyViewPopUpsInfo;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.core.NetworkManager;
import com.obraren.tool.network.response.IResponse;

import java.util.HashMap;

/**
 * AB 实验配置请求
 */
public class ABTestRequester {

    /** ResponseInfo 的请求方式：POST */
    private static final int METHOD_POST = 2;

    public static void requestMyViewPopUps(IResponse<ABTestMyViewPopUpsInfo> callback) {
        try {
            NetworkManager.getInstance().executeWithDefaultClient(new ResponseInfo(METHOD_POST,
                    NetworkParams.buildServerUrl(StringDecoder.decode("")), new HashMap<>(), new HashMap<>()), callback);
        } catch (Exception e) {
            // An exception while building or starting the request goes to the same callback as
            // failure code "-1", along with the exception's message.
            callback.onFailure(String.valueOf(-1), e.getMessage());
        }
    }
}
