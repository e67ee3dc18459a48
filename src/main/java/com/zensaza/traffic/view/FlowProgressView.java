/*
 * A FrameLayout that paints, under its children, a full light track circle and, on top of it, an
 * arc starting at twelve o'clock. The arc sweeps clockwise through the stored share of 360
 * degrees. setProgress clamps the share, tries the new colour and asks for a redraw, and onDraw
 * reads both.
 */
package com.zensaza.traffic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A ring that shows the share of the monthly data plan that is left, in the given colour.
 */
public class FlowProgressView extends FrameLayout {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;

    public FlowProgressView(Context context) {
        this(context, null);
    }

    public FlowProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw unless this flag is cleared, so without it the ring would not
        // appear.
        setWillNotDraw(false);
        float stroke = 10 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0xFFE6EAF5);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFF7291F3);
    }

    /** Share left (0..1) and the ring's colour (#RRGGBB); an unreadable colour keeps the last one. */
    public void setProgress(float progress, String color) {
        // For example, 1.3 becomes 1 (a full ring) and -0.2 becomes 0 (no arc).
        this.progress = Math.max(0f, Math.min(1f, progress));
        try {
            progressPaint.setColor(Color.parseColor(color));
        } catch (IllegalArgumentException | NullPointerException ignored) {
        }
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = progressPaint.getStrokeWidth() / 2;
        // The bounds are inset by half the stroke so the stroke stays inside the view. A 30 px
        // stroke in a 300 px square spans 15 to 285.
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        canvas.drawArc(bounds, -90, 360 * progress, false, progressPaint);
    }
}
