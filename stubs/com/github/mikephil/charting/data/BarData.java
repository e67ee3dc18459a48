package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

import unnamed.AxisFormatter;
import unnamed.ChartDataSetBase;

/**
 * Stand-in for MPAndroidChart's bar data: the data sets and how their values are written.
 * Members carry the names the app's callers use.
 */
public class BarData {
    private final List<ChartDataSetBase> dataSets = new ArrayList<>();
    private AxisFormatter valueFormatter;
    private int valueTextColor = 0xFF000000;
    private boolean drawValues = true;
    private float maxY;

    public BarData(List<? extends ChartDataSetBase> sets) {
        dataSets.addAll(sets);
        ooo0O0oo();
    }

    /** Number of data sets. */
    public int oOOo00O() {
        return dataSets.size();
    }

    /** The data set at an index. */
    public ChartDataSetBase oooo0OOo(int index) {
        return dataSets.get(index);
    }

    /** All data sets. */
    public List<ChartDataSetBase> oo0OOo00() {
        return new ArrayList<>(dataSets);
    }

    /** Recompute what depends on the entries (the highest stack). */
    public void ooo0O0oo() {
        float max = 0f;
        for (ChartDataSetBase set : dataSets) {
            for (BarEntry e : ((BarDataSet) set).getEntries()) {
                max = Math.max(max, e.getY());
            }
        }
        maxY = max;
    }

    /** Colour of the value texts. */
    public void o00oO00O(int color) {
        valueTextColor = color;
    }

    /** Draw the value texts or not. */
    public void oOOOOo0o(boolean enabled) {
        drawValues = enabled;
    }

    public void setValueFormatter(AxisFormatter formatter) {
        valueFormatter = formatter;
    }

    public AxisFormatter getValueFormatter() {
        return valueFormatter;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public float getYMax() {
        return maxY;
    }
}
