// Stand-in for the host (Forge 1.12.2): registers key bindings with the game.
package net.minecraftforge.fml.client.registry;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.settings.KeyBinding;

public class ClientRegistry {
    private static final List<KeyBinding> keyBindings = new ArrayList<>();

    /** Adds the binding to the game's list, once. */
    public static void registerKeyBinding(KeyBinding binding) {
        if (!keyBindings.contains(binding)) keyBindings.add(binding);
    }
}
