// Stand-in for JEI: the plug-in interface.
package mezz.jei.api

import mezz.jei.api.registration.IRecipeCategoryRegistration
import mezz.jei.api.registration.IRecipeRegistration
import net.minecraft.resources.ResourceLocation

annotation class JeiPlugin

interface IModPlugin {
    fun getPluginUid(): ResourceLocation
    fun registerCategories(registration: IRecipeCategoryRegistration) {}
    fun registerRecipes(registration: IRecipeRegistration) {}
}
