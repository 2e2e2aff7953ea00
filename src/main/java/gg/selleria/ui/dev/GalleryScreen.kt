/*
 * Builds a developer gallery screen: one centred panel holding a filterable list of item cards,
 * three text editors, an entity preview and a small bench row, plus a modal that is filled in when
 * a card is clicked. All widgets are created once in build and linked only through the lambdas
 * they capture, so those closures hold the screen's state. The tab strip and search field both
 * call applyFilter, which hides and restacks the cards in the scroll view. PopDemo is a self-drawn
 * component that toggles a sliding dot on each left click.
 */
package gg.selleria.ui.dev

import gg.selleria.ui.core.Animated
import gg.selleria.ui.core.Component
import gg.selleria.ui.core.Easing
import gg.selleria.ui.core.UiContext
import gg.selleria.ui.core.UiScreen
import gg.selleria.ui.render.Border
import gg.selleria.ui.render.BoxStyle
import gg.selleria.ui.render.Fill
import gg.selleria.ui.render.Glow
import gg.selleria.ui.render.UiRenderer
import gg.selleria.ui.theme.withAlpha
import gg.selleria.ui.widgets.Box
import gg.selleria.ui.widgets.Button
import gg.selleria.ui.widgets.EntityPreview
import gg.selleria.ui.widgets.ItemIcon
import gg.selleria.ui.widgets.Label
import gg.selleria.ui.widgets.Modal
import gg.selleria.ui.widgets.ScrollView
import gg.selleria.ui.widgets.Slider
import gg.selleria.ui.widgets.Tabs
import gg.selleria.ui.widgets.TextArea
import gg.selleria.ui.widgets.TextField

import net.minecraft.client.Minecraft
import net.minecraft.init.Items
import net.minecraft.item.ItemStack

/** UI gallery: Tabs, TextField search, rarity cards, modal, TextArea, EntityPreview. */
class GalleryScreen : UiScreen() {

    /**
     * Keeps each card with its name lowercased once and its rarity index (0 to 4), so applyFilter
     * can hide and restack cards without looking inside the scroll view.
     */
    private class CardEntry(val card: Box, val name: String, val rarity: Int)

