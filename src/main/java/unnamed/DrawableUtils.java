/*
 * Builds a GradientDrawable with the same radius on all four corners, painted either as a solid
 * fill or as an outline in a single colour.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;

public class DrawableUtils {
    /**
     * Rounded rectangle that is either filled with the colour or outlined with it.
     */
    public static GradientDrawable createRoundedDrawable(int radius, int borderOrFillColor, boolean isFill, int stroke) {
        // The array holds an x and a y radius for each of the four corners, so 8 equal entries
        // give uniform rounding.
        float[] cornerRadii = new float[8];
        for (int i = 0; i < 8; i++) {
            cornerRadii[i] = radius;
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(cornerRadii);
        // A fill gets stroke width 0. An outline gets fill colour 0, which is fully transparent,
        // and uses stroke as its line width.
        gradientDrawable.setColor(isFill ? borderOrFillColor : 0);
        gradientDrawable.setStroke(isFill ? 0 : stroke, borderOrFillColor);
        return gradientDrawable;
    }
}
