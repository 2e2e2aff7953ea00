/*
 * Draws a star that is filled while isActive() returns true, and calls onToggle after a left click
 * that both starts and ends inside the component. Each draw eases a hover value toward 1 or 0,
 * blends the star color by it, and shows the tooltip for the current state.
 */
package gg.selleria.ui.widgets

import gg.selleria.ui.core.Animated
import gg.selleria.ui.core.Component
import gg.selleria.ui.core.Easing
import gg.selleria.ui.core.UiContext
import gg.selleria.ui.render.UiVector
import gg.selleria.ui.theme.lerpColor
import kotlin.math.min

/**
 * A toggle drawn as a star using the UI vector batch; filled while active,
 * with the color easing toward a highlight on hover.
 */
class StarToggle(
    var isActive: () -> Boolean,
    var onToggle: () -> Unit,
    var activeTooltip: List<String>? = null,
    var inactiveTooltip: List<String>? = null,
) : Component() {

    /**
     * Eased 0..1 hover amount that sets how far the color has moved from base toward hot.
     */
    private val hover = Animated(0f)
    /**
     * Set only by a left press inside the bounds, so a press that starts elsewhere cannot toggle
     * on release.
     */
    private var pressed = false

    override fun draw(ctx: UiContext, mouseX: Float, mouseY: Float, partialTicks: Float) {
        hover.animateTo(if (hovered) 1f else 0f, ctx.theme.durationMicro, Easing.EASE_IN_OUT)
        val t = ctx.theme
        val active = isActive()
        tooltip = if (active) activeTooltip else inactiveTooltip
        // When active the star goes from warning to textPrimary on hover; when inactive it goes
        // from textMuted to warning.
        val base = if (active) t.warning else t.textMuted
        val hot = if (active) t.textPrimary else t.warning
        val color = lerpColor(base, hot, hover.value)
        // The radius is half the shorter side less one css unit, so the star fits a non-square
        // box; for a 20x16 box it is 8 minus that unit.
        val outer = (min(width, height) / 2f) - ctx.css(1f)
        UiVector.star(width / 2f, height / 2f, outer, active, color)
    }

    override fun mouseClicked(mouseX: Float, mouseY: Float, button: Int): Boolean {
        if (button == 0 && contains(mouseX, mouseY)) {
            pressed = true
            return true
        }
        return false
    }

    override fun mouseReleased(mouseX: Float, mouseY: Float, button: Int): Boolean {
        if (pressed) {
            pressed = false
            if (button == 0 && contains(mouseX, mouseY)) {
                onToggle()
            }
        }
        // Returns false, so the release is never reported as consumed, even when it toggles.
        return false
    }
}
