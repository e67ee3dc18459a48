package com.github.mikephil.charting.components;

import unnamed.AxisFormatter;

/**
 * Stand-in for MPAndroidChart's axis: grid lines, dashed grid, value labels, minimum.
 * Members carry the names the app's callers use.
 */
public abstract class AxisBase extends ComponentBase {
    protected boolean drawGridLines = true;
    protected boolean drawAxisLine = true;
    protected float[] gridDash;
    protected AxisFormatter valueFormatter;
    protected Float axisMinimum;

    /** Draw the grid lines or not. */
    public void oO0Oo00O(boolean enabled) {
        drawGridLines = enabled;
    }

    /** Draw the axis line or not. */
    public void O0OO(boolean enabled) {
        drawAxisLine = enabled;
    }

    /** Dashed grid lines: dash length, gap length, phase. */
    public void oO0oO00o(float lineLength, float spaceLength, float phase) {
        gridDash = new float[]{lineLength, spaceLength, phase};
    }

    /** The lowest value the axis shows. */
    public void o0oOo0o(float min) {
        axisMinimum = min;
    }

    public void setValueFormatter(AxisFormatter formatter) {
        valueFormatter = formatter;
    }

    public AxisFormatter getValueFormatter() {
        return valueFormatter;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public Float getAxisMinimum() {
        return axisMinimum;
    }

    public String label(float value) {
        return valueFormatter == null ? String.valueOf(value) : valueFormatter.getAxisLabel(value, this);
    }
}
