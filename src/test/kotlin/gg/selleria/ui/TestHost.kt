package gg.selleria.ui

import gg.selleria.ui.core.Component
import gg.selleria.ui.core.UiContext
import gg.selleria.ui.core.UiScreen
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiScreen
import org.lwjgl.BufferUtils
import org.lwjgl.input.Keyboard
import org.lwjgl.input.Mouse
import org.apache.logging.log4j.Level
import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.core.LogEvent
import org.apache.logging.log4j.core.Logger
import org.apache.logging.log4j.core.appender.AbstractAppender
import org.apache.logging.log4j.core.config.Property
import org.lwjgl.opengl.GL11

/**
 * Drives the stand-in game as a person would: screens opened with func_147108_a, input queued on
 * the host's Keyboard and Mouse, frames run by the game. Coordinates are GUI units (4 real px each).
 */
object TestHost {
    val mc: Minecraft get() = Minecraft.func_71410_x()
    private const val SCALE = 4

    fun open(screen: GuiScreen?) {
        mc.func_147108_a(screen)
        frame()
    }

    fun frame(n: Int = 1) = repeat(n) { mc.runFrame() }

    private fun realX(x: Float) = x.toInt() * SCALE + 2
    private fun realY(y: Float) = (mc.field_71440_d / SCALE - 1 - y.toInt()) * SCALE + 2

    fun move(x: Float, y: Float) = Mouse.addEvent(-1, false, realX(x), realY(y), 0)
    fun press(x: Float, y: Float, button: Int = 0) = Mouse.addEvent(button, true, realX(x), realY(y), 0)
    fun release(x: Float, y: Float, button: Int = 0) = Mouse.addEvent(button, false, realX(x), realY(y), 0)

    fun click(x: Float, y: Float, button: Int = 0) {
        press(x, y, button)
        release(x, y, button)
        frame()
    }

    /** One wheel event a notch, as the window sends them, all in the same frame. */
    fun wheel(x: Float, y: Float, notches: Int) {
        repeat(Math.abs(notches)) { Mouse.addEvent(-1, false, realX(x), realY(y), 120 * Integer.signum(notches)) }
        frame()
    }

    /** A press and release of [code]; with [held] keys down around it (Ctrl, Shift). */
    fun key(code: Int, vararg held: Int) {
        held.forEach { Keyboard.addEvent(it, '\u0000', true, false) }
        Keyboard.addEvent(code, '\u0000', true, false)
        Keyboard.addEvent(code, '\u0000', false, false)
        frame()
        held.forEach { Keyboard.addEvent(it, '\u0000', false, false) }
        frame()
    }

    /** Types [text] as the window's character events do. */
    fun type(text: String) {
        text.forEach { Keyboard.addEvent(0, it, true, false) }
        frame()
    }

    /** Messages the mod logs under "BorealisUI" from now on, at every level. */
    fun captureLog(): MutableList<String> {
        val lines = mutableListOf<String>()
        val logger = LogManager.getLogger("BorealisUI") as Logger
        logger.addAppender(object : AbstractAppender("test", null, null, true, Property.EMPTY_ARRAY) {
            override fun append(event: LogEvent) {
                lines += event.message.formattedMessage + (event.thrown?.let { " $it" } ?: "")
            }
        }.apply { start() })
        logger.level = Level.DEBUG
        return lines
    }

    /** The screen's component tree. */
    fun root(screen: UiScreen): Component =
        UiScreen::class.java.getDeclaredField("root").apply { isAccessible = true }.get(screen) as Component

    /** Every component below [c], depth first. */
    fun all(c: Component): List<Component> = c.children.flatMap { listOf(it) + all(it) }

    /** GUI position of [c]'s top left corner. */
    fun absX(c: Component): Float = c.x + (c.parent?.let { absX(it) } ?: 0f)
    fun absY(c: Component): Float = c.y + (c.parent?.let { absY(it) } ?: 0f)

    /**
     * ARGB of the real pixel under GUI point (x, y) in the last frame shown. Read from the back
     * buffer, which Mesa keeps after the swap; the front buffer reads as zeros under Xvfb.
     */
    fun pixel(x: Float, y: Float): Int {
        val buf = BufferUtils.createByteBuffer(4)
        GL11.glReadBuffer(GL11.GL_BACK)
        GL11.glReadPixels((x * SCALE).toInt(), mc.field_71440_d - 1 - (y * SCALE).toInt(), 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, buf)
        val c = IntArray(4) { buf.get(it).toInt() and 0xFF }
        return (c[3] shl 24) or (c[0] shl 16) or (c[1] shl 8) or c[2]
    }
}

/** A screen of another mod: the component that [make] builds on the root, at 20, 20. */
class TestScreen(private val make: (UiContext) -> Component) : UiScreen() {
    lateinit var widget: Component

    override fun build(ctx: UiContext): Component = gg.selleria.ui.widgets.Box().apply {
        widget = make(ctx).also { it.x = 20f; it.y = 20f }
        add(widget)
    }
}
