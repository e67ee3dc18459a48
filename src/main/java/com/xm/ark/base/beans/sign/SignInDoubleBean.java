/*
 * Holds one int coin count with a plain getter and setter, defaulting to 0.
 */
package com.xm.ark.base.beans.sign;

/**
 * 签到翻倍结果
 */
public class SignInDoubleBean {

    private int coinCount;

    public int getCoinCount() {
        return coinCount;
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }
}
