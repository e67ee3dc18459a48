/*
 * Draws an arc gauge over an inflated layout that holds a pointer image, and animates both. A
 * light track arc always spans 270 degrees, and a blue progress arc spans sweepProgress times 270.
 * One repeating 200 ms ValueAnimator moves sweepProgress between startScale and targetScale and
 * redraws on every frame. At each repeat it sets animationRepeated and turns the pointer by the
 * same change in scale. setCurScale accepts a new value only after such a repeat, so faster inputs
 * are dropped, and onLayout records the size and starts the animator while pause, reset and
 * detaching stop it.
 */
package com.zensaza.traffic.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.zensaza.traffic.R;
import com.obraren.step_obraren.StringDecoder;

/**
 * description : 动画效果 class
 */
public class SpeedPanel extends RelativeLayout {

    /**
     * Drives sweepProgress; the other constructors chain into the three-argument one that builds
     * it, so it exists before the first layout.
     */
    private ValueAnimator sweepAnimator;
    /**
     * Fractions of the full arc, from 0 to 1: startScale is where the current sweep begins and
     * targetScale is where it ends; setCurScale moves the old target into start before setting a
     * new target.
     */
    private float startScale;
    private float targetScale;
    /**
     * Fraction of the arc that the progress arc fills, written only by updateSweep and reset.
     */
    private float sweepProgress;
    private ImageView pointerView;

    private Context context;
    private Paint trackPaint;
    private Paint progressPaint;
    private Paint textPaint;
    private Paint outerPaint;
    private int viewWidth;
    private int viewHeight;

    /**
     * Resting pointer angle in degrees, restored by reset.
     */
    private final float initialRotation = 152.0F;
    private float pointerRotation;
    /**
     * Set on each animator repeat and cleared when setCurScale accepts a value, which lets through
     * at most one value per cycle.
     */
    private boolean animationRepeated;

    public SpeedPanel(Context context) {
        this(context, null);
        this.context = context;
        initPaints();
        initViews();
    }

