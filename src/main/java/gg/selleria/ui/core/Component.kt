package gg.selleria.ui.core

import net.minecraft.client.renderer.GlStateManager

/**
 * A tree component rendered in logical pixels. Children draw in their parent's coordinate space,
 * translated by [x]/[y]. Hit-testing is effectively local to a component's box because draw and
 * hit-test recurse with local coordinates and threshold on the component's own width/height.
 */
abstract class Component {
    var x = 0f
    var y = 0f
    var width = 0f
    var height = 0f
    var visible = true

    var parent: Component? = null
        private set

    private val mutableChildren = mutableListOf<Component>()
    val children: List<Component> get() = mutableChildren

    /** Set during rendering: whether the cursor is over this component's box. */
    var hovered = false
        private set

    /** Lines shown in a styled tooltip when this component is hovered. */
    var tooltip: List<String>? = null

    /**
     * When true, cancels any tooltip requested before this component draws, so only tooltips
     * requested by this component's children can show.
     */
    var tooltipBarrier = false

    fun add(child: Component) {
        child.parent = this
        mutableChildren.add(child)
    }

    fun remove(child: Component) {
        // parent is cleared only if the child was actually in this list, so removing a foreign
        // component leaves its parent alone.
        if (mutableChildren.remove(child)) child.parent = null
    }

    fun clear() {
        mutableChildren.forEach { it.parent = null }
        mutableChildren.clear()
    }

    /** Hit-test against this component's local box. */
    fun contains(localX: Float, localY: Float): Boolean =
        localX >= 0f && localY >= 0f && localX < width && localY < height

    /** Draws this component and its children. Translates to (x, y) and tracks hover before drawing. */
    fun render(ctx: UiContext, mouseX: Float, mouseY: Float, partialTicks: Float) {
        if (!visible) return
        // The hover test and the translate both use the snapped position, so hit-testing matches
        // the drawn pixels.
        val sx = ctx.snap(x)
        val sy = ctx.snap(y)
        val localX = mouseX - sx
        val localY = mouseY - sy
        hovered = contains(localX, localY)
        // Requested before children draw, so a hovered child's later request replaces this one.
        if (hovered) tooltip?.let { UiTooltip.request(it) }
        GlStateManager.func_179094_E()
        GlStateManager.func_179109_b(sx, sy, 0f)
        ctx.shiftOrigin(sx, sy) // tracks the cumulative translate origin while this component draws
        // Runs after this component's own request, so it clears that too, along with any request
        // from ancestors or earlier siblings.
        if (tooltipBarrier) UiTooltip.cancel()
        draw(ctx, localX, localY, partialTicks)
        // Must undo exactly the snapped amounts applied above so the context origin matches the GL
        // translate again.
        ctx.shiftOrigin(-sx, -sy)
        GlStateManager.func_179121_F()
    }

    /** Paints this component in local coordinates and renders its children. */
    protected open fun draw(ctx: UiContext, mouseX: Float, mouseY: Float, partialTicks: Float) {
        drawChildren(ctx, mouseX, mouseY, partialTicks)
    }

    protected fun drawChildren(ctx: UiContext, mouseX: Float, mouseY: Float, partialTicks: Float) {
        // List order is paint order: later children draw on top.
        mutableChildren.forEach { it.render(ctx, mouseX, mouseY, partialTicks) }
    }

    // ---- Input ------------------------------------------------------------------------------
    // Coordinates here are already translated into this component's local space. Containers route
    // events to children using their own child offsets; leaves return whether they consumed it.

    /** Returns true if the event was consumed and should not propagate further. */
    open fun mouseClicked(mouseX: Float, mouseY: Float, button: Int): Boolean =
        dispatchToChildren { it.mouseClicked(mouseX - it.x, mouseY - it.y, button) }

    open fun mouseReleased(mouseX: Float, mouseY: Float, button: Int): Boolean =
        dispatchToChildren { it.mouseReleased(mouseX - it.x, mouseY - it.y, button) }

    open fun mouseDragged(mouseX: Float, mouseY: Float, button: Int): Boolean =
        dispatchToChildren { it.mouseDragged(mouseX - it.x, mouseY - it.y, button) }

    open fun mouseScrolled(mouseX: Float, mouseY: Float, delta: Float): Boolean =
        dispatchToChildren { it.mouseScrolled(mouseX - it.x, mouseY - it.y, delta) }

    /**
     * Keys are not position based: every visible child is offered the key, topmost first, until
     * one consumes it.
     */
    open fun keyTyped(typedChar: Char, keyCode: Int): Boolean =
        childrenSnapshot().any { it.visible && it.keyTyped(typedChar, keyCode) }

    /** Children are offered events in reverse paint order (last drawn = topmost). */
    private fun childrenSnapshot() = mutableChildren.toTypedArray().also { it.reverse() }

    /**
     * No bounds check here; each child decides whether the point is its own. Offsets use unsnapped
     * x/y, unlike render. A copy is iterated so handlers may add or remove children.
     */
    private fun dispatchToChildren(handle: (Component) -> Boolean): Boolean =
        childrenSnapshot().any { it.visible && handle(it) }
}
