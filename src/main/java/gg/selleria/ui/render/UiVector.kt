package gg.selleria.ui.render

import net.minecraft.client.renderer.GlStateManager
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * Small vector icons drawn as antialiased strokes. Every piece composes
 * [UiRenderer.roundedRect] — a rounded rect with `radius == h/2` renders as a capsule —
 * so a line of any angle is just a thin capsule under a 2D rotation.
 *
 * Sized in absolute pixels (`w`/`h`/`radius`); thickness is a separate absolute arg.
 */
object UiVector {
    /**
     * Draw a single capsule-shaped stroke between two points; nothing is drawn if the
     * points coincide.
     */
    fun stroke(
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float,
        thickness: Float,
        color: Int,
    ) {
        val dx = x2 - x1
        val dy = y2 - y1
        val len = Math.hypot(dx.toDouble(), dy.toDouble()).toFloat()
        // Zero length has no direction for atan2 to give, so the stroke is skipped.
        if (len <= 0f) return
        GlStateManager.func_179094_E()
        GlStateManager.func_179109_b(x1, y1, 0f)
        // The rotation is about the start point, so the capsule lies along +x from the origin.
        // Starting at y = -thickness/2 centres it on the line.
        GlStateManager.func_179114_b(Math.toDegrees(atan2(dy.toDouble(), dx.toDouble())).toFloat(), 0f, 0f, 1f)
        // radius == thickness/2 → capsule (rounded ends).
        UiRenderer.roundedRect(
            0f,
            -thickness / 2,
            len,
            thickness,
            BoxStyle(fill = Fill.Solid(color), radius = thickness / 2),
        )
        GlStateManager.func_179121_F()
    }

    /** Centered ✕ of total [span]. */
    fun cross(
        cx: Float,
        cy: Float,
        span: Float,
        thickness: Float,
        color: Int,
    ) {
        // Each stroke runs corner to corner, so it is span·√2 long: span 10 gives about 14.1.
        val h = span / 2
        stroke(cx - h, cy - h, cx + h, cy + h, thickness, color)
        stroke(cx - h, cy + h, cx + h, cy - h, thickness, color)
    }

    /** A leftward "back" arrow: shaft length [w], wings reaching [h]/2 back and up/down from the tip. */
    fun arrowLeft(
        cx: Float,
        cy: Float,
        w: Float,
        h: Float,
        thickness: Float,
        color: Int,
    ) {
        val tipX = cx - w / 2
        stroke(tipX, cy, cx + w / 2, cy, thickness, color)
        // Each wing goes h/2 across and h/2 up or down, so it is (h/2)·√2 long.
        stroke(tipX, cy, tipX + h / 2, cy - h / 2, thickness, color)
        stroke(tipX, cy, tipX + h / 2, cy + h / 2, thickness, color)
    }

    /**
     * Number of outer points of [star].
     */
    private const val STAR_POINTS = 5

    /** Inner vertex radius / outer radius of [star]. */
    private const val STAR_INNER_RATIO = 0.46f

    fun star(
        cx: Float,
        cy: Float,
        radius: Float,
        filled: Boolean,
        color: Int,
    ) {
        // Even indices are outer vertices and odd indices inner ones, spaced PI/5 (36°) apart.
        val n = STAR_POINTS * 2
        val xs = FloatArray(n)
        val ys = FloatArray(n)
        for (i in 0 until n) {
            val r = if (i % 2 == 0) radius else radius * STAR_INNER_RATIO
            // -PI/2 points the first outer vertex straight up (y grows down in screen space).
            val a = (-Math.PI / 2 + i * Math.PI / STAR_POINTS).toFloat()
            xs[i] = cx + r * cos(a)
            ys[i] = cy + r * sin(a)
        }
        // Filled: a thick stroke along the outline. Empty: a thin outline.
        val th = if (filled) radius * 0.4f else radius * 0.17f
        for (i in 0 until n) {
            // Wrapping to index 0 closes the outline.
            val j = (i + 1) % n
            stroke(xs[i], ys[i], xs[j], ys[j], th, color)
        }
        // A center disc fills the middle of a filled star.
        if (filled) {
            val d = radius * 0.9f
            // The disc diameter is 0.9·radius, shifted down 0.06·radius. Radius 10 gives a 9-px
            // disc 0.6 px lower.
            UiRenderer.roundedRect(cx - d / 2, cy - d / 2 + radius * 0.06f, d, d, BoxStyle(Fill.Solid(color), d / 2))
        }
    }
}
