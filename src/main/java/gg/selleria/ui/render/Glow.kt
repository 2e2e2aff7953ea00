package gg.selleria.ui.render

/**
 * An outer glow of [color] extending [size] past the edge.
 */
data class Glow(
    val color: Int,
    val size: Float,
)
