/*
 * Drives GalleryScreen through TestHost with real clicks, wheel notches, keys and typed chars. It
 * checks three things: that the filter tabs and search field combine, that the purchase modal
 * works with its slider, and that one field accepts only digits. JUnit makes a new instance for
 * each test, so each test gets a fresh screen. Before each test the screen is opened and its tree
 * walked once to find the only ScrollView's cards and the only Modal. Widgets are then found by
 * type order and child index, so the tests depend on the gallery's layout order.
 */
package gg.selleria.ui

import gg.selleria.ui.TestHost.absX
import gg.selleria.ui.TestHost.absY
import gg.selleria.ui.TestHost.all
import gg.selleria.ui.TestHost.click
import gg.selleria.ui.TestHost.frame
import gg.selleria.ui.TestHost.key
import gg.selleria.ui.TestHost.mc
import gg.selleria.ui.TestHost.move
import gg.selleria.ui.TestHost.press
import gg.selleria.ui.TestHost.release
import gg.selleria.ui.TestHost.type
import gg.selleria.ui.core.Component
import gg.selleria.ui.dev.GalleryScreen
import gg.selleria.ui.render.UiText
import gg.selleria.ui.widgets.Label
import gg.selleria.ui.widgets.Modal
import gg.selleria.ui.widgets.ScrollView
import gg.selleria.ui.widgets.Slider
import gg.selleria.ui.widgets.TextField
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

class GalleryTest {
    private val screen = GalleryScreen()
    private lateinit var tree: List<Component>
    private lateinit var cards: List<Component>
    private lateinit var modal: Modal

    @BeforeEach
    fun open() {
        TestHost.open(screen)
        tree = all(TestHost.root(screen))
        cards = tree.filterIsInstance<ScrollView>().single().children
        modal = tree.filterIsInstance<Modal>().single()
    }

    /**
     * A card's second child is its name label; the cast fails if that order changes.
     */
    private fun name(card: Component) = (card.children[1] as Label).text
    private fun shown() = cards.filter { it.visible }
    /**
     * Clicks the centre of c in absolute GUI units, with parent offsets summed by absX and absY.
     */
    private fun clickIn(c: Component) = click(absX(c) + c.width / 2, absY(c) + c.height / 2)

    /** Tabs "Все", "Rare+", "Legendary" at 12 css text, each padded 14 css on both sides. */
    private fun tab(i: Int) {
        val tabs = tree.filterIsInstance<gg.selleria.ui.widgets.Tabs>().single()
        // 12 css text is drawn at size 6 and 14 css of padding per side adds 14 GUI units, so css
        // is half a GUI unit here.
        val w = listOf("Все", "Rare+", "Legendary").map { UiText.width(it, 6f) + 14f }
        // Clicks the middle of tab i: the widths of all earlier tabs plus half of its own.
        click(absX(tabs) + w.take(i).sum() + w[i] / 2, absY(tabs) + tabs.height / 2)
    }

    private fun closeFully() {
        // Waits up to 100 frames, 10 ms apart, because the modal stays visible for a while after
        // isOpen turns false.
        repeat(100) { if (modal.visible) { Thread.sleep(10); frame() } }
        assertFalse(modal.visible)
    }

