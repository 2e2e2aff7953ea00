package gg.selleria.ui.render

import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.GlStateManager
import net.minecraft.client.renderer.Tessellator
import net.minecraft.client.renderer.vertex.DefaultVertexFormats
import net.minecraft.util.ResourceLocation
import org.lwjgl.opengl.GL11
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Draws shader-based rounded rectangles (solid or linear-gradient fill, optional border
 * and soft outer [Glow]) and textured icons with an optional soft shadow.
 */
object UiRenderer {

    // Loaded lazily on first use.
    private val shader by lazy {
        ShaderProgram.load(
            ResourceLocation("borealisui", "shaders/rounded_rect.vsh"),
            ResourceLocation("borealisui", "shaders/rounded_rect.fsh"),
        )
    }

    // Shader for [icon]; lazy like [shader].
    private val iconShader by lazy {
        ShaderProgram.load(
            ResourceLocation("borealisui", "shaders/tex_icon.vsh"),
            ResourceLocation("borealisui", "shaders/tex_icon.fsh"),
        )
    }

    /**
     * Forces both shaders to load now.
     */
    fun preload() {
        // Reading each lazy property runs its loader once; later reads return the same program.
        shader
        iconShader
    }

    /**
     * Once both shaders are ready, runs one dummy [roundedRect] and one [icon] with color
     * writes disabled, so the first real draw doesn't pay for the warm-up.
     * Returns false when the shaders aren't ready yet.
     */
    fun warmUpIfReady(): Boolean {
        // Returns before changing any GL state, so a caller can poll this every frame until it
        // reports true.
        if (!shader.isReady || !iconShader.isReady) return false
        GlStateManager.func_179135_a(false, false, false, false)
        try {
            roundedRect(
                0f,
                0f,
                1f,
                1f,
                WARM_UP_STYLE,
            )
            icon(0f, 0f, 1f, 1f, WARM_UP_TEXTURE, null, 0f, false)
        } finally {
            // All four channels are switched back on, even if a warm-up draw throws.
            GlStateManager.func_179135_a(true, true, true, true)
        }
        return true
    }

    /**
     * The gradient, border and glow are all set, so the warm-up covers every optional branch of
     * roundedRect.
     */
    private val WARM_UP_STYLE =
        BoxStyle(
            fill = Fill.Gradient(0xFF_FFFFFF.toInt(), 0xFF_000000.toInt()),
            radius = 0.5f,
            border = Border(color = 0xFF_FFFFFF.toInt()),
            glow = Glow(color = 0xFF_FFFFFF.toInt(), size = 1f),
        )

    /**
     * With no namespace, the location resolves in the default minecraft domain.
     */
    private val WARM_UP_TEXTURE = ResourceLocation("textures/font/ascii.png")

    /** The rounded rectangle at (x, y) with the given w×h size and style (see [BoxStyle]). */
    fun roundedRect(
        x: Float,
        y: Float,
        w: Float,
        h: Float,
        style: BoxStyle,
    ) {
        val glow = style.glow
        // With w = 100 and a glow of size 4, the quad spans x - 4 to x + 104, so it is 108 wide.
        val pad = glow?.size ?: 0f
        // The quad grows by the halo, spread outward, so the rounded shape itself stays put.
        val quadW = w + 2 * pad
        val quadH = h + 2 * pad

        // Straight (non-premultiplied) alpha blending.
        GlStateManager.func_179147_l()
        GlStateManager.func_187428_a(
            GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
            GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
        )
        GlStateManager.func_179118_c()
        GlStateManager.func_179097_i()

        shader.use()
        // Shader coordinates are quad-local (0..quadW), so the centre is shifted by pad: w = 100,
        // h = 40, pad = 4 gives (54, 24).
        shader.set("uCenter", pad + w / 2f, pad + h / 2f)
        shader.set("uHalfSize", w / 2f, h / 2f)
        // The radius is clamped to half the shorter side. With w = 100, h = 40 and radius 30, it
        // becomes 20, which draws a capsule.
        shader.set("uRadius", min(style.radius, min(w, h) / 2f))

        // Solid sets color A with no gradient direction; a gradient sets both colors and
        // turns its angle into a unit vector along the gradient axis.
        when (val f = style.fill) {
            is Fill.Solid -> {
                shader.setColor("uFillA", f.color)
                shader.set("uGradDir", 0f, 0f)
            }
            is Fill.Gradient -> {
                shader.setColor("uFillA", f.from)
                shader.setColor("uFillB", f.to)
                val rad = Math.toRadians(f.angleDeg.toDouble())
                // Angle 0 gives (0, -1), pointing up the screen since y grows down. 90 gives (1,
                // 0), pointing right.
                shader.set("uGradDir", sin(rad).toFloat(), -cos(rad).toFloat())
            }
        }
        // No border means a border width of zero; same pattern for `glow` below.
        val border = style.border
        shader.set("uBorderWidth", border?.width ?: 0f)
        if (border != null) {
            shader.setColor("uBorderColor", border.color)
        }

        shader.set("uGlowSize", glow?.size ?: 0f)
        if (glow != null) {
            shader.setColor("uGlowColor", glow.color)
        }

        // `pad` is zero whenever there's no glow.
        val x0 = (x - pad).toDouble()
        val y0 = (y - pad).toDouble()
        val x1 = (x + w + pad).toDouble()
        val y1 = (y + h + pad).toDouble()
        val tess = Tessellator.func_178181_a()
        val buf = tess.func_178180_c()
        // The vertices run bottom-left, bottom-right, top-right, top-left.
        buf.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g)
        // The quad is widened by the glow, so remap the local tex coordinate onto
        // that wider pixel range
        buf.func_181662_b(x0, y1, 0.0).func_187315_a(0.0, quadH.toDouble()).func_181675_d()
        buf.func_181662_b(x1, y1, 0.0).func_187315_a(quadW.toDouble(), quadH.toDouble()).func_181675_d()
        buf.func_181662_b(x1, y0, 0.0).func_187315_a(quadW.toDouble(), 0.0).func_181675_d()
        buf.func_181662_b(x0, y0, 0.0).func_187315_a(0.0, 0.0).func_181675_d()
        tess.func_78381_a()

