// Stand-in for the host (Minecraft 1.12.2): binds PNG textures from the resources, loaded once; a blank white one when missing.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class TextureManager {
    private final IResourceManager resources;
    private final Map<String, Integer> textures = new HashMap<>();

    public TextureManager(IResourceManager resources) {
        this.resources = resources;
    }

    /** bindTexture */
    public void func_110577_a(ResourceLocation location) {
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, textures.computeIfAbsent(location.toString(), k -> load(location)));
    }

    private int load(ResourceLocation location) {
        int w = 1, h = 1;
        // A missing file leaves this 1x1 white texture, whereas Minecraft's TextureManager logs a
        // warning and uses its missing-texture checkerboard.
        int[] pixels = {0xFFFFFFFF};
        try (InputStream in = resources.func_110536_a(location).func_110527_b()) {
            BufferedImage image = ImageIO.read(in);
            w = image.getWidth();
            h = image.getHeight();
            pixels = image.getRGB(0, 0, w, h, null, 0, w);
        } catch (IOException e) {
            // No file: the blank placeholder.
        }
        int id = GL11.glGenTextures();
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, id);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA8, w, h, 0, GL12.GL_BGRA,
            GL12.GL_UNSIGNED_INT_8_8_8_8_REV, pixels);
        return id;
    }
}
