/*
 * Draws an item stack scaled and centered to fill its box. Drawing stops early for an empty stack.
 */
package gg.selleria.ui.widgets

import gg.selleria.ui.core.Component
import gg.selleria.ui.core.UiContext

import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.GlStateManager
import net.minecraft.client.renderer.RenderHelper
import net.minecraft.item.ItemStack
import org.lwjgl.opengl.GL11

/** Renders an item stack scaled to fit and centered in the box. Empty stacks draw nothing. */
class ItemIcon(var stack: ItemStack) : Component() {
    override fun draw(ctx: UiContext, mouseX: Float, mouseY: Float, partialTicks: Float) {
        // This return comes before the matrix push, so nothing is left to pop.
        if (stack.func_190926_b()) return
        // The item is drawn 16 units wide, so s scales it to the box's smaller side. A 32×48 box
        // gives s = 2 and an offset of (0, 8).
        val s = minOf(width, height) / 16f
        GlStateManager.func_179094_E()
        GlStateManager.func_179109_b((width - 16f * s) / 2f, (height - 16f * s) / 2f, 0f)
        GlStateManager.func_179152_a(s, s, 1f)
        GlStateManager.func_179091_B()
        RenderHelper.func_74520_c()
        Minecraft.func_71410_x().func_175599_af().func_180450_b(stack, 0, 0)
        RenderHelper.func_74518_a()
        GlStateManager.func_179101_C()
        GlStateManager.func_179121_F()
        GlStateManager.func_179086_m(GL11.GL_DEPTH_BUFFER_BIT) // clear the depth buffer
    }
}