        shader.stop()
        GlStateManager.func_179126_j()
        GlStateManager.func_179141_d()
    }

    /**
     * Draws [texture] into the rect at (x, y) with size w×h. [uvInset] trims that much UV
     * from each edge of the texture; [flipX] mirrors it horizontally. An optional [shadow]
     * is drawn first, in a quad enlarged by the shadow's radius and offset.
     */
    fun icon(
        x: Float,
        y: Float,
        w: Float,
        h: Float,
        texture: ResourceLocation,
        shadow: IconShadow?,
        uvInset: Float = 0f,
        flipX: Boolean = false,
    ) {
        // The shadow needs room for its blur plus its larger offset. Radius 3 with offset (2, -4)
        // gives pad 7.
        val pad = if (shadow != null) shadow.radius + maxOf(abs(shadow.offsetX), abs(shadow.offsetY)) else 0f
        // The texture must be bound before the filter calls below, which act on the currently
        // bound GL_TEXTURE_2D.
        Minecraft.func_71410_x().func_110434_K().func_110577_a(texture)

        GlStateManager.func_179147_l()
        GlStateManager.func_187428_a(
            GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
            GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
        )
        GlStateManager.func_179118_c()
        GlStateManager.func_179097_i()

        // UVs are inset by [uvInset] on each side and extended by `pad` pixels, so the
        // icon keeps its place inside the enlarged quad.
        val uvSpan = 1f - 2f * uvInset
        // du is UV per pixel. With w = 16, no inset and pad 7, du = 1/16, uMin = -7/16 and uMax =
        // 23/16.
        val du = uvSpan / w
        val dv = uvSpan / h
        val uMin = uvInset - pad * du
        val uMax = 1f - uvInset + pad * du
        // Swapping the u ends mirrors both the shadow pass and the icon pass.
        val u0 = (if (flipX) uMax else uMin).toDouble()
        val u1 = (if (flipX) uMin else uMax).toDouble()
        val v0 = (uvInset - pad * dv).toDouble()
        val v1 = (1f - uvInset + pad * dv).toDouble()

        val x0 = (x - pad).toDouble()
        val y0 = (y - pad).toDouble()
        val x1 = (x + w + pad).toDouble()
        val y1 = (y + h + pad).toDouble()

        iconShader.use()
        // The texels that the inset trims count as transparent in both passes.
        iconShader.set("uUvInset", uvInset)
        // Filtering is left untouched unless a shadow with positive strength is drawn.
        if (shadow != null && shadow.strength > 0f) {
            // Linear filtering for the blurred shadow samples; set back to nearest afterwards.
            GL11.glTexParameteri(
                GL11.GL_TEXTURE_2D,
                GL11.GL_TEXTURE_MIN_FILTER,
                GL11.GL_LINEAR,
            )
            GL11.glTexParameteri(
                GL11.GL_TEXTURE_2D,
                GL11.GL_TEXTURE_MAG_FILTER,
                GL11.GL_LINEAR,
            )
            iconShader.setColor("uShadowColor", shadow.color)
            // Pixel radius and offset are converted to UV units, the space the shader samples in.
            iconShader.set("uShadowRadiusUv", shadow.radius * du, shadow.radius * dv)
            iconShader.set("uShadowOffsetUv", shadow.offsetX * du, shadow.offsetY * dv)
            iconShader.set("uShadowStrength", shadow.strength)
            iconShader.set("uDrawIcon", 0f)
            drawIconQuad(x0, y1, u0, v1, x1, u1, y0, v0)
            GL11.glTexParameteri(
                GL11.GL_TEXTURE_2D,
                GL11.GL_TEXTURE_MIN_FILTER,
                GL11.GL_NEAREST,
            )
            GL11.glTexParameteri(
                GL11.GL_TEXTURE_2D,
                GL11.GL_TEXTURE_MAG_FILTER,
                GL11.GL_NEAREST,
            )
        }
        // The strength is cleared so the icon pass never reuses shadow values from the pass above.
        iconShader.set("uShadowStrength", 0f)
        iconShader.set("uDrawIcon", 1f)
        // The icon is drawn after the shadow, so it sits on top, using the same quad and UVs.
        drawIconQuad(x0, y1, u0, v1, x1, u1, y0, v0)
        iconShader.stop()

        GlStateManager.func_179126_j()
        GlStateManager.func_179141_d()
    }

    /**
     * The arguments are not in x0, y0, x1, y1 order, so callers must pass them by position exactly
     * as listed. The vertex order matches roundedRect.
     */
    private fun drawIconQuad(
        x0: Double,
        y1: Double,
        u0: Double,
        v1: Double,
        x1: Double,
        u1: Double,
        y0: Double,
        v0: Double,
    ) {
        val tess = Tessellator.func_178181_a()
        val buf = tess.func_178180_c()
        buf.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g)
        buf.func_181662_b(x0, y1, 0.0).func_187315_a(u0, v1).func_181675_d()
        buf.func_181662_b(x1, y1, 0.0).func_187315_a(u1, v1).func_181675_d()
        buf.func_181662_b(x1, y0, 0.0).func_187315_a(u1, v0).func_181675_d()
        buf.func_181662_b(x0, y0, 0.0).func_187315_a(u0, v0).func_181675_d()
        tess.func_78381_a()
    }
}
