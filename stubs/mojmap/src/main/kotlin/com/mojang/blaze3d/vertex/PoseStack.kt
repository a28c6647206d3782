// Stand-in for Minecraft's pose stack: a stack of JOML matrices, sharing its record of what was drawn.
package com.mojang.blaze3d.vertex

import org.joml.Matrix4f

class PoseStack(val drawn: MutableList<String> = mutableListOf()) {
    class Pose(private val matrix: Matrix4f) {
        fun pose() = matrix
    }

    private val stack = ArrayDeque(listOf(Pose(Matrix4f())))

    fun pushPose() = stack.addLast(Pose(Matrix4f(stack.last().pose())))
    fun popPose() { stack.removeLast() }
    fun last() = stack.last()
    fun translate(x: Float, y: Float, z: Float) { stack.last().pose().translate(x, y, z) }

    /** The position (x, y) lands on under the current pose. */
    fun at(x: Number, y: Number) = "${(last().pose().m30() + x.toFloat()).toInt()},${(last().pose().m31() + y.toFloat()).toInt()}"
}
