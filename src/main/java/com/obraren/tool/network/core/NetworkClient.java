/*
 * A Call that starts a request described by ResponseInfo and reports its outcome to an IResponse
 * callback.
 */
package com.obraren.tool.network.core;

import com.obraren.tool.network.response.IResponse;

import unnamed.Call;
import unnamed.ResponseInfo;

public interface NetworkClient extends Call {

    <T> Call execute(ResponseInfo info, IResponse<T> callback);
}
