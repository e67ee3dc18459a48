/*
 * Sends one POST request whose parameters wrap the caller's JSON body inside basic device
 * parameters. sendRequest builds a NetRequest2 and takes the full address and method from it. It
 * copies the parameters into the client in insertion order, then executes the request with a
 * callback that forwards results to the caller after NetManager checks them.
 */
package com.xm.wifi.net

import com.quavafen.stepaward.base.utils.CommonApp
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.network.NetworkParams
import com.obraren.tool.network.RequestFactory
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.network.volley.VolleyNetworkClient
import com.obraren.tool.utils.EmptyUtils
import com.obraren.tool.utils.FlagHolder
import org.json.JSONException
import org.json.JSONObject
import unnamed.DefaultNetworkClient
import unnamed.RequestUtils

fun sendRequest(body: JSONObject, response: IResponse<Boolean?>) {
    val requestUrl: String = RequestUtils.buildUrl(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        FlagHolder.isEnabled()
    )
    val data: JSONObject =
        NetworkParams.buildBasicParams(CommonApp.get().getContext())
    try {
        // If this put fails, the exception is printed and the request is still sent without the
        // body.
        data.put(StringDecoder.decode(""), body)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    // LinkedHashMap keeps insertion order, so parameters reach the client in the order written
    // here.
    val requestParams: MutableMap<String, Any> = LinkedHashMap()
    requestParams[StringDecoder.decode("")] = 0
    // 1 when the flag is off, 0 when it is on.
    requestParams[StringDecoder.decode("")] = if (!FlagHolder.isEnabled()) 1 else 0
    requestParams[StringDecoder.decode("")] = data
    val request: NetRequest2<Boolean?> = NetRequest2.Builder<Boolean?>()
        .url(requestUrl)
        .requestType(2)
        .host(StringDecoder.decode(""))
        .params(requestParams)
        .response(response)
        .build()

    val netManager = NetManager.getInstance()
    val url: String = request.host + request.url
    val originalClient =
        if (request.requestType == 1) RequestFactory.createGetRequest(
            url
        ) else RequestFactory.createPostRequest(url)
    val postParams: Map<String, Any>? = request.params
    // Here the map always holds three entries, so neither branch stops the call.
    if (postParams != null) {
        // An empty parameter map aborts the request
        if (EmptyUtils.isEmptyMap(postParams)) {
            return
        }
        for ((key, value) in postParams) {
            originalClient?.addParam(key, value)
        }
    }
    @Suppress("UNCHECKED_CAST")
    val realResponse = request.response as IResponse<Any?>
    originalClient.execute(
        if (request.isBodyNeedData) VolleyNetworkClient(
            CommonApp.get().getContext() as android.app.Application
        ) else DefaultNetworkClient(),
        object : IResponse<Any?> {
            override fun onSuccess(responseData: Any?) {
                // Success reaches the caller only when checkResponse returns true; otherwise this
                // wrapper forwards nothing.
                if (netManager.checkResponse(responseData, realResponse, url)) {
                    realResponse.onSuccess(responseData)
                }
            }

            override fun onFailure(code: String?, msg: String?) {
                realResponse.onFailure(code, msg)
            }
        })
}
