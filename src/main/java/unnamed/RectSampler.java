/*
 * Builds weighted rectangles around a point or rect of interest on a grid, then lets callers rank
 * or map them. The factories chain: ofPoint calls ofPointWithRadius with tolerance 1000.
 * ofPointWithRadius builds a small centered rect and hands it to ofRects, which passes every rect
 * through fitTo for the grid.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RectSampler {
    @VisibleForTesting
    final List<WeightedRect> points;

    private RectSampler(
            @NonNull List<WeightedRect> points) {
        this.points = points;
    }

    @NonNull
    public static RectSampler ofPoint(
            @NonNull GridSize gridSize,
            @NonNull PointF focalPoint) {

        return ofPointWithRadius(gridSize, focalPoint, 1000);
    }

    /**
     * Example: focal point (500, 400), width 50 and height 40 give (475, 380, 525, 420).
     */
    @NonNull
    private static RectF centeredRect(@NonNull PointF focalPoint, float width, float height) {
        return new RectF(focalPoint.x - width / 2,
                focalPoint.y - height / 2,
                focalPoint.x + width / 2,
                focalPoint.y + height / 2);
    }

    @NonNull
    public static RectSampler ofRects(
            @NonNull GridSize gridSize,
            @NonNull RectF initialRect,
            int tolerance,
            boolean careAboutNearbyRegions) {

        // A list of rects that we care about and a weight associated with how much we care about them.
        List<WeightedRect> rectsOfInterest = new ArrayList<>();

        PointF focalPoint = new PointF(initialRect.centerX(), initialRect.centerY());
        float initialWidth = initialRect.width();
        float initialHeight = initialRect.height();

        // The initial/center focal point that must be within acceptable error.
        rectsOfInterest.add(new WeightedRect(initialRect, tolerance));

        // Example with tolerance 1000: the initial rect gets weight 1000, and a rect 1.5 times its
        // size with the same center gets round(100.0) = 100. A tolerance of 4 gives the nearby
        // rect round(0.4) = 0.
        if (careAboutNearbyRegions) {
            // Within a bounding box that is 50% larger, then the weight is only 10% as important.
            final float nearbyWidth = initialWidth * 1.5f;
            final float nearbyHeight = initialHeight * 1.5f;
            RectF nearbyRect = centeredRect(focalPoint, nearbyWidth, nearbyHeight);
            rectsOfInterest.add(new WeightedRect(nearbyRect, Math.round(tolerance * 0.1f)));
        }

        List<WeightedRect> rects = new ArrayList<>();
        for (WeightedRect rectOfInterest : rectsOfInterest) {
            rects.add(rectOfInterest.fitTo(gridSize));
        }

        return new RectSampler(rects);
    }

    @NonNull
    public static RectSampler ofPointWithRadius(
            @NonNull GridSize gridSize,
            @NonNull PointF focalPoint,
            int tolerance) {

        // The core rect is 5% of each grid dimension. A 1000×800 grid around (500, 400) yields a
        // 50×40 rect, (475, 380, 525, 420).
        RectF initialRect = centeredRect(focalPoint, gridSize.getWidth() * 0.05f, gridSize.getHeight() * 0.05f);
        boolean careAboutNearbyRegions = true;

        return ofRects(gridSize, initialRect, tolerance, careAboutNearbyRegions);
    }

    @NonNull
    public <T> List<T> selectTop(
            int count,
            @NonNull RectMapper<T> mapper) {

        List<T> rect = new ArrayList<>();

        // Sorts the shared points list in place by WeightedRect's ordering, so later calls such as
        // mapAll see this order too.
        Collections.sort(points);
        for (WeightedRect point : points) {
            rect.add(mapper.map(point.rect, point.weight));
        }

        // Returns a view of the mapped list. A count at or above the size returns every entry, and
        // a negative count makes subList throw.
        return rect.subList(0, Math.min(count, rect.size()));
    }

    /**
     * Builds a new sampler from the mapped rects; this sampler's list is only read.
     */
    @NonNull
    public RectSampler mapAll(@NonNull RectMapper mapper) {
        List<WeightedRect> rect = new ArrayList<>();

        for (WeightedRect point : points) {
            rect.add(point.mapWith(mapper));
        }

        return new RectSampler(rect);
    }
}
