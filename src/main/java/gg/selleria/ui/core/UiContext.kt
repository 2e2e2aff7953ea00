package gg.selleria.ui.core

import gg.selleria.ui.theme.Theme

/**
 * Rendering context for a screen: the theme, the CSS-to-logical scale, and the cumulative
 * translate origin of the component currently drawing. [css] converts a CSS value to logical px.
 */
class UiContext(val theme: Theme, val cssScale: Float) {

    var originX = 0f
        private set
    var originY = 0f
        private set

    /** Real (backing) pixels per logical pixel. */
    val realPerLogical = 2f / cssScale

    /** CSS px → logical px. */
    fun css(v: Float) = v * cssScale

    /**
     * Snaps a logical coordinate to the nearest whole *real* pixel, expressed back in logical px,
     * so nested components stay aligned to the same real-pixel grid.
     */
    fun snap(v: Float): Float {
        val r = realPerLogical
        // E.g. with 2 real px per logical px, 3.3 becomes round(6.6) / 2 = 3.5.
        return Math.round(v * r) / r
    }

    internal fun shiftOrigin(dx: Float, dy: Float) {
        // Accumulates; callers must shift back by the negated amounts after drawing.
        originX += dx
        originY += dy
    }
}
