package com.zensaza.traffic.bean;

/**
 * The user's cash total, as the server sends it.
 */
public class Cash {
    private String money;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
