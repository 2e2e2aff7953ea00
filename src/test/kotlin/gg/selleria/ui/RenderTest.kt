/*
 * Draws through UiRenderer, UiScissor, UiVector and UiText inside a TestScreen, then reads real
 * pixels of the last frame to check shapes, clipping and text metrics. show opens a fresh screen
 * whose only widget, Draw, runs the given body on each draw at (20, 20). px reads a pixel relative
 * to that origin with alpha masked off, and bg samples the far point (400, 250) as the background.
 * ch extracts one 8-bit channel: shift 16 for red, 8 for green, 0 for blue.
 */
package gg.selleria.ui

import gg.selleria.ui.core.Component
import gg.selleria.ui.core.UiContext
import gg.selleria.ui.render.Border
import gg.selleria.ui.render.BoxStyle
import gg.selleria.ui.render.Fill
import gg.selleria.ui.render.Glow
import gg.selleria.ui.render.IconShadow
import gg.selleria.ui.render.UiRenderer
import gg.selleria.ui.render.UiScissor
import gg.selleria.ui.render.UiText
import gg.selleria.ui.render.UiVector
import net.minecraft.util.ResourceLocation
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.lwjgl.opengl.GL11

/** What the renderer really draws, read back from the frame; points are local to the widget at 20, 20. */
class RenderTest {
    private class Draw(val body: (UiContext) -> Unit) : Component() {
        override fun draw(ctx: UiContext, mouseX: Float, mouseY: Float, partialTicks: Float) = body(ctx)
    }

    private fun show(body: (UiContext) -> Unit) = TestHost.open(TestScreen { Draw(body) })
    private fun px(x: Int, y: Int) = TestHost.pixel(20f + x, 20f + y) and 0xFFFFFF
    private val bg get() = TestHost.pixel(400f, 250f) and 0xFFFFFF
    private fun ch(c: Int, shift: Int) = c shr shift and 0xFF

    @Test
    fun `a rounded rect draws its fill, border, cut corner, gradient and fading glow`() {
        show {
            UiRenderer.roundedRect(0f, 0f, 100f, 60f, BoxStyle(Fill.Solid(0xFF3366CC.toInt()), 20f, Border(-1, 3f)))
            UiRenderer.roundedRect(
                0f, 80f, 100f, 60f,
                BoxStyle(Fill.Gradient(0xFFFF0000.toInt(), 0xFF0000FF.toInt(), 90f), 8f, glow = Glow(0xFF00FF00.toInt(), 10f)),
            )
        }
        assertEquals(0x3366CC, px(50, 30))
        // One unit in from the top edge lies inside the 3-wide border, which is white (-1).
        assertEquals(0xFFFFFF, px(50, 1))
        // (1, 1) falls outside the 20-radius corner, so it shows background.
        assertEquals(bg, px(1, 1))
        // At angle 90 the gradient runs sideways: more red at x 8, more blue at x 92.
        assertTrue(ch(px(8, 110), 16) > ch(px(92, 110), 16) && ch(px(8, 110), 0) < ch(px(92, 110), 0))
        // Above the rect starting at y 80, green rises toward the edge (79 over 75) and is still
        // over 20 above background at 75.
        assertTrue(ch(px(50, 79), 8) > ch(px(50, 75), 8) && ch(px(50, 75), 8) > ch(bg, 8) + 20)
        // At y 68, 12 units out, past the glow's 10, only background shows.
        assertEquals(bg, px(50, 68))
    }

