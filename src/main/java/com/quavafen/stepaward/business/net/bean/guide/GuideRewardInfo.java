package com.quavafen.stepaward.business.net.bean.guide;

/**
 * Server answer of the new-user guide: whether the user is still new, and the sum already withdrawn.
 */
public class GuideRewardInfo {

    private boolean newUser;
    private int withdrawSum;

    public boolean notNew() {
        return !newUser;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public int getWithdrawSum() {
        return withdrawSum;
    }

    public void setWithdrawSum(int withdrawSum) {
        this.withdrawSum = withdrawSum;
    }
}
