// Stand-in for JEI's host: loads the "jei_mod_plugin" entrypoints, runs their registration, and shows a recipe (setRecipe, draw, slot tooltips).
package mezz.jei.library

import java.util.Optional
import mezz.jei.api.IModPlugin
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder
import mezz.jei.api.gui.builder.IRecipeSlotBuilder
import mezz.jei.api.gui.builder.ITooltipBuilder
import mezz.jei.api.gui.drawable.IDrawable
import mezz.jei.api.gui.ingredient.IRecipeSlotRichTooltipCallback
import mezz.jei.api.gui.ingredient.IRecipeSlotView
import mezz.jei.api.gui.ingredient.IRecipeSlotsView
import mezz.jei.api.helpers.IGuiHelper
import mezz.jei.api.helpers.IJeiHelpers
import mezz.jei.api.recipe.IFocusGroup
import mezz.jei.api.recipe.RecipeType
import mezz.jei.api.recipe.category.IRecipeCategory
import mezz.jei.api.registration.IRecipeCategoryRegistration
import mezz.jei.api.registration.IRecipeRegistration
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.ItemLike

class Slot(val role: String, val x: Int, val y: Int) : IRecipeSlotBuilder, IRecipeSlotView {
    private var name: String? = null
    private val callbacks = mutableListOf<IRecipeSlotRichTooltipCallback>()
    val stacks = mutableListOf<ItemStack>()
    override val slotName: Optional<String> get() = Optional.ofNullable(name)

    override fun setSlotName(name: String) = apply { this.name = name }
    override fun addRichTooltipCallback(callback: IRecipeSlotRichTooltipCallback) = apply { callbacks += callback }
    override fun addItemStack(stack: ItemStack) = apply { stacks += stack }
    override fun addItemStacks(stacks: List<ItemStack>) = apply { this.stacks += stacks }

    /** The lines the slot's tooltip callbacks add, as a player reads them. */
    fun tooltip(): List<String> {
        val lines = mutableListOf<Component>()
        val builder = object : ITooltipBuilder {
            override fun add(component: Component) { lines += component }
        }
        // Only the callbacks' lines are collected, whereas JEI's slot tooltip also shows the
        // ingredient's own tooltip lines.
        callbacks.forEach { it.onRichTooltip(this, builder) }
        return lines.map { it.string }
    }
}

class RecipeView(val slots: List<Slot>, val drawn: List<String>)

class JeiHost : IRecipeCategoryRegistration, IRecipeRegistration, IJeiHelpers, IGuiHelper {
    val categories = mutableListOf<IRecipeCategory<*>>()
    val recipes = linkedMapOf<RecipeType<*>, MutableList<Any?>>()
    val plugins = mutableListOf<ResourceLocation>()
    override val jeiHelpers get() = this
    override val guiHelper get() = this

    override fun addRecipeCategories(vararg categories: IRecipeCategory<*>) { this.categories += categories }
    override fun <T> addRecipes(recipeType: RecipeType<T>, recipes: List<T>) { this.recipes.getOrPut(recipeType) { mutableListOf() }.addAll(recipes) }

    override fun createDrawableItemLike(item: ItemLike) = drawable("item ${item.asItem()}")
    override fun createDrawable(texture: ResourceLocation, u: Int, v: Int, width: Int, height: Int) = drawable("texture $texture ${width}x$height")

    private fun drawable(description: String) = object : IDrawable {
        override fun draw(guiGraphics: GuiGraphics, x: Int, y: Int) { guiGraphics.drawn += "$description at ${guiGraphics.pose().at(x, y)}" }
    }

    /** Runs every plug-in's category registration, then every plug-in's recipe registration. */
    fun load() {
        val loaded = FabricLoader.getInstance().getEntrypoints("jei_mod_plugin", IModPlugin::class.java)
        // Only the category and recipe phases run here, in that order, whereas JEI also calls a
        // plugin's other registration methods, such as those for catalysts and GUI handlers.
        loaded.forEach { plugins += it.getPluginUid(); it.registerCategories(this) }
        loaded.forEach { it.registerRecipes(this) }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> recipesOf(type: RecipeType<T>): List<T> = recipes[type].orEmpty() as List<T>

    @Suppress("UNCHECKED_CAST")
    fun <T> show(type: RecipeType<T>, recipe: T): RecipeView {
        val category = categories.first { it.recipeType == type } as IRecipeCategory<T>
        val slots = mutableListOf<Slot>()
        val layout = object : IRecipeLayoutBuilder, IRecipeSlotsView {
            override val slotViews get() = slots
            override fun addInputSlot(x: Int, y: Int) = Slot("input", x, y).also { slots += it }
            override fun addOutputSlot(x: Int, y: Int) = Slot("output", x, y).also { slots += it }
        }
        category.setRecipe(layout, recipe, object : IFocusGroup {})
        val graphics = GuiGraphics()
        // The category's draw runs once with the mouse at 0,0 and no slot contents are drawn,
        // whereas JEI renders slot ingredients and redraws each frame.
        category.draw(recipe, layout, graphics, 0.0, 0.0)
        return RecipeView(slots, graphics.drawn)
    }
}
