package gg.selleria.ui.widgets

import gg.selleria.ui.core.Animated
import gg.selleria.ui.core.Component
import gg.selleria.ui.core.UiContext
import gg.selleria.ui.render.UiScissor

import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.GlStateManager
import net.minecraft.client.renderer.OpenGlHelper
import net.minecraft.client.renderer.RenderHelper
import net.minecraft.entity.EntityLivingBase
import org.lwjgl.opengl.GL11

/**
 * Rotatable 3D entity showcase, clipped to its box (via `UiScissor`).
 * Left-drag rotates the model (reports back via [onYawChanged]); scrolling over it zooms and
 * consumes the scroll.
 */
class EntityPreview(var entity: EntityLivingBase?) : Component() {
    var yaw = -35f
    var onYawChanged: ((Float) -> Unit)? = null
    var dragSensitivity = 2f

    /** Explicit model scale. <= 0 = auto-fit the entity to the box. */
    var entityScale: Float = 0f

    /** Fraction of the box height the entity occupies when auto-fitting. */
    var fitFactor: Float = 0.7f

    /** Vertical anchor: fraction of the box height where the entity's feet sit (0 = top). */
    var bottomAnchor: Float = 0.95f

    var minZoom = 0.5f
    var maxZoom = 2.5f
    var zoomStep = 1.15f

    private var rotating = false
    private var lastMouseX = 0f

    private var zoomTarget = 1f
    private val zoomAnim = Animated(1f)

    /** An external, animated base zoom. Multiplied with scroll zoom. */
    private val baseZoomAnim = Animated(1f)

    override fun draw(ctx: UiContext, mouseX: Float, mouseY: Float, partialTicks: Float) {
        val e = entity ?: return
        // Auto-fit example: box height 100, fitFactor 0.7 and field_70131_O 1.8 give a base scale
        // of about 38.9.
        val base = if (entityScale > 0f) entityScale else height * fitFactor / e.field_70131_O
        val scale = base * baseZoomAnim.value * zoomAnim.value
        // The scissor takes absolute coordinates, hence the context origin. The finally block pops
        // it even if rendering throws, so later widgets are not clipped.
        UiScissor.push(ctx.originX, ctx.originY, width, height)
        try {
            drawEntity(e, width / 2f, height * bottomAnchor, scale)
        } finally {
            UiScissor.pop()
        }
    }

    override fun mouseScrolled(mouseX: Float, mouseY: Float, delta: Float): Boolean {
        if (!contains(mouseX, mouseY)) return false
        // Each notch multiplies or divides by zoomStep, clamped to [minZoom, maxZoom]. From 1,
        // three notches up give about 1.52. A delta of 0 counts as zooming out.
        zoomTarget = (zoomTarget * if (delta > 0) zoomStep else 1f / zoomStep).coerceIn(minZoom, maxZoom)
        // Scrolls compound from zoomTarget, not from the animated value, so fast scrolling still
        // lands on exact steps.
        zoomAnim.animateTo(zoomTarget, 150)
        return true
    }

    /** Animate the external base zoom (multiplied with the user's scroll zoom). */
    fun setBaseZoom(target: Float, duration: Int = 200) {
        baseZoomAnim.animateTo(target, duration)
    }

    /**
     * Renders the entity with its feet at ([cx], [bottomY]), facing [yaw], then restores the
     * entity's rotation and the GL state.
     */
    private fun drawEntity(e: EntityLivingBase, cx: Float, bottomY: Float, scale: Float) {
        GlStateManager.func_179142_g()
        GlStateManager.func_179094_E()
        GlStateManager.func_179109_b(cx, bottomY, 50f)
        GlStateManager.func_179152_a(-scale, scale, scale)
        GlStateManager.func_179114_b(180f, 0f, 0f, 1f)

        // The rotation fields are overwritten so the model faces yaw with level pitch. They are
        // put back afterwards so the live entity's pose is unchanged.
        val prevYawOffset = e.field_70761_aq
        val prevYaw = e.field_70177_z
        val prevPitch = e.field_70125_A
        val prevHeadYaw = e.field_70759_as
        val prevPrevHeadYaw = e.field_70758_at
        e.field_70761_aq = yaw
        e.field_70177_z = yaw
        e.field_70125_A = 0f
        e.field_70759_as = yaw
        e.field_70758_at = yaw

        RenderHelper.func_74519_b()
        val rm = Minecraft.func_71410_x().func_175598_ae()
        rm.func_178631_a(180f)
        rm.func_178633_a(false) // no shadow
        rm.func_188391_a(e, 0.0, 0.0, 0.0, 0f, 1f, false)
        rm.func_178633_a(true)

        e.field_70761_aq = prevYawOffset
        e.field_70177_z = prevYaw
        e.field_70125_A = prevPitch
        e.field_70759_as = prevHeadYaw
        e.field_70758_at = prevPrevHeadYaw

        RenderHelper.func_74518_a()

        GlStateManager.func_179121_F()
        GlStateManager.func_179101_C()
        GlStateManager.func_179138_g(OpenGlHelper.field_77476_b)
        GlStateManager.func_179090_x()
        GlStateManager.func_179138_g(OpenGlHelper.field_77478_a)
        GlStateManager.func_179086_m(GL11.GL_DEPTH_BUFFER_BIT)
    }

    override fun mouseClicked(mouseX: Float, mouseY: Float, button: Int): Boolean {
        if (button == 0 && contains(mouseX, mouseY)) {
            // The first drag delta is measured from the press point.
            rotating = true; lastMouseX = mouseX; return true
        }
        return false
    }

    override fun mouseDragged(mouseX: Float, mouseY: Float, button: Int): Boolean {
        if (!rotating) return false
        // Dragging right lowers yaw: 10 px at sensitivity 2 subtracts 20.
        yaw -= (mouseX - lastMouseX) * dragSensitivity
        lastMouseX = mouseX
        onYawChanged?.invoke(yaw)
        return true
    }

    override fun mouseReleased(mouseX: Float, mouseY: Float, button: Int): Boolean {
        // A release of any button ends rotation, and the release is never consumed.
        rotating = false
        return false
    }
}
