/*
 * Sends requests through one Volley queue and turns replies into typed callbacks. execute maps a
 * ResponseInfo to a CommonJsonRequest: its code picks the HTTP method, its message is the URL, its
 * extras are wrapped in one field of the JSON body, and its headers are passed along. The request
 * screens out unsuccessful bodies itself. Successful replies come back to handleResponse, which
 * picks a single or list target type from the callback's generic interface, parses with fastjson
 * and hands the data field to onSuccess. Transport errors, unsuccessful bodies and parse failures
 * all pass through ErrorMapper before onFailure.
 */
package com.obraren.tool.network.volley;

import android.app.Application;
import android.os.Build;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.core.BaseNetworkClient;
import com.obraren.tool.network.core.ResponseBean;
import com.obraren.tool.network.response.IResponse;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Call;
import unnamed.ResponseInfo;

public class VolleyNetworkClient extends BaseNetworkClient {

    /**
     * Volley.newRequestQueue also starts the queue, so requests added in execute are processed
     * without further setup, all sharing this one queue.
     */
    private final RequestQueue requestQueue;

    public VolleyNetworkClient(Application application) {
        this.requestQueue = Volley.newRequestQueue(application);
    }


    @Override
    public <T> Call execute(ResponseInfo info, IResponse<T> callback) {
        // Adding to the queue returns at once; the listeners run later on Volley's delivery
        // thread, the main thread by default. checkedString and checkedMap return their argument
        // unchanged while holder is null.
        requestQueue.add(new CommonJsonRequest(
                mapStatus(info.getCode()),
                checkedString(info.getMessage()),
                buildRequestBody(info.getExtras()),
                checkedMap(info.getHeaders()),
                response -> handleResponse(callback, response),
                error -> handleError(callback, error)
        ));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        // The client itself is returned as the Call, so every request yields the same object
        // rather than a per-request handle.
        return this;
    }

    /**
     * Map the request status in network module to a volley request method.
     *
     * @param status request status
     * @return volley request method
     */
    private int mapStatus(int status) {
        // This initial GET is always overwritten: codes 1 to 4 map to GET, POST, PUT and DELETE,
        // and any other code, such as 0 or 5, gives TRACE.
        int method = Request.Method.GET;

        switch (status) {
            case 1:
                method = Request.Method.GET;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                break;
            case 2:
                method = Request.Method.POST;
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                break;
            case 3:
                method = Request.Method.PUT;
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                break;
            case 4:
                method = Request.Method.DELETE;
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                break;
            default:
                method = Request.Method.TRACE;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
        }
        return method;
    }

    /**
     * Receives transport errors as well as the CommonServerError that CommonJsonRequest builds for
     * unsuccessful bodies.
     */
    private void handleError(IResponse callback, VolleyError error) {
        notifyFailure(callback, error);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 我们的参数格式需要是 jsonObject，参数会被包装进外层 json 对象的一个字段中
     *
     * @param map params
     * @return json params
     */
    private JSONObject buildRequestBody(HashMap<String, Object> map) {
        // A null map still produces a body with an empty object under the wrapper field; for
        // example, extras {id: 3} become {wrapper: {id: 3}}.
        JSONObject params = new JSONObject();

        if (null != map) {
            for (String key : map.keySet()) {
                try {
                    // A failing entry is only logged and skipped, so the rest of the map is still
                    // sent.
                    params.put(key, map.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        JSONObject body = new JSONObject();

        try {
            // handleResponse reads this same field name back to locate the response data.
            body.put(StringDecoder.decode("VVBAVA=="), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < 10; i++) {}
        return body;
    }

    private void handleResponse(IResponse callback, JSONObject response) {
        try {

            final Object maybeDataImObject;
            final boolean hasData;
            // In org.json a JSON null is returned as JSONObject.NULL, not Java null, so a null
            // wrapper field counts as present but not as an array.
            if (response.has(StringDecoder.decode("VVBAVA=="))
                    && (null != (maybeDataImObject = response.get(StringDecoder.decode("VVBAVA=="))))) {
                // Only an array switches to list parsing; an object, string or number uses the
                // single-item type.
                hasData = maybeDataImObject instanceof JSONArray;
            } else {
                hasData = false;
            }

            ParameterizedType superType;
            if (hasData) {
                // For an array, the target becomes ResponseBean<List<X>> with X resolved by
                // GenericTypeUtils from the callback's type; otherwise it is ResponseBean<X>.
                // Either becomes ResponseBean<Object> when the callback class has no generic
                // interface.
                superType = resolveListResponseType(callback);
            } else {
                superType = resolveResponseType(callback);
            }

            // The whole reply is re-serialised and parsed by fastjson, so field mapping follows
            // ResponseBean rather than the org.json object.
            final ResponseBean result = JSON.parseObject(response.toString(),
                    superType);
            notifySuccess(callback, result);

        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
            notifyFailure(callback, new ParseError());
        } catch (JSONException e) {
            e.printStackTrace();
            notifyFailure(callback, new ParseError());
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 通知错误
     *
     * @param callback 被通知的对象
     * @param error    错误详情
     */
    private <T> void notifyFailure(IResponse<T> callback, VolleyError error) {
        // With a null callback nothing is notified and the error is dropped.
        if (null != callback) {
            final Pair<String, String> codeAndMessage = ErrorMapper.toCodeAndMessage(error);
            callback.onFailure(codeAndMessage.first, codeAndMessage.second);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 通知成功
     *
     * @param callback 被通知的对象
     * @param response 响应实体
     */
    private <T> void notifySuccess(IResponse<T> callback, ResponseBean<T> response) {
        if (null != callback) {
            // Only the bean's data field reaches the callback; its other fields are discarded.
            callback.onSuccess(response.data);
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Accepts every request, so passing it to RequestQueue.cancelAll would cancel everything
     * queued on this client.
     */
    private final RequestQueue.RequestFilter acceptAllFilter = new RequestQueue.RequestFilter() {

        @Override
        public boolean apply(Request<?> request) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return true;
        }
    };
}
