package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChartDataSetBase;

/**
 * Stand-in for MPAndroidChart's bar data set: entries, stack colours and labels.
 * Members carry the library's names.
 */
public class BarDataSet implements ChartDataSetBase {
    private final List<BarEntry> entries = new ArrayList<>();
    private final String label;
    private int[] colors = {0xFF7291F3};
    private String[] stackLabels = new String[0];
    private boolean drawValues = true;
    private boolean drawIcons = true;

    public BarDataSet(List<BarEntry> entries, String label) {
        if (entries != null) {
            this.entries.addAll(entries);
        }
        this.label = label;
    }

    /** Replace the entries. */
    public void setValues(List<BarEntry> values) {
        entries.clear();
        if (values != null) {
            entries.addAll(values);
        }
    }

    /** Draw icons or not. */
    public void setDrawIcons(boolean enabled) {
        drawIcons = enabled;
    }

    /** Colours of the stack parts, in order. */
    public void setColors(int... colors) {
        this.colors = colors.clone();
    }

    public void setStackLabels(String[] labels) {
        stackLabels = labels == null ? new String[0] : labels.clone();
    }

    /** Draw the value texts or not. */
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public List<BarEntry> getEntries() {
        return new ArrayList<>(entries);
    }

    public String getLabel() {
        return label;
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public String[] getStackLabels() {
        return stackLabels.clone();
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
