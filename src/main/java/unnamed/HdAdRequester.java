/*
 * A process-wide singleton that requests one ad through HdAdNetwork, parses the response's data
 * field into an HdAdBean with fastjson, and delivers an HdAdData to the callback on the UI thread.
 * A null bean, a missing jump protocol or a network error goes through notifyFail, which also
 * posts to the UI thread. sendPing issues a GET to a given URL through the shared Volley request
 * queue.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdBean;
import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdData;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class HdAdRequester {
    private static volatile HdAdRequester instance;

    /**
     * Double-checked locking, where the volatile field makes the constructed instance visible to
     * other threads. Only the first caller's context is used, and later context arguments are
     * ignored.
     */
    public static HdAdRequester getInstance(Context appContext) {
        if (instance == null) {
            synchronized (HdAdRequester.class) {
                if (instance == null) {
                    instance = new HdAdRequester(appContext);
                }
            }
        }

        return instance;
    }

    private static final String configKey = StringDecoder.decode("");

    private Context appContext;
    private final HdAdNetwork adNetwork;

    private HdAdRequester(Context appContext) {
        // Holding the application context means the long-lived singleton keeps no Activity alive.
        this.appContext = appContext.getApplicationContext();
        this.adNetwork = new HdAdNetwork(this.appContext);
    }

    public void requestHdAd(String tid, final HdAdCallback callback) {
        this.adNetwork.request(tid, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // optString yields an empty string when the key is absent instead of throwing.
                String data = response.optString(StringDecoder.decode(""));
                final HdAdBean bean = JSON.parseObject(data, HdAdBean.class);
                if (bean == null) {
                    notifyFail(callback, StringDecoder.decode(""));
                    return;
                }

                // A bean without a jump protocol is reported as a failure and never reaches
                // onSuccess.
                if (TextUtils.isEmpty(bean.getJumpProtocol())) {
                    notifyFail(callback, StringDecoder.decode(""));
                    return;
                }

                // With a null callback a successful result is dropped, matching how notifyFail
                // treats null.
                if (callback != null) {
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // The HdAdData is built on the UI thread from the parsed bean and the
                            // same callback.
                            HdAdData data = new HdAdData(bean, callback);
                            callback.onSuccess(data);
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The Volley error message is passed on as it is and may be null.
                notifyFail(callback, volleyError.getMessage());
            }
        });
    }

    public void sendPing(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        RequestQueue queue = NetWorker.getRequestQueue(appContext);
        // A GET request is sent with an empty JSONObject as its body.
        JsonObjectRequest request = new JsonObjectRequest(JsonRequest.Method.GET, url, new JSONObject(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String s = StringDecoder.decode("");
                        String p1 = StringDecoder.decode("");
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String s = StringDecoder.decode("");
                String p1 = StringDecoder.decode("");
                String msg = p1 + error.getMessage();
            }
        }
        );
        // The request runs asynchronously on the shared queue and the method returns immediately.
        queue.add(request);

    }

    /**
     * Returns without action for a null callback; otherwise onFail runs on the UI thread.
     */
    private void notifyFail(final HdAdCallback callback, final String msg) {
        if (callback == null) {
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                callback.onFail(msg);
            }
        });
    }
}
