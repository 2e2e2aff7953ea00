package gg.selleria.ui.core

/** An animatable value with a source/target and duration; [value] reflects the eased state. */
class Animated(initial: Float) {
    private var from = initial
    /** Where [value] is heading; equal to it once the animation ends. */
    var target = initial
        private set
    private var startedAt = 0L
    private var durationMs = 0
    private var easing = Easing.EASE_OUT

    val value: Float
        get() {
            if (durationMs <= 0) return target
            // Elapsed fraction of the duration, e.g. 150 ms into a 300 ms animation gives 0.5.
            val t = (System.currentTimeMillis() - startedAt).toFloat() / durationMs
            if (t >= 1f) return target
            return from + (target - from) * easing.apply(t.coerceAtLeast(0f))
        }

    val isAnimating: Boolean get() = durationMs > 0 && System.currentTimeMillis() - startedAt < durationMs

    fun animateTo(newTarget: Float, duration: Int, easing: Easing = Easing.EASE_OUT) {
        // Re-targeting to the current target is ignored, so repeated calls don't restart a running
        // animation.
        if (newTarget == target) return
        // Starts from the current eased value, so re-targeting mid-animation continues smoothly
        // instead of jumping.
        from = value
        target = newTarget
        startedAt = System.currentTimeMillis()
        durationMs = duration
        this.easing = easing
    }

    /** Jump immediately to [newValue] with no animation. */
    fun snapTo(newValue: Float) {
        from = newValue
        target = newValue
        // startedAt is left as is; with durationMs 0, value and isAnimating never read it.
        durationMs = 0
    }
}
