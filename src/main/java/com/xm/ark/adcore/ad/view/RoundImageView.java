/*
 * Image view that clips its drawing to a circle or a rounded rectangle before ImageView draws. The
 * clip path is rebuilt on every draw from the current size.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * 圆角/圆形图片：按设置的角半径裁剪
 */
public class RoundImageView extends ImageView {

    /**
     * When true, the circle clip is used and the corner radii are ignored.
     */
    private boolean autoCircle;
    // 左上、左下、右上、右下的角半径（px）
    private final float[] corners = new float[4];
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public void setAutoCircle(boolean autoCircle) {
        this.autoCircle = autoCircle;
        invalidate();
    }

    public void setCusCorner(int corner) {
        setPartCorner(corner, corner, corner, corner);
    }

    public void setPartCorner(int leftTop, int leftBottom, int rightTop, int rightBottom) {
        corners[0] = leftTop;
        corners[1] = leftBottom;
        corners[2] = rightTop;
        corners[3] = rightBottom;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        if (autoCircle) {
            // The radius uses the shorter side: a 200x120 view gets radius 60, centered at (100,
            // 60).
            float r = Math.min(getWidth(), getHeight()) / 2f;
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
        } else {
            // Path radii go clockwise from the top-left as x/y pairs. The array order is therefore
            // left-top, right-top, right-bottom, left-bottom, which differs from the field order.
            clipPath.addRoundRect(rect, new float[]{corners[0], corners[0], corners[2], corners[2],
                    corners[3], corners[3], corners[1], corners[1]}, Path.Direction.CW);
        }
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
