/*
 * Plain bean that a parser fills through its setters; the step sign part is nested as its own
 * StepSignInResData bean.
 */
package com.quavafen.stepaward.business.net.bean.sign;

/**
 * Server answer of the sign dialog reward: days signed, coins, double-reward right and the step sign part.
 */
public class SignDialogRewardResData {

    /**
     * The primitive fields default to 0 or false when the answer leaves them out, so a missing
     * count looks the same as zero.
     */
    private int signCount;
    private boolean doubleQualification;
    private int signInAwardCoin;
    /**
     * Stays null when the answer carries no step sign part, so check it before reading from it.
     */
    private StepSignInResData stepSignInInfo;

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public boolean isDoubleQualification() {
        return doubleQualification;
    }

    public void setDoubleQualification(boolean doubleQualification) {
        this.doubleQualification = doubleQualification;
    }

    public int getSignInAwardCoin() {
        return signInAwardCoin;
    }

    public void setSignInAwardCoin(int signInAwardCoin) {
        this.signInAwardCoin = signInAwardCoin;
    }

    public StepSignInResData getStepSignInInfo() {
        return stepSignInInfo;
    }

    public void setStepSignInInfo(StepSignInResData stepSignInInfo) {
        this.stepSignInInfo = stepSignInInfo;
    }
}
