/*
 * Checks that ShaderWarmUp logs its start and done lines and then stops listening, and that a
 * program whose fragment shader cannot compile throws the same error on every use.
 */
package gg.selleria.ui

import gg.selleria.ui.TestHost.frame
import gg.selleria.ui.render.ShaderProgram
import gg.selleria.ui.render.ShaderWarmUp
import net.minecraft.util.ResourceLocation
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.fml.common.gameevent.TickEvent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ShaderWarmUpTest {

    @Test
    fun `both programs load, the warm-up reports done and unregisters itself`() {
        val log = TestHost.captureLog()
        ShaderWarmUp.register()
        // Runs up to 50 frames, stopping once the done line has appeared.
        repeat(50) { if (log.none { it.startsWith("Shader warm-up done") }) frame() }
        assertTrue(log[0].startsWith("Shader warm-up started"), log.toString())
        assertTrue(log[1].matches(Regex("Shader warm-up done in \\d+ ms")), log.toString())
        MinecraftForge.EVENT_BUS.post(TickEvent.RenderTickEvent(TickEvent.Phase.END))
        // A further render tick adds no line, so the warm-up has left the event bus.
        assertEquals(2, log.size, log.toString())
    }

    @Test
    fun `a program that does not compile fails on first use with the compiler's log, and again the same`() {
        // Reads mc only for its getter's effect, before the program is loaded.
        TestHost.mc
        val program = ShaderProgram.load(
            ResourceLocation("borealisui", "shaders/rounded_rect.vsh"),
            ResourceLocation("borealisui_test", "shaders/broken.fsh"),
        )
        // Loading does not throw; the compile error surfaces on the first use().
        val first = assertThrows(IllegalStateException::class.java) { program.use() }
        assertTrue(first.message!!.startsWith("Failed to compile") && "undeclaredColor" in first.message!!, first.message)
        // A second use throws again, with the same message.
        assertEquals(first.message, assertThrows(IllegalStateException::class.java) { program.use() }.message)
    }
}
