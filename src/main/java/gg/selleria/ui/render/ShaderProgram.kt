package gg.selleria.ui.render

import net.minecraft.client.Minecraft
import net.minecraft.util.ResourceLocation
import org.lwjgl.opengl.ARBParallelShaderCompile
import org.lwjgl.opengl.GL
import org.lwjgl.opengl.GL20
import org.lwjgl.opengl.KHRParallelShaderCompile

/**
 * A GLSL program loaded from a pair of resource shader files.
 *
 * Compile and link status are checked lazily on first [use], so with
 * [enableParallelCompile] the driver can compile in the background; [isReady]
 * polls completion. Uniform locations are cached.
 */
class ShaderProgram private constructor(
    private val programId: Int,
    private val vertexId: Int,
    private val fragmentId: Int,
    private val name: String
) {

    /**
     * Stores -1 for names the program lacks, so missing uniforms are looked up only once.
     */
    private val uniformCache = HashMap<String, Int>()
    private var verified = false
    /**
     * Once set, the GL objects have been deleted and every later use() rethrows this message.
     */
    private var failure: String? = null

    /** Whether the program can be used without blocking on the driver. */
    val isReady: Boolean
        get() = verified || failure != null || completionStatusQuery == 0 ||
            GL20.glGetProgrami(programId, completionStatusQuery) != 0

    fun use() {
        verify()
        GL20.glUseProgram(programId)
    }

    fun stop() {
        GL20.glUseProgram(0)
    }

    /**
     * GL ignores uniform uploads to location -1, so setting an absent uniform does nothing.
     */
    private fun loc(name: String): Int = uniformCache.getOrPut(name) {
        GL20.glGetUniformLocation(programId, name)
    }

    /**
     * glUniform writes to the currently bound program, so call the setters between use() and
     * stop().
     */
    fun set(name: String, x: Float) {
        GL20.glUniform1f(loc(name), x)
    }

    fun set(name: String, x: Float, y: Float) {
        GL20.glUniform2f(loc(name), x, y)
    }

    /** Uploads a packed `0xAARRGGBB` colour as a normalised `vec4`. */
    fun setColor(name: String, argb: Int) {
        // Argument order is r, g, b, a. Example: 0x80FF0000 gives (1, 0, 0, 0.502).
        GL20.glUniform4f(
            loc(name),
            (argb ushr 16 and 0xFF) / 255f,
            (argb ushr 8 and 0xFF) / 255f,
            (argb and 0xFF) / 255f,
            (argb ushr 24 and 0xFF) / 255f
        )
    }

    /** Checks compile and link status once; a failure is remembered and rethrown on later calls. */
    private fun verify() {
        if (verified) return
        // Rethrows without touching the GL ids, which the failed check already deleted.
        failure?.let { error(it) }
        // These status queries block until the driver finishes compiling. To avoid a stall, poll
        // isReady before use().
        checkCompiled(vertexId)
        checkCompiled(fragmentId)
        if (GL20.glGetProgrami(programId, GL20.GL_LINK_STATUS) == 0) {
            val log = GL20.glGetProgramInfoLog(programId, 4096)
            GL20.glDeleteShader(vertexId)
            GL20.glDeleteShader(fragmentId)
            GL20.glDeleteProgram(programId)
            fail("Failed to link $name:\n$log")
        }
        // The linked program keeps working after its shaders are deleted.
        GL20.glDeleteShader(vertexId)
        GL20.glDeleteShader(fragmentId)
        verified = true
    }

    private fun checkCompiled(shader: Int) {
        if (GL20.glGetShaderi(shader, GL20.GL_COMPILE_STATUS) == 0) {
            val log = GL20.glGetShaderInfoLog(shader, 4096)
            GL20.glDeleteShader(vertexId)
            GL20.glDeleteShader(fragmentId)
            GL20.glDeleteProgram(programId)
            fail("Failed to compile $name:\n$log")
        }
    }

    private fun fail(message: String): Nothing {
        failure = message
        error(message)
    }

    companion object {
        /** Query used by [isReady]; 0 while parallel compile is not enabled. */
        private var completionStatusQuery = 0

        /**
         * Enables `GL_KHR_parallel_shader_compile`, or the ARB variant, with the
         * driver's compile thread count set to auto, so completion can be polled via [isReady].
         * Returns whether either extension is available.
         */
        fun enableParallelCompile(): Boolean {
            val caps = GL.getCapabilities()
            return when {
                caps.GL_KHR_parallel_shader_compile -> {
                    // -1 is 0xFFFFFFFF as an unsigned value, which lets the driver pick the thread
                    // count.
                    KHRParallelShaderCompile.glMaxShaderCompilerThreadsKHR(-1)
                    completionStatusQuery = KHRParallelShaderCompile.GL_COMPLETION_STATUS_KHR
                    true
                }
                caps.GL_ARB_parallel_shader_compile -> {
                    ARBParallelShaderCompile.glMaxShaderCompilerThreadsARB(-1)
                    completionStatusQuery = ARBParallelShaderCompile.GL_COMPLETION_STATUS_ARB
                    true
                }
                else -> false
            }
        }

        /** Loads and links a program from vertex + fragment resources. */
        fun load(vertex: ResourceLocation, fragment: ResourceLocation): ShaderProgram {
            val vs = compile(GL20.GL_VERTEX_SHADER, readSource(vertex))
            val fs = compile(GL20.GL_FRAGMENT_SHADER, readSource(fragment))

            val program = GL20.glCreateProgram()
            GL20.glAttachShader(program, vs)
            GL20.glAttachShader(program, fs)
            // Returns without checking status, so compile and link errors only surface on the
            // first use().
            GL20.glLinkProgram(program)

            return ShaderProgram(program, vs, fs, "$vertex + $fragment")
        }

        private fun compile(type: Int, source: String): Int {
            val shader = GL20.glCreateShader(type)
            GL20.glShaderSource(shader, source)
            GL20.glCompileShader(shader)
            return shader
        }

        private fun readSource(location: ResourceLocation): String =
            Minecraft.func_71410_x()
                .func_110442_L()
                .func_110536_a(location)
                .func_110527_b()
                .use { String(it.readBytes(), Charsets.UTF_8) }
    }
}
