package gg.selleria.ui.render

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.FontRenderer
import net.minecraft.client.renderer.GlStateManager
import kotlin.math.roundToInt

/**
 * Draws the vanilla font scaled to an arbitrary pixel size, with draw positions
 * snapped to the [pixelScale] grid.
 */
object UiText {
    // The vanilla font's line height (9) and cap height (~7, no descenders), in font rows.
    // [size] is the line height in pixels, so the font is scaled by size / 9.
    private const val VANILLA_LINE_HEIGHT = 9f
    private const val VANILLA_CAP_ROWS = 7f

    // Scale at which `snap` rounds draw positions to whole pixels.
    @JvmStatic
    var pixelScale: Float = 1f

    private val font: FontRenderer get() = Minecraft.func_71410_x().field_71466_p

    /**
     * With pixelScale 2, 10.3 becomes 21 / 2 = 10.5. A pixelScale of 0 makes every result 0/0,
     * which is NaN.
     */
    private fun snap(v: Float) = (v * pixelScale).roundToInt() / pixelScale

    /** Pixel width [text] occupies at [size] (the distance to advance the pen by). */
    fun width(
        text: String,
        size: Float,
    ): Float = font.func_78256_a(text) * (size / VANILLA_LINE_HEIGHT)

    /** Pixel height of a line of text at [size] (== [size]). */
    fun lineHeight(size: Float): Float = size

    /**
     * Pixel height of the glyph's *cap height* at [size] (see [VANILLA_CAP_ROWS]).
     */
    fun capHeight(size: Float): Float = size * VANILLA_CAP_ROWS / VANILLA_LINE_HEIGHT

    /** Y that vertically centers a glyph of [size] inside a region [boxH] tall. */
    fun centerY(
        boxH: Float,
        size: Float,
    ): Float = (boxH - capHeight(size)) / 2

    /**
     * Draw [text] with its top-left at (x, y), in a [size]-px-tall pixel font. [shadow]
     * adds the vanilla drop shadow.
     */
    fun draw(
        text: String,
        x: Float,
        y: Float,
        size: Float,
        color: Int,
        shadow: Boolean = false,
    ) {
        // A size of 18 gives k = 2, so the font is drawn at twice vanilla size.
        val k = size / VANILLA_LINE_HEIGHT
        GlStateManager.func_179094_E()
        // Translation comes before scaling, so the snapped position stays in unscaled pixels.
        // Glyph spacing inside the string scales with k and is not snapped.
        GlStateManager.func_179109_b(snap(x), snap(y), 0f)
        GlStateManager.func_179152_a(k, k, 1f)
        // render text without depth
        GlStateManager.func_179097_i()
        font.func_175065_a(text, 0f, 0f, color, shadow)
        GlStateManager.func_179126_j()
        // Every push in draw needs this matching pop, or later draws inherit the scale.
        GlStateManager.func_179121_F()
    }

    fun drawCentered(
        text: String,
        centerX: Float,
        y: Float,
        size: Float,
        color: Int,
        shadow: Boolean = false,
    ) {
        // The left edge is snapped only after half the scaled width is subtracted.
        draw(text, centerX - width(text, size) / 2, y, size, color, shadow)
    }
}
