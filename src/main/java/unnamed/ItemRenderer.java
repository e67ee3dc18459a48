/*
 * Single-method contract for drawing one item's data, with a style, at a given canvas position.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface ItemRenderer {
    void draw(Canvas canvas, ItemData data, ItemStyle style, float x, float y, Paint paint);
}
