/*
 * Sends cached statistics as requests and routes events into a DelayedEventReporter that each
 * controller owns. Events come in through dispatch and go to the reporter, and flush asks the
 * reporter to push out what it holds. sendStatData builds a StatCacheRequest aimed at the
 * subclass's getHost URL. Every builder from newRequestBuilder returns the JSON from its success
 * callback to that same reporter through sendJson, so the reporter both feeds this controller and
 * receives from it.
 */
package com.xm.ark.statistics.cache.net;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

import unnamed.DelayedEventReporter;
import unnamed.EventSink;
import unnamed.ReportConfig;

abstract class StatCacheBaseController extends BaseNetController implements ReportConfig,EventSink {

    /**
     * Built during field initialization with this controller passed in, so it exists before any
     * subclass constructor body runs; each instance gets its own reporter.
     */
    private final DelayedEventReporter cacheWorker = new DelayedEventReporter(this);

    protected StatCacheBaseController(Context context) {
        super(context);
    }

    @Override
    public void flush() {
        cacheWorker.flush();


    }

    @Override
    protected final String getFunName() {
        return StringDecoder.decode("");
    }

    @Override
    public final void dispatch(String event, JSONObject data) {
        // Final, so no subclass can route events anywhere but the reporter; the event name and
        // payload are passed on as received.
        cacheWorker.onEvent(event, data);
    }

    @Override
    public void sendStatData(JSONObject data){
        // Starts from newRequestBuilder so the reporter-bound success listener is already
        // attached; URL, body, POST method and the cache and error listeners are layered on before
        // build and request send it.
        newRequestBuilder()
                .setUrl(getHost())
                .setJson(data)
                .setMethod(Request.Method.POST)
                .setCacheListener(new Response.Listener<JSONObject>() {
                    public void handleResponse(JSONObject response) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");

                        for (int i =0;i<10;i++){
                        }
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(response);
                        for (int i =0;i<10;i++){
                        }
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        StringDecoder.decode("");
                        String errorInfo = StringDecoder.decode("") + error.getMessage();
                        if (67108864 > System.currentTimeMillis()){
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                })
                .build()
                .request();
    }

    /**
     * Supplies the URL for sendStatData and is called again for every request that is built.
     */
    protected abstract String getHost();

    /**
     * The success listener set here hands its JSON to cacheWorker.sendJson; StatCacheRequest fills
     * that JSON from transformJson, not from the server reply.
     */
    protected final StatCacheRequest.StatCacheRequestBuilder newRequestBuilder() {
         return new StatCacheRequest.StatCacheRequestBuilder(mContext)
                .setSuccessListener(new Response.Listener<JSONObject>() {

                    public void handleResponse(JSONObject response) {
                        cacheWorker.sendJson(response);
                        if (Math.floorDiv(12,10)<0){
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(response);
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                });
    }

}
