package gg.selleria.ui.render

/**
 * A drop shadow cast behind an icon.
 *
 * @param color  the shadow colour.
 * @param radius the shadow's blur extent.
 * @param offsetX horizontal offset in px.
 * @param offsetY vertical offset in px.
 * @param strength 0..1 peak intensity of the shadow.
 */
data class IconShadow(
    val color: Int,
    val radius: Float,
    val offsetX: Float = 0f,
    val offsetY: Float = 2f,
    val strength: Float = 1f
)
