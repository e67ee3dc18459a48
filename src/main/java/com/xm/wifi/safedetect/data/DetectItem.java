/*
 * A detection item: a fixed title plus a state that DetectListAdapter moves from STATE_WAIT
 * through STATE_DETECTING to STATE_DONE.
 */
package com.xm.wifi.safedetect.data;

/**
 * 安全检测项
 */
public class DetectItem {

    public static final int STATE_WAIT = 0;
    public static final int STATE_DETECTING = 1;
    public static final int STATE_DONE = 2;

    private final String title;
    /**
     * Mutable so the adapter can advance it in place; it holds one of the STATE_ constants.
     */
    private int state;

    public DetectItem(String title, int state) {
        this.title = title;
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
