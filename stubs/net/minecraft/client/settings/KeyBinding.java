// Stand-in for the host (Minecraft 1.12.2): a key binding, pressed by the game's frame loop while no screen is open.
package net.minecraft.client.settings;

import net.minecraftforge.fml.client.registry.ClientRegistry;

public class KeyBinding {
    private final int keyCode;
    private int presses;

    public KeyBinding(String description, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    /** True once per press of its key. */
    public boolean func_151468_f() {
        if (presses == 0) return false;
        presses--;
        return true;
    }

    /** Marks every registered binding of the key pressed (called by the game's frame loop). */
    public static void onKeyPressed(int keyCode) {
        for (KeyBinding b : ClientRegistry.KEY_BINDINGS) if (b.keyCode == keyCode) b.presses++;
    }
}
