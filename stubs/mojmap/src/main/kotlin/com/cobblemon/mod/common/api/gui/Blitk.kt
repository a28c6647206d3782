// Stand-in for Cobblemon: texture drawing, recorded on the pose stack instead of rendered.
package com.cobblemon.mod.common.api.gui

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.resources.ResourceLocation

fun blitk(matrixStack: PoseStack, texture: ResourceLocation, x: Number, y: Number, height: Number, width: Number) {
    matrixStack.drawn += "texture $texture at ${matrixStack.at(x, y)} size ${width}x$height"
}
