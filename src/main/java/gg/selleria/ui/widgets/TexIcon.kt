package gg.selleria.ui.widgets

import gg.selleria.ui.core.Animated
import gg.selleria.ui.core.Component
import gg.selleria.ui.core.Easing
import gg.selleria.ui.core.UiContext
import gg.selleria.ui.render.IconShadow
import gg.selleria.ui.render.UiRenderer
import gg.selleria.ui.theme.withAlpha

import net.minecraft.util.ResourceLocation

/** An icon component: a textured glyph with an optional color-tinted drop shadow and hover easing. */
open class TexIcon(var texture: ResourceLocation) : Component() {

    /** Shadow glow color. Zero = [Theme.auroraBlue]. */
    var shadowColor: Int = 0

    /** Drop-shadow blur radius. Zero = [UiContext.css]`(4)`. */
    var shadowRadius: Float = 0f

    /** Persistent "on" state, combined with hover. */
    var selected = false

    /** Glow alpha before hover factor; hovering fades the drop-shadow in. Zero = shadow fully hidden while idle. */
    var idleStrength = 0f

    /** Edge crop on each UV side. */
    var uvInset = 0f

    /** Mirror the glyph horizontally. */
    var flipX = false

    /** Component whose hover state drives the shadow; defaults to self. */
    var hoverSource: Component? = null

    private val hoverAnim = Animated(0f)

    override fun draw(ctx: UiContext, mouseX: Float, mouseY: Float, partialTicks: Float) {
        // A set hoverSource replaces this icon's own hover state entirely.
        val hot = hoverSource?.hovered ?: hovered
        hoverAnim.animateTo(if (hot || selected) 1f else 0f, ctx.theme.durationMicro, Easing.EASE_IN_OUT)
        // Linear blend from idleStrength to 1. With idleStrength 0.3 at half hover, this gives 0.3
        // + 0.7 × 0.5 = 0.65.
        val strength = idleStrength + (1f - idleStrength) * hoverAnim.value
        val color = shadowColor.takeIf { it != 0 } ?: ctx.theme.auroraBlue
        // Negative radii also fall back to the default.
        val radius = shadowRadius.takeIf { it > 0f } ?: ctx.css(4f)
        // The shadow is dropped below 0.01 strength. Its color is always drawn at 0.8 alpha,
        // scaled by strength.
        UiRenderer.icon(
            0f, 0f, width, height, texture,
            shadow = if (strength > 0.01f) IconShadow(color.withAlpha(0.8f), radius, 0f, ctx.css(1.5f), strength) else null,
            uvInset = uvInset,
            flipX = flipX,
        )
    }
}
