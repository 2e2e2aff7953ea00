package gg.selleria.ui.core

import gg.selleria.ui.render.UiText
import gg.selleria.ui.theme.Theme
import gg.selleria.ui.theme.BorealisDream
import gg.selleria.ui.widgets.TextInput

import java.io.IOException

import net.minecraft.client.gui.GuiScreen
import net.minecraft.client.gui.ScaledResolution

import org.lwjgl.input.Keyboard
import org.lwjgl.input.Mouse

/**
 * A themed Borealis screen. Subclasses build their component tree in [build]; this screen owns
 * input routing, hover tracking, and key handling, delegating leaf input to the tree.
 */
abstract class UiScreen(protected val theme: Theme = BorealisDream) : GuiScreen() {

    protected lateinit var ctx: UiContext
        private set
    protected var root: Component? = null

    /** Builds the root component tree. Called once the context and screen size are known. */
    protected abstract fun build(ctx: UiContext): Component

    override fun func_73866_w_() {
        super.func_73866_w_()
        Keyboard.enableRepeatEvents(true)
        // Rebuilt on every call, along with the whole tree below, so tree state does not survive
        // it. realPerLogical ends up equal to the divisor used here.
        ctx = UiContext(theme, 2f / ScaledResolution(field_146297_k).func_78325_e())
        // The pixel scale is global, so the most recently initialised screen sets it.
        UiText.pixelScale = ctx.realPerLogical
        // The root sits at 0,0 and covers the screen, so its local coordinates equal screen mouse
        // coordinates.
        root = build(ctx).apply {
            x = 0f
            y = 0f
            width = field_146294_l.toFloat()
            height = field_146295_m.toFloat()
        }
    }

    override fun func_73863_a(mouseX: Int, mouseY: Int, partialTicks: Float) {
        // Input is handled before render recomputes hover for this frame.
        pumpInput()
        drawBackdrop()
        root?.render(ctx, mouseX.toFloat(), mouseY.toFloat(), partialTicks)
        // Tooltips draw last so they render above every component.
        UiTooltip.drawPending(ctx, mouseX.toFloat(), mouseY.toFloat(), field_146294_l.toFloat(), field_146295_m.toFloat())
        super.func_73863_a(mouseX, mouseY, partialTicks)
    }

    /**
     * Drains queued input for this frame via [func_146269_k] while this screen is the current one,
     * which drives [func_73864_a]/[func_146286_b].
     */
    private fun pumpInput() {
        // Skips draining input when this screen draws without being current.
        if (field_146297_k.field_71462_r !== this) return
        try {
            func_146269_k()
        } catch (ignored: IOException) {
            // Input is unavailable this frame; draw on.
        }
    }

    /** Dim backdrop. Subclasses may override. */
    protected open fun drawBackdrop() {
        // Keeps the RGB of nightDeep and forces alpha to 0xCC, e.g. 0xFF102030 becomes 0xCC102030.
        func_73734_a(0, 0, field_146294_l, field_146295_m, (theme.nightDeep and 0x00FFFFFF) or 0xCC000000.toInt())
    }

    override fun func_73864_a(mouseX: Int, mouseY: Int, mouseButton: Int) {
        TextInput.focused = null // the field clicked takes focus again below
        // A consumed click skips the base-class handling.
        if (root?.mouseClicked(mouseX.toFloat(), mouseY.toFloat(), mouseButton) == true) return
        super.func_73864_a(mouseX, mouseY, mouseButton)
    }

    override fun func_146286_b(mouseX: Int, mouseY: Int, state: Int) {
        if (root?.mouseReleased(mouseX.toFloat(), mouseY.toFloat(), state) == true) return
        super.func_146286_b(mouseX, mouseY, state)
    }

    override fun func_146273_a(mouseX: Int, mouseY: Int, clickedMouseButton: Int, timeSinceLastClick: Long) {
        if (root?.mouseDragged(mouseX.toFloat(), mouseY.toFloat(), clickedMouseButton) == true) return
        super.func_146273_a(mouseX, mouseY, clickedMouseButton, timeSinceLastClick)
    }

    override fun func_146274_d() {
        super.func_146274_d()
        val dWheel = Mouse.getEventDWheel()
        if (dWheel != 0) {
            // LWJGL reports Y from the bottom, so it is flipped; integer division truncates to
            // whole screen units.
            val mouseX = Mouse.getEventX() * field_146294_l / field_146297_k.field_71443_c
            val mouseY = field_146295_m - Mouse.getEventY() * field_146295_m / field_146297_k.field_71440_d - 1
            // Any wheel amount becomes exactly ±1; whether the tree consumed it is ignored.
            root?.mouseScrolled(mouseX.toFloat(), mouseY.toFloat(), if (dWheel > 0) 1f else -1f)
        }
    }

    override fun func_73869_a(typedChar: Char, keyCode: Int) {
        if (root?.keyTyped(typedChar, keyCode) == true) return
        super.func_73869_a(typedChar, keyCode)
    }

    override fun func_146281_b() {
        // Matches the enable in init so key repeat doesn't leak into other screens.
        Keyboard.enableRepeatEvents(false)
        super.func_146281_b()
    }

    override fun func_73868_f(): Boolean = false
}
