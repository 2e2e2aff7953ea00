// Stand-in for the host (Minecraft 1.12.2): a screen; drains the input queues and dispatches them to its handlers.
package net.minecraft.client.gui;

import java.io.IOException;
import net.minecraft.client.Minecraft;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class GuiScreen extends Gui {
    /** mc */
    public Minecraft field_146297_k;
    /** width, in scaled GUI units */
    public int field_146294_l;
    /** height, in scaled GUI units */
    public int field_146295_m;

    private int heldButton = -1;
    private long pressTime;

    /** initGui */
    public void func_73866_w_() {
    }

    /** drawScreen */
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
    }

    /** handleInput: the mouse queue, then the keyboard queue. */
    public void func_146269_k() throws IOException {
        while (Mouse.next()) func_146274_d();
        while (Keyboard.next()) {
            int key = Keyboard.getEventKey();
            char ch = Keyboard.getEventCharacter();
            if ((key == 0 && ch >= ' ') || Keyboard.getEventKeyState()) func_73869_a(ch, key);
        }
    }

    /** handleMouseInput */
    public void func_146274_d() throws IOException {
        int x = Mouse.getEventX() * field_146294_l / field_146297_k.field_71443_c;
        int y = field_146295_m - Mouse.getEventY() * field_146295_m / field_146297_k.field_71440_d - 1;
        int button = Mouse.getEventButton();
        if (Mouse.getEventButtonState()) {
            heldButton = button;
            pressTime = System.currentTimeMillis();
            func_73864_a(x, y, button);
        } else if (button != -1) {
            heldButton = -1;
            func_146286_b(x, y, button);
        } else if (heldButton != -1 && Mouse.getEventDWheel() == 0) {
            func_146273_a(x, y, heldButton, System.currentTimeMillis() - pressTime);
        }
    }

    /** mouseClicked */
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
    }

    /** mouseReleased */
    protected void func_146286_b(int mouseX, int mouseY, int state) {
    }

    /** mouseClickMove */
    protected void func_146273_a(int mouseX, int mouseY, int clickedMouseButton, long timeSinceLastClick) {
    }

    /** keyTyped: Esc closes the screen. */
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (keyCode == 1) field_146297_k.func_147108_a(null);
    }

    /** onGuiClosed */
    public void func_146281_b() {
    }

    /** doesGuiPauseGame */
    public boolean func_73868_f() {
        return true;
    }

    /** isCtrlKeyDown */
    public static boolean func_146271_m() {
        // Checks Ctrl on every platform; vanilla checks the Command keys instead on macOS.
        return Keyboard.isKeyDown(29) || Keyboard.isKeyDown(157);
    }

    /** isShiftKeyDown */
    public static boolean func_146272_n() {
        return Keyboard.isKeyDown(42) || Keyboard.isKeyDown(54);
    }

    /** getClipboardString */
    public static String func_146277_j() {
        String text = GLFW.glfwGetClipboardString(0L);
        return text == null ? "" : text;
    }

    /** setClipboardString */
    public static void func_146275_d(String text) {
        // Empty text is passed on here, whereas vanilla leaves the clipboard unchanged for an
        // empty string.
        GLFW.glfwSetClipboardString(0L, text);
    }
}