    override fun build(ctx: UiContext): Component {
        val t = ctx.theme
        val root = Box()

        val panelW = ctx.css(740f)
        val panelH = ctx.css(412f)
        val panel = Box(
            BoxStyle(
                fill = Fill.Solid(t.surfaceModal),
                radius = ctx.css(t.radiusModal),
                border = Border(t.border, ctx.css(1f)),
                glow = Glow(t.auroraBlue.withAlpha(0.10f), ctx.css(30f)),
            )
        )
        panel.width = panelW
        panel.height = panelH
        /**
         * Centres the panel inside field_146294_l × field_146295_m; the modal is sized to the same
         * two values further down.
         */
        panel.x = (field_146294_l - panelW) / 2
        panel.y = (field_146295_m - panelH) / 2
        root.add(panel)

        panel.add(Label("Borealis UI — Gallery", ctx.css(20f), t.textPrimary, Label.Align.CENTER).apply {
            this.width = panelW
            y = ctx.css(14f)
        })

        // Layout: scrollable list (left) | editors (middle) | EntityPreview (right).
        val margin = ctx.css(24f)
        val previewW = ctx.css(140f)
        val editorW = ctx.css(164f)
        val gapX = ctx.css(16f)
        val benchH = ctx.css(30f)
        /**
         * Bench row layout, using the raw values passed to ctx.css: benchY = 412 − 24 − 30 = 358
         * and benchTop = 346, so the bench caption sits 12 above the bench row.
         */
        val benchY = panelH - margin - benchH
        val benchTop = benchY - ctx.css(12f)

        val preview = EntityPreview(Minecraft.func_71410_x().field_71439_g)
        preview.x = panelW - margin - previewW
        preview.y = ctx.css(48f)
        preview.width = previewW
        /**
         * The preview runs from y 48 down to 8 above benchTop, so it never overlaps the bench row.
         */
        preview.height = benchTop - ctx.css(48f) - ctx.css(8f)
        panel.add(preview)

        /**
         * The list column takes the width left after both margins, the preview, the editor column
         * and two gaps. With the raw css arguments that is 740 − 48 − 140 − 164 − 32 = 356.
         */
        val listW = panelW - 2 * margin - previewW - editorW - 2 * gapX
        val rarityNames = listOf("common", "uncommon", "rare", "epic", "legendary")
        /**
         * Indexed in step with rarityNames. Each triple holds the accent colour, the border alpha
         * and the glow factor. Common is null, so it gets a plain muted border and no glow.
         */
        val rarityColors = listOf(
            null, Triple(t.auroraGreen, 0.4f, 0.3f), Triple(t.auroraBlue, 0.4f, 0.4f),
            Triple(t.auroraPurple, 0.5f, 0.5f), Triple(t.warning, 0.5f, 0.6f),
        )
        val icons = listOf(
            Items.field_151042_j, Items.field_151153_ao, Items.field_151048_u,
            Items.field_151061_bv, Items.field_151156_bN,
        )

        val scrollView = ScrollView().apply {
            x = margin
            y = ctx.css(120f)
            this.width = listW
            // The list starts below the tabs and search field and stops 8 above benchTop, the same
            // clearance the preview uses.
            this.height = benchTop - ctx.css(120f) - ctx.css(8f)
        }

        val inset = ctx.css(12f)
        scrollView.contentPadding = inset
        val cardH = ctx.css(52f)
        val gap = ctx.css(10f)

        // Modal (rarity card click).
        val modal = Modal()
        /**
         * The modal layer spans the same field_146294_l × field_146295_m area as the screen, and
         * its inner panel is sized separately.
         */
        modal.width = field_146294_l.toFloat()
        modal.height = field_146295_m.toFloat()
        val modalW = ctx.css(300f)
        val modalH = ctx.css(280f)
        modal.panel.width = modalW
        modal.panel.height = modalH
        modal.panel.style = BoxStyle(
            Fill.Solid(t.surfaceModal), ctx.css(t.radiusModal),
            Border(t.border, ctx.css(1f)),
            Glow(t.auroraBlue.withAlpha(0.15f), ctx.css(24f)),
        )
        /**
         * Turning autoSizing off and fixing the width to modalW lets CENTER alignment centre the
         * title across the whole modal panel.
         */
        val modalTitle = Label("", ctx.css(16f), t.textPrimary, Label.Align.CENTER).apply {
            autoSizing = false; this.width = modalW; y = ctx.css(16f)
        }
        /**
         * Starts with ItemStack.field_190927_a; each card's onClick replaces the stack before
         * opening the modal.
         */
        val modalIcon = ItemIcon(ItemStack.field_190927_a).apply {
            x = (modalW - ctx.css(64f)) / 2; y = ctx.css(44f)
            this.width = ctx.css(64f); height = ctx.css(64f)
        }
        val qtyLabel = Label("Количество: 1", ctx.css(13f), t.textBody, Label.Align.CENTER).apply {
            autoSizing = false; this.width = modalW; y = ctx.css(120f)
        }
        /**
         * Maps the slider value to a quantity: v = 0 gives 1, v = 0.5 gives 1 + round(31.5) = 33,
         * and v = 1 gives 64.
         */
        val qtySlider = Slider({ v -> qtyLabel.text = "Количество: ${1 + Math.round(v * 63)}" }).apply {
            x = ctx.css(40f); y = ctx.css(144f)
            this.width = modalW - ctx.css(80f); height = ctx.css(16f)
        }
        /**
         * Buying only closes the modal; nothing is read from the slider here.
         */
        val modalBuy = Button("Купить", ctx.css(14f)) { modal.close() }.apply {
            this.width = ctx.css(140f); height = ctx.css(36f)
            x = (modalW - width) / 2; y = ctx.css(190f)
        }
        modal.panel.add(modalTitle)
        modal.panel.add(modalIcon)
        modal.panel.add(qtyLabel)
        modal.panel.add(qtySlider)
        modal.panel.add(modalBuy)

        // Cards: name + rarity (tab+search filter).
        val entries = ArrayList<CardEntry>()
        for (i in 0 until 15) {
            // Rarity cycles through the five names, so the 15 cards give three of each: items 5,
            // 10 and 15 are legendary.
            val rarity = i % rarityNames.size
            val color = rarityColors[rarity]
            val name = "Item #${i + 1} — ${rarityNames[rarity]}"
            val card = Box(
                BoxStyle(
                    fill = Fill.Solid(t.surfaceGlass),
                    radius = ctx.css(t.radiusCard),
                    border = Border(color?.let { it.first.withAlpha(it.second) } ?: t.textBody.withAlpha(0.3f), ctx.css(1f)),
                    glow = color?.let { Glow(it.first.withAlpha(it.third * 0.6f), ctx.css(10f)) },
                )
            )
            card.x = inset
            // Leaves inset on both sides plus another 12 on the right, inside the scroll view's
            // width.
            card.width = listW - inset * 2 - ctx.css(12f)
            card.height = cardH
            card.add(ItemIcon(ItemStack(icons[rarity])).apply {
                x = ctx.css(10f); y = (cardH - ctx.css(32f)) / 2
                width = ctx.css(32f); height = ctx.css(32f)
            })
            card.add(Label(name, ctx.css(13f), color?.first ?: t.textMuted).apply {
                // Centres the label vertically using its own auto-sized height, which is known
                // once it has been constructed.
                x = ctx.css(52f); y = (cardH - height) / 2
            })
            card.tooltip = listOf(name, "ЛКМ — подробнее")
            // Each opening resets the slider to 0 and the quantity label to 1, so a previous
            // card's choice does not carry over.
            card.onClick = {
                modalTitle.text = name
                modalIcon.stack = ItemStack(icons[rarity])
                qtySlider.value = 0f
                qtyLabel.text = "Количество: 1"
                modal.open()
            }
            // Names are stored lowercased, and applyFilter lowercases the query, so search ignores
            // case.
            entries.add(CardEntry(card, name.lowercase(), rarity))
            scrollView.add(card)
        }

        // Rarity filter: Tabs + search field.
        val tabs = Tabs(listOf("Все", "Rare+", "Legendary"), ctx.css(12f)) {}
        val search = TextField(ctx.css(13f), "Поиск…")
        /**
         * The two callbacks are cross-wired: each passes its own new value and reads the other
         * control's current state, so tab and query always filter together.
         */
        tabs.onSelect = { applyFilter(inset, entries, cardH, gap, search.text, it) }
        search.onChanged = { applyFilter(inset, entries, cardH, gap, it, tabs.selected) }

        tabs.x = margin
        tabs.y = ctx.css(44f)
        tabs.height = ctx.css(26f)
        panel.add(tabs)
        search.x = margin
        search.y = ctx.css(78f)
        search.width = listW
        search.height = ctx.css(32f)
        panel.add(search)

        /**
         * Lays out the cards once with tab 0 and an empty query, so every card starts visible and
         * stacked before the scroll view is added.
         */
        applyFilter(inset, entries, cardH, gap, "", 0)
        panel.add(scrollView)

        // TextArea samples: wrap + line scroll, the editing keys it
        // shares with TextField (they are one core), the char cap,
        // and a TextField whose careless callback gets sanitised.

        val editorX = margin + listW + gapX
        val sample = "TextArea — wrap, scroll and the editing core it shares " +
            "with TextField.\n\n" +
            "Greedy word wrap breaks after the last space that fits; a token " +
            "longer than the whole line (supercalifragilisticexpialidocious) " +
            "breaks mid-word instead.\n\n" +
            "Try the arrows, Ctrl+arrow word jumps, Home/End on the visual " +
            "line, Ctrl+Home/End for the document, Shift to extend, Ctrl+A/C/X/V, " +
            "Enter for a hard break, and click-drag across several lines.\n\n" +
            "The wheel scrolls whether or not the field has focus, and the view " +
            "follows the caret after an edit — but it never pins itself to the " +
            "tail on its own."
        panel.add(Label("TextArea @13px — wrap · line scroll · shared core", ctx.css(9f), t.textMuted).apply {
            x = editorX; y = ctx.css(48f)
        })
        val sampleArea = TextArea(ctx.css(13f), "многострочный…").apply {
            x = editorX; y = ctx.css(64f)
            this.width = editorW; height = ctx.css(160f)
            text = sample
            // Puts the caret at the start after assigning the text, so the view opens at the top
            // of the sample.
            moveCaret(0)
        }
        panel.add(sampleArea)

        panel.add(Label("TextArea @9px — maxChars = 120", ctx.css(9f), t.textMuted).apply {
            x = editorX; y = ctx.css(232f)
        })
        val capArea = TextArea(ctx.css(9f), "мелкий многострочный…").apply {
            x = editorX; y = ctx.css(244f)
            this.width = editorW; height = ctx.css(54f)
            // The cap is set before the text is assigned; the sample is shorter than 120
            // characters.
            maxChars = 120
            text = "Hard break below.\nTyping stops at 120 chars; a paste is truncated to fit."
            moveCaret(0)
        }
        panel.add(capArea)

        panel.add(Label("TextField @9px — onChanged truncates (re-entrant)", ctx.css(9f), t.textMuted).apply {
            x = editorX; y = ctx.css(306f)
        })
        val sanitised = TextField(ctx.css(9f), "цифры, максимум 6…")
        // Re-entry guard: assigning text inside onChanged fires it again.
        var sanitising = false
        sanitised.onChanged = { raw ->
            if (!sanitising) {
                // Keeps digits only, then at most six: "12a3" becomes "123" and "12345678" becomes
                // "123456". Text that is already clean is left untouched.
                val cleaned = raw.filter { it.isDigit() }.take(6)
                if (cleaned != raw) {
                    sanitising = true
                    sanitised.text = cleaned
                    sanitising = false
                }
            }
        }
        sanitised.x = editorX; sanitised.y = ctx.css(318f)
        sanitised.width = editorW; sanitised.height = ctx.css(24f)
        /**
         * Assigned after onChanged is installed, so it passes through the sanitiser; six digits
         * come out unchanged.
         */
        sanitised.text = "123456"
        panel.add(sanitised)

        // Bench: a small TextField for caret/selection, word pills at
        // off-grid positions, and a dot that slides with EASE_OUT_BACK
        // when clicked.
        panel.add(Label("caret/selection @9px · off-grid runs · EASE_OUT_BACK (click)", ctx.css(9f), t.textMuted).apply {
            x = margin; y = benchTop
        })
        val benchField = TextField(ctx.css(9f), "мелкий…").apply {
            x = margin; y = benchY; this.width = ctx.css(110f); height = benchH
            text = "select me: drag, Ctrl+A, Ctrl+C"
            moveCaret(0)
        }
        panel.add(benchField)

        val pillsW = ctx.css(137.3f)
        val pillsX = margin + ctx.css(120f)
        /**
         * Four equal pills share a width that is not a whole number, so every pill's x and width
         * are fractional.
         */
        val pillW = pillsW / 4f
        val words = listOf("und", "din", "nod", "dun")
        words.forEachIndexed { i, word ->
            val pill = Box(BoxStyle(Fill.Solid(t.surfaceGlass), ctx.css(6f), Border(t.border, ctx.css(1f)))).apply {
                x = pillsX + i * pillW; y = benchY
                width = pillW; height = benchH
            }
            pill.add(ItemIcon(ItemStack(icons[i])).apply {
                x = (pillW - ctx.css(12f)) / 2; y = ctx.css(3f)
                width = ctx.css(12f); height = ctx.css(12f)
            })
            pill.add(Label(word, ctx.css(9f), t.textBody, Label.Align.CENTER).apply {
                autoSizing = false; this.width = pillW; y = ctx.css(17f)
            })
            panel.add(pill)
        }
        /**
         * Placed 12 to the right of the last pill, on the same bench row.
         */
        val demo = PopDemo().apply {
            x = pillsX + pillsW + ctx.css(12f); y = benchY
            width = ctx.css(150f); height = benchH
        }
        panel.add(demo)

        /**
         * Added after the panel, so the modal comes later than the panel among root's children.
         */
        root.add(modal)
        return root
    }

