/*
 * Feeds each widget clicks, drags, wheel turns and keys, then reads the results from callbacks,
 * properties or screen pixels. rgb() reads a pixel relative to the widget origin with its alpha
 * dropped. bg samples 400, 250, which lies beyond every widget here. Sleeps of 250 to 300 ms
 * follow wheel turns and a close, before the next check.
 */
package gg.selleria.ui.widgets

import gg.selleria.ui.TestHost
import gg.selleria.ui.TestHost.click
import gg.selleria.ui.TestHost.frame
import gg.selleria.ui.TestHost.move
import gg.selleria.ui.TestHost.press
import gg.selleria.ui.TestHost.release
import gg.selleria.ui.TestHost.wheel
import gg.selleria.ui.TestScreen
import gg.selleria.ui.core.Component
import gg.selleria.ui.render.UiText
import net.minecraft.init.Items
import net.minecraft.item.ItemStack
import net.minecraft.util.ResourceLocation
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import kotlin.math.abs

/** The widgets as another mod uses them, each at 20, 20 on its own screen. */
class WidgetsTest {
    private fun box(w: Float, h: Float) = Box().apply { width = w; height = h }
    private fun <T : Component> show(c: T): T = c.also { TestHost.open(TestScreen { c }) }
    private fun rgb(x: Int, y: Int) = TestHost.pixel(20f + x, 20f + y) and 0xFFFFFF
    private val bg get() = TestHost.pixel(400f, 250f) and 0xFFFFFF

    @Test
    fun `Box, Button and StarToggle fire only on a left press and release both inside`() {
        var n = 0
        listOf(Box().apply { onClick = { n++ } }, Button("Go", 9f) { n++ }, StarToggle({ false }, { n++ })).forEach {
            n = 0
            show(it.apply { width = 40f; height = 20f })
            click(30f, 30f)
            assertEquals(1, n, it.javaClass.simpleName)
            // The widget covers 20–60 by 20–40. Pressing outside then releasing inside, the
            // reverse, and a right click must all leave the count at 1.
            press(100f, 100f); release(30f, 30f); frame()
            press(30f, 30f); release(100f, 100f); frame()
            click(30f, 30f, 1)
            assertEquals(1, n, it.javaClass.simpleName)
        }
    }

    @Test
    fun `Slider click and drag set the clamped value, the bidirectional fill grows from the centre`() {
        val values = mutableListOf<Float>()
        val s = show(Slider { values += it }.apply { width = 120f; height = 20f })
        click(80f, 30f)
        press(30f, 30f); move(200f, 30f); move(80f, 30f); release(80f, 30f); frame()
        // x 80 is the centre of 20–140, so it gives 0.5. The press at 30 gives 0 and the move to
        // 200 clamps to 1. Two presses and two moves make the four values; the releases add none.
        assertEquals(listOf(0.5f, 0f, 1f, 0.5f), values)
        // Tests for green above 100 on the middle row, 35 and 85 units in, on either side of the
        // centre at 60.
        fun filled() = listOf(35, 85).map { rgb(it, 10) shr 8 and 0xFF > 100 }
        s.value = 1f; frame()
        assertEquals(listOf(true, true), filled())
        // The bidirectional fill spans from the centre to the value, so 1 fills only the right
        // sample and 0 only the left.
        s.bidirectional = true; frame()
        assertEquals(listOf(false, true), filled())
        s.value = 0f; frame()
        assertEquals(listOf(true, false), filled())
    }

    @Test
    fun `Tabs select on a click, not on a release over another tab, and size to their labels`() {
        val fired = mutableListOf<Int>()
        val tabs = show(Tabs(listOf("Tab", "Tab", "Tab"), 9f, 4f) { fired += it }.apply { height = 20f })
        // Each tab is its label width plus 14, with 4 between tabs; at(i) is the centre of tab i.
        val w = UiText.width("Tab", 9f) + 14f
        fun at(i: Int) = 20f + i * (w + 4f) + w / 2f
        click(at(1), 30f)
        press(at(2), 30f); release(at(0), 30f); frame()
        click(at(1), 30f)
        assertEquals(listOf(1), fired)
        assertEquals(1, tabs.selected)
        assertEquals(3 * w + 8f, tabs.width, 0.01f)
    }

    @Test
    fun `ScrollView moves its content by wheel, thumb drag, track click and scrollToTop`() {
        val hits = mutableListOf<Int>()
        val sv = show(ScrollView().apply {
            width = 100f; height = 100f
            repeat(10) { i -> add(box(90f, 40f).apply { y = i * 40f; onClick = { hits += i } }) }
        })
        click(70f, 70f)
        wheel(70f, 70f, -2)
        Thread.sleep(250)
        // Box i covers y 40i to 40i + 40, and the click is at local y 50. Unscrolled that hits box
        // 1; after a scroll of 70 to 110 it hits box 3.
        click(70f, 70f)
        sv.scrollToTop()
        click(70f, 70f)
        // x 118 is in the 10-unit strip right of the 90-wide boxes. Dragging the thumb 25 down
        // brings box 3 under the click again.
        press(118f, 25f); move(118f, 50f); release(118f, 50f); frame()
        click(70f, 70f)
        // A track click near the bottom brings box 8, a scroll of at least 270, where the most is
        // 400 − 100 = 300.
        click(118f, 108f)
        click(70f, 70f)
        assertEquals(listOf(1, 3, 1, 3, 8), hits)
    }

