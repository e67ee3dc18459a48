/*
 * Sends the interactive ad request through BaseNetController. It is a JSON POST whose body holds
 * the tid under a decoded key, sent to a URL built from a decoded path, and the results go to the
 * given Volley listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 互动广告的请求
 */
public class HdAdNetwork extends BaseNetController {

    public HdAdNetwork(Context context) {
        super(context);
    }

    /**
     * Decoded function name handed to BaseNetController.
     */
    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    public void request(String tid, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decode(""), tid);
        } catch (JSONException ignored) {
            // 空参数也可请求
        }
        requestBuilder()
                .Url(getUrl(StringDecoder.decode("")))
                .Json(body)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build()
                .request();
    }
}
