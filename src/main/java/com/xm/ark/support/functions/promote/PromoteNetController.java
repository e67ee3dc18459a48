/*
 * Sends the promote-link request for PromoteManager. It is a POST whose JSON body carries the
 * product id from the scene-ad service plus the promote id. The URL comes from promotePath through
 * the inherited getUrl. Replies and failures go straight to the caller's listeners.
 */
package com.xm.ark.support.functions.promote;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class PromoteNetController extends BaseNetController{

    String promotePath = StringDecoder.decode("");


    protected PromoteNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * 获取app推广链接
     */
    protected void getPromoteLink(int promoteId,Response.Listener<JSONObject> listener, Response.ErrorListener errListener){


        String url = getUrl(promotePath);
        // An exception while building or sending is only printed, and in that case neither
        // listener is invoked.
        try {
            JSONObject contentJson = new JSONObject();
            IModuleSceneAdService adService = ModuleService.getService(IModuleSceneAdService.class);
            contentJson.put(StringDecoder.decode(""),adService.getPrdId());
            contentJson.put(StringDecoder.decode(""),promoteId);

            requestBuilder().Url(url).Json(contentJson)
                    .Success(listener).Fail(errListener).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
