/*
 * Sends a configuration request to the server and hands the parsed reply to a caller-supplied
 * listener. A lazily created singleton, bound to the SDK's application context, builds a JSON body
 * from an AdsTokenBean and sends it through SecurityNetRequest to a URL on NetSeverUtils' third
 * host. It then maps the asynchronous success and failure callbacks onto the listener.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 配置请求
 */
public final class ConfigNetController extends BaseNetController {

    public static ConfigNetController getInstance() {
        return ConfigNetController.SingletonHolder.INSTANCE;
    }

    private ConfigNetController() {
        super(SdkInitializer.getApp());
    }

    @Override
    protected String getFunName() {
        return null;
    }

    /**
     * The channel becomes the token, and the single adsList entry joins the product id, subChannel
     * and objectId with fixed separators. If building the request throws, the exception is
     * swallowed and the listener is never called.
     */
    public final void requestConfig(String channel, String subChannel, String objectId, ICommonRequestListener<ConfigResponse> listener) {
        AdsTokenBean tokenBean = new AdsTokenBean();
        tokenBean.token = channel;
        tokenBean.adsList = new ArrayList<>();
        tokenBean.adsList.add(StringDecoder.decode("") + SdkInitializer.getPrdid() + StringDecoder.decode("") + subChannel + StringDecoder.decode("") + objectId);
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHost3(),  StringDecoder.decode(""), StringDecoder.decode(""));

        try {
            JSONObject jsonObject = new JSONObject(JSON.toJSONString(tokenBean));
            ((SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext).Url(url).Json(jsonObject).Method(1).
                    Success((result) -> {
                ConfigResponse response = JSON.parseObject(result.toString(), ConfigResponse.class);
                // A reply that parses to null is reported through onFail instead of onSuccess.
                if (response == null) {
                    listener.onFail(StringDecoder.decode(""));
                } else {
                    listener.onSuccess(response);
                }
            }).Fail((error) -> {
                listener.onFail(error.getMessage());
            }).build()).request();
        } catch (Exception e) {
        }

    }

    private static class SingletonHolder {
        private static final ConfigNetController INSTANCE = new ConfigNetController();
    }
}
