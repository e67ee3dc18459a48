/*
 * Serializable data for a general winning dialog: the reward with its unit and tips, several ad
 * position strings, int flags for buttons and ads, coin detail ids and an optional SimulateClick.
 * Every outer field has a plain getter and setter with no checks, so values are kept exactly as
 * given. Because the class and its nested SimulateClick both implement Serializable, a whole bean
 * can be put into an Intent or Bundle as a Serializable extra.
 */
package com.xm.ark.base.beans;

import java.io.Serializable;

/**
 * 通用中奖弹窗数据
 */
public class GeneralWinningDialogBean implements Serializable {

    /**
     * The reward amount as an int; its unit text is kept separately in rewardUnit.
     */
    private int reward;
    private String rewardUnit;
    private String rewardTip;
    private String tips;
    /**
     * multiple is a String rather than a number, so any arithmetic on it needs parsing by the
     * reader, and a malformed value is not caught here.
     */
    private String multiple;
    private String coinFrom;
    private String fromTitle;
    private String windowName;
    /**
     * position, flowPosition, closeDialogPosition and adPositionAfterDouble are independent
     * strings; nothing in this class checks or links them.
     */
    private String position;
    private String flowPosition;
    private String closeDialogPosition;
    private String adPositionAfterDouble;
    private String closeAdTip;
    /**
     * closeType and the isShow, hasHide and newUser ints below are int codes, not booleans; this
     * class gives no meaning to any value, and each defaults to 0.
     */
    private int closeType;
    private int isShowAd;
    private int isShowDoubleBtn;
    private int isShowMoreBtn;
    private String moreBtnText;
    private int moreBtnJumpType;
    /**
     * The delay is kept as a long, and this class enforces no unit for it.
     */
    private long delayDisplayMoreBtnTime;
    private int hasHideHeadImage;
    /**
     * Unlike hasHideHeadImage, this flag-like field is a String, so readers must compare text
     * rather than numbers.
     */
    private String hasShowTitleImage;
    private int newUser;
    private String showTip;
    /**
     * Kept as unparsed JSON text; any parsing is left to whoever reads it.
     */
    private String requestDoubleJsonString;
    private long coinDetailId;
    private int coinDetailType;
    private int businessType;
    /**
     * The before and after doubling strings are separate fields, each with its own getter and
     * setter.
     */
    private String thirdPartyDoubleBefore;
    private String thirdParthDoubleAfter;
    /**
     * Null until setSimulateClick is called, so callers must check it before reading its counters.
     */
    private SimulateClick simulateClick;

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public String getRewardUnit() {
        return rewardUnit;
    }

    public String getRewardTip() {
        return rewardTip;
    }

    public String getTips() {
        return tips;
    }

    public String getMultiple() {
        return multiple;
    }

    public String getCoinFrom() {
        return coinFrom;
    }

    public String getFromTitle() {
        return fromTitle;
    }

    public String getWindowName() {
        return windowName;
    }

    public String getPosition() {
        return position;
    }

    public String getFlowPosition() {
        return flowPosition;
    }

    public void setFlowPosition(String flowPosition) {
        this.flowPosition = flowPosition;
    }

    public String getCloseDialogPosition() {
        return closeDialogPosition;
    }

    public String getAdPositionAfterDouble() {
        return adPositionAfterDouble;
    }

    public String getCloseAdTip() {
        return closeAdTip;
    }

    public int getCloseType() {
        return closeType;
    }

    public int getIsShowAd() {
        return isShowAd;
    }

    public void setIsShowAd(int isShowAd) {
        this.isShowAd = isShowAd;
    }

    public int getIsShowDoubleBtn() {
        return isShowDoubleBtn;
    }

    public int getIsShowMoreBtn() {
        return isShowMoreBtn;
    }

    public void setIsShowMoreBtn(int isShowMoreBtn) {
        this.isShowMoreBtn = isShowMoreBtn;
    }

    public String getMoreBtnText() {
        return moreBtnText;
    }

    public void setMoreBtnText(String moreBtnText) {
        this.moreBtnText = moreBtnText;
    }

    public int getMoreBtnJumpType() {
        return moreBtnJumpType;
    }

    public void setMoreBtnJumpType(int moreBtnJumpType) {
        this.moreBtnJumpType = moreBtnJumpType;
    }

