/*
 * Client-only mod entry point that registers shader warm-up on initialization and, in a
 * development environment, an F10 key binding whose press opens the gallery screen.
 */
package gg.selleria.ui

import gg.selleria.ui.dev.GalleryScreen
import gg.selleria.ui.render.ShaderWarmUp
import net.minecraft.client.Minecraft
import net.minecraft.client.settings.KeyBinding
import net.minecraft.launchwrapper.Launch
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.fml.client.registry.ClientRegistry
import net.minecraftforge.fml.common.Mod
import net.minecraftforge.fml.common.event.FMLInitializationEvent
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent
import net.minecraftforge.fml.common.gameevent.InputEvent
import org.lwjgl.input.Keyboard

@Mod(modid = BorealisUiMod.MOD_ID, name = BorealisUiMod.MOD_NAME, version = BorealisUiMod.VERSION, clientSideOnly = true)
class BorealisUiMod {

    @Mod.EventHandler
    fun init(event: FMLInitializationEvent) {
        // Runs before the environment check, so warm-up registration happens in every environment.
        ShaderWarmUp.register()
        // The gallery key is only registered in a deobfuscated (development) environment.
        if (Launch.blackboard["fml.deobfuscatedEnvironment"] as? Boolean != true) return
        ClientRegistry.registerKeyBinding(galleryKey)
        // Registering for events only after the early return means onKeyInput is never called
        // outside development.
        MinecraftForge.EVENT_BUS.register(this)
    }

    @SubscribeEvent
    fun onKeyInput(event: InputEvent.KeyInputEvent) {
        if (galleryKey.func_151468_f()) {
            Minecraft.func_71410_x().func_147108_a(GalleryScreen())
        }
    }

    companion object {
        const val MOD_ID = "borealis-ui"
        const val MOD_NAME = "Borealis UI"
        const val VERSION = "0.1.0"

        /**
         * Created with the companion object in every environment, but only handed to the key
         * registry in development.
         */
        private val galleryKey = KeyBinding("key.borealisui.gallery", Keyboard.KEY_F10, "key.categories.borealisui")
    }
}
