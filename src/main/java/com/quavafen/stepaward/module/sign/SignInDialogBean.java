/*
 * Plain holder of the values a sign-in reward dialog shows. Every field has a getter and setter
 * pair and nothing else, so the bean can be filled field by field and then turned into JSON.
 */
package com.quavafen.stepaward.module.sign;

/**
 * What the sign-in reward dialog shows; turned into JSON for the dialog page.
 */
public class SignInDialogBean {

    /**
     * A bean never given setShowDouble carries false here.
     */
    private boolean showDouble;
    private int signDay;
    private String fromTitle;
    private String rewardUnit;
    private String windowName;
    /**
     * A double, unlike the text field rmb. If never set it reads 0.0 and signDay reads 0, while
     * the String fields stay null.
     */
    private double reward;
    private String coinFrom;
    private String rmb;
    private String redPackUrl;

    public boolean isShowDouble() {
        return showDouble;
    }

    public void setShowDouble(boolean showDouble) {
        this.showDouble = showDouble;
    }

    public int getSignDay() {
        return signDay;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    public String getFromTitle() {
        return fromTitle;
    }

    public void setFromTitle(String fromTitle) {
        this.fromTitle = fromTitle;
    }

    public String getRewardUnit() {
        return rewardUnit;
    }

    public void setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
    }

    public String getWindowName() {
        return windowName;
    }

    public void setWindowName(String windowName) {
        this.windowName = windowName;
    }

    public double getReward() {
        return reward;
    }

    public void setReward(double reward) {
        this.reward = reward;
    }

    public String getCoinFrom() {
        return coinFrom;
    }

    public void setCoinFrom(String coinFrom) {
        this.coinFrom = coinFrom;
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
}
