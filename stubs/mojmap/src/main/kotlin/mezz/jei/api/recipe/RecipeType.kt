// Stand-in for JEI: recipe types and focus groups.
package mezz.jei.api.recipe

import net.minecraft.resources.ResourceLocation

data class RecipeType<T>(val uid: ResourceLocation, val recipeClass: Class<out T>)

interface IFocusGroup
