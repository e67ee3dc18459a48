package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart's candle entry (named only in a formatter's signature). */
public class CandleEntry {
    private final float x;
    private final float high;

    public CandleEntry(float x, float high) {
        this.x = x;
        this.high = high;
    }

    public float getX() {
        return x;
    }

    public float getHigh() {
        return high;
    }
}
