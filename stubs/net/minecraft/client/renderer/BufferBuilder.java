// Stand-in for the host (Minecraft 1.12.2): collects vertices (position + texture coordinate) for the Tessellator.
package net.minecraft.client.renderer;

import java.util.Arrays;
import net.minecraft.client.renderer.vertex.VertexFormat;
import org.lwjgl.opengl.GL11;

public class BufferBuilder {
    private int mode;
    private double[] data = new double[5 * 16];
    private int size;
    private final double[] vertex = new double[5];

    /** begin */
    public void func_181668_a(int mode, VertexFormat format) {
        this.mode = mode;
        size = 0;
    }

    /** pos */
    public BufferBuilder func_181662_b(double x, double y, double z) {
        vertex[0] = x;
        vertex[1] = y;
        vertex[2] = z;
        return this;
    }

    /** tex */
    public BufferBuilder func_187315_a(double u, double v) {
        vertex[3] = u;
        vertex[4] = v;
        return this;
    }

    /** endVertex */
    public void func_181675_d() {
        if (size + 5 > data.length) data = Arrays.copyOf(data, data.length * 2);
        System.arraycopy(vertex, 0, data, size, 5);
        size += 5;
    }

    /** Issues the vertices in immediate mode (feeds gl_Vertex and gl_MultiTexCoord0). */
    void draw() {
        GL11.glBegin(mode);
        for (int i = 0; i < size; i += 5) {
            GL11.glTexCoord2d(data[i + 3], data[i + 4]);
            GL11.glVertex3d(data[i], data[i + 1], data[i + 2]);
        }
        GL11.glEnd();
        size = 0;
    }
}
