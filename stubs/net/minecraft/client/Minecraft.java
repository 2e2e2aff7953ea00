// Stand-in for the host (Minecraft 1.12.2): the game; a GLFW window, its input, the frame loop and the screen.
package net.minecraft.client;

import static org.lwjgl.glfw.GLFW.*;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.locks.LockSupport;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import org.lwjgl.glfw.Callbacks;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL11;

public class Minecraft {
    private static Minecraft instance;

    /** currentScreen */
    public GuiScreen field_71462_r;
    /** displayWidth, real pixels */
    public int field_71443_c = 1920;
    /** displayHeight, real pixels */
    public int field_71440_d = 1080;
    /** fontRenderer */
    public FontRenderer field_71466_p;
    /** player */
    public EntityPlayerSP field_71439_g = new EntityPlayerSP();

    private final long window;
    private final IResourceManager resourceManager = location -> {
        String path = "assets/" + location.toString().replaceFirst(":", "/");
        URL url = Minecraft.class.getClassLoader().getResource(path);
        if (url == null) throw new FileNotFoundException(path);
        InputStream in = url.openStream();
        return () -> in;
    };
    private final TextureManager textureManager = new TextureManager(resourceManager);
    private final RenderManager renderManager = new RenderManager();
    private final RenderItem renderItem = new RenderItem();

    private Minecraft() {
        GLFWErrorCallback.createPrint(System.err).set();
        if (!glfwInit()) throw new IllegalStateException("GLFW could not start");
        window = glfwCreateWindow(field_71443_c, field_71440_d, "Minecraft 1.12.2 (stand-in)", 0L, 0L);
        if (window == 0L) throw new IllegalStateException("GLFW could not open a window");
        glfwMakeContextCurrent(window);
        glfwSwapInterval(1);
        GL.createCapabilities();
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.1f);
        GL11.glEnable(GL11.GL_ALPHA_TEST);
        GL11.glDepthFunc(GL11.GL_LEQUAL);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glClearColor(0.1f, 0.12f, 0.16f, 1f);
        field_71466_p = new FontRenderer();

