// Stand-in for Jade: tooltip elements and the helper that makes them.
package snownee.jade.api.ui

import net.minecraft.network.chat.Component
import net.minecraft.world.item.ItemStack
import net.minecraft.world.phys.Vec2
import snownee.jade.impl.ui.ElementHelper

interface IElement {
    fun translate(offset: Vec2): IElement
}

class ProgressStyle {
    var colors: Pair<Int, Int>? = null
        private set

    /**
     * Only stores the colors; Jade paints the progress bar with them.
     */
    fun color(color: Int, secondColor: Int) = apply { colors = color to secondColor }
}

class BoxStyle private constructor(val nested: Boolean) {
    companion object {
        fun getNestedBox() = BoxStyle(true)
    }
}

interface IElementHelper {
    fun spacer(width: Int, height: Int): IElement
    fun item(stack: ItemStack?): IElement
    fun text(component: Component): IElement
    fun progress(ratio: Float): IElement
    fun progress(ratio: Float, text: Component?, style: ProgressStyle, boxStyle: BoxStyle, autoTextColor: Boolean): IElement
    fun progressStyle(): ProgressStyle

    companion object {
        fun get(): IElementHelper = ElementHelper
    }
}
