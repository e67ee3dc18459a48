/*
 * Holds a module's reward figures together with recommendation and quit banner strings. Only the
 * two text lines can be changed through setters; every other field is exposed through a getter
 * alone.
 */
package com.xm.ark.base.beans;

/**
 * H5 模块激励信息（奖励弹窗与退出挽留用）
 */
public class AdModuleExcitationBean {

    /**
     * No method in this class assigns these seven strings, so they stay null unless filled by some
     * means other than its methods.
     */
    private String moduleName;
    private String moduleAction;
    private String recommendModuleName;
    private String recommendModuleBanner;
    private String recommendProtocol;
    private String quitBannerImgName;
    private String quitBannerImgUrl;
    /**
     * These two lines are the only fields with setters, so callers can replace the displayed text
     * without touching anything else.
     */
    private String textLine1;
    private String textLine2;
    /**
     * These five ints start at 0 and, like the first strings, have no setter in this class.
     */
    private int totalAward;
    private int todayAward;
    private int totalAwardCount;
    private int usableAwardCount;
    private int userCoin;

    public String getModuleName() {
        return moduleName;
    }

    public String getModuleAction() {
        return moduleAction;
    }

    public String getRecommendModuleName() {
        return recommendModuleName;
    }

    public String getRecommendModuleBanner() {
        return recommendModuleBanner;
    }

    public String getRecommendProtocol() {
        return recommendProtocol;
    }

    public String getQuitBannerImgName() {
        return quitBannerImgName;
    }

    public String getQuitBannerImgUrl() {
        return quitBannerImgUrl;
    }

    public String getTextLine1() {
        return textLine1;
    }

    public void setTextLine1(String textLine1) {
        this.textLine1 = textLine1;
    }

    public String getTextLine2() {
        return textLine2;
    }

    public void setTextLine2(String textLine2) {
        this.textLine2 = textLine2;
    }

    public int getTotalAward() {
        return totalAward;
    }

    public int getTodayAward() {
        return todayAward;
    }

    public int getTotalAwardCount() {
        return totalAwardCount;
    }

    public int getUsableAwardCount() {
        return usableAwardCount;
    }

    public int getUserCoin() {
        return userCoin;
    }
}
