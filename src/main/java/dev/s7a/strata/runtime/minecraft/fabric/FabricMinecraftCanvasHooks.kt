/*
 * Cleans up after a failed GUI render, reaching the GUI renderer through the shared client's game
 * renderer.
 */
package dev.s7a.strata.runtime.minecraft.fabric

import dev.s7a.strata.runtime.minecraft.fabric.mixin.canvas.FabricMinecraftCanvasGameRendererAccess
import net.minecraft.class_310

internal object FabricMinecraftCanvasHooks {
    /**
     * After a failed GUI render, discards what it left; a failing discard is added to [failure] as suppressed.
     */
    fun afterGui(failure: Throwable?) {
        // A render that succeeded has nothing to discard.
        failure ?: return
        runCatching {
            // A failing lookup or cast is caught as well, so afterGui never throws from here.
            val gameRenderer = class_310.method_1551().field_1773 as FabricMinecraftCanvasGameRendererAccess
            (gameRenderer.strataCanvasGuiRenderer() as FabricMinecraftCanvasGuiDiscard).strataDiscardCanvasGui()
        }.onFailure(failure::addSuppressed)
    }
}
