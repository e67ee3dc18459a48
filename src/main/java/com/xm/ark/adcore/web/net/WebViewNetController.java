/*
 * Network controller for web view pages that sends a reward-data request through the inherited
 * post helper, with the response typed as Award and the caller's callback passed on unchanged.
 * getFunName supplies the function name that BaseNetController asks subclasses for.
 */
package com.xm.ark.adcore.web.net;

import android.content.Context;
import android.os.Build;

import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import unnamed.RequestCallback;
import unnamed.ResponseData;

public class WebViewNetController extends BaseNetController {

    public WebViewNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        String funName = StringDecoder.decode("");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return funName;
    }

    /**
     * 请求奖励数据
     */
    public void requestAward(RequestCallback<ResponseData<Award>> callback) {
        // The request is tagged with getTag(), goes to a decoded path and passes null as the
        // fourth argument; the caller's callback receives the result as ResponseData<Award>.
        post(getTag(), StringDecoder.decode(""), Award.class, null, callback);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
