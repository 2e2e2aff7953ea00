/*
 * Checks the colour helpers' per-channel arithmetic, Animated's timing rules and the end points of
 * the easing curves, each against exact expected numbers.
 */
package gg.selleria.ui

import gg.selleria.ui.core.Animated
import gg.selleria.ui.core.Easing
import gg.selleria.ui.theme.lerpColor
import gg.selleria.ui.theme.withAlpha
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ThemeMotionTest {

    @Test
    fun `withAlpha replaces the alpha, rounded and clamped to 0 to 1`() {
        val c = 0x7F112233
        assertEquals(0x33112233, c.withAlpha(0.2f))
        // 0.5 × 255 = 127.5 rounds up to 0x80, not down to 0x7F.
        assertEquals(0x80112233.toInt(), c.withAlpha(0.5f))
        assertEquals(0xFF112233.toInt(), c.withAlpha(1.5f))
        assertEquals(0x00112233, c.withAlpha(-1f))
    }

    @Test
    fun `lerpColor interpolates each channel on its own and truncates`() {
        // Halfway from 0, alpha 127.5 drops to 0x7F and red 0x80 halves to 0x40.
        assertEquals(0x7F402010, lerpColor(0, 0xFF804020.toInt(), 0.5f))
        // Alpha 255 − 63.75 = 191.25 gives 0xBF, red 63.75 gives 0x3F and blue 191.25 gives 0xBF.
        assertEquals(0xBF3F00BF.toInt(), lerpColor(0xFF0000FF.toInt(), 0x00FF0000, 0.25f))
    }

    @Test
    fun `Animated reaches its target, snaps, and ignores a re-target to the same value`() {
        val a = Animated(0f)
        a.animateTo(10f, 10_000)
        assertTrue(a.isAnimating && a.value in 0f..10f)
        a.snapTo(3f)
        assertFalse(a.isAnimating)
        assertEquals(3f, a.value)
        a.animateTo(5f, 0)
        assertFalse(a.isAnimating)
        assertEquals(5f, a.value)
        a.animateTo(1f, 200)
        Thread.sleep(120)
        // Had this restarted the 200 ms run at 120 ms, it would still be animating at 240 ms.
        a.animateTo(1f, 200)
        Thread.sleep(120)
        assertFalse(a.isAnimating)
        assertEquals(1f, a.value)
    }

    @Test
    fun `every easing runs from 0 to 1, EASE_OUT_BACK overshoots and EASE_IN_OUT is a half halfway`() {
        Easing.entries.forEach {
            assertEquals(0f, it.apply(0f), 1e-6f, it.name)
            assertEquals(1f, it.apply(1f), 1e-6f, it.name)
        }
        assertTrue((1..99).any { Easing.EASE_OUT_BACK.apply(it / 100f) > 1f })
        // There is no tolerance here, so the midpoint must be exactly 0.5.
        assertEquals(0.5f, Easing.EASE_IN_OUT.apply(0.5f))
    }
}
