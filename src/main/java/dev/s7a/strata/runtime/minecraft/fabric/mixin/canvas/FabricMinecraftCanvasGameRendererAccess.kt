/*
 * Exposes field_59965 of class_757 as a class_11228 through a Mixin accessor that is applied to
 * class_757.
 */
package dev.s7a.strata.runtime.minecraft.fabric.mixin.canvas

import dev.s7a.strata.spi.InternalStrataRuntimeApi
import net.minecraft.class_11228
import net.minecraft.class_757
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.gen.Accessor

@Mixin(class_757::class)
@InternalStrataRuntimeApi
internal interface FabricMinecraftCanvasGameRendererAccess {
    /**
     * Mixin generates the getter body, so callers cast a class_757 instance to this interface to
     * read the field.
     */
    @Accessor("field_59965")
    fun strataCanvasGuiRenderer(): class_11228
}
