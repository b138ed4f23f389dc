/*
 * Runs the canvas GUI mixin outside a game: reflection fills its private fields with recording
 * fakes and calls its consume step around a given draw. Each fake adds its name to cleaned when it
 * is released, so tests can read what was freed and in what order.
 */
package dev.s7a.strata.runtime.minecraft.fabric.mixin.canvas

import com.llamalad7.mixinextras.injector.wrapoperation.Operation
import com.mojang.blaze3d.buffers.GpuBufferSlice
import dev.s7a.strata.runtime.minecraft.fabric.FabricMinecraftCanvasGuiDiscard
import net.minecraft.class_11228
import net.minecraft.class_11246
import net.minecraft.class_310
import net.minecraft.class_757
import net.minecraft.class_9799

/** Stands in for Fabric Loader and Minecraft: weaves the canvas mixins and renders GUI frames. */
internal class FabricCanvasHost : FabricMinecraftCanvasGuiMixin(), FabricMinecraftCanvasRenderStateAccess {
    val entries = mutableListOf<Any>()
    val meshes = mutableListOf<AutoCloseable>()
    val cleaned = mutableListOf<String>()

    init {
        val builder = object : class_9799() {
            override fun method_60807() = mesh("buffer")

            override fun method_60811() { cleaned += "builder" }
        }
        // These are the same list objects, not copies, so the draws and the mixin change one list.
        for ((name, value) in listOf("field_59915" to entries, "field_60310" to meshes, "field_59916" to builder)) {
            FabricMinecraftCanvasGuiMixin::class.java.getDeclaredField(name).apply { isAccessible = true }.set(this, value)
        }
        // Delegates discard to this host, so FabricMinecraftCanvasHooks ends up calling this
        // host's strataDiscardCanvasGui.
        val guiRenderer = object : class_11228(), FabricMinecraftCanvasGuiDiscard by this {}
        // The client is one shared object, so the renderer of the newest host wins.
        class_310.method_1551().field_1773 = object : class_757(), FabricMinecraftCanvasGameRendererAccess {
            override fun strataCanvasGuiRenderer() = guiRenderer
        }
    }

    override fun strataCanvasRenderState() = object : class_11246() {
        override fun method_70926() { cleaned += "state" }
    }

    fun mesh(name: String) = AutoCloseable { cleaned += name }

    /** Renders a frame that runs [draw]; gives back its failure, or null. */
    fun render(draw: () -> Unit) = runCatching {
        // Method.invoke wraps a thrown failure in InvocationTargetException, so cause is the
        // frame's own failure; a normal return gives null.
        FabricMinecraftCanvasGuiMixin::class.java.declaredMethods.single { it.name == "strataConsumeCanvasGui" }
            .apply { isAccessible = true }
            .invoke(this, GpuBufferSlice(), Operation<Void?> { draw(); null })
    }.exceptionOrNull()?.cause
}

fun main() = with(FabricCanvasHost()) {
    // Renders a clean frame, then one whose draw fails after adding an entry.
    for (fails in listOf(false, true)) {
        val failure = render { entries += "text"; check(!fails) { "drawing failed" } }
        println("came back: ${failure ?: "normally"}; left to draw: $entries")
    }
}
