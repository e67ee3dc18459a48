/*
 * Pairs a cropped Bitmap with the Rect it came from.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Rect

data class ImageCropData(val crop: Bitmap, val rectInSource: Rect)
