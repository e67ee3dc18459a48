/*
 * Holds an immutable code-and-message pair for function callbacks; dealByVolleyError maps a Volley
 * error to it.
 */
package com.xm.ark.base.services.function.common;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * 内购等功能接口的结果：code 与 msg
 */
public class CommonResp {

    private final int code;
    private final String msg;

    public CommonResp(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * 把网络错误转为结果：有应答时取其状态码，否则为 -1
     */
    public static CommonResp dealByVolleyError(VolleyError error) {
        if (error == null) {
            return new CommonResp(-1, null);
        }
        NetworkResponse response = error.networkResponse;
        // An error carrying a 404 response becomes (404, message). One without any response, such
        // as new VolleyError("x"), becomes (-1, "x"), and a null error gives (-1, null).
        return new CommonResp(response != null ? response.statusCode : -1, error.getMessage());
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