        glfwSetKeyCallback(window, (w, key, scancode, action, mods) -> {
            int code = key >= 0 && key < KEYS.length ? KEYS[key] : 0;
            if (code != 0) Keyboard.addEvent(code, '\0', action != GLFW_RELEASE, action == GLFW_REPEAT);
        });
        // A typed character comes as its own event with key 0, while the key event carries '\0',
        // so a screen's keyTyped sees each typed letter twice. LWJGL 2 in the real game usually
        // delivers both in one event.
        glfwSetCharCallback(window, (w, codepoint) -> Keyboard.addEvent(0, (char) codepoint, true, false));
        glfwSetCursorPosCallback(window, (w, x, y) -> Mouse.addEvent(-1, false, (int) x, field_71440_d - 1 - (int) y, 0));
        glfwSetMouseButtonCallback(window, (w, button, action, mods) ->
            Mouse.addEvent(button, action == GLFW_PRESS, Mouse.getX(), Mouse.getY(), 0));
        glfwSetScrollCallback(window, (w, dx, dy) -> {
            if (dy != 0) Mouse.addEvent(-1, false, Mouse.getX(), Mouse.getY(), (int) Math.round(dy * 120));
        });
    }

    /** The one game instance, created on the first call. */
    public static Minecraft func_71410_x() {
        // The first call builds the game and opens its window here; the real getter only returns
        // the instance made at startup.
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /** displayGuiScreen */
    public void func_147108_a(GuiScreen screen) {
        if (field_71462_r != null) field_71462_r.func_146281_b();
        // A null screen stays null here, and no GuiOpenEvent is posted. The real method
        // substitutes the main menu when no world is loaded.
        field_71462_r = screen;
        if (screen != null) {
            screen.field_146297_k = this;
            screen.field_146294_l = scaled(field_71443_c);
            screen.field_146295_m = scaled(field_71440_d);
            screen.func_73866_w_();
        }
    }

    /** getResourceManager */
    public IResourceManager func_110442_L() {
        return resourceManager;
    }

    /** getTextureManager */
    public TextureManager func_110434_K() {
        return textureManager;
    }

    /** getRenderManager */
    public RenderManager func_175598_ae() {
        return renderManager;
    }

    /** getRenderItem */
    public RenderItem func_175599_af() {
        return renderItem;
    }

    /** Frames (at most about 60 a second) until the window is closed, then destroys it. */
    public void run() {
        while (!glfwWindowShouldClose(window)) {
            long start = System.nanoTime();
            runFrame();
            LockSupport.parkNanos(16_666_667L - (System.nanoTime() - start));
        }
        Callbacks.glfwFreeCallbacks(window);
        glfwDestroyWindow(window);
        glfwTerminate();
    }

    /** One frame: input, RenderTickEvent START, the GUI projection and the screen, RenderTickEvent END. */
    public void runFrame() {
        glfwPollEvents();
        while (field_71462_r == null && Keyboard.next()) {
            if (Keyboard.getEventKeyState() && Keyboard.getEventKey() != 0) KeyBinding.onKeyPressed(Keyboard.getEventKey());
            MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent());
        }
        if (field_71462_r == null) while (Mouse.next()) ;
        float partialTicks = System.nanoTime() % 50_000_000L / 50_000_000f;
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START));
        int w = scaled(field_71443_c), h = scaled(field_71440_d);
        GL11.glViewport(0, 0, field_71443_c, field_71440_d);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glOrtho(0, w, h, 0, 1000, 3000);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        GL11.glTranslatef(0f, 0f, -2000f);
        // With a screen open, only drawScreen runs here. The real game also calls the screen's
        // handleInput each tick, so here input stays queued until func_146269_k is called.
        if (field_71462_r != null) {
            int mouseX = Mouse.getX() * w / field_71443_c;
            int mouseY = h - Mouse.getY() * h / field_71440_d - 1;
            field_71462_r.func_73863_a(mouseX, mouseY, partialTicks);
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END));
        glfwSwapBuffers(window);
    }

    /** A display size in real pixels, in scaled GUI units (rounded up). */
    private int scaled(int size) {
        int f = new ScaledResolution(this).func_78325_e();
        return (size + f - 1) / f;
    }

    /** GLFW key → LWJGL 2 key code (0 for keys the stand-in does not map). */
    private static final int[] KEYS = new int[GLFW_KEY_LAST + 1];

    static {
        // Printable GLFW keys are their ASCII characters; LWJGL 2 numbers them by keyboard row.
        row("1234567890-=", 2);
        row("QWERTYUIOP[]", 16);
        row("ASDFGHJKL;'`", 30);
        row("\\ZXCVBNM,./", 43);
        int[] named = {
            GLFW_KEY_SPACE, 57, GLFW_KEY_ESCAPE, 1, GLFW_KEY_BACKSPACE, 14, GLFW_KEY_TAB, 15, GLFW_KEY_ENTER, 28,
            GLFW_KEY_LEFT_CONTROL, 29, GLFW_KEY_RIGHT_CONTROL, 157, GLFW_KEY_LEFT_SHIFT, 42, GLFW_KEY_RIGHT_SHIFT, 54,
            GLFW_KEY_LEFT_ALT, 56, GLFW_KEY_RIGHT_ALT, 184, GLFW_KEY_F11, 87, GLFW_KEY_F12, 88,
            GLFW_KEY_HOME, 199, GLFW_KEY_UP, 200, GLFW_KEY_PAGE_UP, 201, GLFW_KEY_LEFT, 203, GLFW_KEY_RIGHT, 205,
            GLFW_KEY_END, 207, GLFW_KEY_DOWN, 208, GLFW_KEY_PAGE_DOWN, 209, GLFW_KEY_INSERT, 210, GLFW_KEY_DELETE, 211,
        };
        for (int i = 0; i < named.length; i += 2) KEYS[named[i]] = named[i + 1];
        for (int i = 0; i < 10; i++) KEYS[GLFW_KEY_F1 + i] = 59 + i;
    }

    private static void row(String keys, int first) {
        for (int i = 0; i < keys.length(); i++) KEYS[keys.charAt(i)] = first + i;
    }
}
