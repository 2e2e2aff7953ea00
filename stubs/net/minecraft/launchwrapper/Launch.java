// Stand-in for the host (launchwrapper): the start; creates the game, loads the named @Mod classes and runs the frame loop.
package net.minecraft.launchwrapper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;

public class Launch {
    public static Map<String, Object> blackboard = new HashMap<>();

    public static void main(String[] args) throws ReflectiveOperationException {
        blackboard.put("fml.deobfuscatedEnvironment", true);
        Minecraft.func_71410_x();
        loadMods(args);
        Minecraft.func_71410_x().run();
    }

    /** Makes one instance of each named @Mod class and calls its init @Mod.EventHandler methods. */
    public static List<Object> loadMods(String... classNames) throws ReflectiveOperationException {
        List<Object> mods = new ArrayList<>();
        for (String name : classNames) {
            Class<?> type = Class.forName(name);
            Object mod = type.getDeclaredConstructor().newInstance();
            for (Method m : type.getMethods()) {
                if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterCount() == 1
                    && m.getParameterTypes()[0].isAssignableFrom(FMLInitializationEvent.class)) {
                    m.invoke(mod, new FMLInitializationEvent());
                }
            }
            mods.add(mod);
        }
        return mods;
    }
}
