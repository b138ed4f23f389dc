/*
 * Renders frames through FabricCanvasHost: a clean frame keeps its entries and meshes, while a
 * failing frame rethrows its failure after freeing everything.
 */
package dev.s7a.strata.runtime.minecraft.fabric.mixin.canvas

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class FabricMinecraftCanvasTest {
    @Test
    fun guiRender() = with(FabricCanvasHost()) {
        render { entries += "text"; meshes += mesh("a") }
        assertEquals("[text] 1 []", "$entries ${meshes.size} $cleaned")
        val failure = Error()
        assertSame(failure, render { meshes += mesh("b"); throw failure })
        // Entries and meshes are now empty, and the meshes were closed before the buffer, the
        // builder and the state.
        assertEquals(listOf("a", "b", "buffer", "builder", "state"), cleaned + entries + meshes)
    }

    @Test
    fun discardPastFailingStep() = with(FabricCanvasHost()) {
        val closeFailures = listOf(Error(), Error())
        val failure = render { meshes += closeFailures.map { AutoCloseable { throw it } } + mesh("a"); throw Error() }
        // The frame's failure holds the first close failure as suppressed, and that one in turn
        // holds the second.
        assertEquals(closeFailures, failure!!.suppressed.toList() + closeFailures[0].suppressed)
        assertEquals(listOf("a", "buffer", "builder", "state"), cleaned + meshes)
    }
}
