/*
 * Provides one lazily built, synchronized shared instance whose checkResponse rejects empty data
 * and reports it through the callback.
 */
package com.xm.wifi.net

import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.EmptyUtils

class NetManager private constructor() {
    /**
     * 检查响应数据
     *
     * @param data     接口返回数据
     * @param response Callback
     * @return true:验证通过 false:验证不通过
     */
    fun <T> checkResponse(
        data: T,
        response: IResponse<T>,
        msg: String
    ): Boolean {
        // Lists fail only when empty; any other value fails when it is null or all its fields are
        // null. In both cases onFailure is called before false is returned.
        if (data is MutableList<*>) {
            if (EmptyUtils.isEmptyList(data)) {
                response.onFailure(StringDecoder.decode(""), StringDecoder.decode(""))
                return false
            }
        } else if (data == null || EmptyUtils.isAllFieldsNull(data)) {
            response.onFailure(StringDecoder.decode(""), StringDecoder.decode(""))
            return false
        }
        return true
    }

    companion object {
        private val instance: Lazy<NetManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetManager() }

        fun getInstance(): NetManager {
            return instance.value
        }
    }
}