    @Test
    fun `an icon draws its texture, mirrored by flipX, with its shadow below only`() {
        val tex = ResourceLocation("borealistest", "textures/halves.png")
        show {
            UiRenderer.icon(0f, 0f, 32f, 32f, tex, IconShadow(0xFF00FF00.toInt(), 4f, 0f, 3f))
            UiRenderer.icon(50f, 0f, 32f, 32f, tex, null, flipX = true)
            UiRenderer.icon(100f, 0f, 32f, 32f, tex, IconShadow(0xFF00FF00.toInt(), 4f, 0f, 3f), uvInset = 0.25f)
        }
        // The unflipped icon reads red left and blue right; flipX swaps this, giving blue at 58
        // and red at 74.
        assertEquals(listOf(0xFF0000, 0x0000FF, 0x0000FF, 0xFF0000), listOf(px(8, 16), px(24, 16), px(58, 16), px(74, 16)))
        // With a shadow too, the texels that the inset trims stay trimmed beside the icon.
        assertEquals(listOf(0xFF0000, 0x0000FF), listOf(px(104, 16), px(128, 16)))
        // Just outside the inset icon, at 97 and 135, the shadow carries under half of full red or
        // blue.
        assertTrue(ch(px(97, 16), 16) < 0x80 && ch(px(135, 16), 0) < 0x80, "${px(97, 16)} ${px(135, 16)}")
        // Below the first icon, at y 34, the green shadow is clearly visible.
        assertTrue(ch(px(16, 34), 8) > ch(bg, 8) + 40)
        // No shadow shows above the first icon, and none below the second, which was drawn without
        // one.
        assertEquals(listOf(bg, bg), listOf(px(16, -3), px(66, 34)))
    }

    @Test
    fun `a nested scissor clips to the intersection, pop restores the outer one, a pop without push fails untouched`() {
        show { ctx ->
            UiScissor.push(ctx.originX, ctx.originY, 60f, 60f)
            // The two 60-square boxes overlap only from 40 to 60 locally; push takes absolute
            // coordinates, hence the origin offsets.
            UiScissor.push(ctx.originX + 40f, ctx.originY + 40f, 60f, 60f)
            UiRenderer.roundedRect(0f, 0f, 100f, 100f, BoxStyle(Fill.Solid(-1)))
            UiScissor.pop()
            UiRenderer.roundedRect(0f, 0f, 100f, 30f, BoxStyle(Fill.Solid(0xFFFF0000.toInt())))
            UiScissor.pop()
        }
        // Only (50, 50), inside the overlap, is white; each other point lies outside one of the
        // boxes.
        assertEquals(listOf(0xFFFFFF, bg, bg, bg), listOf(px(50, 50), px(30, 50), px(50, 70), px(70, 70)))
        // After one pop the outer box alone clips: red at x 10, background at x 70.
        assertEquals(listOf(0xFF0000, bg), listOf(px(10, 10), px(70, 10)))
        assertFalse(GL11.glIsEnabled(GL11.GL_SCISSOR_TEST))
        GL11.glEnable(GL11.GL_SCISSOR_TEST)
        val box = IntArray(4).also { GL11.glGetIntegerv(GL11.GL_SCISSOR_BOX, it) }
        // A pop with nothing pushed throws and must leave the enabled flag and the scissor box as
        // they were.
        assertThrows<IllegalStateException> { UiScissor.pop() }
        assertTrue(GL11.glIsEnabled(GL11.GL_SCISSOR_TEST))
        assertArrayEquals(box, IntArray(4).also { GL11.glGetIntegerv(GL11.GL_SCISSOR_BOX, it) })
        GL11.glDisable(GL11.GL_SCISSOR_TEST)
    }

    @Test
    fun `a stroke draws along its line and a zero-length one draws nothing`() {
        show {
            UiVector.stroke(0f, 0f, 60f, 60f, 4f, -1)
            UiVector.stroke(80f, 10f, 80f, 10f, 6f, -1)
        }
        assertEquals(listOf(0xFFFFFF, 0xFFFFFF), listOf(px(30, 30), px(50, 50)))
        // Points off the diagonal stay background, and so does the zero-length stroke at (80, 10).
        assertEquals(listOf(bg, bg, bg), listOf(px(30, 10), px(70, 70), px(80, 10)))
    }

    @Test
    fun `text measures scale the font by size over 9 and centre the cap height`() {
        // Size 18 is twice the font's 9, so the width doubles what func_78256_a returns.
        assertEquals(TestHost.mc.field_71466_p.func_78256_a("Borealis") * 2f, UiText.width("Borealis", 18f))
        assertEquals(18f, UiText.lineHeight(18f))
        // Centred in a 20-high box, the expected tops imply cap heights of 7 at size 9 and 14 at
        // size 18.
        assertEquals(listOf(6.5f, 3f), listOf(UiText.centerY(20f, 9f), UiText.centerY(20f, 18f)))
    }
}
