/*
 * Registers this mod's two JEI recipe categories, drops and evolution items, and fills them from
 * ClientCache. The companion RecipeType values are shared: both categories pass them to their
 * constructors, and registerRecipes tags the wrapped cache entries with them. JEI calls
 * registerCategories and then registerRecipes, and each cache is filtered just before it is read.
 */
package com.jalsabex.cobblemonintegrations.jei

import com.jalsabex.cobblemonintegrations.client.ClientCache
import com.jalsabex.cobblemonintegrations.util.modResource

import mezz.jei.api.IModPlugin
import mezz.jei.api.JeiPlugin
import mezz.jei.api.recipe.RecipeType
import mezz.jei.api.registration.IRecipeCategoryRegistration
import mezz.jei.api.registration.IRecipeRegistration

import net.minecraft.resources.ResourceLocation

@JeiPlugin
class CobblemonIntegrationsJeiPlugin : IModPlugin {
    private val plugin = modResource("jei_plugin")

    /**
     * Kept in the companion so the category classes can reference the same RecipeType instances
     * that recipes are registered under.
     */
    companion object {
        val dropRecipeType = RecipeType(modResource("cobblemon_drops"), DropsJeiCategory.PokemonDropWrapper::class.java)
        val evoItemsType = RecipeType(modResource("evo_items"), EvoItemsJeiCategory.EvoItemWrapper::class.java)
    }

    override fun getPluginUid(): ResourceLocation = plugin

    override fun registerCategories(registration: IRecipeCategoryRegistration) {
        val guiHelper = registration.jeiHelpers.guiHelper
        registration.addRecipeCategories(
            DropsJeiCategory(guiHelper),
            EvoItemsJeiCategory(guiHelper)
        )
    }

    override fun registerRecipes(registration: IRecipeRegistration) {
        // Filtering runs before the map so that only entries left in dropsCache become recipes;
        // reading first would register the unfiltered list.
        ClientCache.filterDropsCache()
        registration.addRecipes(dropRecipeType, ClientCache.dropsCache.map { DropsJeiCategory.PokemonDropWrapper(it) })
        ClientCache.filterEvoItemsCache()
        registration.addRecipes(evoItemsType, ClientCache.evoItemsCache.map { EvoItemsJeiCategory.EvoItemWrapper(it) })
    }
}
