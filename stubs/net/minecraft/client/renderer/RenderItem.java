// Stand-in for the host (Minecraft 1.12.2): draws an item as a blank placeholder square.
package net.minecraft.client.renderer;

import net.minecraft.item.ItemStack;
import org.lwjgl.opengl.GL11;

public class RenderItem {
    /** renderItemAndEffectIntoGUI: a flat light-grey 16x16 square at x, y. */
    public void func_180450_b(ItemStack stack, int x, int y) {
        if (stack.func_190926_b()) return;
        GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_CURRENT_BIT);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glColor4f(0.8f, 0.8f, 0.8f, 1f);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glVertex2i(x, y + 16);
        GL11.glVertex2i(x + 16, y + 16);
        GL11.glVertex2i(x + 16, y);
        GL11.glVertex2i(x, y);
        GL11.glEnd();
        GL11.glPopAttrib();
    }
}
