// Stand-in for Minecraft: block states holding property values.
package net.minecraft.world.level.block.state

import net.minecraft.world.level.block.Block

class IntegerProperty(val name: String, val min: Int, val max: Int)

class BlockState(val block: Block, private val values: Map<IntegerProperty, Int>) {
    /**
     * An absent property gives its min here; Minecraft throws.
     */
    fun getValue(property: IntegerProperty) = values[property] ?: property.min

    fun setValue(property: IntegerProperty, value: Int): BlockState {
        require(value in property.min..property.max) { "$value is outside ${property.name}" }
        return BlockState(block, values + (property to value))
    }
}
