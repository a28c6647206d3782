// Stand-in for Jade: elements that describe what they would draw.
package snownee.jade.impl.ui

import kotlin.math.roundToInt
import net.minecraft.network.chat.Component
import net.minecraft.world.item.ItemStack
import net.minecraft.world.phys.Vec2
import snownee.jade.api.ui.BoxStyle
import snownee.jade.api.ui.IElement
import snownee.jade.api.ui.IElementHelper
import snownee.jade.api.ui.ProgressStyle

open class Element(private val description: String) : IElement {
    var offset = Vec2(0f, 0f)
        private set

    override fun translate(offset: Vec2) = apply { this.offset = offset }
    override fun toString() = description
}

class HealthElement(maxHealth: Float, health: Float) : Element("[health $health/$maxHealth]")

object ElementHelper : IElementHelper {
    /**
     * Width and height are ignored here, while Jade's spacer takes up that much room in the
     * tooltip.
     */
    override fun spacer(width: Int, height: Int) = Element("")
    override fun item(stack: ItemStack?) = Element("[${stack ?: ItemStack.EMPTY}]")
    override fun text(component: Component) = Element(component.string)
    override fun progress(ratio: Float) = Element("[bar ${(ratio * 100).roundToInt()}%]")
    override fun progress(ratio: Float, text: Component?, style: ProgressStyle, boxStyle: BoxStyle, autoTextColor: Boolean) =
        Element("[bar ${(ratio * 100).roundToInt()}%${text?.let { ": " + it.string } ?: ""}]")
    override fun progressStyle() = ProgressStyle()
}
