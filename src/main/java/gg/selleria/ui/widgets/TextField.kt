package gg.selleria.ui.widgets

import gg.selleria.ui.render.UiText

/** One-line text input, scrolled sideways to keep the caret in view. */
class TextField(textSize: Float, placeholder: String) : TextInput(textSize, placeholder) {
    private var scrollX = 0f

    override fun rows() = listOf(Line(0, text.length))

    // The single row is centred vertically in the box.
    override fun rowY(row: Int) = (height - lineH) / 2

    override val textX get() = padX - scrollX

    override fun visibleRows() = 0..0

    override fun scrollToCaret() {
        val inner = maxOf(0f, width - 2 * padX)
        val caretX = UiText.width(text.substring(0, caret), textSize)
        // Keeps the caret inside the box, and no blank space past the text's end.
        scrollX = scrollX.coerceIn(caretX - inner, caretX)
            .coerceIn(0f, maxOf(0f, UiText.width(text, textSize) - inner))
    }
}
