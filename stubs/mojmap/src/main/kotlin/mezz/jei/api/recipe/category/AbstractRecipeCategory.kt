// Stand-in for JEI: recipe categories.
package mezz.jei.api.recipe.category

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder
import mezz.jei.api.gui.drawable.IDrawable
import mezz.jei.api.gui.ingredient.IRecipeSlotsView
import mezz.jei.api.recipe.IFocusGroup
import mezz.jei.api.recipe.RecipeType
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.network.chat.Component

interface IRecipeCategory<T> {
    val recipeType: RecipeType<T>
    val title: Component
    val width: Int
    val height: Int
    fun setRecipe(builder: IRecipeLayoutBuilder, recipe: T, focusGroup: IFocusGroup)
    fun draw(recipe: T, recipeSlotsView: IRecipeSlotsView, guiGraphics: GuiGraphics, mouseX: Double, mouseY: Double) {}
}

abstract class AbstractRecipeCategory<T>(
    override val recipeType: RecipeType<T>,
    override val title: Component,
    val icon: IDrawable,
    override val width: Int,
    override val height: Int,
) : IRecipeCategory<T>
