// Stand-in for the host (Forge 1.12.2): registers key bindings with the game.
package net.minecraftforge.fml.client.registry;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.settings.KeyBinding;

public class ClientRegistry {
    /** The game's list of key bindings. */
    public static final List<KeyBinding> KEY_BINDINGS = new ArrayList<>();

    /** Adds the binding to the game's list, once. */
    public static void registerKeyBinding(KeyBinding binding) {
        if (!KEY_BINDINGS.contains(binding)) KEY_BINDINGS.add(binding);
    }
}
