package gg.selleria.ui.render

/** A border stroke of [width] pixels in [color]. */
data class Border(
    val color: Int,
    val width: Float = 1f,
)
