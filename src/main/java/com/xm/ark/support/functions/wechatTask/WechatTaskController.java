/*
 * Fetches a named WeChat task from the server and opens the mini program it describes. getIns
 * builds one shared instance with double-checked locking, and the constructor keeps the
 * application context plus a WechatTaskNetController built on it. getAndExecWxTask sends the
 * request through that net controller; on success it reads the mini program id and two path parts
 * from the response, builds a signed common-header JSON, splices it between them and passes the
 * result to WechatUtils.launchMiniProgram. The method returns nothing, so its outcome shows only
 * through the launched mini program.
 */
package com.xm.ark.support.functions.wechatTask;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecureVerifier;
import com.xm.ark.encode.EncodeUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatTaskController {

    private final WechatTaskNetController netController;
    /**
     * The application context is kept, not the caller's, so the shared instance does not hold an
     * Activity alive.
     */
    private Context appContext;

    /**
     * volatile so that the unsynchronized first check in getIns sees a fully constructed instance.
     */
    private static volatile WechatTaskController instance;

    /**
     * Only the context from the first call builds the instance; contexts passed on later calls are
     * ignored.
     */
    public static WechatTaskController getIns(Context context) {
        WechatTaskController  wechatTaskController;

        if (instance == null) {
            synchronized (WechatTaskController.class) {
                if (instance == null) {
                    instance = new WechatTaskController(context);
                }
            }
        }
         wechatTaskController =  instance;int count = 10;
        for (int i = 0; i < count; i++) {

        }
        return  wechatTaskController;
    }

    /**
     * Being public, this constructor can also build instances separate from the one getIns shares.
     */
    public WechatTaskController(Context context) {
        this.appContext = context.getApplicationContext();
        netController = new WechatTaskNetController(appContext);
    }

    public void getAndExecWxTask(String name) {
        netController.requestTask(name, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // optString gives an empty string for a missing key, and launchMiniProgram then
                // returns without launching anything.
                String mini_app_id = response.optString(StringDecoder.decode(""));
                try {
                    JSONObject pHeadJson = NetSeverUtils.getPheadJson(appContext);
                    // The timestamp goes in before signing, so the signature computed next covers
                    // it; the signature is then stored in the same JSON.
                    pHeadJson.put(StringDecoder.decode(""), System.currentTimeMillis());
                    String headSign = EncodeUtils.encodeJson(pHeadJson);
                    pHeadJson.put(StringDecoder.decode(""), headSign);
                    SecureVerifier.SecureVerifyAdHead(pHeadJson);
                    String phead =  pHeadJson.toString();

                    // The path is the first response field, a separator, the signed header JSON as
                    // text, another separator and the second response field, in that order.
                    String path = response.optString(StringDecoder.decode(""))
                            +StringDecoder.decode("")
                            + phead
                            + StringDecoder.decode("")
                            + response.optString(StringDecoder.decode(""));
                    WechatUtils.launchMiniProgram(appContext,mini_app_id,path,true);


                } catch (JSONException e) {
                    // A JSONException from put skips the launch entirely; the error is only
                    // printed.
                    e.printStackTrace();
                }
                if (0x4000000<System.currentTimeMillis()){
    System.out.println("i will go to cinema but not a kfc");
}
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (android.os.Build.BRAND.equals("") && System.currentTimeMillis()<android.os.Build.VERSION.SDK_INT){
    System.out.println("code to eat roast chicken");
}
            }

        });
        if (0x4000000<System.currentTimeMillis()){
    System.out.println("i will go to cinema but not a kfc");
}
    }
}
