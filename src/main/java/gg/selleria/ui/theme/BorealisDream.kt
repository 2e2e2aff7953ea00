/*
 * Builds one fixed dark Theme whose colors are packed ARGB ints; the translucent surfaces and
 * border reuse opaque base colors passed through withAlpha.
 */
package gg.selleria.ui.theme

/**
 * withAlpha replaces only the top byte. For example, 0.50f gives (0.5*255+0.5).toInt() = 128, so
 * surfaceGlass is 0x801E293B, keeping nightSky's RGB.
 */
val BorealisDream: Theme = Theme(
    auroraGreen = 0xFF34D399.toInt(),
    auroraBlue = 0xFF60A5FA.toInt(),
    auroraPurple = 0xFFA78BFA.toInt(),
    nightSky = 0xFF1E293B.toInt(),
    nightDeep = 0xFF0F172A.toInt(),
    surfaceGlass = 0xFF1E293B.toInt().withAlpha(0.50f),
    surfaceModal = 0xFF1E293B.toInt().withAlpha(0.95f),
    textPrimary = 0xFFF0F9FF.toInt(),
    textBody = 0xFFCBD5E1.toInt(),
    textMuted = 0xFF94A3B8.toInt(),
    success = 0xFF34D399.toInt(),
    warning = 0xFFFBBF24.toInt(),
    error = 0xFFF87171.toInt(),
    border = 0xFF60A5FA.toInt().withAlpha(0.20f),
    radiusMicro = 6f,
    radiusButton = 12f,
    radiusCard = 16f,
    radiusModal = 24f,
    durationMicro = 200,
    durationStandard = 300,
)
