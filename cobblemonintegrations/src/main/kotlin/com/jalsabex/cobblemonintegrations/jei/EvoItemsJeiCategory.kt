/*
 * Builds a JEI recipe category that shows a Pokémon, the item that evolves it, and the result of
 * that evolution. setRecipe fills the one input slot with every registry item that the evolution's
 * required context accepts. It also registers the wrapper as that slot's rich tooltip callback,
 * which lists the requirements through EvoRequirementsHelper. draw paints the background and the
 * species name, then draws each Pokémon in its own scissored box. A Pokémon is replaced by a
 * placeholder platform when the config and Pokédex progress hide it. Both models share the
 * wrapper's one FloatingState.
 */
package com.jalsabex.cobblemonintegrations.jei

import com.jalsabex.cobblemonintegrations.config.CobblemonIntegrationsConfig
import com.jalsabex.cobblemonintegrations.data.EvoItem
import com.jalsabex.cobblemonintegrations.jei.EvoRequirementsHelper.reqHandlers
import com.jalsabex.cobblemonintegrations.jei.EvoRequirementsHelper.tooltipComponent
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
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.network.chat.Component
import net.minecraft.util.Mth
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import org.joml.Quaternionf
import org.joml.Vector3f

class EvoItemsJeiCategory(guiHelper: IGuiHelper) : AbstractRecipeCategory<EvoItemsJeiCategory.EvoItemWrapper>(
    CobblemonIntegrationsJeiPlugin.evoItemsType,
    Component.translatable("jei.evo_items.title"),
    guiHelper.createDrawableItemLike(CobblemonItems.DAWN_STONE), 152, 95
) {
    /**
     * Uses the same 152x95 size as the category passed to the superclass, so the texture covers
     * the whole recipe area.
     */
    private val background: IDrawable = guiHelper.createDrawable(
        modResource("textures/gui/evo_items.png"), 0, 0, 152, 95
    )

    private val platformUnknown = cobblemonResource("textures/gui/pokedex/platform_unknown.png")

    override fun setRecipe(builder: IRecipeLayoutBuilder, evoItemWrapper: EvoItemWrapper, focusGroup: IFocusGroup) {
        // The slot sits between the two model boxes. validItems scans the whole item registry each
        // time this runs.
        builder.addInputSlot(68, 49)
            .setSlotName("evo_item")
            .addRichTooltipCallback(evoItemWrapper)
            .addItemStacks(evoItemWrapper.validItems.map { it.defaultInstance })
    }

    override fun draw(
        evoItemWrapper: EvoItemWrapper,
        recipeSlotsView: IRecipeSlotsView,
        guiGraphics: GuiGraphics,
        mouseX: Double,
        mouseY: Double
    ) {
        background.draw(guiGraphics, 0, 0)
        // The remainder of millis divided by 50 is 0..49, and dividing that by 300 gives 0..about
        // 0.163. For example, a remainder of 30 gives 0.1.
        val partialTicks = Mth.clamp(System.currentTimeMillis() % 50L / 300f, 0f, 1f)

        // The !! throws if the identifier is not a registered species.
        val species = PokemonSpecies.getByIdentifier(evoItemWrapper.evoItem.species)!!
        val pokemon = RenderablePokemon(species, evoItemWrapper.evoItem.aspects)

        val poseStack = guiGraphics.pose()
        poseStack.pushPose()
        // The real name is shown when the hide mode hides only the model (POKEMON), or when dex
        // progress reaches the configured level. Otherwise "???" is shown.
        val name = if (CobblemonIntegrationsConfig.POKEMON_HIDE_MODE.get() == PokemonHideMode.POKEMON ||
            species.resourceIdentifier.dexProgressAtLeast(CobblemonIntegrationsConfig.POKEDEX_HIDE_LEVEL.get())
        ) {
            species.translatedName
        } else {
            Component.literal("???")
        }
        guiGraphics.drawString(
            Minecraft.getInstance().font, name,
            2, 1,
            ChatFormatting.WHITE.color!!,
        )

        poseStack.popPose()
        poseStack.pushPose()
        // enableScissor takes screen coordinates, so the pose matrix translation (m30, m31) is
        // added to turn the local box at x 2..61, y 13..92 into screen space.
        val m = poseStack.last().pose()
        val l = m.m30().toInt()
        val t = m.m31().toInt()
        guiGraphics.enableScissor(l + 2, t + 13, l + 61, t + 92)
        poseStack.translate(31f, 20f, 0f)
        poseStack.pushPose()
        // The model is hidden only when the mode is not NAME and dex progress is below the
        // configured level. In that case the 45x39 unknown platform is drawn instead.
        if (CobblemonIntegrationsConfig.POKEMON_HIDE_MODE.get() != PokemonHideMode.NAME &&
            !species.resourceIdentifier.dexProgressAtLeast(CobblemonIntegrationsConfig.POKEDEX_HIDE_LEVEL.get())
        ) {
            blitk(
                poseStack,
                platformUnknown,
                -20,
                20,
                45,
                39,
            )
        } else {
            drawProfilePokemon(
                pokemon,
                poseStack,
                Quaternionf().fromEulerXYZDegrees(Vector3f(13f, 25f, 0f)),
                state = evoItemWrapper.poseState,
                partialTicks = partialTicks,
                scale = 35f,
            )
        }
        // Removes any transforms the draw call added, leaving the left-box translation in place.
        poseStack.popPose()
        guiGraphics.disableScissor()

        val evoSpecies = PokemonSpecies.getByIdentifier(evoItemWrapper.evoItem.evoSpecies)!!
        val evoPokemon = RenderablePokemon(evoSpecies, evoItemWrapper.evoItem.evoAspects)
        guiGraphics.enableScissor(l + 91, t + 13, l + 150, t + 92)
        // Adds to the existing 31, giving x = 121. That is roughly the centre of the right box,
        // which spans 91..150.
        poseStack.translate(91f - 1f, 0f, 0f)
        poseStack.pushPose()
        if (CobblemonIntegrationsConfig.POKEMON_HIDE_MODE.get() != PokemonHideMode.NAME &&
            !evoSpecies.resourceIdentifier.dexProgressAtLeast(CobblemonIntegrationsConfig.POKEDEX_HIDE_LEVEL.get())
        ) {
            blitk(
                poseStack,
                platformUnknown,
                -20,
                20,
                45,
                39,
            )
        } else {
            drawProfilePokemon(
                evoPokemon,
                poseStack,
                Quaternionf().fromEulerXYZDegrees(Vector3f(13f, 25f, 0f)),
                state = evoItemWrapper.poseState,
                partialTicks = partialTicks,
                scale = 35f,
            )
        }
        poseStack.popPose()
        guiGraphics.disableScissor()
        poseStack.popPose()
    }

    /**
     * There is one wrapper per recipe. It carries the evolution data and acts as the slot's
     * tooltip callback.
     */
    class EvoItemWrapper(val evoItem: EvoItem) : IRecipeSlotRichTooltipCallback {
        val poseState = FloatingState()

        override fun onRichTooltip(recipeSlotView: IRecipeSlotView, tooltipBuilder: ITooltipBuilder) {
            // evolution!! throws when the EvoItem carries no evolution. An empty requirement list
            // shows the "none" line.
            if (evoItem.evolution!!.requirements.isEmpty()) {
                tooltipBuilder.add(tooltipComponent("none"))
                return
            }
            tooltipBuilder.add(tooltipComponent("requirements"))
            evoItem.evolution!!.requirements.forEach {
                // Handlers are looked up by exact runtime class. A requirement with no registered
                // handler falls back to an "unknown" line naming its simple class name.
                reqHandlers[it.javaClass]?.invoke(it, tooltipBuilder) ?:
                tooltipBuilder.add(tooltipComponent("unknown", it.javaClass.simpleName))
            }
        }

        /**
         * The getter is recomputed on every access. It tests a fresh one-item stack of each
         * registered item against the evolution's required context.
         */
        val validItems: List<Item>
            get() {
                return BuiltInRegistries.ITEM.filter {
                    evoItem.evolution!!.requiredContext.test(ItemStack(it))
                }
            }
    }
}
