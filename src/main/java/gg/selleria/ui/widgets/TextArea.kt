package gg.selleria.ui.widgets

import gg.selleria.ui.render.UiText

/**
 * Multi-line text input: greedy word wrap, hard breaks kept, scrolled by whole lines. The wheel
 * scrolls it with or without focus; edits and caret moves bring the caret into view.
 */
class TextArea(textSize: Float, placeholder: String) : TextInput(textSize, placeholder) {
    /** Index of the first row shown. */
    private var scrollRow = 0
    private var cacheKey: Any? = null
    private var cache = emptyList<Line>()

    override val multiline = true

    override fun rows(): List<Line> {
        val avail = width - 2 * padX
        val key = Triple(text, avail, textSize)
        if (key != cacheKey) {
            cache = wrap(avail)
            cacheKey = key
        }
        return cache
    }

    /**
     * Each paragraph is cut after the last space that fits; a token longer than the whole line is
     * cut mid-word.
     */
    private fun wrap(avail: Float): List<Line> {
        val out = ArrayList<Line>()
        var p = 0
        while (true) {
            val nl = text.indexOf('\n', p).let { if (it < 0) text.length else it }
            var s = p
            while (true) {
                var e = s
                while (e < nl && UiText.width(text.substring(s, e + 1), textSize) <= avail) e++
                // A space at e may overhang the edge, being invisible.
                val sp = text.lastIndexOf(' ', e)
                val end = when {
                    e == nl -> nl
                    sp >= s -> sp + 1
                    else -> maxOf(e, s + 1)
                }
                out.add(Line(s, end))
                if (end >= nl) break
                s = end
            }
            if (nl == text.length) return out
            p = nl + 1
        }
    }

    private fun pageRows() = maxOf(1, ((height - 2 * padY) / lineH + 0.01f).toInt())

    override fun rowY(row: Int) = padY + (row - scrollRow) * lineH

    override val textX get() = padX

    override fun visibleRows() = scrollRow until minOf(rows().size, scrollRow + pageRows())

    override fun scrollToCaret() {
        val row = rowOf(rows(), caret)
        val page = pageRows()
        if (row < scrollRow) scrollRow = row
        if (row >= scrollRow + page) scrollRow = row - page + 1
        scrollRow = scrollRow.coerceIn(0, maxOf(0, rows().size - page))
    }

    override fun mouseScrolled(mouseX: Float, mouseY: Float, delta: Float): Boolean {
        if (!contains(mouseX, mouseY)) return false
        // Positive delta scrolls up, one row a notch.
        scrollRow = (scrollRow - delta.toInt()).coerceIn(0, maxOf(0, rows().size - pageRows()))
        followCaret = false
        return true
    }
}
