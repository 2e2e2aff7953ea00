package gg.selleria.ui.widgets

import gg.selleria.ui.core.Component
import gg.selleria.ui.core.UiContext
import gg.selleria.ui.render.UiText

/**
 * Single-line styled text drawn in the given [color].
 */
class Label(
    text: String,
    var size: Float,
    var color: Int,
    var align: Align = Align.LEFT,
) : Component() {

    /**
     * Declared order is relied on by nothing here; only the three cases in draw use it.
     */
    enum class Align { LEFT, CENTER, RIGHT }

    /** When true (default) the label resizes itself to fit its text whenever [text] changes.
     *  Set to false to pin an explicit width (e.g. for centering or absolute layout). */
    var autoSizing: Boolean = true

    var text: String = text
        set(value) {
            field = value
            // Only re-measures while autoSizing is on. Changing size alone never re-measures; only
            // assigning text does.
            if (autoSizing) autoSize()
        }

    /**
     * Measures once at construction, before a caller can turn autoSizing off.
     */
    init { autoSize() }

    private fun autoSize() {
        width = UiText.width(text, size)
        height = UiText.lineHeight(size)
    }

    override fun draw(ctx: UiContext, mouseX: Float, mouseY: Float, partialTicks: Float) {
        val drawX = when (align) {
            Align.LEFT -> 0f
            // Centered offset, e.g. width 100 and text 60 wide gives drawX 20. Text wider than the
            // label gives a negative offset.
            Align.CENTER -> (width - UiText.width(text, size)) / 2
            Align.RIGHT -> width - UiText.width(text, size)
        }
        UiText.draw(text, drawX, UiText.centerY(height, size), size, color)
    }
}
