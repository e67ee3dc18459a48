/*
 * Sends a GET request through the BaseNetController request builder and passes the JSON response
 * or the error to the caller's two listeners. getFunName supplies the name that the base class
 * works with, and requestData builds the URL through getUrl.
 */
package com.xm.ark.support.functions.widget;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

class WidgetNetController extends BaseNetController {
    private final String tag = this.getClass().getSimpleName();


    WidgetNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    void requestData(Response.Listener<JSONObject> success,
                     Response.ErrorListener fail) {
        String data = getUrl(StringDecoder.decode(""));

        try {
            JSONObject jsonObject = new JSONObject();

            requestBuilder()
                    .Url(data)
                    .Json(jsonObject)
                    .Success(success)
                    .Fail(fail)
                    .Method(Request.Method.GET)
                    .build()
                    .request();
        } catch (Exception e) {
            // An exception while building or sending the request is only printed, and neither
            // listener is called.
            e.printStackTrace();
        }
    }
}
