/*
 * Declares the discard step that is reached by casting the GUI renderer.
 */
package dev.s7a.strata.runtime.minecraft.fabric

/**
 * Discards what a GUI render left behind; the GUI mixin makes the GUI renderer one.
 */
internal interface FabricMinecraftCanvasGuiDiscard {
    fun strataDiscardCanvasGui()
}
