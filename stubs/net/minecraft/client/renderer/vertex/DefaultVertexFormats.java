// Stand-in for the host (Minecraft 1.12.2): the vertex layouts the mod uses.
package net.minecraft.client.renderer.vertex;

public class DefaultVertexFormats {
    /** POSITION_TEX */
    public static final VertexFormat field_181707_g = new VertexFormat();
}
