// Plain stand-in for Minecraft's GPU buffer slice.
package com.mojang.blaze3d.buffers

/**
 * Holds nothing here, while Minecraft's slice holds a buffer, an offset and a length.
 */
class GpuBufferSlice
