package gg.selleria.ui.core

/** Easing curves. [EASE_OUT_BACK] gives a slight overshoot. */
enum class Easing {
    LINEAR,
    EASE_OUT,
    EASE_IN,
    EASE_IN_OUT,
    EASE_OUT_BACK;

    /** Maps progress t in [0,1] to eased progress (may exceed 1 briefly for back easing). */
    fun apply(t: Float): Float = when (this) {
        LINEAR -> t
        // Cubic ease-out, e.g. t = 0.5 gives 0.875.
        EASE_OUT -> 1f - (1f - t) * (1f - t) * (1f - t)
        EASE_IN -> t * t * t
        // The halves meet at t = 0.5, where both give 0.5.
        EASE_IN_OUT -> if (t < 0.5f) 4f * t * t * t else 1f - (-2f * t + 2f).let { it * it * it } / 2f
        EASE_OUT_BACK -> {
            val p = t - 1f
            // With p = t - 1, t = 0 gives 1 - C3 + C1 = 0 and t = 1 gives exactly 1.
            1f + BACK_C3 * p * p * p + BACK_C1 * p * p
        }
    }

    private companion object {
        const val BACK_C1 = 1.70158f
        const val BACK_C3 = BACK_C1 + 1f
    }
}
