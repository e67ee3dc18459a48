/*
 * A read-only holder of a CoinBean and a BigDecimal balance; both start null, and no method here
 * sets them.
 */
package com.xm.ark.base.common.account;

/**
 * 用户信息（金币与可提现余额）
 */
public class UserInfoBean {

    private CoinBean userCoin;
    private java.math.BigDecimal balance;

    public CoinBean getUserCoin() {
        return userCoin;
    }

    public java.math.BigDecimal getBalance() {
        return balance;
    }
}
