/*
 * Same shape as SignInDoubleBean: a single int coin count with plain accessors.
 */
package com.xm.ark.base.beans.sign;

/**
 * 签到金豆奖励
 */
public class SignInJddAwardBean {

    private int coinCount;

    public int getCoinCount() {
        return coinCount;
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }
}
