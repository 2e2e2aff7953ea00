package gg.selleria.ui.widgets

/**
 * Children placed left to right separated by [gap], positioned from origin with
 * [padding] around the edges. Sizes to its content unless width/height are set.
 */
open class Row(
    var gap: Float = 0f,
    var padding: Float = 0f,
) : Box() {

    /** Place children and size to content; nested rows/columns lay out their subtrees first. */
    open fun layout() {
        var cursor = padding
        var maxH = 0f
        for (child in children) {
            // Nested containers are laid out first so their width and height are final before they
            // are placed.
            if (child is Column) child.layout()
            if (child is Row) child.layout()
            child.x = cursor
            child.y = padding
            cursor += child.width + gap
            maxH = maxOf(maxH, child.height)
        }
        // Drop the trailing gap. E.g. padding 4, gap 2, widths 10 and 20 give a cursor of 36 and a
        // width of 40.
        if (children.isNotEmpty()) cursor -= gap
        // Only fills sizes still at zero. A later layout keeps the earlier size unless it is reset
        // to 0.
        if (height == 0f) height = maxH + padding * 2
        if (width == 0f) width = cursor + padding
    }
}
