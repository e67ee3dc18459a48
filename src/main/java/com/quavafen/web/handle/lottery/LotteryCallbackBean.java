package com.quavafen.web.handle.lottery;

/**
 * The answer sent to the lottery page: a code (0 signed, 1 failed), the error message and the signature.
 */
public class LotteryCallbackBean {

    private int code;
    private String error_message;
    private String signE;

    public void setCode(int code) {
        this.code = code;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public void setSignE(String signE) {
        this.signE = signE;
    }
}
