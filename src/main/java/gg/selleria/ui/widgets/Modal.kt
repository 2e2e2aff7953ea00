package gg.selleria.ui.widgets

import gg.selleria.ui.core.Animated
import gg.selleria.ui.core.Component
import gg.selleria.ui.core.Easing
import gg.selleria.ui.core.UiContext
import gg.selleria.ui.render.BoxStyle
import gg.selleria.ui.render.Fill
import gg.selleria.ui.render.UiRenderer
import gg.selleria.ui.theme.withAlpha
import net.minecraft.client.renderer.GlStateManager
import org.lwjgl.input.Keyboard

/**
 * Centered modal dialog: animated scrim + scale-in over a content [panel].
 *
 * It captures **all** input while open (nothing reaches components behind it — no tooltips
 * either), and it closes when the user clicks the scrim outside the panel or presses Esc.
 * Build the dialog into [panel]; give the panel an explicit size and the modal does the rest.
 */
class Modal : Component() {

    /** The dialog container. Position/size it yourself. */
    val panel: Box = Box()

    private val anim = Animated(0f)
    private var open = false

    init {
        // Starts hidden so every input handler returns false until open() is called.
        visible = false
        tooltipBarrier = true
        add(panel)
    }

    fun open() {
        open = true
        visible = true
        anim.animateTo(1f, 300, Easing.EASE_OUT)
    }

    fun close() {
        open = false
        // Leaves visible true, so input stays swallowed during the fade-out. draw hides the modal
        // once the fade finishes.
        anim.animateTo(0f, 200, Easing.EASE_IN)
    }

    val isOpen: Boolean get() = open

    override fun draw(ctx: UiContext, mouseX: Float, mouseY: Float, partialTicks: Float) {
        val a = anim.value
        // Treat alpha at or below 0.01 as fully faded, rather than waiting for an exact zero.
        if (!open && a <= 0.01f) {
            visible = false            // hidden until reopened; the input handlers below check this
            return
        }

        // Full-screen scrim.
        UiRenderer.roundedRect(0f, 0f, width, height,
            BoxStyle(Fill.Solid(ctx.theme.nightDeep.withAlpha(0.80f * a))))

        // Center the panel.
        panel.x = (width - panel.width) / 2
        // Re-centered every frame, so the panel follows changes to its own or the modal's size.
        panel.y = (height - panel.height) / 2

        // Slide it up and scale it in from the slightly-smaller size.
        GlStateManager.func_179094_E()
        val cx = panel.x + panel.width / 2
        val cy = panel.y + panel.height / 2
        // Vertical offset is css(20) when closed and 0 when fully open.
        GlStateManager.func_179109_b(0f, ctx.css(20f) * (1f - a), 0f)
        GlStateManager.func_179109_b(cx, cy, 0f)
        // Scale runs from 0.95 at a=0 to 1.0 at a=1, e.g. a=0.5 gives 0.975.
        val k = 0.95f + 0.05f * a
        GlStateManager.func_179152_a(k, k, 1f)
        GlStateManager.func_179109_b(-cx, -cy, 0f)
        drawChildren(ctx, mouseX, mouseY, partialTicks)
        GlStateManager.func_179121_F()
    }

    override fun mouseClicked(mouseX: Float, mouseY: Float, button: Int): Boolean {
        if (!visible) return false
        // contains takes panel-local coordinates, hence the subtraction. The hit test uses the
        // unscaled panel bounds, even mid-animation.
        if (!panel.contains(mouseX - panel.x, mouseY - panel.y)) close() else super.mouseClicked(mouseX, mouseY, button)
        return true                    // swallow everything while open
    }

    override fun mouseScrolled(mouseX: Float, mouseY: Float, delta: Float): Boolean {
        if (!visible) return false
        super.mouseScrolled(mouseX, mouseY, delta)
        return true                    // swallow — never reach the screen behind
    }

    override fun mouseDragged(mouseX: Float, mouseY: Float, button: Int): Boolean {
        if (!visible) return false
        super.mouseDragged(mouseX, mouseY, button)
        return true
    }

    override fun keyTyped(typedChar: Char, keyCode: Int): Boolean {
        if (!visible) return false
        // Children handle keys first, so a child that consumes Esc keeps the modal open.
        if (super.keyTyped(typedChar, keyCode)) return true
        if (keyCode == Keyboard.KEY_ESCAPE) { close(); return true }   // Esc
        return true                                  // swallow while open
    }
}
