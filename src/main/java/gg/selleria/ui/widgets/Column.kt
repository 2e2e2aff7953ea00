package gg.selleria.ui.widgets

/**
 * Vertical stack. `layout()` lays out nested columns and rows, stacks children with [gap]
 * inside [padding], and sizes the box around the content when its width or height is 0.
 */
open class Column(var gap: Float = 0f, var padding: Float = 0f) : Box() {

    open fun layout() {
        var cursor = padding
        var maxW = 0f
        for (c in children) {
            (c as? Column)?.layout()
            (c as? Row)?.layout()
            c.x = padding
            c.y = cursor
            cursor += c.height + gap
            maxW = maxOf(maxW, c.width)
        }
        // Drops the trailing gap. Two children of height 10 with gap 4 and padding 2 give height
        // 2+10+4+10+2 = 28.
        if (children.isNotEmpty()) cursor -= gap
        // Only zero sizes are replaced. An explicit size is kept even if the content overflows it.
        if (width == 0f) width = maxW + 2 * padding
        if (height == 0f) height = cursor + padding
    }
}
