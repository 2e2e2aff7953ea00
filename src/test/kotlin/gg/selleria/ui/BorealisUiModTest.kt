/*
 * Checks that loading BorealisUiMod always registers the shader warm-up, but binds F10 (key 68) to
 * open the gallery only in a development run. The two tests share one game and run in @Order
 * order, so the second test loads the mod again after the first already has.
 */
package gg.selleria.ui

import gg.selleria.ui.TestHost.frame
import gg.selleria.ui.TestHost.key
import gg.selleria.ui.TestHost.mc
import gg.selleria.ui.dev.GalleryScreen
import net.minecraft.launchwrapper.Launch
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.MethodOrderer
import org.junit.jupiter.api.Order
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestMethodOrder

/** BorealisUiMod.init as the host loads it; each test class runs in a fresh game. */
@TestMethodOrder(MethodOrderer.OrderAnnotation::class)
class BorealisUiModTest {

    @Test
    @Order(1)
    fun `outside a development run only the warm-up is registered`() {
        Launch.blackboard["fml.deobfuscatedEnvironment"] = false
        val log = TestHost.captureLog()
        Launch.loadMods(BorealisUiMod::class.java.name)
        frame()
        // Drops the first captured message and cuts the timing after " in ", leaving the fixed
        // text of each later message; ShaderWarmUpTest shows that first message is the warm-up's
        // start line.
        assertEquals(listOf("Shader warm-up done"), log.drop(1).map { it.substringBefore(" in ") })
        key(68)
        // Pressing F10 leaves field_71462_r null, so nothing was bound to the key.
        assertNull(mc.field_71462_r)
    }

    @Test
    @Order(2)
    fun `in a development run F10 opens the gallery, Esc closes it and F10 opens it again`() {
        Launch.blackboard["fml.deobfuscatedEnvironment"] = true
        Launch.loadMods(BorealisUiMod::class.java.name)
        key(68)
        assertInstanceOf(GalleryScreen::class.java, mc.field_71462_r)
        key(1)
        assertNull(mc.field_71462_r)
        key(68)
        assertInstanceOf(GalleryScreen::class.java, mc.field_71462_r)
    }
}
