// Stand-in for Cobblemon: drawing a Pokémon model, recorded on the pose stack instead of rendered.
package com.cobblemon.mod.common.client.gui

import com.cobblemon.mod.common.client.render.models.blockbench.PosableState
import com.cobblemon.mod.common.pokemon.RenderablePokemon
import com.mojang.blaze3d.vertex.PoseStack
import org.joml.Quaternionf

/**
 * rotation, state and partialTicks are ignored and nothing is rendered; the call only adds a line
 * to the pose stack's record.
 */
fun drawProfilePokemon(renderablePokemon: RenderablePokemon, matrixStack: PoseStack, rotation: Quaternionf, state: PosableState, partialTicks: Float, scale: Float = 20f) {
    matrixStack.drawn += "model ${renderablePokemon.species.resourceIdentifier}${renderablePokemon.aspects} at ${matrixStack.at(0, 0)} scale $scale"
}