    @Test
    fun `Modal swallows input while open and closes on a scrim click or Esc`() {
        var behind = 0
        var inside = 0
        val modal = Modal().apply {
            width = 200f; height = 150f
            panel.width = 100f; panel.height = 50f
            panel.add(box(100f, 50f).apply { onClick = { inside++ } })
        }
        show(box(200f, 150f).apply { add(box(200f, 150f).apply { onClick = { behind++ } }); add(modal) })
        val screen = TestHost.mc.field_71462_r
        click(30f, 30f)
        modal.open(); frame()
        click(30f, 30f)
        assertFalse(modal.isOpen)
        Thread.sleep(300); frame()
        click(30f, 30f)
        modal.open(); frame()
        // The middle of the modal's area must hit the panel: inside becomes 1 and the modal stays
        // open.
        click(120f, 95f)
        assertTrue(modal.isOpen)
        TestHost.key(1)
        assertFalse(modal.isOpen)
        assertSame(screen, TestHost.mc.field_71462_r)
        assertEquals(2 to 1, behind to inside)
    }

    @Test
    fun `Label draws its text at the left, centre or right of its width`() {
        val tw = UiText.width("H", 18f)
        val left = listOf(Label.Align.LEFT, Label.Align.CENTER, Label.Align.RIGHT).map { a ->
            show(Label("H", 18f, -1, a).apply { width = 100f })
            (0 until 100).first { rgb(it, 9) != bg }
        }
        // Taking differences cancels the glyph's side bearing. The centred H starts (100 − tw)/2
        // after the left one, the right one 100 − tw after, within 1 unit.
        assertTrue(abs(left[1] - left[0] - (100f - tw) / 2f) <= 1f && abs(left[2] - left[0] - (100f - tw)) <= 1f, "$left")
    }

    @Test
    fun `TexIcon draws its texture, ItemIcon its item and nothing for an empty stack`() {
        show(Row(4f).apply {
            add(TexIcon(ResourceLocation("borealistest", "textures/halves.png")).apply { width = 32f; height = 32f })
            add(ItemIcon(ItemStack(Items.field_151042_j)).apply { width = 32f; height = 32f })
            add(ItemIcon(ItemStack.field_190927_a).apply { width = 32f; height = 32f })
            layout()
        })
        // Icons 32 wide and 4 apart put samples 8 and 24 in the texture's two halves, and 52 and
        // 88 in the middle of the item and of the empty stack.
        assertEquals(listOf(0xFF0000, 0x0000FF, 0xCCCCCC, bg), listOf(rgb(8, 16), rgb(24, 16), rgb(52, 16), rgb(88, 16)))
    }

    @Test
    fun `EntityPreview turns on a drag and zooms by the wheel within its limits`() {
        var yaw = 0f
        show(EntityPreview(TestHost.mc.field_71439_g).apply {
            width = 100f; height = 200f; entityScale = 20f; onYawChanged = { yaw = it }
        })
        press(70f, 150f); move(80f, 150f); release(80f, 150f); frame()
        assertEquals(-55f, yaw)
        fun lit(y: Int) = rgb(50, y) != bg
        repeat(12) { wheel(70f, 150f, 1) }
        Thread.sleep(250); frame()
        // After twelve notches in, x 50 is lit at 105 but not at 95; after 24 out, it is lit at
        // 175 but not at 165.
        assertTrue(lit(105) && !lit(95))
        repeat(24) { wheel(70f, 150f, -1) }
        Thread.sleep(250); frame()
        assertTrue(lit(175) && !lit(165))
    }

    @Test
    fun `Row, Column and Grid place children and size to content unless sized, center centres`() {
        val col = Column(4f, 2f).apply { add(box(6f, 10f)); add(box(8f, 10f)) }
        val row = Row(2f, 4f).apply { add(box(10f, 5f)); add(col); layout() }
        // Column spaces 4 and pads 2; Row spaces 2 and pads 4. So col sits at 4 + 10 + 2 = 16, and
        // its second child at 2 + 10 + 4 = 16.
        assertEquals(listOf(4f, 4f, 16f, 4f, 2f, 16f), listOf(row.children[0].x, row.children[0].y, col.x, col.y, col.children[0].x, col.children[1].y))
        // Sizes wrap the content plus padding. col is 2 + 8 + 2 by 2 + 10 + 4 + 10 + 2, and row is
        // 4 + 10 + 2 + 12 + 4 by 4 + 28 + 4. row.layout() laid out col as well.
        assertEquals(listOf(12f, 28f, 32f, 36f), listOf(col.width, col.height, row.width, row.height))
        val grid = Grid(2, 3f).apply { repeat(3) { add(box(10f, 10f)) }; layout() }
        // Two columns 3 apart put the third box at 0, 13 on a second row, and the grid is 10 + 3 +
        // 10 each way.
        assertEquals(listOf(0f, 0f, 13f, 0f, 0f, 13f, 23f, 23f), grid.children.flatMap { listOf(it.x, it.y) } + listOf(grid.width, grid.height))
        assertEquals(50f, Column().apply { width = 50f; add(box(80f, 10f)); layout() }.width)
        assertEquals(75f, box(50f, 10f).also { center(it, 200f) }.x)
    }
}
