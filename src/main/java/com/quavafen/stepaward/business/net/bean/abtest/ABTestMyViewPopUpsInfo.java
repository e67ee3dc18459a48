package com.quavafen.stepaward.business.net.bean.abtest;

/**
 * Server answer of the "my page" pop-up A/B test: whether pop-ups are on and how many.
 */
public class ABTestMyViewPopUpsInfo {

    private boolean popUps;
    private int num;

    public boolean isPopUps() {
        return popUps;
    }

    public void setPopUps(boolean popUps) {
        this.popUps = popUps;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
