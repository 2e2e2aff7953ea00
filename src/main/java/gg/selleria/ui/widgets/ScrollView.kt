package gg.selleria.ui.widgets

import gg.selleria.ui.core.Animated
import gg.selleria.ui.core.Component
import gg.selleria.ui.core.Easing
import gg.selleria.ui.core.UiContext
import gg.selleria.ui.render.BoxStyle
import gg.selleria.ui.render.Fill
import gg.selleria.ui.render.UiRenderer
import gg.selleria.ui.render.UiScissor
import gg.selleria.ui.theme.withAlpha
import net.minecraft.client.renderer.GlStateManager

/**
 * Clips its children to bounds and scrolls their content via mouse wheel (with an
 * animated ease) and/or by dragging a thin scrollbar on the right edge.
 * Content height is the bottom-most child edge; the bar appears whenever content
 * overflows. Input is offset by the scroll position so children can keep their own
 * natural (unscrolled) positions.
 */
class ScrollView(var scrollStep: Float = 40f) : Component() {

    /** Extra empty space below content so scrolling can reach past the last row. */
    var contentPadding: Float = 0f

    private val scroll = Animated(0f)
    private val thumbHover = Animated(0f)
    private var draggingThumb = false
    private var dragGrabOffset = 0f
    private var lastCtx: UiContext? = null

    /**
     * Measured from each visible child's y, so only bottom edges count and hidden children take no
     * part. E.g. a child at y 300 with height 50 and padding 20 gives 370.
     */
    private val contentHeight: Float
        get() = children.filter { it.visible }.fold(0f) { acc, c -> maxOf(acc, c.y + c.height) } + contentPadding

    private val maxScroll: Float get() = maxOf(0f, contentHeight - height)
    /**
     * Clamped on read, so shrinking content never leaves the offset past the end.
     */
    private val currentOffset: Float get() = scroll.value.coerceIn(0f, maxScroll)

    /** Snap the scroll position to the top. */
    fun scrollToTop() = scroll.snapTo(0f)

    override fun draw(ctx: UiContext, mouseX: Float, mouseY: Float, partialTicks: Float) {
        lastCtx = ctx
        val offset = ctx.snap(currentOffset)
        val inView = contains(mouseX, mouseY)
        // A pointer outside the view is moved far away, so clipped-off children never see hover.
        val cmx = if (inView) mouseX else -1e9f
        // Converts the pointer to content coordinates to match the shifted drawing.
        val cmy = if (inView) mouseY + offset else -1e9f

        UiScissor.push(ctx.originX, ctx.originY, width, height)
        try {
            GlStateManager.func_179094_E()
            GlStateManager.func_179109_b(0f, -offset, 0f)
            // The origin shift is undone before the scissor pops, so nested scissors inside
            // children use scrolled coordinates.
            ctx.shiftOrigin(0f, -offset)
            drawChildren(ctx, cmx, cmy, partialTicks)
            ctx.shiftOrigin(0f, offset)
            GlStateManager.func_179121_F()
        } finally {
            // In finally, so the scissor stack stays balanced if a child's draw throws.
            UiScissor.pop()
        }

        // Drawn after the scissor and the shift are undone, so the bar stays fixed at the right
        // edge.
        drawScrollbar(ctx, offset, mouseX, mouseY)
    }

    // --- Scrollbar geometry (local coordinates inside this view) ---

    private fun barWidth(ctx: UiContext) = ctx.css(4f)
    private fun thumbHeight(ctx: UiContext): Float {
        val track = height
        // Thumb length is proportional to the visible fraction, with a floor of css(24). E.g.
        // height 200 over content 800 gives 50.
        return maxOf(ctx.css(24f), track * (height / contentHeight))
    }
    private fun thumbY(ctx: UiContext, offset: Float): Float {
        val th = thumbHeight(ctx)
        // Callers only reach this with maxScroll > 0. E.g. an offset at half of max puts the
        // thumb halfway down the track.
        return (height - th) * (offset / maxScroll)
    }

