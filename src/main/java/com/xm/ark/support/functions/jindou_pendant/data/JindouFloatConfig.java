/*
 * Serializable holder of three ints for the gold-bean pendant; plain getters and setters store any
 * value as given, so nothing keeps remain between zero and config.
 */
package com.xm.ark.support.functions.jindou_pendant.data;

import java.io.Serializable;

/**
 * 金豆挂件配置：每天可点次数、剩余次数、每次奖励的金豆
 */
public class JindouFloatConfig implements Serializable {
    /**
     * 每天可点击的次数
     */
    private int config;
    /**
     * 今天剩余的次数
     */
    private int remain;
    /**
     * 每次的金豆奖励
     */
    private int coin;

    public int getConfig() {
        return config;
    }

    public void setConfig(int config) {
        this.config = config;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }
}
