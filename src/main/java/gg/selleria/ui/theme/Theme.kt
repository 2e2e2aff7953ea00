package gg.selleria.ui.theme

/**
 * Borealis design-system tokens.
 *
 * Colors are packed `0xAARRGGBB` ints.
 */
data class Theme(
    // Palette
    val auroraGreen: Int,
    val auroraBlue: Int,
    val auroraPurple: Int,
    val nightSky: Int,
    val nightDeep: Int,
    val surfaceGlass: Int,
    val surfaceModal: Int,
    val textPrimary: Int,
    val textBody: Int,
    val textMuted: Int,
    val success: Int,
    val warning: Int,
    val error: Int,
    val border: Int,
    // Shape radii
    val radiusMicro: Float,
    val radiusButton: Float,
    val radiusCard: Float,
    val radiusModal: Float,
    // Motion durations
    val durationMicro: Int,
    val durationStandard: Int,
)

/**
 * Alpha is clamped to 0..1 and rounded, so 0.20f gives 51.
 */
fun Int.withAlpha(alpha: Float): Int =
    (this and 0x00FFFFFF) or ((alpha.coerceIn(0f, 1f) * 255f + 0.5f).toInt() shl 24)

fun lerpColor(a: Int, b: Int, t: Float): Int {
    // Interpolates one 8-bit channel at the given bit offset
    fun channel(shift: Int): Int {
        val from = (a ushr shift) and 0xFF
        val to = (b ushr shift) and 0xFF
        // Truncates toward zero, and t is not clamped.
        return (from + (to - from) * t).toInt() and 0xFF
    }
    return (channel(24) shl 24) or (channel(16) shl 16) or (channel(8) shl 8) or channel(0)
}
