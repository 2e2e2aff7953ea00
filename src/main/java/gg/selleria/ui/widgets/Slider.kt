/*
 * Draws a track, a gradient fill and a round knob, and turns horizontal mouse position into a
 * value between 0 and 1. A left click inside the bounds starts a drag and sets the value; drag
 * events keep setting it until release clears the flag. Every change goes through the value
 * setter, which clamps and calls onChange only when the stored value actually changes. The knob's
 * diameter equals the component height, so it travels across width minus height.
 */
package gg.selleria.ui.widgets

import gg.selleria.ui.core.Animated
import gg.selleria.ui.core.Component
import gg.selleria.ui.core.Easing
import gg.selleria.ui.core.UiContext
import gg.selleria.ui.render.BoxStyle
import gg.selleria.ui.render.Fill
import gg.selleria.ui.render.Glow
import gg.selleria.ui.render.UiRenderer
import gg.selleria.ui.theme.withAlpha
import kotlin.math.abs

/**
 * A track + knob in local coordinates. Drag/click to set [value] in [0..1], which
 * fires [onChange]. By default the left of the track is filled up to the knob; with
 * [bidirectional] the fill instead grows from the center toward the knob.
 */
class Slider(var onChange: (Float) -> Unit = {}) : Component() {

    var value: Float = 0f
        set(v) {
            val clamped = v.coerceIn(0f, 1f)
            // A value that clamps to the current one fires no callback; e.g. setting 1.5 when
            // already at 1 does nothing.
            if (field != clamped) { field = clamped; onChange(clamped) }
        }

    var bidirectional: Boolean = false

    private var dragging = false
    private val hoverAnim = Animated(0f)

    override fun draw(ctx: UiContext, mouseX: Float, mouseY: Float, partialTicks: Float) {
        val t = ctx.theme
        hoverAnim.animateTo(if (hovered || dragging) 1f else 0f, t.durationMicro, Easing.EASE_IN_OUT)
        val h = hoverAnim.value

        val trackH = ctx.css(6f)
        val trackY = (height - trackH) / 2
        val knobD = height
        // Knob's left edge; e.g. width 100, height 20 and value 0.5 give 40.
        val knobX = value * (width - knobD)

        // Track.
        UiRenderer.roundedRect(0f, trackY, width, trackH,
            BoxStyle(Fill.Solid(t.nightDeep.withAlpha(0.6f)), radius = trackH / 2))

        // Gradient fill from the anchor (left, or center when bidirectional) to the knob center.
        val knobCenter = knobX + knobD / 2
        val fillFrom = if (bidirectional) width / 2 else 0f
        val fillX = minOf(fillFrom, knobCenter)
        val filledW = abs(knobCenter - fillFrom)
        // A fill no longer than half the track height is not drawn at all.
        if (filledW > trackH / 2) {
            UiRenderer.roundedRect(fillX, trackY, filledW, trackH,
                BoxStyle(Fill.Gradient(t.auroraGreen, t.auroraBlue, angleDeg = 90f), radius = trackH / 2))
        }

        // Knob.
        UiRenderer.roundedRect(knobX, 0f, knobD, knobD,
            BoxStyle(Fill.Solid(t.textPrimary), radius = knobD / 2,
                glow = Glow(color = t.auroraBlue.withAlpha(0.2f + 0.3f * h), size = ctx.css(6f + 4f * h))))
    }

    override fun mouseClicked(mouseX: Float, mouseY: Float, button: Int): Boolean {
        if (button == 0 && contains(mouseX, mouseY)) {
            dragging = true
            setFromMouse(mouseX)
            return true
        }
        return false
    }

    override fun mouseDragged(mouseX: Float, mouseY: Float, button: Int): Boolean {
        if (!dragging) return false
        setFromMouse(mouseX)
        return true
    }

    override fun mouseReleased(mouseX: Float, mouseY: Float, button: Int): Boolean {
        dragging = false
        // Release is reported as unhandled even when it ends a drag.
        return false
    }

    private fun setFromMouse(mouseX: Float) {
        val knobD = height
        val track = width - knobD
        // When width is not greater than height the knob cannot travel, so the value is left as it
        // is.
        if (track <= 0f) return
        // E.g. width 120, height 20 and mouseX 60 give (60 - 10) / 100 = 0.5; positions past
        // either end clamp in the setter.
        value = ((mouseX - knobD / 2) / track)
    }
}
