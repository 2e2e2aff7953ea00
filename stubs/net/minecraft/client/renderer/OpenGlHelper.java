// Stand-in for the host (Minecraft 1.12.2): the texture units.
package net.minecraft.client.renderer;

import org.lwjgl.opengl.GL13;

public class OpenGlHelper {
    /** lightmapTexUnit */
    public static int field_77476_b = GL13.GL_TEXTURE1;
    /** defaultTexUnit */
    public static int field_77478_a = GL13.GL_TEXTURE0;
}
