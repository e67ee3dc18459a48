package com.obraren.tool.network.response;

/**
 * 网络请求回调
 *
 * @param <T> 响应数据实体
 */
public interface IResponse<T> {

    void onSuccess(T data);

    void onFailure(String code, String msg);
}
