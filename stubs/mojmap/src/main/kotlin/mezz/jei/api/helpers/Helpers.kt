// Stand-in for JEI: helpers handed to plug-ins.
package mezz.jei.api.helpers

import mezz.jei.api.gui.drawable.IDrawable
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.level.ItemLike

interface IGuiHelper {
    fun createDrawableItemLike(item: ItemLike): IDrawable
    fun createDrawable(texture: ResourceLocation, u: Int, v: Int, width: Int, height: Int): IDrawable
}

interface IJeiHelpers {
    val guiHelper: IGuiHelper
}
