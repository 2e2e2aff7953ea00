package gg.selleria.ui.render

/**
 * Styling for a box: the [fill], corner [radius], and optional [border] and [glow].
 */
data class BoxStyle(
    val fill: Fill,
    val radius: Float = 0f,
    val border: Border? = null,
    val glow: Glow? = null,
)
