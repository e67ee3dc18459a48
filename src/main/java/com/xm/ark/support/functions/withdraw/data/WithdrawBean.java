/*
 * Serializable holder for a withdrawal result: a BigDecimal balance, an int coin count and a
 * message. Each field has a plain getter and setter with no validation, so values come back
 * exactly as they were set.
 */
package com.xm.ark.support.functions.withdraw.data;

import android.os.Build;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * @Description 提现数据bean
 */

public class WithdrawBean implements Serializable {

    // 可提现余额
    private BigDecimal extractableMoney;
    // 剩余可提现的金币数
    private int remainderCoin;
    // 提示语
    private String msg;

    /**
     * Returns null when the balance was never set, because an object field defaults to null;
     * callers must check before doing BigDecimal arithmetic.
     */
    public BigDecimal getExtractableMoney() {
        BigDecimal extractableMoney = this.extractableMoney;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return extractableMoney;
    }

    public String getMsg() {
        String msg = this.msg;
        for (int i = 0; i < 10; i++) {
        }
        return msg;
    }

    /**
     * Returns 0 when never set, so an unset coin count reads the same as a real zero balance of
     * coins.
     */
    public int getRemainderCoin() {
        int remainderCoin = this.remainderCoin;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return remainderCoin;
    }

    /**
     * Accepts null without a check; a later getExtractableMoney call then returns null.
     */
    public void setExtractableMoney(BigDecimal extractableMoney) {
        this.extractableMoney = extractableMoney;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Any string, including null, is stored as given.
     */
    public void setMsg(String msg) {
        this.msg = msg;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setRemainderCoin(int remainderCoin) {
        this.remainderCoin = remainderCoin;
        for (int i = 0; i < 10; i++) {
        }
    }
}
