package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart's bar entry: an x position and one value per stack part. */
public class BarEntry {
    private final float x;
    private final float[] yVals;
    private final Object data;

    public BarEntry(float x, float[] vals, Object data) {
        this.x = x;
        this.yVals = vals == null ? new float[0] : vals.clone();
        this.data = data;
    }

    public float getX() {
        return x;
    }

    /** The sum of the stack. */
    public float getY() {
        float sum = 0f;
        for (float v : yVals) {
            sum += v;
        }
        return sum;
    }

    public float[] getYVals() {
        return yVals.clone();
    }

    public Object getData() {
        return data;
    }
}
