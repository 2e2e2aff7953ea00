// Stand-in for the host (Minecraft 1.12.2): draws an entity as a blank placeholder box of its size.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import org.lwjgl.opengl.GL11;

public class RenderManager {
    private float playerViewY;
    private boolean renderShadow = true;

    /** setPlayerViewY */
    public void func_178631_a(float playerViewY) {
        this.playerViewY = playerViewY;
    }

    /** setRenderShadow */
    public void func_178633_a(boolean renderShadow) {
        this.renderShadow = renderShadow;
    }

    /** renderEntity: a 0.6-wide box of the entity's height from y = 0 up, turned by renderYawOffset. */
    public void func_188391_a(Entity entity, double x, double y, double z, float yaw, float partialTicks, boolean debugBox) {
        EntityLivingBase e = (EntityLivingBase) entity;
        float w = 0.3f, h = e.field_70131_O;
        GL11.glPushMatrix();
        GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_CURRENT_BIT);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glTranslated(x, y, z);
        GL11.glRotatef(180f - e.field_70761_aq, 0f, 1f, 0f);
        GL11.glBegin(GL11.GL_QUADS);
        // Each face gets its own shade, so the box reads as 3D.
        face(0.75f, -w, 0, w, w, 0, w, w, h, w, -w, h, w);
        face(0.6f, -w, 0, -w, -w, h, -w, w, h, -w, w, 0, -w);
        face(0.5f, w, 0, -w, w, h, -w, w, h, w, w, 0, w);
        face(0.4f, -w, 0, -w, -w, 0, w, -w, h, w, -w, h, -w);
        face(0.9f, -w, h, -w, -w, h, w, w, h, w, w, h, -w);
        face(0.3f, -w, 0, -w, w, 0, -w, w, 0, w, -w, 0, w);
        GL11.glEnd();
        GL11.glPopAttrib();
        GL11.glPopMatrix();
    }

    private static void face(float shade, float... v) {
        GL11.glColor4f(shade * 0.75f, shade * 0.85f, shade, 1f);
        for (int i = 0; i < v.length; i += 3) GL11.glVertex3f(v[i], v[i + 1], v[i + 2]);
    }
}
