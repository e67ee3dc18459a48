/*
 * Holds the step sign-in part nested in SignDialogRewardResData; the setters store each value as
 * given, with no checks or conversions.
 */
package com.quavafen.stepaward.business.net.bean.sign;

/**
 * The step sign-in part of a sign reward: new-version flag, cash amount and the red-packet pictures.
 */
public class StepSignInResData {

    private boolean newVer;
    /**
     * A double, so the cash amount can carry fractions; it is 0 when absent.
     */
    private double awardAmount;
    /**
     * Both picture addresses stay null when the answer leaves them out.
     */
    private String openRedPackUrl;
    private String closeRedPackUrl;

    public boolean isNewVer() {
        return newVer;
    }

    public void setNewVer(boolean newVer) {
        this.newVer = newVer;
    }

    public double getAwardAmount() {
        return awardAmount;
    }

    public void setAwardAmount(double awardAmount) {
        this.awardAmount = awardAmount;
    }

    public String getOpenRedPackUrl() {
        return openRedPackUrl;
    }

    public void setOpenRedPackUrl(String openRedPackUrl) {
        this.openRedPackUrl = openRedPackUrl;
    }

    public String getCloseRedPackUrl() {
        return closeRedPackUrl;
    }

    public void setCloseRedPackUrl(String closeRedPackUrl) {
        this.closeRedPackUrl = closeRedPackUrl;
    }
}
