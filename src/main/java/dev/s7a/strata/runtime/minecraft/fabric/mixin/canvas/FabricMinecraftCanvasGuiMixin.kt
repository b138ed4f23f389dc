/*
 * Mixes into class_11228 to add a discard operation and to wrap method_70890. Discard resets the
 * shadowed list, builder fields and buffer as separate Cleanup steps passed in a fixed order to
 * FabricCanvasGuiCleanup.run. The last step reaches the render state through
 * FabricMinecraftCanvasRenderStateAccess, which targets the same class. The wrapped call reports
 * its outcome to FabricMinecraftCanvasHooks.afterGui whether it returns or throws.
 */
package dev.s7a.strata.runtime.minecraft.fabric.mixin.canvas

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod
import com.llamalad7.mixinextras.injector.wrapoperation.Operation
import com.mojang.blaze3d.buffers.GpuBufferSlice
import dev.s7a.strata.runtime.minecraft.fabric.FabricCanvasGuiCleanup
import dev.s7a.strata.runtime.minecraft.fabric.FabricMinecraftCanvasGuiDiscard
import dev.s7a.strata.runtime.minecraft.fabric.FabricMinecraftCanvasHooks
import net.minecraft.class_11228
import net.minecraft.class_11231
import net.minecraft.class_287
import net.minecraft.class_9799
import org.spongepowered.asm.mixin.Final
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.Shadow

@Mixin(class_11228::class)
internal abstract class FabricMinecraftCanvasGuiMixin : FabricMinecraftCanvasGuiDiscard {
    @Shadow
    @Final
    private lateinit var field_59915: MutableList<*>

    @Shadow
    @Final
    private lateinit var field_60310: MutableList<out AutoCloseable>

    @Shadow
    @Final
    private lateinit var field_59916: class_9799

    @Shadow
    private var field_60036: class_11231? = null

    @Shadow
    private var field_60037: class_287? = null

    /**
     * How a failing step affects the later ones is decided by FabricCanvasGuiCleanup.run.
     */
    override fun strataDiscardCanvasGui() {
        FabricCanvasGuiCleanup.run(
            FabricCanvasGuiCleanup.Cleanup {
                // The list is emptied in place because the shadowed field is final; the two
                // nullable references are then dropped.
                field_59915.clear()
                field_60036 = null
                field_60037 = null
            },
            FabricCanvasGuiCleanup.Cleanup {
                FabricCanvasGuiCleanup.closeMeshes(field_60310)
            },
            FabricCanvasGuiCleanup.Cleanup {
                // If method_60807 returns null, this step closes nothing.
                field_59916.method_60807()?.close()
            },
            FabricCanvasGuiCleanup.Cleanup {
                field_59916.method_60811()
            },
            FabricCanvasGuiCleanup.Cleanup {
                // The cast succeeds at runtime because the accessor mixin also targets
                // class_11228, which Kotlin cannot see statically.
                FabricMinecraftCanvasRenderStateAccess::class.java.cast(this).strataCanvasRenderState().method_70926()
            },
        )
    }

    // Notifies the hooks of the render outcome, then rethrows any failure.
    @WrapMethod(method = ["method_70890(Lcom/mojang/blaze3d/buffers/GpuBufferSlice;)V"])
    private fun strataConsumeCanvasGui(projection: GpuBufferSlice, original: Operation<Void>) {
        // Any Throwable is captured here so the hook below still runs.
        val failure = runCatching {
            original.call(projection)
        }.exceptionOrNull()
        // afterGui receives null on success; on failure, the same throwable is rethrown unchanged.
        FabricMinecraftCanvasHooks.afterGui(failure)
        failure?.let { throw it }
    }
}
