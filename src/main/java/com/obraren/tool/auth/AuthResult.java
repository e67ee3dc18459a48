/*
 * Wraps the integer result code of one third-party authorization attempt, fixed when constructed.
 */
package com.obraren.tool.auth;

/**
 * 第三方授权结果：0 成功，-1 未安装或用户取消，-2 授权或上报失败
 */
public class AuthResult {

    private final int code;

    public AuthResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
