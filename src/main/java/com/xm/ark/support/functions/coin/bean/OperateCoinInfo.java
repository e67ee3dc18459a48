/*
 * Serializable holder for a single double, so it can be placed in an Intent or Bundle extra.
 */
package com.xm.ark.support.functions.coin.bean;

import java.io.Serializable;

/**
 * 加减金币的结果
 */
public class OperateCoinInfo implements Serializable {
    /**
     * 实际到账的金币数，-1 为未知
     */
    private double actualCoin;

    public double getActualCoin() {
        return actualCoin;
    }

    public void setActualCoin(double actualCoin) {
        this.actualCoin = actualCoin;
    }
}
