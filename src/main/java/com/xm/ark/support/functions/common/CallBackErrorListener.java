/*
 * Receives failures as CommonResp, such as one built by dealByVolleyError.
 */
package com.xm.ark.support.functions.common;

/**
 * 失败回调
 */
public interface CallBackErrorListener {
    void onError(CommonResp resp);
}
