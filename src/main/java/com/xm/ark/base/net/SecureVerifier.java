package com.xm.ark.base.net;

import org.json.JSONObject;

/**
 * 请求头的安全校验。校验值由风控 SDK 写入请求头；应用中没有风控 SDK，请求头原样发出。
 */
public class SecureVerifier {

    public static void SecureVerifyAdHead(JSONObject head) {
    }
}
