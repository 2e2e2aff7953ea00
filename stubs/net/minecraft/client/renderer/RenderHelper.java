// Stand-in for the host (Minecraft 1.12.2): item lighting, as plain GL lighting on and off.
package net.minecraft.client.renderer;

import org.lwjgl.opengl.GL11;

public class RenderHelper {
    /** enableStandardItemLighting */
    public static void func_74519_b() {
        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_LIGHT0);
    }

    /** disableStandardItemLighting */
    public static void func_74518_a() {
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_LIGHT0);
    }

    /** enableGUIStandardItemLighting */
    public static void func_74520_c() {
        func_74519_b();
    }
}
