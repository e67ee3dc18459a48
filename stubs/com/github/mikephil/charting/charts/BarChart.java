/*
 * Draws stacked bars itself. Entries get equal slots in index order, ignoring their x, which the
 * library uses to place bars. Each bar's parts stack upward, with five left-axis labels and an x
 * label under each bar. Unlike the library, it draws no legend, description, value texts, grid or
 * axis lines, and it handles no touch.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import unnamed.ChartDataSetBase;

/**
 * Stand-in for MPAndroidChart's BarChart (com.github.mikephil.charting, not served here): a plain view that
 * draws stacked bars, the left axis labels and the x labels of its BarData. Members carry the library's
 * names; the switches without a drawing here (zoom, touch, markers, shadows) are only kept.
 */
public class BarChart extends View {
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private int maxVisibleValueCount = 100;
    private boolean touchEnabled = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    /** The data changed: recompute and redraw. */
    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    /**
     * These switches do nothing here, whereas the library's chart applies them.
     */
    public void setDrawBorders(boolean enabled) { }
    public void setPinchZoom(boolean enabled) { }
    public void setDrawGridBackground(boolean enabled) { }
    public void setDrawBarShadow(boolean enabled) { }
    public void setScaleEnabled(boolean enabled) { }
    public void setDrawValueAboveBar(boolean enabled) { }
    public void setDrawMarkers(boolean enabled) { }
    public void setHighlightFullBarEnabled(boolean enabled) { }
    public void setFitBars(boolean enabled) { }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null or empty data draws nothing here; the library writes its no-data text instead.
        if (data == null || data.getDataSetCount() == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float textSize = 10 * density;
        paint.setTextSize(textSize);
        float left = axisLeft.isEnabled() ? 36 * density : 4 * density;
        float bottom = getHeight() - textSize * 2;
        float top = textSize;
        float max = Math.max(data.getYMax(), 1f);
        float min = axisLeft.getAxisMinimum() == null ? 0f : axisLeft.getAxisMinimum();
        if (axisLeft.isEnabled()) {
            paint.setColor(0xFF666666);
            for (int i = 0; i <= 4; i++) {
                float value = min + (max - min) * i / 4f;
                float y = bottom - (bottom - top) * i / 4f;
                canvas.drawText(axisLeft.label(value), 0, y, paint);
            }
        }
        int count = 0;
        for (ChartDataSetBase set : data.getDataSets()) {
            count += ((BarDataSet) set).getEntries().size();
        }
        if (count == 0) {
            return;
        }
        float slot = (getWidth() - left) / count;
        int index = 0;
        for (ChartDataSetBase set : data.getDataSets()) {
            BarDataSet barSet = (BarDataSet) set;
            for (BarEntry entry : barSet.getEntries()) {
                float x = left + slot * index + slot * 0.2f;
                float y = bottom;
                float[] parts = entry.getYVals();
                for (int p = 0; p < parts.length; p++) {
                    float h = (bottom - top) * (parts[p] - (p == 0 ? min : 0f)) / (max - min);
                    paint.setColor(barSet.getColor(p));
                    canvas.drawRect(x, y - h, x + slot * 0.6f, y, paint);
                    y -= h;
                }
                if (xAxis.isEnabled()) {
                    paint.setColor(0xFF666666);
                    canvas.drawText(xAxis.label(entry.getX()), x, bottom + textSize * 1.5f, paint);
                }
                index++;
            }
        }
    }
}
