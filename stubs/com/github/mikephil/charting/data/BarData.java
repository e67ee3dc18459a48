package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

import unnamed.AxisFormatter;
import unnamed.ChartDataSetBase;

/**
 * Stand-in for MPAndroidChart's bar data: the data sets and how their values are written.
 * Members carry the library's names.
 */
public class BarData {
    private final List<ChartDataSetBase> dataSets = new ArrayList<>();
    private AxisFormatter valueFormatter;
    private int valueTextColor = 0xFF000000;
    private boolean drawValues = true;
    private float maxY;

    public BarData(List<? extends ChartDataSetBase> sets) {
        dataSets.addAll(sets);
        notifyDataChanged();
    }

    /** Number of data sets. */
    public int getDataSetCount() {
        return dataSets.size();
    }

    /** The data set at an index. */
    public ChartDataSetBase getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    /** All data sets. */
    public List<ChartDataSetBase> getDataSets() {
        return new ArrayList<>(dataSets);
    }

    /** Recompute what depends on the entries (the highest stack). */
    public void notifyDataChanged() {
        float max = 0f;
        for (ChartDataSetBase set : dataSets) {
            for (BarEntry e : ((BarDataSet) set).getEntries()) {
                max = Math.max(max, e.getY());
            }
        }
        maxY = max;
    }

    /** Colour of the value texts. */
    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    /** Draw the value texts or not. */
    public void setDrawValues(boolean enabled) {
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