    /**
     * Walks the cards in creation order and shows those that pass both the tab test and the search
     * test. It stacks visible cards from inset down, each cardH + gap below the previous one.
     * Hidden cards keep their old y. Example: tab 2 with an empty query shows items 5, 10 and 15
     * at inset, inset + cardH + gap and inset + 2·(cardH + gap).
     */
    private fun applyFilter(inset: Float, entries: ArrayList<CardEntry>, cardH: Float, gap: Float, query: String, tab: Int) {
        var cursor = inset
        for (e in entries) {
            // Tab 1 keeps rare, epic and legendary (indexes 2 to 4); tab 2 keeps only legendary.
            // Any other index, including 0, shows everything.
            val tabOk = when (tab) {
                1 -> e.rarity >= 2
                2 -> e.rarity == 4
                else -> true
            }
            // This is a plain substring match: "#1" keeps item 1 and items 10 to 15, because each
            // of those names contains "#1".
            val searchOk = query.isEmpty() || e.name.contains(query.lowercase())
            e.card.visible = tabOk && searchOk
            if (e.card.visible) {
                e.card.y = cursor
                cursor += cardH + gap
            }
        }
    }

    private class PopDemo : Component() {
        /**
         * Runs between 0 (dot on the left) and 1 (dot on the right); atEnd records which end the
         * last click aimed at.
         */
        private val slide = Animated(0f)
        private var atEnd = false

