// Stand-in for JEI: views of a recipe's slots and the slot tooltip callback.
package mezz.jei.api.gui.ingredient

import java.util.Optional
import mezz.jei.api.gui.builder.ITooltipBuilder

interface IRecipeSlotView {
    val slotName: Optional<String>
}

interface IRecipeSlotsView {
    val slotViews: List<IRecipeSlotView>
}

fun interface IRecipeSlotRichTooltipCallback {
    fun onRichTooltip(recipeSlotView: IRecipeSlotView, tooltipBuilder: ITooltipBuilder)
}
