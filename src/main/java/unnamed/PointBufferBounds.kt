/*
 * Treats vertices as 2D points and writes their bounding box into a RectF, reading the vertex
 * buffer to its end and then rewinding it.
 */
package unnamed

import android.graphics.RectF

abstract class PointBufferBounds : VertexData() {
    final override val coordsPerVertex = 2

    fun computeBounds(rect: RectF) {
        var minX = Float.MAX_VALUE
        var minY = Float.MAX_VALUE
        var maxX = -Float.MAX_VALUE
        var maxY = -Float.MAX_VALUE
        // Even indices are x and odd indices are y; e.g. 1,5,3,2 sets the rect to (1,5,3,2). An
        // empty buffer leaves the rect at ±Float.MAX_VALUE.
        var index = 0
        // The buffer holds interleaved x, y pairs.
        while (vertexBuffer().hasRemaining()) {
            val value = vertexBuffer().get()
            if (index++ % 2 == 0) {
                minX = Math.min(minX, value)
                maxX = Math.max(maxX, value)
            } else {
                maxY = Math.max(maxY, value)
                minY = Math.min(minY, value)
            }
        }

        vertexBuffer().rewind()

        // Top takes the largest y, bottom the smallest.
        rect.set(minX, maxY, maxX, minY)
    }
}
