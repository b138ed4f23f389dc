/*
 * Exposes field_59914 of class_11228 as a class_11246; FabricMinecraftCanvasGuiMixin casts itself
 * to this interface during discard.
 */
package dev.s7a.strata.runtime.minecraft.fabric.mixin.canvas

import dev.s7a.strata.spi.InternalStrataRuntimeApi
import net.minecraft.class_11228
import net.minecraft.class_11246
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.gen.Accessor

@Mixin(class_11228::class)
@InternalStrataRuntimeApi
internal interface FabricMinecraftCanvasRenderStateAccess {
    @Accessor("field_59914")
    fun strataCanvasRenderState(): class_11246
}
