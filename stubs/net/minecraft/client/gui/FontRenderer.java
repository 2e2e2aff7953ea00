// Stand-in for the host (Minecraft 1.12.2): measures and draws text with real glyphs, rasterised on demand by AWT into an atlas.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL14;

public class FontRenderer {
    /** Texels per font unit, so enlarged text stays smooth. */
    private static final float OVERSAMPLE = 4f;
    /** Baseline below the y given to drawString, in font units (line height 9, caps 7). */
    private static final float BASELINE = 7f;
    private static final int ATLAS_SIZE = 1024;

    /** One glyph: advance, quad (font units from pen and top) and atlas coordinates. */
    private static final class Glyph {
        float advance, x0, y0, x1, y1, u0, v0, u1, v1;
    }

    private final FontRenderContext frc = new FontRenderContext(null, true, true);
    private final Font font;
    private final Map<Character, Glyph> glyphs = new HashMap<>();
    private int atlas, penX, penY, rowHeight;

    public FontRenderer() {
        Font base;
        try {
            base = Font.createFont(Font.TRUETYPE_FONT, new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"));
        } catch (Exception e) {
            base = new Font(Font.SANS_SERIF, Font.PLAIN, 1);
        }
        // Sized so that caps are 7 font units tall.
        double capHeight = base.deriveFont(100f).createGlyphVector(frc, "H").getVisualBounds().getHeight();
        font = base.deriveFont((float) (100 * 7 * OVERSAMPLE / capHeight));
    }

    /** getStringWidth, in font units */
    public int func_78256_a(String text) {
        float width = 0;
        // Every char counts, and the fractional advances are rounded once at the end. The real
        // method returns 0 for null, adds whole per-char widths and gives § formatting codes no
        // width.
        for (int i = 0; i < text.length(); i++) width += glyph(text.charAt(i)).advance;
        return Math.round(width);
    }

    /** drawString; returns the x where the text ends. */
    public int func_175065_a(String text, float x, float y, int color, boolean shadow) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        // § codes are drawn as glyphs here, whereas the real renderer turns them into colour and
        // style changes.
        for (int i = 0; i < text.length(); i++) glyph(text.charAt(i));
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        GL14.glBlendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, atlas);
        if (shadow) draw(text, x + 1, y + 1, (color & 0xFCFCFC) >> 2 | color & 0xFF000000);
        // Returns the main pass's end, rounded. The real method truncates, and with a shadow it
        // returns the larger end of the two passes: the shadow's, one unit further right.
        float end = draw(text, x, y, color);
        GL11.glColor4f(1f, 1f, 1f, 1f);
        return Math.round(end);
    }

    private float draw(String text, float x, float y, int color) {
        GL11.glColor4f((color >> 16 & 255) / 255f, (color >> 8 & 255) / 255f, (color & 255) / 255f, (color >>> 24) / 255f);
        GL11.glBegin(GL11.GL_QUADS);
        for (int i = 0; i < text.length(); i++) {
            Glyph g = glyph(text.charAt(i));
            if (g.x1 > g.x0) {
                GL11.glTexCoord2f(g.u0, g.v1);
                GL11.glVertex2f(x + g.x0, y + g.y1);
                GL11.glTexCoord2f(g.u1, g.v1);
                GL11.glVertex2f(x + g.x1, y + g.y1);
                GL11.glTexCoord2f(g.u1, g.v0);
                GL11.glVertex2f(x + g.x1, y + g.y0);
                GL11.glTexCoord2f(g.u0, g.v0);
                GL11.glVertex2f(x + g.x0, y + g.y0);
            }
            x += g.advance;
        }
        GL11.glEnd();
        return x;
    }

    /** The cached glyph of c; a new one is rasterised into the atlas (1 texel of padding around it). */
    private Glyph glyph(char c) {
        Glyph g = glyphs.get(c);
        if (g != null) return g;
        g = new Glyph();
        GlyphVector vector = font.createGlyphVector(frc, String.valueOf(c));
        g.advance = vector.getGlyphMetrics(0).getAdvanceX() / OVERSAMPLE;
        Rectangle bounds = vector.getPixelBounds(frc, 0, 0);
        if (!bounds.isEmpty()) {
            int w = bounds.width + 2, h = bounds.height + 2;
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g2 = image.createGraphics();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g2.setColor(Color.WHITE);
            g2.drawGlyphVector(vector, 1 - bounds.x, 1 - bounds.y);
            g2.dispose();
            int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
            // White everywhere, so linear filtering at the edges blends no dark texels in.
            for (int i = 0; i < pixels.length; i++) pixels[i] |= 0xFFFFFF;
            if (penX + w > ATLAS_SIZE) {
                penX = 0;
                penY += rowHeight;
                rowHeight = 0;
            }
            int previous = GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D);
            if (atlas == 0) createAtlas();
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, atlas);
            GL11.glTexSubImage2D(GL11.GL_TEXTURE_2D, 0, penX, penY, w, h, GL12.GL_BGRA, GL12.GL_UNSIGNED_INT_8_8_8_8_REV, pixels);
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, previous);
            g.x0 = (bounds.x - 1) / OVERSAMPLE;
            g.y0 = BASELINE + (bounds.y - 1) / OVERSAMPLE;
            g.x1 = g.x0 + w / OVERSAMPLE;
            g.y1 = g.y0 + h / OVERSAMPLE;
            g.u0 = penX / (float) ATLAS_SIZE;
            g.v0 = penY / (float) ATLAS_SIZE;
            g.u1 = (penX + w) / (float) ATLAS_SIZE;
            g.v1 = (penY + h) / (float) ATLAS_SIZE;
            penX += w;
            rowHeight = Math.max(rowHeight, h);
        }
        glyphs.put(c, g);
        return g;
    }

    private void createAtlas() {
        atlas = GL11.glGenTextures();
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, atlas);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA8, ATLAS_SIZE, ATLAS_SIZE, 0, GL12.GL_BGRA,
            GL12.GL_UNSIGNED_INT_8_8_8_8_REV, new int[ATLAS_SIZE * ATLAS_SIZE]);
    }
}
