/*
 * Draws an animated gradient button and calls onClick after a left press and release that both
 * land inside it. Each draw retargets the hover and press animations and picks the fill, radius,
 * glow and text color, using the theme wherever a field is unset. It then draws the raised glowing
 * rect and the centered label, all inside one pushed matrix. A click arms pressed; the release
 * clears it and fires only if the cursor is still inside.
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
import gg.selleria.ui.render.UiText
import gg.selleria.ui.theme.withAlpha

import net.minecraft.client.renderer.GlStateManager

/**
 * Aurora button: gradient fill + glow that grows on hover, with a slight shrink while pressed.
 * Colors default to the theme; override [fill]/[radius]/[glowColor]/[textColor].
 */
class Button(
    var label: String,
    var textSize: Float,
    var onClick: () -> Unit,
) : Component() {
    /**
     * Null means the theme's green-to-blue gradient.
     */
    var fill: Fill? = null
    /**
     * For radius, glowColor and textColor, 0 means the theme value, so a color of exactly 0 cannot
     * be chosen.
     */
    var radius: Float = 0f
    var glowColor: Int = 0
    var textColor: Int = 0

    private val hover = Animated(0f)
    private val press = Animated(0f)
    private var pressed = false

    override fun draw(ctx: UiContext, mouseX: Float, mouseY: Float, partialTicks: Float) {
        hover.animateTo(if (hovered) 1f else 0f, ctx.theme.durationMicro, Easing.EASE_IN_OUT)
        // The press look holds only while the cursor stays over the button, but pressed stays
        // armed if the cursor leaves.
        val down = pressed && hovered
        press.animateTo(if (down) 1f else 0f, if (down) 60 else 200, Easing.EASE_OUT)
        val h = hover.value
        val p = press.value

        GlStateManager.func_179094_E()
        if (p > 0f) {
            // For example, p = 1 gives s = 0.96, a 4% shrink; the translations on both sides keep
            // it centered.
            val s = 1f - 0.04f * p
            GlStateManager.func_179109_b(width / 2f, height / 2f, 0f)
            GlStateManager.func_179152_a(s, s, 1f)
            GlStateManager.func_179109_b(-width / 2f, -height / 2f, 0f)
        }
        val t = ctx.theme
        val fill = fill ?: Fill.Gradient(t.auroraGreen, t.auroraBlue)
        val radius = if (radius > 0f) radius else ctx.css(t.radiusButton)
        val glow = glowColor.takeIf { it != 0 } ?: t.auroraGreen
        val textColor = textColor.takeIf { it != 0 } ?: t.nightDeep
        // Glow alpha runs from 0.3 at rest to 0.5 on full hover and 0.65 while also pressed. Its
        // spread grows from css(15) to css(25).
        val lift = ctx.css(2f) * h

        // Glow grows on hover, lifts slightly, and brightens on press.
        UiRenderer.roundedRect(
            0f, -lift, width, height,
            BoxStyle(
                fill = fill, radius = radius,
                glow = Glow(glow.withAlpha(0.3f + 0.20f * h + 0.15f * p), ctx.css(15f + 10f * h)),
            ),
        )
        UiText.drawCentered(label, width / 2f, -lift + UiText.centerY(height, textSize), textSize, textColor)
        GlStateManager.func_179121_F()
    }

    override fun mouseClicked(mouseX: Float, mouseY: Float, button: Int): Boolean {
        if (button == 0 && contains(mouseX, mouseY)) {
            pressed = true; return true
        }
        return false
    }

    override fun mouseReleased(mouseX: Float, mouseY: Float, button: Int): Boolean {
        if (pressed) {
            pressed = false
            if (button == 0 && contains(mouseX, mouseY)) onClick()
        }
        // Returns false even after firing, so the release is never reported as consumed.
        return false
    }
}
