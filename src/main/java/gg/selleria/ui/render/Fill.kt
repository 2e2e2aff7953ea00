package gg.selleria.ui.render

/**
 * The interior of a box: a flat colour, or a two-stop gradient from [Gradient.from] to [Gradient.to] at [Gradient.angleDeg].
 */
sealed interface Fill {
    data class Solid(val color: Int) : Fill
    /**
     * Omitting angleDeg gives a 135-degree diagonal gradient.
     */
    data class Gradient(val from: Int, val to: Int, val angleDeg: Float = 135f) : Fill
}
