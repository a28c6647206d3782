/*
 * Shows one JEI recipe per Pokémon drop entry: up to 16 item outputs in a 4x4 grid, the species
 * name, and a rendered model inside a clipped panel. setRecipe lays out the slots and names each
 * one with its drop index. PokemonDropWrapper reads that name back in onRichTooltip to show
 * quantity and chance. draw hides the name, the model or both according to the POKEMON_HIDE_MODE
 * and POKEDEX_HIDE_LEVEL config values and the player's dex progress for the species.
 */
package com.jalsabex.cobblemonintegrations.jei

import com.jalsabex.cobblemonintegrations.config.CobblemonIntegrationsConfig
import com.jalsabex.cobblemonintegrations.data.PokemonDrop
import com.jalsabex.cobblemonintegrations.util.dexProgressAtLeast
import com.jalsabex.cobblemonintegrations.util.modResource
import com.cobblemon.mod.common.CobblemonItems
import com.cobblemon.mod.common.api.gui.blitk
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies
import com.cobblemon.mod.common.client.gui.drawProfilePokemon
import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState
import com.cobblemon.mod.common.pokemon.RenderablePokemon
import com.cobblemon.mod.common.util.cobblemonResource
import com.cobblemon.mod.common.util.math.fromEulerXYZDegrees

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder
import mezz.jei.api.gui.builder.ITooltipBuilder
import mezz.jei.api.gui.drawable.IDrawable
import mezz.jei.api.gui.ingredient.IRecipeSlotRichTooltipCallback
import mezz.jei.api.gui.ingredient.IRecipeSlotView
import mezz.jei.api.gui.ingredient.IRecipeSlotsView
import mezz.jei.api.helpers.IGuiHelper
import mezz.jei.api.recipe.IFocusGroup
import mezz.jei.api.recipe.category.AbstractRecipeCategory

import net.minecraft.ChatFormatting
import net.minecraft.network.chat.Component
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.util.Mth
import net.minecraft.core.registries.BuiltInRegistries

import org.joml.Quaternionf
import org.joml.Vector3f

