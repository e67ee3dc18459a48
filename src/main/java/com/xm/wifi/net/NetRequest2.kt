/*
 * Holds the settings of one network request as read-only values, copied from a Builder at build
 * time. Callers chain the Builder's setters, then call build(). The private constructor reads each
 * builder field once, so later changes to the builder do not reach a request that is already
 * built.
 */
package com.xm.wifi.net

import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.network.NetworkParams
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.FlagHolder

class NetRequest2<T> private constructor(builder: Builder<T>) {

    val url: String = builder.url
    /**
     * 请求类型
     */
    val requestType: Int = builder.requestType

    val params: Map<String, Any>? = builder.params
    /**
     * host地址
     */
    val host: String = builder.host

    /**
     * 响应体数据
     */
    val isBodyNeedData: Boolean = builder.bodyNeedData

    val response: IResponse<T> = builder.response

    class Builder<T> {
        /**
         * Evaluated when the Builder is created, so the flag state at that moment picks the
         * default base address; host() replaces it.
         */
        var host: String = NetworkParams.getBaseUrl(FlagHolder.isEnabled())
        var url: String = ""
        /**
         * In sendRequest, 1 selects a GET request and any other value selects a POST.
         */
        var requestType: Int = 1
        var params: Map<String, Any>? = null
        /**
         * 响应体数据
         */
        var bodyNeedData: Boolean = false
            /**
             * No builder method assigns this flag, so built requests carry false.
             */
            private set
        /**
         * build() throws if response() was never called, because the constructor reads this
         * lateinit field.
         */
        lateinit var response: IResponse<T>

        fun params(params: Map<String, Any>): Builder<T> {
            this.params = params
            return this
        }

        fun host(host: String): Builder<T> {
            this.host = host
            return this
        }

        fun url(url: String): Builder<T> {
            this.url = url
            return this
        }

        fun requestType(requestType: Int): Builder<T> { 
            this.requestType = requestType
            return this
        }

        fun response(response: IResponse<T>): Builder<T> {
            this.response = response
            return this
        }

        fun build(): NetRequest2<T> {
            return NetRequest2(this)
        }
    }

    companion object {}

    override fun toString(): String {
        return StringDecoder.decode("") + url +
            StringDecoder.decode("") + requestType +
            StringDecoder.decode("") + params +
            StringDecoder.decode("") + host +
            StringDecoder.decode("") + response + ")"
    }
}