        override fun draw(ctx: UiContext, mouseX: Float, mouseY: Float, partialTicks: Float) {
            val t = ctx.theme
            UiRenderer.roundedRect(
                0f, 0f, width, height,
                BoxStyle(Fill.Solid(t.surfaceGlass), ctx.css(6f), Border(t.border, ctx.css(1f))),
            )
            val pad = ctx.css(4f)
            val dot = ctx.css(10f)
            // The free distance the dot can move inside the padding: slide 0 puts it at pad, and
            // slide 1 puts it at width − pad − dot. Any value outside 0..1 from the easing draws
            // it beyond those points.
            val travel = width - pad * 2 - dot
            UiRenderer.roundedRect(
                pad + slide.value * travel, (height - dot) / 2f, dot, dot,
                BoxStyle(Fill.Solid(t.auroraPurple), dot / 2f),
            )
        }

        override fun mouseClicked(mouseX: Float, mouseY: Float, button: Int): Boolean {
            if (button == 0 && contains(mouseX, mouseY)) {
                atEnd = !atEnd
                // Each left click inside the bounds flips the target and animates towards it with
                // a duration argument of 420. It returns true only in that case, so other clicks
                // fall through.
                slide.animateTo(if (atEnd) 1f else 0f, 420, Easing.EASE_OUT_BACK)
                return true
            }
            return false
        }
    }
}