    public SpeedPanel(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SpeedPanel(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // context must be assigned before initViews, which inflates the layout with it.
        this.context = context;
        initPaints();
        initViews();
        initSweepAnimator();
        // A ViewGroup with this flag on and no background has its draw call skipped, so clearing
        // it lets the overridden draw paint the arcs.
        setWillNotDraw(false);
    }

    /**
     * Uses an oval inset 50 px from each edge and starts at 135 degrees, clockwise from 3 o'clock,
     * which is the lower left; a 270 degree sweep ends at 45 degrees and leaves the gap at the
     * bottom.
     */
    @SuppressLint("NewApi")
    private void drawArcSegment(Canvas canvas, Paint paint, float sweepAngle) {
        float arR = viewWidth - 50;
        float arL = 50.0F;
        float arT = 50.0F;
        float arB = viewHeight - 50;
        float startAngle = 135.0F;
        float sweepAngles = sweepAngle;
        canvas.drawArc(arL, arT, arR, arB, startAngle, sweepAngles, false, paint);
    }

    /**
     * Turns the pointer from its current angle by the scale change times 270 over 200 ms, e.g.
     * start 0.2 and target 0.5 give 81 degrees clockwise, and a negative change turns it back.
     */
    private void animatePointerRotation() {
        pointerRotation = pointerView.getRotation();
        float rotationDelta = (targetScale - startScale) * 270.0f;
        float error = 0.0f;
        // Without a new value the change is zero, so repeats alone leave the pointer where it is.
        if (rotationDelta == error) {
            return;
        }
        ImageView arImg = pointerView;
        String str = "";
        String propertyName = StringDecoder.decode(str);
        float[] values = new float[2];
        values[0] = pointerRotation;
        values[1] = pointerRotation + rotationDelta;
        ObjectAnimator animator = ObjectAnimator.ofFloat(arImg, propertyName, values);
        long duration = 200L;
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * The track and progress paints share a 12 dp stroke converted to pixels and differ only in
     * colour.
     */
    private void initPaints() {
        trackPaint = new Paint();
        trackPaint.setColor(0xfff3f4f8);
        float strikeWidth = SizeUtils.dp2px(12.0f);
        trackPaint.setStrokeWidth(strikeWidth);
        trackPaint.setDither(true);
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        // The STROKE style draws arcs as outlines rather than filled wedges, and the large corner
        // radius rounds any path corners.
        trackPaint.setPathEffect(new CornerPathEffect(200.0f));

        progressPaint = new Paint();
        progressPaint.setColor(0xff7698f7);
        strikeWidth = SizeUtils.dp2px(12.0f);
        progressPaint.setStrokeWidth(strikeWidth);
        progressPaint.setDither(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setPathEffect(new CornerPathEffect(200.0f));

        textPaint = new Paint();
        textPaint.setColor(0xffff0000);
        textPaint.setTextSize(SizeUtils.sp2px(12.0f));
        textPaint.setDither(true);
        textPaint.setAntiAlias(true);
    }

    /**
     * The cast holds because the animator only ever receives float values, through ofFloat and
     * setFloatValues.
     */
    private void updateSweep(ValueAnimator valueAnimator) {
        Object anim = valueAnimator.getAnimatedValue();
        sweepProgress = (Float) anim;
        // invalidate leads to draw, where drawProgress reads the new fraction.
        invalidate();
    }

    private void drawProgress(Canvas canvas) {
        if (progressPaint != null) {
            // A zero fraction draws nothing, which is how reset hides the progress arc.
            if (sweepProgress == 0.0f) {
                return;
            }
            // E.g. 0.45 gives 121.5 degrees, so the arc ends just left of the top, at 256.5
            // degrees.
            float sweepAngle = sweepProgress * 270.0f;
            drawArcSegment(canvas, progressPaint, sweepAngle);
        }
    }

    /**
     * Built while both scales are still 0, so it animates from 0 to 0 until setCurScale retargets
     * it.
     */
    private void initSweepAnimator() {
        sweepAnimator = ValueAnimator.ofFloat(startScale, targetScale);
        sweepAnimator.setInterpolator(new DecelerateInterpolator());
        long duration = 200L;
        sweepAnimator.setDuration(duration);
        // With REVERSE and INFINITE, each 200 ms cycle alternates direction without end, and every
        // cycle boundary calls onAnimationRepeat.
        sweepAnimator.setRepeatMode(ValueAnimator.REVERSE);
        sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);

        sweepAnimator.addUpdateListener((ValueAnimator valueAnimator) -> {
            updateSweep(valueAnimator);
        });

        sweepAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // Marking the repeat first is what allows the next setCurScale call through.
                animationRepeated = true;
                animatePointerRotation();
            }

            public void onAnimationStart(Animator animator) {
            }

            public void onAnimationEnd(Animator animator) {
            }

            public void onAnimationCancel(Animator animator) {
            }
        });

    }

    /**
     * The layout is attached with this view as parent, so the pointer found below is one of its
     * children.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        int res = R.layout.speed_panel_view;
        ViewGroup parent = SpeedPanel.this;
        inflater.inflate(res, parent, true);
        View pointer = findViewById(R.id.iv_pointer);
        pointerView = (ImageView) pointer;
    }

    /**
     * Draws the full 270 degree background track; the outer arc covers the whole view bounds and
     * is drawn only when outerPaint is set.
     */
    @SuppressLint("NewApi")
    private void drawTrack(Canvas canvas) {
        if (trackPaint != null) {
            float sweepAngle = 270.0f;
            drawArcSegment(canvas, trackPaint, sweepAngle);
        }

        if (outerPaint != null) {
            float arR = 0.0f;
            float arL = 0.0f;
            float startAngle = 270.0f;
            boolean useCenter = false;
            canvas.drawArc(arR, arL, viewWidth, viewHeight, 135.0f, startAngle, useCenter, outerPaint);
        }
    }

    /**
     * The arcs are painted after super.draw, so they appear over the children, the pointer image
     * included.
     */
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawTrack(canvas);
        drawProgress(canvas);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * The size comes from the final bounds before the arcs use it, and the isStarted check keeps
     * later layout passes from restarting the animator.
     */
    @SuppressLint("NewApi")
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getRight() - getLeft();
        viewHeight = getBottom() - getTop();
        if (!sweepAnimator.isStarted()) {
            sweepAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops the infinite animator from invalidating a view that is no longer
        // attached.
        sweepAnimator.cancel();
    }

    /**
     * Empties the gauge: the pointer goes back to its resting angle, the animator pauses, and
     * every fraction becomes 0, so no progress arc is drawn.
     */
    public void reset() {
        if (pointerView != null) {
            pointerView.setAnimation(null);
            pointerView.setRotation(initialRotation);
            pointerRotation = 0.0f;
        }

        sweepAnimator.pause();
        startScale = 0.0f;
        targetScale = 0.0f;
        sweepProgress = 0.0f;
        invalidate();
    }

    public void pause() {
        if(sweepAnimator != null){
            sweepAnimator.pause();
        }
        if(pointerView != null){
            pointerView.setAnimation(null);
        }
    }

    /**
     * Takes a value in percent. A paused animator is restarted with start(), but the value is
     * applied only after a repeat since the last accepted one.
     */
    public void setCurScale(float scale) {
        if(sweepAnimator == null){
            return;
        }
        if(sweepAnimator.isPaused()){
            sweepAnimator.start();
        }
        if(!animationRepeated) {
            return;
        }
        // The new sweep begins where the last one was aimed, so the arc carries on from the
        // previous value.
        this.startScale = this.targetScale;
        // Values below 1 become 0.01, values above 100 become 1, and others are divided by 100,
        // e.g. 45 gives 0.45 and a 121.5 degree arc.
        if(scale < 1.0f){
            targetScale = 0.01f;
        }else if(scale > 100.0f){
            targetScale = 1.0f;
        }else{
            targetScale = scale / 100.0f;
        }
        // The running animator takes the new range, and the pointer turns on the next repeat using
        // these two scales.
        sweepAnimator.setFloatValues(startScale, targetScale);
        animationRepeated = false;
    }

}