    private fun drawScrollbar(ctx: UiContext, offset: Float, mouseX: Float, mouseY: Float) {
        if (maxScroll <= 0f) return
        val w = barWidth(ctx)
        val ty = thumbY(ctx, offset)
        val th = thumbHeight(ctx)
        // The hover area is twice the bar's width, matching the click hit area.
        val overThumb = mouseX >= width - w * 2 && mouseX <= width && mouseY >= ty && mouseY <= ty + th
        thumbHover.animateTo(if (overThumb || draggingThumb) 1f else 0f, ctx.theme.durationMicro, Easing.EASE_IN_OUT)

        val alpha = 0.3f + 0.2f * thumbHover.value
        UiRenderer.roundedRect(
            width - w, ty, w, th,
            BoxStyle(Fill.Solid(ctx.theme.auroraBlue.withAlpha(alpha)), radius = w / 2),
        )
    }

    override fun mouseScrolled(mouseX: Float, mouseY: Float, delta: Float): Boolean {
        if (!contains(mouseX, mouseY)) return false
        // Children get the wheel first, in content coordinates, so a nested scroller consumes it
        // before this view.
        if (super.mouseScrolled(mouseX, mouseY + currentOffset, delta)) return true
        if (maxScroll <= 0f) return false
        // Positive delta scrolls up. E.g. delta 1 with step 40 moves the target 40 toward the top,
        // so notches that come before the last one has eased in still add up.
        val next = (scroll.target.coerceIn(0f, maxScroll) - delta * scrollStep).coerceIn(0f, maxScroll)
        scroll.animateTo(next, 150)
        return true
    }

    override fun mouseClicked(mouseX: Float, mouseY: Float, button: Int): Boolean {
        // Input handlers receive no context, so the last drawn one is kept. Before the first draw
        // the thumb cannot be grabbed.
        val ctx = lastCtx
        // Grab the scrollbar thumb / jump the track.
        if (button == 0 && ctx != null && maxScroll > 0f) {
            val w = barWidth(ctx) * 2 // generous hit area
            if (mouseX >= width - w && mouseX <= width && mouseY >= 0 && mouseY <= height) {
                val ty = thumbY(ctx, currentOffset)
                val th = thumbHeight(ctx)
                if (mouseY >= ty && mouseY <= ty + th) {
                    // Remember where the thumb was grabbed so dragging keeps it under the cursor
                    // instead of jumping.
                    dragGrabOffset = mouseY - ty
                } else {
                    // Click on the track centers the thumb there.
                    scrollToThumbY(ctx, mouseY - th / 2)
                    dragGrabOffset = th / 2
                }
                draggingThumb = true
                return true
            }
        }
        if (!contains(mouseX, mouseY)) return false
        return super.mouseClicked(mouseX, mouseY + currentOffset, button)
    }

    override fun mouseDragged(mouseX: Float, mouseY: Float, button: Int): Boolean {
        val ctx = lastCtx
        if (draggingThumb && ctx != null) {
            scrollToThumbY(ctx, mouseY - dragGrabOffset)
            return true
        }
        // While not dragging the thumb, drags pass to children without a bounds check.
        return super.mouseDragged(mouseX, mouseY + currentOffset, button)
    }

    override fun mouseReleased(mouseX: Float, mouseY: Float, button: Int): Boolean {
        // Always ends a thumb drag, whatever the button and wherever the pointer is.
        draggingThumb = false
        return super.mouseReleased(mouseX, mouseY + currentOffset, button)
    }

    private fun scrollToThumbY(ctx: UiContext, ty: Float) {
        val th = thumbHeight(ctx)
        val track = height - th
        if (track <= 0f) return
        // Snaps instead of animating so the thumb tracks the cursor. Thumb top maps linearly from
        // 0..track onto 0..maxScroll.
        scroll.snapTo(((ty / track) * maxScroll).coerceIn(0f, maxScroll))
    }
}
