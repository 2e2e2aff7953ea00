package gg.selleria.ui.widgets

import gg.selleria.ui.core.Component
import gg.selleria.ui.core.UiContext
import gg.selleria.ui.render.BoxStyle
import gg.selleria.ui.render.UiRenderer

/** Styled rect with an optional [BoxStyle], optional click-to-fire [onClick]. Children draw inside. */
open class Box(var style: BoxStyle? = null) : Component() {
    /** When set, the box fires this on a left-click that is pressed and released inside it. */
    var onClick: (() -> Unit)? = null
    /**
     * Armed only by a left press inside this box, so a press that starts elsewhere and is released
     * here never fires onClick.
     */
    private var pressed = false

    override fun draw(ctx: UiContext, mouseX: Float, mouseY: Float, partialTicks: Float) {
        style?.let { UiRenderer.roundedRect(0f, 0f, width, height, it) }
        drawChildren(ctx, mouseX, mouseY, partialTicks)
    }

    override fun mouseClicked(mouseX: Float, mouseY: Float, button: Int): Boolean {
        // Children get the press first; if one consumes it, this box stays unarmed.
        if (super.mouseClicked(mouseX, mouseY, button)) return true
        if (onClick == null) return false
        if (button == 0 && contains(mouseX, mouseY)) {
            pressed = true; return true
        }
        return false
    }

    override fun mouseReleased(mouseX: Float, mouseY: Float, button: Int): Boolean {
        // Any button's release disarms the box, but only a left release inside it fires.
        if (pressed) {
            pressed = false
            if (button == 0 && contains(mouseX, mouseY)) onClick?.invoke()
        }
        // Children always receive the release, even when this box fired, so their own press state
        // also clears.
        return super.mouseReleased(mouseX, mouseY, button)
    }
}
