// Stand-in for Minecraft: math helpers.
package net.minecraft.util

object Mth {
    fun clamp(value: Float, min: Float, max: Float) = value.coerceIn(min, max)
}
