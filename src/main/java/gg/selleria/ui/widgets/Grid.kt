package gg.selleria.ui.widgets

/** Fixed-column grid. Call `layout()` to place the children; it sizes itself when width or height is 0. */
open class Grid(
    var columns: Int,
    var gap: Float = 0f,
) : Box() {
    fun layout() {
        var y = 0f
        var rowH = 0f
        var maxX = 0f
        children.forEachIndexed { i, c ->
            val col = i % columns
            if (col == 0 && i > 0) {
                y += rowH + gap
                rowH = 0f
            }
            // Uses each child's own width, so columns line up only when the children share a
            // width.
            c.x = col * (c.width + gap)
            c.y = y
            rowH = maxOf(rowH, c.height)
            maxX = maxOf(maxX, c.x + c.width)
        }
        if (width == 0f) width = maxX
        // The last row's y plus its tallest child gives the height, with no trailing gap.
        if (height == 0f) height = y + rowH
    }
}
