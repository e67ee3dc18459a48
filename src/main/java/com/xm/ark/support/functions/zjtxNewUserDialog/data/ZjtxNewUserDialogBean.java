/*
 * Serializable carrier of the new-user reward dialog's settings: reward amount, unit, coin source,
 * red-packet title, exchange text and a source title. The dialog fills it either from a JSON
 * string through fastjson, which uses the no-arg constructor and the setters, or from a
 * deserialized intent extra. Accessors store and return values unchanged.
 */
package com.xm.ark.support.functions.zjtxNewUserDialog.data;

import android.os.Build;

import java.io.Serializable;

public class ZjtxNewUserDialogBean implements Serializable {
    /**
     * Defaults to 0 when absent; the dialog sends it in stats events as a string.
     */
    private int reward;
    private String rewardUnit;
    /**
     * Starts as an empty string, so an object built with the constructor and never given a coin
     * source returns "" rather than null.
     */
    private String coinFrom = "";
    /**
     * Shown as the dialog's title text by fillViews.
     */
    private String redpackTitle;
    /**
     * Shown in the dialog's exchange text view by fillViews.
     */
    private String exchange;
    /**
     * Sent with the reward and coin source in the dialog's stats events.
     */
    private String fromTitle;

    public String getCoinFrom() {
        String coinFrom = this.coinFrom;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return coinFrom;
    }

    public String getExchange() {
        String exchange = this.exchange;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return exchange;
    }

    public String getFromTitle() {
        String fromTitle = this.fromTitle;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return fromTitle;
    }

    public String getRedpackTitle() {
        String redpackTitle = this.redpackTitle;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return redpackTitle;
    }

    public int getReward() {
        int reward = this.reward;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return reward;
    }

    public String getRewardUnit() {
        String rewardUnit = this.rewardUnit;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return rewardUnit;
    }

    /**
     * Accepts null, which replaces the empty-string default.
     */
    public void setCoinFrom(String coinFrom) {
        this.coinFrom = coinFrom;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
        for (int i = 0; i < 10; i++) {
        }
    }

    public void setFromTitle(String fromTitle) {
        this.fromTitle = fromTitle;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setRedpackTitle(String redpackTitle) {
        this.redpackTitle = redpackTitle;
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * No range check, so zero or negative rewards are stored and reported as given.
     */
    public void setReward(int reward) {
        this.reward = reward;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
