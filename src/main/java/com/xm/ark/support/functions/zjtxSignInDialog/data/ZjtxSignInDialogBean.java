/*
 * Serializable set of values a sign-in dialog shows: the reward and its unit, days signed so far,
 * a money amount and red-packet address kept as strings, whether video doubling is offered, and
 * window and source labels. Plain accessors store values unchecked.
 */
package com.xm.ark.support.functions.zjtxSignInDialog.data;

import java.io.Serializable;

/**
 * ZjtxSignInDialog 的签到数据
 */
public class ZjtxSignInDialogBean implements Serializable {
    private int reward;
    private String rewardUnit;
    /**
     * 已签到天数，7 为签满
     */
    private int signDay;
    /**
     * Kept as text, so the amount arrives exactly as formatted by whoever sets it.
     */
    private String rmb;
    private String redPackUrl;
    /**
     * 是否可看视频翻倍
     */
    private boolean showDouble;
    private String windowName;
    /**
     * Starts empty rather than null, so getCoinFrom returns a string until setCoinFrom is given
     * null.
     */
    private String coinFrom = "";
    private String fromTitle;

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public String getRewardUnit() {
        return rewardUnit;
    }

    public void setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
    }

    public int getSignDay() {
        return signDay;
    }

    /**
     * Stored as given; nothing caps it at the full count of 7 or rejects negatives.
     */
    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    public String getRmb() {
        return rmb;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }

    public String getRedPackUrl() {
        return redPackUrl;
    }

    public void setRedPackUrl(String redPackUrl) {
        this.redPackUrl = redPackUrl;
    }

    /**
     * Accessor without the get or is prefix; the setter keeps the usual name.
     */
    public boolean showDouble() {
        return showDouble;
    }

    public void setShowDouble(boolean showDouble) {
        this.showDouble = showDouble;
    }

    public String getWindowName() {
        return windowName;
    }

    public void setWindowName(String windowName) {
        this.windowName = windowName;
    }

    public String getCoinFrom() {
        return coinFrom;
    }

    public void setCoinFrom(String coinFrom) {
        this.coinFrom = coinFrom;
    }

    public String getFromTitle() {
        return fromTitle;
    }

    public void setFromTitle(String fromTitle) {
        this.fromTitle = fromTitle;
    }
}
