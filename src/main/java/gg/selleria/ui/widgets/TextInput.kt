package gg.selleria.ui.widgets

import gg.selleria.ui.core.Component
import gg.selleria.ui.core.UiContext
import gg.selleria.ui.render.Border
import gg.selleria.ui.render.BoxStyle
import gg.selleria.ui.render.Fill
import gg.selleria.ui.render.UiRenderer
import gg.selleria.ui.render.UiScissor
import gg.selleria.ui.render.UiText
import gg.selleria.ui.theme.withAlpha

import net.minecraft.client.gui.GuiScreen
import kotlin.math.abs
import kotlin.math.floor

/**
 * The editing core shared by [TextField] and [TextArea]: text, caret, selection, keys, clipboard,
 * focus and drawing. Subclasses supply the visual lines ([rows]) and their scrolling.
 */
abstract class TextInput(
    var textSize: Float,
    var placeholder: String,
) : Component() {

    /** Typing stops at this many chars; a paste or an assigned [text] is cut to fit. */
    var maxChars = Int.MAX_VALUE

    /** Fires after every change of [text], also for assignments from code. */
    var onChanged: (String) -> Unit = {}

    var text: String = ""
        set(v) {
            val t = v.take(maxChars)
            if (t == field) return
            field = t
            // Clamped before onChanged, so a callback that assigns text again leaves the caret inside it.
            caret = caret.coerceIn(0, t.length)
            anchor = anchor.coerceIn(0, t.length)
            followCaret = true
            onChanged(t)
        }

    /** Caret index; the selection runs between [anchor] and the caret. */
    protected var caret = 0
    private var anchor = 0
    private val selStart get() = minOf(caret, anchor)
    private val selEnd get() = maxOf(caret, anchor)

    /** Set by edits and caret moves; the next draw scrolls the caret into view. */
    protected var followCaret = false
    private var blinkFrom = 0L
    private var dragging = false

    /** One visual line: text[start, end), without its hard break. */
    protected class Line(val start: Int, val end: Int)

    protected val lineH get() = textSize * 1.3f
    protected val padX get() = textSize * 0.6f
    protected val padY get() = textSize * 0.4f

    protected open val multiline = false

    protected abstract fun rows(): List<Line>
    /** Local y of the top of [row]. */
    protected abstract fun rowY(row: Int): Float
    /** Local x where every row's text starts. */
    protected abstract val textX: Float
    protected abstract fun visibleRows(): IntRange
    protected abstract fun scrollToCaret()

    /** Puts the caret at [pos]; with [extend] the selection grows to it instead of collapsing. */
    fun moveCaret(pos: Int, extend: Boolean = false) {
        caret = pos.coerceIn(0, text.length)
        if (!extend) anchor = caret
        followCaret = true
        blinkFrom = System.currentTimeMillis()
    }

    /** Replaces the selection with [s], cut to the room [maxChars] leaves. */
    private fun insert(s: String) {
        val a = selStart
        val b = selEnd
        val fit = s.take(maxOf(0, maxChars - (text.length - (b - a))))
        if (fit.isEmpty() && a == b) return
        text = text.substring(0, a) + fit + text.substring(b)
        moveCaret(a + fit.length)
    }

    private fun copy() {
        if (selStart < selEnd) GuiScreen.func_146275_d(text.substring(selStart, selEnd))
    }

    protected fun rowOf(rows: List<Line>, index: Int): Int = rows.indexOfLast { it.start <= index }.coerceAtLeast(0)

    /** Last caret index on [row]; a soft-wrapped row stops before the char it wraps after. */
    private fun rowEnd(rows: List<Line>, row: Int): Int {
        val r = rows[row]
        return if (row + 1 < rows.size && rows[row + 1].start == r.end) r.end - 1 else r.end
    }

    private fun widthTo(r: Line, index: Int) = UiText.width(text.substring(r.start, index), textSize)

    /** The index on [row] nearest to [x], measured from the row's text start. */
    private fun indexAtX(rows: List<Line>, row: Int, x: Float): Int =
        (rows[row].start..rowEnd(rows, row)).minByOrNull { abs(widthTo(rows[row], it) - x) } ?: 0

    private fun indexAt(mouseX: Float, mouseY: Float): Int {
        val rows = rows()
        val row = floor((mouseY - rowY(0)) / lineH).toInt().coerceIn(0, rows.lastIndex)
        return indexAtX(rows, row, mouseX - textX)
    }

    private fun wordLeft(): Int {
        var i = caret
        while (i > 0 && text[i - 1].isWhitespace()) i--
        while (i > 0 && !text[i - 1].isWhitespace()) i--
        return i
    }

    private fun wordRight(): Int {
        var i = caret
        while (i < text.length && !text[i].isWhitespace()) i++
        while (i < text.length && text[i].isWhitespace()) i++
        return i
    }

    override fun draw(ctx: UiContext, mouseX: Float, mouseY: Float, partialTicks: Float) {
        val t = ctx.theme
        val focus = focused === this
        if (followCaret) {
            followCaret = false
            scrollToCaret()
        }
        UiRenderer.roundedRect(
            0f, 0f, width, height,
            BoxStyle(
                Fill.Solid(t.nightDeep.withAlpha(0.6f)), ctx.css(t.radiusMicro),
                Border(if (focus) t.auroraBlue.withAlpha(0.7f) else t.border, ctx.css(1f)),
            ),
        )
        val rows = rows()
        val textDy = (lineH - UiText.capHeight(textSize)) / 2
        // Absolute coordinates, as the scissor is not affected by the GL translate.
        UiScissor.clipped(ctx.originX + padX / 2, ctx.originY, width - padX, height) {
            if (text.isEmpty()) UiText.draw(placeholder, textX, rowY(0) + textDy, textSize, t.textMuted)
            for (i in visibleRows()) {
                val r = rows[i]
                val a = maxOf(selStart, r.start)
                val b = minOf(selEnd, r.end)
                if (a < b) {
                    val x0 = textX + widthTo(r, a)
                    UiRenderer.roundedRect(
                        x0, rowY(i), textX + widthTo(r, b) - x0, lineH,
                        BoxStyle(Fill.Solid(t.auroraBlue.withAlpha(0.35f))),
                    )
                }
                UiText.draw(text.substring(r.start, r.end), textX, rowY(i) + textDy, textSize, t.textPrimary)
            }
            val row = rowOf(rows, caret)
            val blinkOn = (System.currentTimeMillis() - blinkFrom) / 500 % 2 == 0L
            if (focus && blinkOn && row in visibleRows()) {
                UiRenderer.roundedRect(
                    textX + widthTo(rows[row], caret), rowY(row) + lineH * 0.1f, ctx.css(1f), lineH * 0.8f,
                    BoxStyle(Fill.Solid(t.textPrimary)),
                )
            }
        }
    }

    override fun mouseClicked(mouseX: Float, mouseY: Float, button: Int): Boolean {
        if (button != 0 || !contains(mouseX, mouseY)) return false
        focused = this
        dragging = true
        moveCaret(indexAt(mouseX, mouseY))
        return true
    }

    override fun mouseDragged(mouseX: Float, mouseY: Float, button: Int): Boolean {
        if (!dragging) return false
        moveCaret(indexAt(mouseX, mouseY), true)
        return true
    }

    override fun mouseReleased(mouseX: Float, mouseY: Float, button: Int): Boolean {
        dragging = false
        return false
    }

    override fun keyTyped(typedChar: Char, keyCode: Int): Boolean {
        if (focused !== this) return false
        val ctrl = GuiScreen.func_146271_m()
        val shift = GuiScreen.func_146272_n()
        val rows = rows()
        val row = rowOf(rows, caret)
        val hasSel = caret != anchor
        when {
            keyCode == 1 -> focused = null // Esc
            ctrl && keyCode == 30 -> { anchor = 0; moveCaret(text.length, true) } // A
            ctrl && keyCode == 46 -> copy() // C
            ctrl && keyCode == 45 -> { copy(); insert("") } // X
            ctrl && keyCode == 47 -> // V
                insert(GuiScreen.func_146277_j().filter { if (it == '\n') multiline else !it.isISOControl() })
            // Backspace/Delete first select the char beside the caret, then delete the selection.
            keyCode == 14 -> { if (!hasSel && caret > 0) anchor = caret - 1; insert("") }
            keyCode == 211 -> { if (!hasSel && caret < text.length) anchor = caret + 1; insert("") }
            keyCode == 203 -> moveCaret(if (ctrl) wordLeft() else if (hasSel && !shift) selStart else caret - 1, shift)
            keyCode == 205 -> moveCaret(if (ctrl) wordRight() else if (hasSel && !shift) selEnd else caret + 1, shift)
            keyCode == 200 || keyCode == 208 -> {
                val target = row + if (keyCode == 200) -1 else 1
                moveCaret(
                    when {
                        target < 0 -> 0
                        target > rows.lastIndex -> text.length
                        else -> indexAtX(rows, target, widthTo(rows[row], caret))
                    },
                    shift,
                )
            }
            keyCode == 199 -> moveCaret(if (ctrl) 0 else rows[row].start, shift) // Home
            keyCode == 207 -> moveCaret(if (ctrl) text.length else rowEnd(rows, row), shift) // End
            keyCode == 28 || keyCode == 156 -> if (multiline) insert("\n") // Enter
            !typedChar.isISOControl() -> insert(typedChar.toString())
        }
        // With focus every key is consumed.
        return true
    }

    companion object {
        /** The one field with keyboard focus; a click anywhere clears it before it is routed. */
        var focused: TextInput? = null
    }
}
