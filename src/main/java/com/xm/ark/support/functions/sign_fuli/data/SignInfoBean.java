/*
 * Holds sign-in state as a serializable bean: whether sign-in has already happened, how many
 * sign-ins there have been, and a coin-collection time in milliseconds. The getters and setters
 * only read and write these fields. Nothing checks ranges, so zero or negative values are stored
 * and returned unchanged.
 */
package com.xm.ark.support.functions.sign_fuli.data;

import android.os.Build;

import java.io.Serializable;

/**
 * Implements Serializable with no explicit serialVersionUID, so Java derives one from the class
 * shape. Adding, removing or retyping a field changes that ID, and copies serialized earlier will
 * then fail to deserialize.
 */
public class SignInfoBean implements Serializable {

    /**
     * 收取金币时间（毫秒数）
     */
    private int receiveCoinTimeMillis;

    /**
     *  签到次数
     */
    private int signCount;

    public boolean isAlreadySignIn() {
        boolean returnBool = alreadySignIn;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return returnBool;
    }

    public void setAlreadySignIn(boolean alreadySignIn) {
        this.alreadySignIn = alreadySignIn;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Declared after its accessors. It is false by default until setAlreadySignIn is called.
     */
    private boolean alreadySignIn;

    public int getReceiveCoinTimeMillis() {
        int returnInt = receiveCoinTimeMillis;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return returnInt;
    }

    public int getSignCount() {
        int returnInt = signCount;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return returnInt;
    }

    /**
     * Stored as an int, so the largest time it can hold is 2,147,483,647 ms, about 24.8 days. A
     * caller that narrows a larger long into this setter will wrap it.
     */
    public void setReceiveCoinTimeMillis(int receiveCoinTimeMillis) {
        this.receiveCoinTimeMillis = receiveCoinTimeMillis;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
