/*
 * Carries one ad error as a mutable pair of an integer code and a message. It is either built
 * empty and filled through the setters, or set in one step by the two-argument constructor; the
 * getters return the stored values.
 */
package com.xm.ark.adcore.core.bean;

import android.os.Build;

import androidx.annotation.Keep;

import com.obraren.step_obraren.StringDecoder;

/**
 * @desc : 广告错误信息
 */
@Keep
public class ErrorInfo {

    /**
     *  错误码
     */
    @Keep
    private int code;

    /**
     * 错误信息
     */
    @Keep
    private String message;

    /**
     * 构造方法
     */
    public ErrorInfo() {
    }

    /**
     * 构造方法
     */
    public ErrorInfo(int code, String message) {
        // No checks are made: any code, including negative ones such as the unknown-error -500,
        // and a null message are stored as given.
        this.code = code;
        this.message = message;
    }

    @Keep
    public int getCode() {
        int code = this.code;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return code;
    }

    @Keep
    public String getMessage() {
        String message = this.message;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return message;
    }

    @Keep
    public void setCode(int code) {
        this.code = code;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Keep
    public void setMessage(String message) {
        this.message = message;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public String toString() {
        // Decoded fixed labels surround the code and message. A null message appears as the word
        // null through string concatenation, and the closing quote and brace are appended
        // literally.
        return StringDecoder.decode("") + code +
                StringDecoder.decode("") + message + '\'' +
                '}';
    }
}
