package gg.selleria.ui.render

import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent
import net.minecraftforge.fml.common.gameevent.TickEvent
import org.apache.logging.log4j.LogManager

/**
 * Warms up the UI shaders on render ticks.
 *
 * On the first render tick it enables parallel shader compilation (see
 * [ShaderProgram.enableParallelCompile]) and calls [UiRenderer.preload]; on every
 * tick it then asks [UiRenderer.warmUpIfReady] and unregisters itself once that
 * reports completion or the warm-up throws.
 */
object ShaderWarmUp {

    private val log = LogManager.getLogger("BorealisUI")

    private var started = false
    private var startedAtNanos = 0L

    /** Subscribes to the Forge event bus. */
    fun register() {
        MinecraftForge.EVENT_BUS.register(this)
    }

    @SubscribeEvent
    fun onRenderTick(event: TickEvent.RenderTickEvent) {
        // Both phases fire each frame. Acting only on END means the work runs once per frame.
        if (event.phase != TickEvent.Phase.END) return
        try {
            // Parallel compile must be enabled before preload, so the compiles preload queues can
            // run in the background.
            if (!started) {
                started = true
                startedAtNanos = System.nanoTime()
                val parallel = ShaderProgram.enableParallelCompile()
                log.debug("Shader warm-up started (parallel compile: {})", parallel)
                UiRenderer.preload()
            }
            // Returns while still registered, so polling resumes on the next frame.
            if (!UiRenderer.warmUpIfReady()) return
            // Example: 1_500_000_000 ns elapsed is 1500 ms.
            val ms = (System.nanoTime() - startedAtNanos) / 1_000_000
            log.debug("Shader warm-up done in {} ms", ms)
        } catch (e: Exception) {
            log.error("Shader warm-up failed", e)
        }
        // Reached on success and after an exception, so a failed warm-up is never retried.
        MinecraftForge.EVENT_BUS.unregister(this)
    }

}
