package gg.selleria.ui.render

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.ScaledResolution
import org.lwjgl.opengl.GL11
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Hardware scissor with a push/pop stack. Each push pushes the **intersection**
 * of `x, y, w, h` and the enclosing scissor, so a nested child cannot paint outside
 * a clipped parent (popup inside a scrolled list, etc.).
 */
object UiScissor {
    private class Rect(
        val x0: Float,
        val y0: Float,
        val x1: Float,
        val y1: Float,
    )

    private val stack = ArrayList<Rect>()

    fun push(
        x: Float,
        y: Float,
        w: Float,
        h: Float,
    ) {
        // If the rects don't overlap, x1 < x0 or y1 < y0. apply clamps the size to 0, so nothing
        // is drawn.
        var r = Rect(x, y, x + w, y + h)
        stack.lastOrNull()?.let { outer ->
            r =
                Rect(
                    max(r.x0, outer.x0),
                    max(r.y0, outer.y0),
                    min(r.x1, outer.x1),
                    min(r.y1, outer.y1),
                )
        }
        stack.add(r)
        // The test is enabled only on the first push and disabled only on the last pop.
        if (stack.size == 1) GL11.glEnable(GL11.GL_SCISSOR_TEST)
        apply(r)
    }

    fun pop() {
        // error throws IllegalStateException before the stack or GL state is touched.
        if (stack.isEmpty()) error("UiScissor.pop() without matching push()")
        stack.removeAt(stack.lastIndex)
        val top = stack.lastOrNull()
        if (top == null) {
            GL11.glDisable(GL11.GL_SCISSOR_TEST)
        } else {
            // GL holds a single scissor box, so the parent rect must be re-applied.
            apply(top)
        }
    }

    inline fun clipped(x: Float, y: Float, w: Float, h: Float, body: () -> Unit) {
        push(x, y, w, h)
        try {
            body()
        } finally {
            pop()
        }
    }

    // GUI coordinates to framebuffer pixels; GL's scissor origin is bottom-left.
    private fun apply(r: Rect) {
        val mc = Minecraft.func_71410_x()
        // The scale is read on every apply, so a resize between push and pop uses the new scale.
        val scale = ScaledResolution(mc).func_78325_e()
        val fx = (r.x0 * scale).roundToInt()
        val fw = max(0, ((r.x1 - r.x0) * scale).roundToInt())
        val fh = max(0, ((r.y1 - r.y0) * scale).roundToInt())
        // The Y axis is flipped using the rect's bottom edge. With scale 2 and y1 = 100, fy is
        // field_71440_d minus 200.
        val fy = mc.field_71440_d - (r.y1 * scale).roundToInt()
        GL11.glScissor(fx, fy, fw, fh)
    }
}
