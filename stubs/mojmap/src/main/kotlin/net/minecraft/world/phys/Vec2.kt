// Stand-in for Minecraft: 2D vectors and axis-aligned boxes.
package net.minecraft.world.phys

data class Vec2(val x: Float, val y: Float)

data class AABB(val minX: Double, val minY: Double, val minZ: Double, val maxX: Double, val maxY: Double, val maxZ: Double)
