/*
 * Receives a WeChat bind result and completes the wrapped JS callback with that result serialized
 * to JSON by fastjson.
 */
package com.xm.ark.base.wx;

import com.alibaba.fastjson.JSON;
import com.xm.ark.base.web.CompletionHandlerWrapper;

/**
 * 微信登录结果交给 H5：以 JSON 完成 JS 回调
 */
public class DefaultWxLoginListener {

    private final CompletionHandlerWrapper handler;

    public DefaultWxLoginListener(CompletionHandlerWrapper handler) {
        this.handler = handler;
    }

    public void onResult(WxBindResult result) {
        if (handler != null) {
            // With a null handler the result is dropped; otherwise fastjson writes the bean's
            // getter values (success, code, msg) as a JSON object string.
            handler.complete(JSON.toJSONString(result));
        }
    }
}
