/*
 * Generic success callback, where T is the parsed result type of the request.
 */
package com.xm.ark.support.functions.common;

/**
 * 成功回调
 */
public interface CallBackListener<T> {
    void onSuccess(T data);
}
