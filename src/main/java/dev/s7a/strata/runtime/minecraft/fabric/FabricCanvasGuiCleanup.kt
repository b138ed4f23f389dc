/*
 * Runs cleanup steps so that each one runs even after earlier ones fail, then throws one combined
 * failure; closeMeshes turns a mesh list into such steps.
 */
package dev.s7a.strata.runtime.minecraft.fabric

internal object FabricCanvasGuiCleanup {
    fun interface Cleanup {
        fun run()
    }

    /**
     * Runs every step in order, then throws the first failure with the later ones added as suppressed.
     */
    fun run(vararg cleanups: Cleanup) {
        val failures = cleanups.mapNotNull { runCatching(it::run).exceptionOrNull() }
        // If A fails and then B fails, A is thrown with B suppressed; if no step fails, nothing is
        // thrown.
        failures.reduceOrNull { first, later -> first.apply { addSuppressed(later) } }?.let { throw it }
    }

    /**
     * Empties the list, then closes every mesh as [run] does, so that no mesh is closed twice.
     */
    fun closeMeshes(meshes: MutableList<out AutoCloseable>) {
        val closing = meshes.map { Cleanup(it::close) }.toTypedArray()
        meshes.clear()
        run(*closing)
    }
}
