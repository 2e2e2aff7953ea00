package gg.selleria.ui.core

import gg.selleria.ui.render.Border
import gg.selleria.ui.render.BoxStyle
import gg.selleria.ui.render.Fill
import gg.selleria.ui.render.Glow
import gg.selleria.ui.render.UiRenderer
import gg.selleria.ui.render.UiText
import gg.selleria.ui.theme.withAlpha

/**
 * Deferred single-slot tooltip. A hovered [Component] calls [request] during its [Component.render];
 * the [UiScreen] then draws the (last-requested) tooltip in [drawPending] *after* the whole tree has
 * rendered, so tooltips always paint above everything else.
 */
object UiTooltip {

    /**
     * One slot shared by every screen.
     */
    private var pending: List<String>? = null

    /** Requests a tooltip for this frame (last requester wins, so deeper/later components override). */
    fun request(lines: List<String>) {
        pending = lines
    }

    /** Clears any pending tooltip. */
    fun cancel() {
        pending = null
    }

    /** Draws the pending tooltip near the cursor, clamped to the screen. Clears the pending value. */
    fun drawPending(ctx: UiContext, mouseX: Float, mouseY: Float, screenW: Float, screenH: Float) {
        val lines = pending ?: return
        // Cleared before the empty check so no request survives into the next frame.
        pending = null
        if (lines.isEmpty()) return
        val t = ctx.theme
        val size = ctx.css(13f)
        val padX = ctx.css(10f)
        val padY = ctx.css(8f)
        val lineGap = ctx.css(3f)
        // maxOf is safe here because empty lists returned above.
        val w = (lines.maxOf { UiText.width(it, size) } + padX * 2f)
        // E.g. 2 lines give 2 line heights, 1 gap and top plus bottom padding.
        val h = lines.size * UiText.lineHeight(size) + (lines.size - 1) * lineGap + padY * 2f

        var x = mouseX + ctx.css(12f)
        var y = mouseY - h - ctx.css(8f)
        // Flip below the cursor when there's no room above; clamp inside the screen.
        if (x + w > screenW - ctx.css(4f)) x = screenW - w - ctx.css(4f)
        // If the tooltip would sit within the 4 px top margin above the cursor, it moves 16 px
        // below it.
        if (y < ctx.css(4f)) y = mouseY + ctx.css(16f)
        // If the tooltip is taller than the screen, the outer maxOf wins, keeping the top margin
        // and letting the bottom overflow.
        y = maxOf(ctx.css(4f), minOf(y, screenH - h - ctx.css(4f)))

        UiRenderer.roundedRect(
            x, y, w, h,
            BoxStyle(
                fill = Fill.Solid(t.nightSky.withAlpha(0.95f)),
                radius = ctx.css(8f),
                border = Border(t.auroraBlue.withAlpha(0.3f), ctx.css(1f)),
                glow = Glow(0xFF000000.toInt().withAlpha(0.4f), ctx.css(8f)),
            ),
        )
        // Line i starts at padY + i * (lineHeight + lineGap), matching the height computed above.
        lines.forEachIndexed { i, line ->
            UiText.draw(line, x + padX, y + padY + i * (UiText.lineHeight(size) + lineGap), size, t.textPrimary)
        }
    }
}
