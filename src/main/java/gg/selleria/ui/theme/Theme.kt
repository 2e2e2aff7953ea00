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
