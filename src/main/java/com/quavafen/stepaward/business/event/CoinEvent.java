package com.quavafen.stepaward.business.event;

/**
 * EventBus event: the coins a page reports.
 */
public class CoinEvent {

    private int count;

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
