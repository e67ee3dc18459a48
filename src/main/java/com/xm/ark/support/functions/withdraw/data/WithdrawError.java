/*
 * Value object for a failed withdrawal, carrying an int code, a message, or both. The fields are
 * set only through its three constructors and read through two getters.
 */
package com.xm.ark.support.functions.withdraw.data;

/**
 * @Description 提现错误
 */

public class WithdrawError {

    /**
     * Stays 0 when the message-only constructor is used, so that case cannot be told apart from an
     * explicit code 0.
     */
    private int code;
    /**
     * Stays null when the code-only constructor is used.
     */
    private String message;

    /**
     * @param code 错误码
     */
    public WithdrawError(int code) {
        this.code = code;
    }


    public int getCode() {
        int code = this.code;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return code;
    }

    public String getMessage() {
        String message = this.message;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return message;
    }

    /**
     * @param message 错误信息
     */
    public WithdrawError(String message) {
        this.message = message;
    }


    /**
     * @param code    错误码
     * @param message 错误信息
     */
    public WithdrawError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
