/*
 * Draws download speeds and then upload speeds as two polylines across the full width. Both are
 * scaled against one shared maximum, so they use the same vertical scale. setData copies the lists
 * and asks for a redraw, and onDraw finds the maximum and joins consecutive points with segments.
 */
package com.zensaza.traffic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Two lines of the speed test: download speeds and upload speeds, scaled to the highest value.
 */
public class SpeedLineChart extends View {
    private final Paint downloadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint uploadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Float> downloads = new ArrayList<>();
    private List<Float> uploads = new ArrayList<>();

    public SpeedLineChart(Context context) {
        this(context, null);
    }

    public SpeedLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 2 * getResources().getDisplayMetrics().density;
        downloadPaint.setStrokeWidth(stroke);
        downloadPaint.setColor(0xFF7291F3);
        uploadPaint.setStrokeWidth(stroke);
        uploadPaint.setColor(0xFF27DDCB);
    }

    public void setData(List<Float> downloadSpeeds, List<Float> uploadSpeeds) {
        downloads = new ArrayList<>(downloadSpeeds);
        uploads = new ArrayList<>(uploadSpeeds);
        invalidate();
    }

    public List<Float> getDownloads() {
        return new ArrayList<>(downloads);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Starting at 1 keeps the divisor above zero and sets a floor on the scale: if every value
        // is 0.5, the lines sit at half height.
        float max = 1f;
        for (float v : downloads) max = Math.max(max, v);
        for (float v : uploads) max = Math.max(max, v);
        drawLine(canvas, downloads, max, downloadPaint);
        drawLine(canvas, uploads, max, uploadPaint);
    }

    private void drawLine(Canvas canvas, List<Float> values, float max, Paint paint) {
        if (values.size() < 2) {
            return;
        }
        // Points are spaced evenly from 0 to the full width, so 5 values on a 400 px wide view sit
        // 100 px apart.
        float step = getWidth() / (float) (values.size() - 1);
        for (int i = 1; i < values.size(); i++) {
            // y grows downward, so a value equal to the maximum sits at the top and 0 sits at the
            // bottom.
            canvas.drawLine(step * (i - 1), getHeight() * (1 - values.get(i - 1) / max),
                    step * i, getHeight() * (1 - values.get(i) / max), paint);
        }
    }
}