    public long getDelayDisplayMoreBtnTime() {
        return delayDisplayMoreBtnTime;
    }

    public int getHasHideHeadImage() {
        return hasHideHeadImage;
    }

    public String getHasShowTitleImage() {
        return hasShowTitleImage;
    }

    public int getNewUser() {
        return newUser;
    }

    public String getShowTip() {
        return showTip;
    }

    public String getRequestDoubleJsonString() {
        return requestDoubleJsonString;
    }

    public long getCoinDetailId() {
        return coinDetailId;
    }

    public int getCoinDetailType() {
        return coinDetailType;
    }

    public int getBusinessType() {
        return businessType;
    }

    public String getThirdPartyDoubleBefore() {
        return thirdPartyDoubleBefore;
    }

    public String getThirdParthDoubleAfter() {
        return thirdParthDoubleAfter;
    }

    public SimulateClick getSimulateClick() {
        return simulateClick;
    }

    /**
     * 模拟点击：第 afterHowMannyTimes 次后每 everyNumTimes 次触发
     */
    public void setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
    }

    public void setRewardTip(String rewardTip) {
        this.rewardTip = rewardTip;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setMultiple(String multiple) {
        this.multiple = multiple;
    }

    public void setCoinFrom(String coinFrom) {
        this.coinFrom = coinFrom;
    }

    public void setFromTitle(String fromTitle) {
        this.fromTitle = fromTitle;
    }

    public void setWindowName(String windowName) {
        this.windowName = windowName;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setCloseDialogPosition(String closeDialogPosition) {
        this.closeDialogPosition = closeDialogPosition;
    }

    public void setAdPositionAfterDouble(String adPositionAfterDouble) {
        this.adPositionAfterDouble = adPositionAfterDouble;
    }

    public void setCloseAdTip(String closeAdTip) {
        this.closeAdTip = closeAdTip;
    }

    public void setCloseType(int closeType) {
        this.closeType = closeType;
    }

    public void setIsShowDoubleBtn(int isShowDoubleBtn) {
        this.isShowDoubleBtn = isShowDoubleBtn;
    }

    public void setDelayDisplayMoreBtnTime(long delayDisplayMoreBtnTime) {
        this.delayDisplayMoreBtnTime = delayDisplayMoreBtnTime;
    }

    public void setHasHideHeadImage(int hasHideHeadImage) {
        this.hasHideHeadImage = hasHideHeadImage;
    }

    public void setHasShowTitleImage(String hasShowTitleImage) {
        this.hasShowTitleImage = hasShowTitleImage;
    }

    public void setNewUser(int newUser) {
        this.newUser = newUser;
    }

    public void setShowTip(String showTip) {
        this.showTip = showTip;
    }

    public void setRequestDoubleJsonString(String requestDoubleJsonString) {
        this.requestDoubleJsonString = requestDoubleJsonString;
    }

    public void setCoinDetailId(long coinDetailId) {
        this.coinDetailId = coinDetailId;
    }

    public void setCoinDetailType(int coinDetailType) {
        this.coinDetailType = coinDetailType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setThirdPartyDoubleBefore(String thirdPartyDoubleBefore) {
        this.thirdPartyDoubleBefore = thirdPartyDoubleBefore;
    }

    public void setThirdParthDoubleAfter(String thirdParthDoubleAfter) {
        this.thirdParthDoubleAfter = thirdParthDoubleAfter;
    }

    /**
     * Replaces the nested settings wholesale; passing null removes them.
     */
    public void setSimulateClick(SimulateClick simulateClick) {
        this.simulateClick = simulateClick;
    }

    /**
     * Implements Serializable because the outer bean holds one in a field; serializing a bean with
     * a non-null simulateClick would otherwise throw NotSerializableException.
     */
    public static class SimulateClick implements Serializable {

        /**
         * These two ints have getters but no setters, so they keep the values the object was
         * created or deserialized with.
         */
        private int afterHowMannyTimes;
        private int everyNumTimes;
        /**
         * currentCount also has only a getter; nothing in this class advances it.
         */
        private int currentCount;

        public int getAfterHowMannyTimes() {
            return afterHowMannyTimes;
        }

        public int getEveryNumTimes() {
            return everyNumTimes;
        }

        public int getCurrentCount() {
            return currentCount;
        }
    }
}
