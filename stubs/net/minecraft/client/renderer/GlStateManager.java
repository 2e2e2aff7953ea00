// Stand-in for the host (Minecraft 1.12.2): GL state calls, straight onto OpenGL.
package net.minecraft.client.renderer;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL14;

/**
 * Each method here goes straight to OpenGL on every call, unlike Minecraft's GlStateManager, which
 * caches state such as blend, depth and alpha test and skips calls that would not change it.
 */
public class GlStateManager {
    public enum SourceFactor {
        ONE(GL11.GL_ONE),
        SRC_ALPHA(GL11.GL_SRC_ALPHA);

        private final int factor;

        SourceFactor(int factor) {
            this.factor = factor;
        }
    }

    public enum DestFactor {
        ONE_MINUS_SRC_ALPHA(GL11.GL_ONE_MINUS_SRC_ALPHA);

        private final int factor;

        DestFactor(int factor) {
            this.factor = factor;
        }
    }

    /** pushMatrix */
    public static void func_179094_E() {
        GL11.glPushMatrix();
    }

    /** popMatrix */
    public static void func_179121_F() {
        GL11.glPopMatrix();
    }

    /** translate */
    public static void func_179109_b(float x, float y, float z) {
        GL11.glTranslatef(x, y, z);
    }

    /** scale */
    public static void func_179152_a(float x, float y, float z) {
        GL11.glScalef(x, y, z);
    }

    /** rotate, in degrees */
    public static void func_179114_b(float angle, float x, float y, float z) {
        GL11.glRotatef(angle, x, y, z);
    }

    /** enableBlend */
    public static void func_179147_l() {
        GL11.glEnable(GL11.GL_BLEND);
    }

    /** tryBlendFuncSeparate */
    public static void func_187428_a(SourceFactor srcRgb, DestFactor dstRgb, SourceFactor srcAlpha, DestFactor dstAlpha) {
        GL14.glBlendFuncSeparate(srcRgb.factor, dstRgb.factor, srcAlpha.factor, dstAlpha.factor);
    }

    /** disableAlpha */
    public static void func_179118_c() {
        GL11.glDisable(GL11.GL_ALPHA_TEST);
    }

    /** enableAlpha */
    public static void func_179141_d() {
        GL11.glEnable(GL11.GL_ALPHA_TEST);
    }

    /** disableDepth */
    public static void func_179097_i() {
        GL11.glDisable(GL11.GL_DEPTH_TEST);
    }

    /** enableDepth */
    public static void func_179126_j() {
        GL11.glEnable(GL11.GL_DEPTH_TEST);
    }

    /** colorMask */
    public static void func_179135_a(boolean red, boolean green, boolean blue, boolean alpha) {
        GL11.glColorMask(red, green, blue, alpha);
    }

    /** enableColorMaterial */
    public static void func_179142_g() {
        GL11.glEnable(GL11.GL_COLOR_MATERIAL);
    }

    /** enableRescaleNormal */
    public static void func_179091_B() {
        GL11.glEnable(GL12.GL_RESCALE_NORMAL);
    }

    /** disableRescaleNormal */
    public static void func_179101_C() {
        GL11.glDisable(GL12.GL_RESCALE_NORMAL);
    }

    /** setActiveTexture */
    public static void func_179138_g(int texture) {
        GL13.glActiveTexture(texture);
    }

    /** disableTexture2D */
    public static void func_179090_x() {
        GL11.glDisable(GL11.GL_TEXTURE_2D);
    }

    /** clear */
    public static void func_179086_m(int mask) {
        GL11.glClear(mask);
    }
}
