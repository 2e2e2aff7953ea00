// Stand-in for the host (Minecraft 1.12.2): a vertex layout; the stand-in's buffer always takes position + texture.
package net.minecraft.client.renderer.vertex;

public class VertexFormat {
}
