/*
 * Drives a TextArea with clicks, drags, wheel turns and key chords on an open screen. It reads
 * back the area's text, or, through copied(), what Ctrl+C put on the clipboard. Key codes follow
 * the table in the stub Minecraft class, such as 199 Home, 207 End and 14 Backspace.
 */
package gg.selleria.ui

import gg.selleria.ui.TestHost.absX
import gg.selleria.ui.TestHost.absY
import gg.selleria.ui.TestHost.click
import gg.selleria.ui.TestHost.key
import gg.selleria.ui.TestHost.mc
import gg.selleria.ui.TestHost.move
import gg.selleria.ui.TestHost.press
import gg.selleria.ui.TestHost.release
import gg.selleria.ui.TestHost.type
import gg.selleria.ui.render.UiText
import gg.selleria.ui.widgets.TextArea
import net.minecraft.client.gui.GuiScreen
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class TextInputTest {
    private val size = 9f
    private val pad = size * 0.6f
    private val lineH = size * 1.3f
    private val ctrl = 29
    private val shift = 42

    /** A TextArea of another mod's screen, wide enough for [fits] plus a little. */
    private fun area(text: String, fits: String, rows: Int = 4): TextArea {
        val area = TextArea(size, "…").apply {
            // The inner width is taken as width minus one pad per side, as cut in the second test
            // also assumes, so fits takes exactly one row with 1 unit to spare.
            width = UiText.width(fits, size) + 2 * pad + 1f
            height = rows * lineH + size * 0.8f
            this.text = text
        }
        TestHost.open(TestScreen { area })
        return area
    }

    /** Clicks the start of visual row [row]. */
    private fun row(a: TextArea, row: Int) = click(absX(a) + 1, absY(a) + size * 0.4f + (row + 0.5f) * lineH)

    private fun copied(vararg keys: Int): String {
        // Keys go in threes: a code, then two modifiers with 0 for none. Any other count fails the
        // destructuring, and no keys at all only copies.
        keys.toList().chunked(3).forEach { (code, a, b) -> key(code, *listOf(a, b).filter { it != 0 }.toIntArray()) }
        key(46, ctrl)
        return GuiScreen.func_146277_j()
    }

    @Test
    fun `TextArea wraps, jumps words, keeps Home and End on the visual line, selects, copies, breaks and drags`() {
        val a = area("alpha beta gamma delta", "alpha beta ")
        val screen = mc.field_71462_r
        row(a, 0)
        // The text wraps to 'alpha beta ', 'gamma ' and 'delta', and End stops before the wrap
        // space.
        assertEquals("alpha beta", copied(207, shift, 0))
        assertEquals("gamma", copied(208, 0, 0, 199, 0, 0, 207, shift, 0))
        // Word jumps land on word starts: the caret goes from 0 to 6, then Shift extends the
        // selection to 11, taking the space.
        assertEquals("beta ", copied(199, ctrl, 0, 205, ctrl, 0, 205, ctrl, shift))
        assertEquals("beta gamma delta", copied(207, ctrl, shift))
        assertEquals("gamma ", copied(207, ctrl, 0, 203, ctrl, 0, 203, ctrl, shift))
        key(30, ctrl)
        key(45, ctrl)
        assertEquals("", a.text)
        key(47, ctrl)
        key(28)
        key(47, ctrl)
        assertEquals("alpha beta gamma delta\nalpha beta gamma delta", a.text)

        key(199, ctrl)
        val x = absX(a) + 1
        press(x, absY(a) + size * 0.4f + lineH / 2)
        move(x + UiText.width("gam", size), absY(a) + size * 0.4f + 1.5f * lineH)
        release(x + UiText.width("gam", size), absY(a) + size * 0.4f + 1.5f * lineH)
        assertEquals("alpha beta gam", copied())

        // Esc with focus drops the focus and is consumed; without focus it reaches the screen.
        key(1)
        assertSame(screen, mc.field_71462_r)
        key(1)
        // Null holds because the stub Minecraft class keeps a null screen as given.
        assertNull(mc.field_71462_r)
    }

    @Test
    fun `a token longer than the line breaks mid-word, and the wheel scrolls whole lines without focus`() {
        val long = "abcdefghijklmnopqrstuvwxyz0123456789"
        val a = area("$long one two", "abcdefghij", rows = 2)
        // cut is at least 10, since abcdefghij fits by construction; last throws if no prefix
        // fits.
        val cut = (1..long.length).last { UiText.width(long.take(it), size) <= a.width - 2 * pad }
        row(a, 0)
        key(207)
        type("|")
        // End on a row broken mid-word stops one character short of the break: with cut 12 this
        // gives 'abcdefghijk|lmn…'.
        assertEquals(long.take(cut - 1) + "|" + long.substring(cut - 1), a.text.substringBefore(" "))
        key(14)
        key(1)
        TestHost.wheel(absX(a) + 2, absY(a) + 2, -1)
        row(a, 0)
        type("^")
        // Esc dropped the focus, yet one notch down scrolled exactly one row, so visual row 0 now
        // starts at index cut.
        assertEquals(cut, a.text.indexOf('^'))
    }

    @Test
    fun `maxChars stops typing at the cap and truncates a paste`() {
        val a = area("", "0123456789").apply { maxChars = 10 }
        row(a, 0)
        type("abcdefghijklmno")
        assertEquals("abcdefghij", a.text)
        key(14)
        key(14)
        key(14)
        GuiScreen.func_146275_d("XYZW")
        key(47, ctrl)
        // Three Backspaces leave 7 characters, so 3 of the 4 pasted characters fit.
        assertEquals("abcdefgXYZ", a.text)
    }
}
