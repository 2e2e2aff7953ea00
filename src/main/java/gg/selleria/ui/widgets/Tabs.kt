/*
 * Lays out text tabs left to right, each as wide as its label plus padding on both sides, with gap
 * between neighbours. draw measures, animates and paints every tab and stores its context; click
 * handling reuses that stored context for hit testing, so clicks are ignored until draw has run
 * once. A tab becomes selected only when the left button is pressed and released on that same tab,
 * and changing selected fires onSelect.
 */
package gg.selleria.ui.widgets

import gg.selleria.ui.core.Animated
import gg.selleria.ui.core.Component
import gg.selleria.ui.core.Easing
import gg.selleria.ui.core.UiContext
import gg.selleria.ui.render.Border
import gg.selleria.ui.render.BoxStyle
import gg.selleria.ui.render.Fill
import gg.selleria.ui.render.Glow
import gg.selleria.ui.render.UiRenderer
import gg.selleria.ui.render.UiText
import gg.selleria.ui.theme.withAlpha

import net.minecraft.client.renderer.GlStateManager

/**
 * A horizontal tab strip that owns the selection index: click a tab and
 * [onSelect] fires. The selected tab gets an aurora-tinted fill + border, hover
 * eases in, and clicks compress the tab briefly. Width auto-sizes from labels;
 * tabs are separated by [gap].
 */
class Tabs(
    private val items: List<String>,
    var textSize: Float,
    var gap: Float = 0f,
    var onSelect: (Int) -> Unit = {},
) : Component() {

    // Assigning the current value does nothing; any other value is stored without a range check
    // and passed to onSelect. The initial 0 never fires.
    var selected: Int = 0
        set(value) {
            if (field != value) {
                field = value
                onSelect(value)
            }
        }

    // One hover and one press animation per item, with the same indexes as items.
    private val hoverAnims = List(items.size) { Animated(0f) }
    private val pressAnims = List(items.size) { Animated(0f) }
    // Index of the tab the left button went down on, or -1 when no tab is armed.
    private var pressedTab = -1
    private var lastCtx: UiContext? = null

    // For example, a label 40 wide with css(14f) returning 14 gives a tab 68 wide.
    private fun widths(ctx: UiContext): List<Float> {
        val padX = ctx.css(14f)
        return items.map { UiText.width(it, textSize) + padX * 2 }
    }

    // Uses the same widths and gaps as draw. A point in a gap, past the last tab, or outside the
    // strip's height returns -1.
    private fun tabAt(ctx: UiContext, mouseX: Float, mouseY: Float): Int {
        if (mouseY < 0 || mouseY > height) return -1
        var x = 0f
        widths(ctx).forEachIndexed { i, w ->
            if (mouseX >= x && mouseX < x + w) return i
            x += w + gap
        }
        return -1
    }

    override fun draw(ctx: UiContext, mouseX: Float, mouseY: Float, partialTicks: Float) {
        lastCtx = ctx
        val t = ctx.theme
        val ws = widths(ctx)
        var x = 0f
        for (i in items.indices) {
            val w = ws[i]
            val hot = mouseY in 0f..height && mouseX >= x && mouseX < x + w
            hoverAnims[i].animateTo(if (hot) 1f else 0f, t.durationMicro, Easing.EASE_IN_OUT)
            val down = i == pressedTab && hot
            // The press eases in over 60 and out over 200, and it releases as soon as the pointer
            // leaves the pressed tab.
            pressAnims[i].animateTo(if (down) 1f else 0f, if (down) 60 else 200, Easing.EASE_OUT)
            val h = hoverAnims[i].value
            val p = pressAnims[i].value
            val active = i == selected
            GlStateManager.func_179094_E()
            if (p > 0f) {
                // At full press (p=1) the scale is 0.95; translating to the tab's center and back
                // makes the shrink happen around that center.
                val s = 1f - 0.05f * p
                GlStateManager.func_179109_b(x + w / 2f, height / 2f, 0f)
                GlStateManager.func_179152_a(s, s, 1f)
                GlStateManager.func_179109_b(-(x + w / 2f), -height / 2f, 0f)
            }
            // The selected tab gets fill, border and glow. Otherwise a hover-scaled fill is drawn
            // only above 0.01, and no box is drawn at all.
            val style = when {
                active -> BoxStyle(
                    fill = Fill.Solid(t.auroraBlue.withAlpha(0.15f)),
                    radius = height / 2f,
                    border = Border(t.auroraBlue.withAlpha(0.4f), ctx.css(1f)),
                    glow = Glow(t.auroraBlue.withAlpha(0.2f), ctx.css(10f)),
                )
                h > 0.01f -> BoxStyle(
                    fill = Fill.Solid(t.auroraBlue.withAlpha(0.1f * h)),
                    radius = height / 2f,
                )
                else -> null
            }
            style?.let { UiRenderer.roundedRect(x, 0f, w, height, it) }
            UiText.drawCentered(
                items[i], x + w / 2f, UiText.centerY(height, textSize), textSize,
                if (active) t.textPrimary else t.textMuted,
            )
            GlStateManager.func_179121_F()
            x += w + gap
        }
        // Width is set once, without the trailing gap: widths 60 and 80 with gap 4 end at x=148,
        // so width becomes 144. A nonzero width is kept.
        if (width == 0f) width = x - gap
    }

    override fun mouseClicked(mouseX: Float, mouseY: Float, button: Int): Boolean {
        if (button != 0) return false
        val ctx = lastCtx ?: return false
        val tab = tabAt(ctx, mouseX, mouseY)
        if (tab < 0) return false
        pressedTab = tab
        return true
    }

    override fun mouseReleased(mouseX: Float, mouseY: Float, button: Int): Boolean {
        if (pressedTab >= 0) {
            val tab = pressedTab
            pressedTab = -1
            val ctx = lastCtx
            // pressedTab is cleared before this check, so a release elsewhere disarms the press
            // without selecting anything.
            if (button == 0 && ctx != null && tabAt(ctx, mouseX, mouseY) == tab) {
                selected = tab
            }
        }
        return false
    }
}