class DropsJeiCategory(guiHelper: IGuiHelper) :
    AbstractRecipeCategory<DropsJeiCategory.PokemonDropWrapper>(
        CobblemonIntegrationsJeiPlugin.dropRecipeType,
        Component.translatable("jei.cobblemon_drops.title"),
        guiHelper.createDrawableItemLike(CobblemonItems.POKE_BALL),
        140,
        95
    ) {

    /**
     * The 140x95 texture region matches the width and height passed to the category.
     */
    private val background: IDrawable = guiHelper.createDrawable(modResource("textures/gui/pokemon_drops.png"), 0, 0, 140, 95)
    /**
     * Drawn instead of the model when the model is hidden.
     */
    private val platformUnknown = cobblemonResource("textures/gui/pokedex/platform_unknown.png")

    override fun setRecipe(builder: IRecipeLayoutBuilder, dropWrapper: PokemonDropWrapper, focusGroup: IFocusGroup) {
        var xOffset = 0
        val drops = dropWrapper.pokemonDrop.itemDrops
        // Drops past the 16th are never shown.
        val dropCount = drops.size.coerceAtMost(16)
        for (i in 0..3) {
            var yOffset = 0
            for (j in 0..3) {
                // i is the column and j is the row, so numbering runs across rows. For example,
                // slot 5 has i=1, j=1 and lands at x=84, y=33, and six drops fill row one and half
                // of row two.
                val slotNumber = i + (j * 4)
                if (slotNumber < dropCount) {
                    // The slot name is the index into itemDrops that onRichTooltip parses back to
                    // find this drop.
                    builder.addOutputSlot(66 + xOffset, 13 + yOffset)
                        .setSlotName(slotNumber.toString())
                        .addRichTooltipCallback(dropWrapper)
                        .addItemStack(BuiltInRegistries.ITEM.get(drops[slotNumber].item).defaultInstance)
                }
                // Offsets advance even for empty cells, so filled slots keep fixed grid positions.
                yOffset += 20
            }
            xOffset += 18
        }
    }

    override fun draw(dropWrapper: PokemonDropWrapper, recipeSlotsView: IRecipeSlotsView, guiGraphics: GuiGraphics, mouseX: Double, mouseY: Double) {
        background.draw(guiGraphics, 0, 0)

        // millis % 50 is in 0..49, so dividing by 150 gives roughly 0 to 0.33, which is already
        // inside the clamp range.
        val partialTicks = Mth.clamp((System.currentTimeMillis() % 50) / 150F, 0F, 1F)

        // Throws if the drop's species identifier is not registered.
        val species = PokemonSpecies.getByIdentifier(dropWrapper.pokemonDrop.species)!!
        val form = species.getFormByName(dropWrapper.pokemonDrop.form)
        val pokemon = RenderablePokemon(species, form.aspects.toSet())

        val poseStack = guiGraphics.pose()
        poseStack.pushPose()
        // The real name shows when the mode hides only the model or when dex progress meets the
        // configured level; otherwise the name is "???".
        val nameComponent = if (CobblemonIntegrationsConfig.POKEMON_HIDE_MODE.get() == PokemonHideMode.POKEMON || species.resourceIdentifier.dexProgressAtLeast(CobblemonIntegrationsConfig.POKEDEX_HIDE_LEVEL.get())) species.translatedName else Component.literal("???")
        guiGraphics.drawString(Minecraft.getInstance().font, nameComponent, 2, 1, ChatFormatting.WHITE.color!!)

        poseStack.popPose()

        poseStack.pushPose()
        val m = poseStack.last().pose()
        val l = m.m30().toInt()
        val t = m.m31().toInt()
        // The pose matrix translation (m30, m31) converts the local box 2..61 by 13..92 into
        // screen coordinates so the model is clipped to the left panel.
        guiGraphics.enableScissor(l + 2, t + 13, l + 61, t + 92)
        poseStack.translate(31F, 20F, 0F)

        poseStack.pushPose()
        // This is the mirror of the name check: the model shows when the mode hides only the name
        // or when progress is high enough.
        if (CobblemonIntegrationsConfig.POKEMON_HIDE_MODE.get() == PokemonHideMode.NAME || species.resourceIdentifier.dexProgressAtLeast(CobblemonIntegrationsConfig.POKEDEX_HIDE_LEVEL.get())) {
            drawProfilePokemon(
                renderablePokemon = pokemon,
                matrixStack = poseStack,
                rotation = Quaternionf().fromEulerXYZDegrees(Vector3f(13F, 25F, 0F)),
                state = dropWrapper.poseState,
                partialTicks = partialTicks,
                scale = 35F,
            )
        } else {
            blitk(
                poseStack,
                platformUnknown,
                -20,
                20,
                45,
                39
            )
        }
        // These pops match the two pushes above, and the scissor is released between them in
        // reverse order of setup.
        poseStack.popPose()
        guiGraphics.disableScissor()
        poseStack.popPose()
    }

    class PokemonDropWrapper(val pokemonDrop: PokemonDrop): IRecipeSlotRichTooltipCallback {
        /**
         * One FloatingState per wrapper keeps each recipe's model animation state across frames.
         */
        val poseState = FloatingState()
        override fun onRichTooltip(recipeSlotView: IRecipeSlotView, tooltipBuilder: ITooltipBuilder) {
            val itemDrops = pokemonDrop.itemDrops
            // If a slot has no name, the tooltip falls back to the first drop.
            val slotName = recipeSlotView.slotName.orElse("0")
            val drop = itemDrops[slotName.toInt()]
            val component = Component.literal(drop.range.first.toString())
            val chance = drop.chance * 100
            // Below 10% one decimal is kept, for example 0.05 gives "5.0". Otherwise the
            // percentage is truncated to an integer, for example 0.255 gives "25".
            val chanceString = if (chance < 10) String.format("%.1f", chance) else String.format("%2d", chance.toInt())
            // A range of 1..3 reads "1-3", while 2..2 reads just "2".
            if (drop.range.first != drop.range.last) { component.append("-${drop.range.last}") }
            // The chance is omitted for drops with chance 1 or more, so a 1..2 drop at 0.5 reads
            // "1-2 (50%)".
            component.append(if (drop.chance < 1) " ($chanceString%)" else "")
            tooltipBuilder.add(component)
        }
    }
}