    @Test
    fun `tabs and search filter the cards together and the cards left stack without holes`() {
        val search = tree.filterIsInstance<TextField>().first()
        // top and step are the unfiltered slots of the first two cards; filtered cards must land
        // on exactly these slots.
        val top = cards[0].y
        val step = cards[1].y - cards[0].y
        // Scrolled down first, the list comes back into view once the filter shrinks it.
        val slotX = absX(cards[0]) + cards[0].width / 2
        val slotY = absY(cards[0]) + cards[0].height / 2
        TestHost.wheel(slotX, slotY, -3)
        // Sleeps before the frame so the scroll has time to take effect; after that the first card
        // is no longer under the pointer.
        Thread.sleep(200)
        frame()
        assertFalse(cards[0].hovered)
        clickIn(search)
        type("legendary")
        assertEquals(listOf("Item #5 — legendary", "Item #10 — legendary", "Item #15 — legendary"), shown().map(::name))
        // The three matches fill the first three slots, so the filter packs the cards and the list
        // is back at its top.
        assertEquals(listOf(top, top + step, top + 2 * step), shown().map { it.y })
        move(slotX, slotY)
        frame()
        // Hover follows the restacked layout: the pointer at the old first slot is now over the
        // first shown card.
        assertTrue(shown()[0].hovered)
        // Ctrl+A then Backspace (14) empties the search before the tab changes.
        key(30, 29)
        key(14)
        tab(1)
        assertEquals(9, shown().size)
        clickIn(search)
        // "EPIC" matches the lower-case "epic" in the card names, and the Rare+ tab still applies
        // alongside it.
        type("EPIC")
        assertEquals(listOf("Item #4 — epic", "Item #9 — epic", "Item #14 — epic"), shown().map(::name))
        assertEquals(listOf(top, top + step, top + 2 * step), shown().map { it.y })
        tab(2)
        // The Legendary tab plus the "EPIC" search leaves nothing, so both filters apply at once.
        assertEquals(0, shown().size)
        tab(0)
        assertEquals(3, shown().size)
    }

    @Test
    fun `a card opens the modal with its item, the slider sets 1 to 64, and Buy, the scrim and Esc close it`() {
        // Title is the panel's child 0 and the quantity label is child 2; child 4 is clicked later
        // as Buy.
        val title = modal.panel.children[0] as Label
        val qty = modal.panel.children[2] as Label
        val slider = modal.panel.children.filterIsInstance<Slider>().single()
        clickIn(cards[2])
        assertTrue(modal.isOpen)
        assertEquals("Item #3 — rare", title.text)
        val sy = absY(slider) + slider.height / 2
        // Drags from near the left end to 5 past the right end; the value clamps at 64.
        press(absX(slider) + 1, sy)
        move(absX(slider) + slider.width + 5, sy)
        release(absX(slider) + slider.width + 5, sy)
        frame()
        assertEquals("Количество: 64", qty.text)
        // The reverse drag, from near the right end to 5 before the left end, clamps at 1.
        press(absX(slider) + slider.width - 1, sy)
        move(absX(slider) - 5, sy)
        release(absX(slider) - 5, sy)
        frame()
        assertEquals("Количество: 1", qty.text)
        clickIn(modal.panel.children[4])
        assertFalse(modal.isOpen)
        closeFully()

        clickIn(cards[0])
        assertEquals("Item #1 — common", title.text)
        // (2, 2) lies outside the panel, so this click lands on the scrim.
        click(2f, 2f)
        assertFalse(modal.isOpen)
        closeFully()

        // While open, the wheel over the list never reaches it: the same spot opens the same card.
        clickIn(cards[0])
        TestHost.wheel(absX(cards[0]) + 2, absY(cards[0]) + 2, -5)
        // Esc (1) closes only the modal; field_71462_r still holds the gallery screen.
        key(1)
        assertFalse(modal.isOpen)
        assertSame(screen, mc.field_71462_r)
        closeFully()
        clickIn(cards[0])
        assertEquals("Item #1 — common", title.text)
    }

    @Test
    fun `the digits field keeps only digits, at most six, when a typed change is sanitised re-entrantly`() {
        val digits = tree.filterIsInstance<TextField>()[1]
        clickIn(digits)
        key(30, 29)
        key(14)
        // The field's own change handler assigns a sanitised text while the typed change is still
        // being applied, so "12a3x" ends as "123".
        type("12a3x")
        assertEquals("123", digits.text)
        // Four more digits make seven, and the result stops at six.
        type("4567")
        assertEquals("123456", digits.text)
    }
}
