// Stand-in for JEI: recipe layout, slot and tooltip builders.
package mezz.jei.api.gui.builder

import mezz.jei.api.gui.ingredient.IRecipeSlotRichTooltipCallback
import net.minecraft.network.chat.Component
import net.minecraft.world.item.ItemStack

interface IRecipeSlotBuilder {
    fun setSlotName(name: String): IRecipeSlotBuilder
    fun addRichTooltipCallback(callback: IRecipeSlotRichTooltipCallback): IRecipeSlotBuilder
    fun addItemStack(stack: ItemStack): IRecipeSlotBuilder
    fun addItemStacks(stacks: List<ItemStack>): IRecipeSlotBuilder
}

interface IRecipeLayoutBuilder {
    fun addInputSlot(x: Int, y: Int): IRecipeSlotBuilder
    fun addOutputSlot(x: Int, y: Int): IRecipeSlotBuilder
}

interface ITooltipBuilder {
    fun add(component: Component)
}
