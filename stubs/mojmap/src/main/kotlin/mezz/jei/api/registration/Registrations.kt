// Stand-in for JEI: what a plug-in registers.
package mezz.jei.api.registration

import mezz.jei.api.helpers.IJeiHelpers
import mezz.jei.api.recipe.RecipeType
import mezz.jei.api.recipe.category.IRecipeCategory

interface IRecipeCategoryRegistration {
    val jeiHelpers: IJeiHelpers
    fun addRecipeCategories(vararg categories: IRecipeCategory<*>)
}

interface IRecipeRegistration {
    fun <T> addRecipes(recipeType: RecipeType<T>, recipes: List<T>)
}
